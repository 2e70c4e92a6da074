/*
 * Binds rush items into the cards of a horizontal RecyclerView: title, displayed price,
 * struck-through market price, G and S prices, reward, and a status icon. onCreateViewHolder
 * inflates a card and caches its child views on the holder. onBindViewHolder fills them from the
 * item at that position and picks the displayed price from the app-wide user type. If a listener
 * was set before binding, taps on the price, status icon, picture or title are passed to it along
 * with the position and the item.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    Context mContext;
    private ArrayList<RushItem> mDatas;



    public HorizontalAdapter(Context context, ArrayList<RushItem> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list means no cards.
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, and attachToRoot is false because the
        // RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.view_horizontal_gridview_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
        viewHolder.iv_pannel_icon = (ImageView) view.findViewById(R.id.iv_pannel_icon);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.tv_sprice = (TextView) view.findViewById(R.id.tv_s_price);
        viewHolder.tv_gprice = (TextView) view.findViewById(R.id.tv_g_price);
        viewHolder.tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
        viewHolder.tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_status,iv_pannel_icon;
        TextView tv_title,tv_price,tv_original_price,tv_gprice,tv_sprice,tv_reward,tv_status;

        public ViewHolder(View view) {
            super(view);


        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.tv_title.setText(mDatas.get(position).getSale_name());
        // The final tv_price text is set by the user-type check below, so these earlier setText
        // calls on it are overwritten.
        holder.tv_price.setText("￥"+mDatas.get(position).getsPrice());
        holder.tv_original_price.setText("￥"+mDatas.get(position).getMarket_price());
        // setFlags replaces the paint's whole flag set, leaving strike-through as the only flag.
        holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_price.setText("￥"+mDatas.get(position).getsPrice());
        // Users with a non-empty type other than "1001" see the grade price.
        if(!TextUtils.isEmpty(SphShopApplication.getInstance().userType)&& !TextUtils.equals(SphShopApplication.getInstance().userType,"1001")){
            holder.tv_price.setText("￥"+mDatas.get(position).getPriceagrade());
        }else {
            holder.tv_price.setText("￥"+mDatas.get(position).getsPrice());
        }

        holder.tv_gprice.setText("￥"+mDatas.get(position).getPriceG());
        holder.tv_sprice.setText("￥"+mDatas.get(position).getPriceS());
        holder.tv_reward.setText("￥"+mDatas.get(position).getRewardTotal());
        // The icon shows only when the count is the string "0". The constant-first equals also
        // handles a null count, which hides the icon.
        if("0".equals(mDatas.get(position).getCount())){
            holder.iv_status.setVisibility(View.VISIBLE);
        }else {
            holder.iv_status.setVisibility(View.GONE);
        }
        // Listeners are attached only if one was set before this bind, and each captures this
        // bind's position. Setting the listener later affects only cards bound afterwards.
        if(onItemClickListener!=null) {
            holder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position,mDatas.get(position));
                }
            });
            holder.iv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position,mDatas.get(position));
                }
            });
            holder.iv_pannel_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position,mDatas.get(position));
                }
            });
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position,mDatas.get(position));
                }
            });
        }
        // The picture URL goes through Utils.getImgUrl before loading, with default_hot shown
        // until the image arrives.
        Glide.with(mContext).load(Utils.getImgUrl(mDatas.get(position).getPic_url())).crossFade().placeholder(R.mipmap.default_hot).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_pannel_icon);

    }

    /**
     * Stays null until setOnItemClickLitsener is called, and while it is null no tap handlers are
     * added.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped child view, the card's adapter position and the rush item at that
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position,RushItem data);
    }
}
