package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;

import java.util.ArrayList;

public class TwoLineAdRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ScrollContentItem> results;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickLitsener) {
        onItemClickListener = onItemClickLitsener;
    }

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RushItem rushItem);
    }

    public ArrayList<ScrollContentItem> getResults() {
        return results;
    }

    public TwoLineAdRecycleItemAdapter(Context context, ArrayList<ScrollContentItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_twoline_ad_img, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null results list counts as zero rows.
        return (results == null) ? 0 : results.size();
    }

    /**
     * The first ad loads into ivAdOne, and every later ad loads into ivAdTwo, so with three or
     * more ads the last one wins. ivAdTwo is cleared first, so a single ad leaves no recycled image.
     */
    private void bind(ItemViewHolder holder, int position) {
        ScrollContentItem item = results.get(position);
        String imgUrl = null;
        // Clearing cancels any load still pending for this view from an earlier item before the
        // drawable is emptied, so that load cannot fill the slot afterwards.
        Glide.clear(holder.ivAdTwo);
        holder.ivAdTwo.setImageDrawable(null);
        // An empty ad list runs no loads.
        for (int i = 0; i < item.getAdList().size(); i++) {
            imgUrl = item.getAdList().get(i).getPic_url();
            // Relative paths get the host prefix: a pic_url of /img/a.jpg becomes SERVER_HOST
            // followed by /img/a.jpg.
            if (!imgUrl.startsWith("http://")) {
                imgUrl = Constants.SERVER_HOST + imgUrl;
            }
            if (i == 0) {
                Glide.with(context).load(imgUrl)
                        .placeholder(R.mipmap.default_hot)
                        .into(holder.ivAdOne);
            } else {
                Glide.with(context).load(imgUrl)
                        .placeholder(R.mipmap.default_hot)
                        .into(holder.ivAdTwo);
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdOne;
        ImageView ivAdTwo;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Both image slots come from the same inflated layout, and their ids are looked up
            // once per row view.
            ivAdOne = (ImageView) itemView.findViewById(R.id.iv_panne_one);
            ivAdTwo = (ImageView) itemView.findViewById(R.id.iv_panne_two);
        }
    }
}
