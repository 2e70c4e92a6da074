/*
 * Shows a RecyclerView list of pintuanItem group-buy offers. Each row has a picture, a title and
 * subtitle, a price, the number of people already in, and the group size. onBindViewHolder passes
 * only ItemViewHolder instances to bind, which resolves the image address, fills the text fields
 * and attaches a click handler when a listener is set. getResults hands back the live list, so
 * changes made through it show after the caller notifies the adapter.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.pintuanItem;

import java.util.ArrayList;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read during bind, so only rows bound after this is set get a click handler.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private ArrayList<pintuanItem> results;

    public ArrayList<pintuanItem> getResults() {
        return results;
    }

    private Context context;

    public GroupListAdapter(Context context, ArrayList<pintuanItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pintuan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            bind(((ItemViewHolder) holder), position);
        }
    }

    @Override
    public int getItemCount() {
        // results must be non-null: size() is called without a check.
        return results.size();
    }

    private void bind(ItemViewHolder itemHolder, final int position) {
        final pintuanItem item = results.get(position);
        String imgurl = item.getPic_url();
        if (TextUtils.isEmpty(imgurl)) {
            imgurl = item.getPic_url();
        }
        // relative image paths are resolved against the image host
        if (!TextUtils.isEmpty(imgurl)) {
            if (!imgurl.startsWith("http://")) {
                imgurl = Constants.SERVER_HOST + imgurl;
            }
        }

        itemHolder.tvTitle.setText(item.getPackage_name());
        itemHolder.tvSubTitle.setText(item.getSale_name());
        itemHolder.tv_price.setText("￥"+item.getPackage_price());
        // The selling price is cleared on every bind, so a recycled row never shows text left from
        // an earlier use.
        itemHolder.tv_selling_price.setText("");
        itemHolder.tvInCount.setText(String.format("已有%s人参团", item.getPackage_ordercount()));
        String count = item.getPackage_count();
        // Decimal counts are cut at the dot, so "5.0" shows "5人团" and "5" shows the same.
        // getPackage_count must not return null, or contains throws.
        if (count.contains(".")) {
            String subCount = count.substring(0, count.indexOf("."));
            itemHolder.tvGroupCount.setText(String.format("%s人团", subCount));
        } else {
            itemHolder.tvGroupCount.setText(String.format("%s人团", count));
        }
        // An empty or null imgurl still reaches Glide.
        Glide.with(context).load(imgurl)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(itemHolder.ivPannelIcon);

        if (onItemClickListener != null) {
            // position is captured when the row is bound, so the callback reports the bind-time
            // position and item even if the list later shifts without a rebind.
            itemHolder.llPintuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            });
        }
    }

    /**
     * The layout must contain every id looked up here. A missing one yields null, and bind would
     * throw when it writes to that view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPannelIcon;
        TextView tvTitle, tvSubTitle, tvInCount, tvGroupCount, tv_price, tv_selling_price;
        LinearLayout llPintuan;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llPintuan = ((LinearLayout) itemView.findViewById(R.id.ll_pintuan));
            ivPannelIcon = ((ImageView) itemView.findViewById(R.id.iv_pannel_icon));
            tvTitle = ((TextView) itemView.findViewById(R.id.tv_title));
            tvSubTitle = ((TextView) itemView.findViewById(R.id.tv_sub_title));
            tv_price = ((TextView) itemView.findViewById(R.id.tv_price));
            tv_selling_price = ((TextView) itemView.findViewById(R.id.tv_selling_price));
            tvInCount = ((TextView) itemView.findViewById(R.id.tv_in_count));
            tvGroupCount = ((TextView) itemView.findViewById(R.id.tv_group_count));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, pintuanItem item);
    }
}
