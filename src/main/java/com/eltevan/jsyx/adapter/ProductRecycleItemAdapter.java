/*
 * Binds a list of RushItem records to RecyclerView rows built from view_product_list_item.
 * onCreateViewHolder inflates a row and caches its views in an ItemViewHolder, and
 * onBindViewHolder passes it to bind. bind loads the picture, sets the sale name and the prices,
 * and shows iv_no when the item's count is "0". The price text depends on the goods type and on
 * the user type held by SphShopApplication. A listener given to setOnItemClickLitsener is attached
 * to rows bound while it is set.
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
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class ProductRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Checked only in bind; setting it later affects rows bound afterwards, and leaving it null
     * attaches no click handler.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RushItem item);
    }

    /**
     * Gives out the adapter's list itself; changes made through it show up only after the adapter
     * is notified.
     */
    public ArrayList<RushItem>  getResults(){
        return this.results;
    }

    private ArrayList<RushItem> results ;
    private Context context;
    public ProductRecycleItemAdapter(Context context,ArrayList<RushItem> results) {
        this.context = context;
        this.results = results;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bind is not called without a list.
        return results == null ? 0 : results.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_price;
        TextView tv_sprice;
        TextView tv_gprice;
        ImageView ivNo;
        View view;
        TextView tv_selling_price;
        TextView tvReward;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ivNo = (ImageView) itemView.findViewById(R.id.iv_no);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_sprice = (TextView) itemView.findViewById(R.id.tv_s_price);
            tv_gprice = (TextView) itemView.findViewById(R.id.tv_g_price);
            tv_selling_price = (TextView) itemView.findViewById(R.id.tv_selling_price);
            tvReward = (TextView) itemView.findViewById(R.id.tv_reward);
        }
    }

    private void bind(ItemViewHolder holder, final int position) {
        final RushItem item = results.get(position);

        String pic_url = item.getPic_url();
        // pic_url falls back to picture_url when it is null or empty.
        if (TextUtils.isEmpty(pic_url)){
            pic_url = item.getPicture_url();
        }

        if (pic_url != null && !pic_url.startsWith("http://")){
            pic_url = Constants.SERVER_HOST + pic_url;
        }

        Glide.with(context).load(pic_url).placeholder(R.mipmap.default_hot).crossFade().into(holder.iv_icon);
        holder.tv_title.setText(item.getSale_name());
        // Goods type "1001" sets the market price, struck through, in tv_selling_price and a
        // points-plus-cash text from maxbonus and Utils.floatSubtract of sPrice and maxbonus.
        // Other types show points only and empty tv_selling_price, so a recycled row keeps no old
        // text.
        if(TextUtils.equals("1001",item.getGoodstype())){
            holder.tv_selling_price.setText(item.getMarket_price());
            holder.tv_selling_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线标记
            holder.tv_price.setText("积分:"+item.getMaxbonus()+"+ ￥"+Utils.floatSubtract(""+item.getsPrice(),item.getMaxbonus()));
        }else {
            holder.tv_price.setText("积分:"+item.getMaxbonus());
            holder.tv_selling_price.setText("");
        }
        // tv_price is overwritten several times; the user-type branch below writes last, so the
        // row shows the price of the user's type (the cart counts no points).
        holder.tv_price.setText("￥"+item.getsPrice());
        // A non-empty user type other than "9999" picks getPriceagrade().
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userType)
                && !TextUtils.equals(SphShopApplication.getInstance().userType, "9999")) {
            holder.tv_price.setText("￥" + item.getPriceagrade());
        } else {
            holder.tv_price.setText("￥" + item.getsPrice());
        }
        holder.tv_sprice.setText("￥"+item.getPriceS());
        holder.tv_gprice.setText("￥"+item.getPriceG());
        holder.tvReward.setText("￥"+item.getRewardTotal());
        // The count is compared as a string: "0" shows iv_no, while anything else, including null
        // or "00", hides it with GONE so it takes no space.
        if (TextUtils.equals("0",item.getCount())){
            holder.ivNo.setVisibility(View.VISIBLE);
        }else {
            holder.ivNo.setVisibility(View.GONE);
        }
        // The handler captures this bind's position and item, so a click reports them as they
        // stood when the row was last bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            });
        }
    }

}
