/*
 * Shows the topic images as a RecyclerView grid, one view_ad_img image per AdTwoItem in a list the
 * caller passes in and keeps. The constructor keeps a reference to the list rather than a copy,
 * and getItemCount reads its size on each call. onBindViewHolder loads each picture through Glide
 * from the address that Utils.getImgUrl builds from pic_url. When a listener has been set before
 * binding, it attaches a tap handler and a long-press handler to the row. A tap reports the row's
 * position and its AdTwoItem to the listener, and a long press reports the position only.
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
import com.eltevan.jsyx.api.vo.AdTwoItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

/**
 * 专题图适配器
 */
public class ADTopicGridViewAdapter extends RecyclerView.Adapter<ADTopicGridViewAdapter.ViewHolder> {
    private boolean isCompleteFill = false;
    private Context mContext;
    ArrayList<AdTwoItem> data;
    private LayoutInflater inf;
    private int[] imgdata;

    /**
     * The list is stored by reference; a caller that edits it must notify this adapter so that
     * item counts and positions stay in step.
     */
    public ADTopicGridViewAdapter(Context mContext, ArrayList<AdTwoItem> data) {
        this.mContext = mContext;
        this.data = data;
        inf = LayoutInflater.from(mContext);
    }

    //定义一个点击事件的接口

    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;


    /**
     * The tap callback also receives the AdTwoItem at the tapped position, so the receiver does
     * not need its own copy of the list.
     */
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int pos, AdTwoItem data);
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
    public ADTopicGridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inf.inflate(R.layout.view_ad_img, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ADTopicGridViewAdapter.ViewHolder holder, int position) {

        // Guard for a missing holder; nothing is bound in that case.
        if (holder == null) {
            return;
        }
        // Handlers are set again on every bind, replacing any left on a recycled holder; rows
        // bound while no listener is set get none.
        if (mOnRecyclerViewItemListener != null) {
            //如果当前具有点击事件
            //那么就去调用设置点击事件的方法
            itemOnClick(holder);
            itemOnLongClick(holder);
        }

        // position must be within 0 to size minus one, which holds while the list and the notify
        // calls agree.
        AdTwoItem item = data.get(position);

        // Glide builder calls can come in any order; the request shows default_hot, caches source
        // and result on disk, and fades in the loaded image.
        Glide.with(mContext).
                load(Utils.getImgUrl(item.getPic_url())).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                crossFade().
                placeholder(R.mipmap.default_hot)
                .into(holder.ivPannel);
    }

    @Override
    public int getItemCount() {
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
                final int pos = holder.getLayoutPosition();

                //对于这个监听用恰当的方式将其告诉activity
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView,pos,data.get(pos));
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
                // The position is read at press time, the same as for taps, but only the position
                // is passed on.
                final int pos = holder.getLayoutPosition();

                //对于这个监听用恰当的方式将其告诉activity
                mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, pos);


                // 返回true表示消耗了事件 事件不会继续传递
                return true;
            }
        });
    }
}
