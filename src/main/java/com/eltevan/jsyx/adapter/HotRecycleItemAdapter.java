package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.BrandItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class HotRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<BrandItem> results;

    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<BrandItem> getResults() {
        return results;
    }

    /**
     * results is kept by reference and must be non-null, because getItemCount calls size on it
     * without a check.
     */
    public HotRecycleItemAdapter(Context context, ArrayList<BrandItem> results) {

        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_brand_gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder)
            bind((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    private void bind(ItemViewHolder holder, final int position) {
        final BrandItem item = results.get(position);

        // getPicture_url must not return null, since startsWith is called on it directly. For
        // example, "/brand/1.png" becomes Constants.SERVER_HOST + "/brand/1.png".
        String url = item.getPicture_url();
        if (!url.startsWith("http://"))
            url = Constants.SERVER_HOST + url;
        Utils.loadIntoUseFitWidth(context, url, R.mipmap.default_banner, holder.iv_pannel_icon);
        // The handler captures position and item from this bind as final values, so a tap reports
        // the row as it was when last bound.
        if (onItemClickListener != null) {
            holder.iv_pannel_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position, item);
                }
            });
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pannel_icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_pannel_icon = (ImageView) itemView.findViewById(R.id.iv_pannel_icon);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, BrandItem item);
    }
}
