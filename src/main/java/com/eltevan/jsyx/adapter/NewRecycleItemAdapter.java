/*
 * Binds a list of ScrollContentItem records to RecyclerView rows from view_new_list_item.
 * onCreateViewHolder inflates a row and caches its child views in an ItemViewHolder, and
 * onBindViewHolder passes that holder to bind. bind loads the picture with Glide and fills the
 * title, price, reward and S and G price texts from the item at that position. The price text
 * depends on the item's goods type and on the user type held by SphShopApplication. A listener
 * given to setOnItemClickLitsener is attached to each row bound while it is set.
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
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class NewRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only in bind, so setting it later reaches only rows bound afterwards; while it is null,
     * no click handler is attached.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ScrollContentItem item);
    }

    /**
     * Returns the adapter's own list, not a copy; after changing it the caller must notify the
     * adapter.
     */
    public ArrayList<ScrollContentItem>  getResults(){
        return this.results;
    }

    private ArrayList<ScrollContentItem> results;
    private Context context;
    /**
     * The list is held by reference and must not be null, since getItemCount calls size() on it
     * without a check.
     */
    public NewRecycleItemAdapter(Context context,ArrayList<ScrollContentItem> results) {
        this.context = context;
        this.results = results;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_new_list_item, parent, false));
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_price;
        TextView tv_reward;
        TextView tv_sprice;
        TextView tv_gprice;
        TextView tv_selling_price;
        private RecyclerInterface mListener;


        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_sprice = (TextView) itemView.findViewById(R.id.tv_s_price);
            tv_gprice = (TextView) itemView.findViewById(R.id.tv_g_price);
            tv_selling_price = (TextView) itemView.findViewById(R.id.tv_selling_price);
            tv_reward = (TextView) itemView.findViewById(R.id.tv_reward);
        }
    }

    private void bind(ItemViewHolder holder, final int position) {
        final ScrollContentItem item = results.get(position);

        // Falls back to picture_url when pic_url is null or empty.
        String pic_url = item.getPic_url();
        if (TextUtils.isEmpty(pic_url)){
            pic_url = item.getPicture_url();
        }

        if (pic_url != null && !pic_url.startsWith("http://")){
            pic_url = Constants.SERVER_HOST + pic_url;
        }

        Glide.with(context).load(pic_url).placeholder(R.mipmap.default_960).crossFade().into(holder.iv_icon);
        holder.tv_title.setText(item.getTitle());
        // Goods type "1001" puts the market price, struck through, in tv_selling_price; other
        // types empty that text so a recycled row keeps no old value.
        if(TextUtils.equals("1001",item.getGoodstype())){
            holder.tv_selling_price.setText(item.getMarket_price());
            holder.tv_selling_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线标记
            // The cash part comes from Utils.floatSubtract of the price, turned into a string, and
            // maxbonus.
            holder.tv_price.setText("积分:"+item.getMaxbonus()+"+ ￥"+Utils.floatSubtract(""+item.getPrice(),item.getMaxbonus()));
        }else {
            holder.tv_price.setText("积分:"+item.getMaxbonus());
            holder.tv_selling_price.setText("");
        }
        // tv_price is written several times in this method; the user-type branch below writes
        // last, so the row shows the price of the user's type (the cart counts no points).
        holder.tv_price.setText("￥"+item.getPrice());


        // A non-empty user type other than "9999" selects the getPriceagrade() price.
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userType)
                && !TextUtils.equals(SphShopApplication.getInstance().userType, "9999")) {
            holder.tv_price.setText("￥" + item.getPriceagrade());
        } else {
            holder.tv_price.setText("￥" + item.getPrice());
        }
        holder.tv_reward.setText("￥"+item.getRewardTotal());
        holder.tv_sprice.setText("￥"+item.getPriceS());
        holder.tv_gprice.setText("￥"+item.getPriceG());
        // The handler captures this bind's position and item, so a click reports them as they were
        // when the row was last bound.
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
