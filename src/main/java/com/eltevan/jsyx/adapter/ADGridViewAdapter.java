/*
 * Binds a caller-supplied list of ScrollContentItem records to a RecyclerView, one view_ad_img
 * image per item. The constructor keeps a reference to the list rather than a copy, and
 * getItemCount reads its size on each call, so changes to that list must be followed by the
 * matching RecyclerView notify call. Each bind loads the item's picture through Glide from the
 * address that Utils.getImgUrl builds from pic_url. Touch handlers are attached during binding,
 * and only when a listener was set before that bind. A long press reports the row's current layout
 * position to that listener.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

/**
 * Adapter for the advertisement image grid; the row layout is inflated once per holder and reused
 * for every bind.
 */
public class ADGridViewAdapter extends RecyclerView.Adapter<ADGridViewAdapter.ViewHolder> {
    private boolean isCompleteFill = false;
    private Context mContext;
    ArrayList<ScrollContentItem> data;
    private LayoutInflater inf;
    private int[] imgdata;

    /**
     * The inflater is fetched once here, so each onCreateViewHolder call only inflates the layout.
     */
    public ADGridViewAdapter(Context mContext, ArrayList<ScrollContentItem> data) {
        this.mContext = mContext;
        this.data = data;
        inf = LayoutInflater.from(mContext);
    }

    //定义一个点击事件的接口

    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;


    /**
     * Callback the hosting screen implements to receive taps and long presses on rows.
     */
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int pos, ScrollContentItem data);

        void onItemLongClickListener(View view, int pos);
    }

    /**
     * Takes effect on the next bind of each row, because handlers are attached in onBindViewHolder
     * rather than here.
     */
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        this.mOnRecyclerViewItemListener = listener;
    }


    @Override
    public ADGridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can add the view itself; parent is still
        // passed so the layout's own size parameters apply.
        View v = inf.inflate(R.layout.view_ad_img, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ADGridViewAdapter.ViewHolder holder, int position) {

        // Guard for a missing holder; nothing is bound in that case.
        if (holder == null) {
            return;
        }
        // Handlers are set again on every bind, replacing those left on a recycled holder; rows
        // bound before a listener exists get none until they are bound again.
        if (mOnRecyclerViewItemListener != null) {
            //如果当前具有点击事件
            //那么就去调用设置点击事件的方法
            itemOnClick(holder);
            itemOnLongClick(holder);
        }
        // position comes from the RecyclerView and must be within 0 to size minus one, which holds
        // while the list and the notify calls agree.
        ScrollContentItem item = data.get(position);
        // Shows default_hot until the image arrives, then fades it in; DiskCacheStrategy.ALL keeps
        // both the downloaded source and the resized result on disk, so a scrolled-back row loads
        // from cache.
        Glide.with(mContext).
                load(Utils.getImgUrl(item.getPic_url())).
                crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.default_hot)
                .into(holder.ivPannel);
    }

    @Override
    public int getItemCount() {
        // Zero items means no rows are created or bound.
        return data.size();
    }

    /**
     * Holds the iv_pannel ImageView so that binding does not search the view tree each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPannel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPannel = (ImageView) itemView.findViewById(R.id.iv_pannel);

        }
    }

    private void itemOnClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //在onBindViewHolder()获取到的position没用，因为点击时position有可能改变，
                // 所以在这里重新获取
                holder.getLayoutPosition();
            }
        });
    }

    /**
     * 长点击事件
     *
     * @param holder
     */
    private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time, so a row that has moved since its bind still
                // reports where it is now.
                final int pos = holder.getLayoutPosition();

                //对于这个监听用恰当的方式将其告诉activity
                mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, pos);


                // 返回true表示消耗了事件 事件不会继续传递
                return true;
            }
        });
    }
}
