package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;

import java.util.ArrayList;

public class TwoLineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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

    public TwoLineListAdapter(Context context, ArrayList<ScrollContentItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_topic, parent, false);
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
        // A null results list gives zero rows.
        return (results == null) ? 0 : results.size();
    }

    /**
     * The first ad fills ivAdOne and each later ad loads into ivAdTwo, so with three ads the third
     * replaces the second. ivAdTwo is cleared and emptied first, so an item with one ad shows no
     * image left over from a recycled row.
     */
    private void bind(ItemViewHolder holder, int position) {
        ScrollContentItem item = results.get(position);
        String imgUrl = null;
        Glide.clear(holder.ivAdTwo);
        holder.ivAdTwo.setImageDrawable(null);
        for (int i = 0; i < item.getAdList().size(); i++) {
            imgUrl = item.getAdList().get(i).getPic_url();
            // Example: a pic_url of /b.png loads from SERVER_HOST followed by /b.png.
            if (!imgUrl.startsWith("http://")) {
                imgUrl = Constants.SERVER_HOST + imgUrl;
            }
            if (i == 0) {
                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk for
                // later binds.
                Glide.with(context).load(imgUrl).placeholder(R.mipmap.default_hot)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivAdOne);
            } else {
                Glide.with(context).load(imgUrl).placeholder(R.mipmap.default_hot)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivAdTwo);
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdOne;
        ImageView ivAdTwo;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivAdOne = (ImageView) itemView.findViewById(R.id.iv_panne_one);
            ivAdTwo = (ImageView) itemView.findViewById(R.id.iv_panne_two);
        }
    }
}
