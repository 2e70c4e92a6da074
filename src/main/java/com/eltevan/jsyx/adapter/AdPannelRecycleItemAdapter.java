package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.PannelItem;

import java.util.ArrayList;

/**
 * description：
 * 显示头部图标的
 * 实现adapter对外部的控制
 */
public class AdPannelRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<PannelItem> results;

    /**
     * Returns the live list, not a copy, so a caller can change it and then call a notify method
     * on this adapter.
     */
    public ArrayList<PannelItem> getResults() {
        return results;
    }

    public AdPannelRecycleItemAdapter(Context context, ArrayList<PannelItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates from the parent's context rather than the stored one; the parent is used for
        // layout parameters only.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ItemViewHolder instances, so every holder reaches bind.
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PannelItem item);
    }

    OnItemClickListener onItemClickListener;

    /**
     * Only rows bound after this call get the click handler; rows already on screen keep their
     * state until they are bound again.
     */
    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    /**
     * position is final so that the click handler can capture it; it is the position at bind time
     * and is not updated if rows move later.
     */
    private void bind(ItemViewHolder holder, final int position) {
        ImageView imageView = holder.iv_pannel_icon;
        final PannelItem item = results.get(position);
        String pic_url = item.getPicture_url();
        if (!pic_url.startsWith("http://")) {
            pic_url = Constants.SERVER_HOST + pic_url;
        }
        if (onItemClickListener != null) {
            // Only the icon responds to clicks, not the title or the rest of the item view.
            holder.iv_pannel_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            });
        }
        // The default_40 placeholder stays in place until Glide delivers the icon, which then
        // fades in.
        holder.tvTitle.setText(item.getTitle());
        //使用Glide加载图片
        Glide.with(context).
                load(pic_url).
                crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.default_40)
                .into(imageView);


    }

    /**
     * Caches the icon and title views found in the gridview_item layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pannel_icon;
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_pannel_icon = (ImageView) itemView.findViewById(R.id.iv_pannel_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


}
