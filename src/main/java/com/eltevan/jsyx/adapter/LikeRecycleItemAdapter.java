/*
 * Shows a grid of product cards in a RecyclerView, one view_like_grid_item per ScrollContentItem.
 * setList swaps in a new list, clears Glide's caches when the list size is a multiple of 60, and
 * asks for a full rebind. onCreateViewHolder inflates a card and ItemViewHolder looks up its child
 * views once. onBindViewHolder hands each card to bind, which fills the image, title, prices,
 * stock marker and click handler. The adapter holds the caller's list by reference, so getResults
 * returns that same list object.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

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
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class LikeRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by getItemCount and bind. It must not be null while the adapter is attached, since
     * getItemCount calls size() on it.
     */
    private ArrayList<ScrollContentItem> results;
    /**
     * Comes from the constructor and is used for every Glide image load and cache clear.
     */
    private Context context;
    /**
     * Optional. bind attaches a row click handler only when this is non-null at bind time.
     */
    OnItemClickListener onItemClickListener;

    public void setList(ArrayList<ScrollContentItem> results) {
        this.results = results;
        // Sizes 0, 60 and 120 pass this test; 59 and 61 do not. Glide requires the disk cache to
        // be cleared off the main thread, hence the new thread. clearMemory must run on the main
        // thread, so setList is expected to be called there.
        if (results.size() % 60 == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //可以是耗时操作
                    Glide.get(context).clearDiskCache();
                }
            }).start();
            Glide.get(context).clearMemory();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickLitsener(OnItemClickListener onItemClickLitsener) {
        this.onItemClickListener = onItemClickLitsener;
    }

    public ArrayList<ScrollContentItem> getResults() {
        return results;
    }

    public LikeRecycleItemAdapter(Context context, ArrayList<ScrollContentItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_like_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    private void bind(ItemViewHolder holder, final int position) {
        // An empty pic_url falls back to picture_url; with neither, only the placeholder shows.
        final ScrollContentItem item = results.get(position);
        String pic_url = item.getPic_url();
        if(TextUtils.isEmpty(pic_url)){
            pic_url =  item.getPicture_url();
        }
        // A relative path such as "/img/a.jpg" becomes SERVER_HOST + "/img/a.jpg". A null URL
        // skips the prefix.
        if (pic_url != null && !pic_url.startsWith("http://")) {
            pic_url = Constants.SERVER_HOST + pic_url;
        }
         // Each load skips both the memory and the disk cache and is scaled to 120 by 120 pixels,
         // so every bind fetches the image again.
         Glide.with(context)
                .load(pic_url)
                .crossFade()
                .skipMemoryCache(true)
                .override(120,120)
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.default_hot).into(holder.iv_icon);
        holder.tv_title.setText(item.getSale_name());
        holder.tv_price.setText("￥" + item.getPrice());
        holder.tv_selling_price.setText("￥" + item.getMarket_price());
        // Draws the market price with a strike-through line.
        holder.tv_selling_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An ERP count of exactly "0" shows the ivNo overlay; any other value, null included,
        // hides it. Both branches are needed because a recycled card keeps its last visibility.
        if ("0".equals(item.getErp_nums())) {
            holder.ivNo.setVisibility(View.VISIBLE);
        } else {
            holder.ivNo.setVisibility(View.GONE);
        }
        // Goods type "1001" shows points plus the remaining cash from Utils.floatSubtract; every
        // other type shows points only.
        if(TextUtils.equals("1001",item.getGoodstype())){
            holder.tv_selling_price.setText("");
            holder.tv_price.setText("积分:"+ item.getMaxbonus()+" + ￥"+ Utils.floatSubtract(""+item.getPrice(),item.getMaxbonus()));
        }else{
            holder.tv_price.setText("积分:"+item.getMaxbonus());
            holder.tv_selling_price.setText("");
        }
        // An empty user type or "1001" shows the plain price; any other user type shows
        // getPriceagrade(). Either replaces the points text (the cart counts no points).
        if (TextUtils.isEmpty(SphShopApplication.getInstance().userType) ||
                TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
            holder.tv_price.setText("￥" + item.getPrice());
        } else {
            holder.tv_price.setText("￥" +  item.getPriceagrade());
        }


            //蒲团
            holder.tv_sprice.setText("￥" + item.getPriceS());
            //金豌豆
            holder.tv_gprice.setText("￥" + item.getPriceG());
            //邀请现金
            holder.tvReward.setText("￥" + item.getRewardTotal());



        // The handler captures the position and item of this bind. A recycled holder gets a new
        // handler on its next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position,item);
                }
            });
        }
    }

    /**
     * Looks up the card's child views once per inflated card, so bind does not search the layout
     * on every scroll.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView iv_icon;
        ImageView ivNo;
        TextView tv_title;
        TextView tv_price;
        TextView tv_sprice;
        TextView tv_gprice;
        TextView tv_selling_price;
        TextView tvReward;
        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            ivNo = (ImageView) view.findViewById(R.id.iv_no);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            //金额
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            //蒲团
            tv_sprice = (TextView) view.findViewById(R.id.tv_s_price);
            //金豌豆
            tv_gprice = (TextView) view.findViewById(R.id.tv_g_price);
            tv_selling_price = (TextView) view.findViewById(R.id.tv_selling_price);
            //邀请现金
            tvReward = (TextView) view.findViewById(R.id.tv_reward);
        }
    }


    /**
     * Receives the tapped card view, its position in results and the item at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion,ScrollContentItem item);
    }

}
