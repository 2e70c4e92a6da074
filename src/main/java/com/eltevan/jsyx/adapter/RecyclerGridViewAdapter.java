/*
 * Binds a list of RushItem products to a RecyclerView grid, one view_product_gridview_item cell
 * per item. onCreateViewHolder inflates a cell and ViewHolder caches its child views.
 * onBindViewHolder fills in the image, title, prices and reward, then hides some price rows
 * depending on the item's productstype. Clicks and long clicks are passed to an optional
 * OnRecyclerViewItemListener. The data list is kept by reference, so a caller that changes it must
 * notify the adapter before the grid reflects the change.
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
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class RecyclerGridViewAdapter extends
        RecyclerView.Adapter<RecyclerGridViewAdapter.ViewHolder> {

    private boolean isCompleteFill = false;

    private Context mContext;
    ArrayList<RushItem> data;
    private LayoutInflater inf;

    private int imgdata[];
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    /**
     * Looks up every child view once per inflated cell, so later binds reuse these references
     * instead of searching the view hierarchy again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPannel,ivNo;
        TextView tvTitle;
        TextView tvPrice, tvsPrice, tvgPrice, tvMarkPrice;
        TextView tvReward;
        TextView tvDesc, tvSDesc, tvGDesc, tvRewardDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ivNo = (ImageView) itemView.findViewById(R.id.iv_no);
            ivPannel = (ImageView) itemView.findViewById(R.id.iv_pannel_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvsPrice = (TextView) itemView.findViewById(R.id.tv_s_price);
            tvgPrice = (TextView) itemView.findViewById(R.id.tv_g_price);
            tvMarkPrice = (TextView) itemView
                    .findViewById(R.id.tv_original_price);
            tvDesc = (TextView) itemView.findViewById(R.id.tvprice_desc);
            tvSDesc = (TextView) itemView.findViewById(R.id.tvprice_sdesc);
            tvGDesc = (TextView) itemView.findViewById(R.id.tvprice_gdesc);
            tvReward = (TextView) itemView.findViewById(R.id.tv_reward);
            tvRewardDesc = (TextView) itemView.findViewById(R.id.tv_reward_desc);

        }

    }

    /**
     * The list is stored, not copied, and getItemCount reads its size directly, so a null list
     * fails on the first count.
     */
    public RecyclerGridViewAdapter(Context context, ArrayList<RushItem> data) {
        mContext = context;
        this.data = data;
        inf = LayoutInflater.from(context);
    }

    /**
     * Handlers are attached during binding, so cells that are already bound only get them on their
     * next bind.
     */
    public void setOnRecyclerViewItemListener(
            OnRecyclerViewItemListener mOnRecyclerViewItemListener) {
        this.mOnRecyclerViewItemListener = mOnRecyclerViewItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; passing the parent
        // still lets the root's layout params be resolved against it.
        View v = inf.inflate(R.layout.view_product_gridview_item, viewGroup,
                false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (holder == null)
            return;

        // Click handlers are wired only when a listener exists. A recycled holder gets fresh
        // handlers on each bind, because a view keeps only one click listener and one long-click
        // listener.
        if (mOnRecyclerViewItemListener != null) {
            itemOnClick(holder);
            itemOnLongClick(holder);
        }
        RushItem item = data.get(position);

        if ("0".equals(item.getErp_nums())) {
            holder.ivNo.setVisibility(View.VISIBLE);
        } else {
            holder.ivNo.setVisibility(View.GONE);
        }

        // The image URL comes from Utils.getImgUrl, is decoded at 200x200, and shows default_hot
        // until loading finishes.
        Glide.with(mContext).load(Utils.getImgUrl(item
                        .getPic_url())).crossFade().override(200,200)
                .placeholder(R.mipmap.default_hot).into(holder.ivPannel);
        holder.tvTitle.setText(item.getSale_name());
        holder.tvPrice.setText("￥" + item.getsPrice());
        holder.tvMarkPrice.setText("￥" + item.getMarket_price());
        holder.tvReward.setText("￥" + item.getRewardTotal());


        if (TextUtils.equals("1001", item.getGoodstype())) {
            holder.tvMarkPrice.setText("");
            holder.tvMarkPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            holder.tvPrice.setText("积分:" + item.getMaxbonus() + "+ ￥"
                    + Utils.floatSubtract(item.getsPrice() + "",
                    item.getMaxbonus()));
        } else {
            holder.tvPrice.setText("积分:" + item.getMaxbonus());
            holder.tvMarkPrice.setText("");
        }
        holder.tvPrice.setText("￥" + item.getsPrice());
        if (TextUtils.isEmpty(SphShopApplication.getInstance().userType)
                || TextUtils.equals(SphShopApplication.getInstance().userType, "9999")) {
            holder.tvPrice.setText("￥" + item.getsPrice());
        } else {
            holder.tvPrice.setText("￥" + item.getPriceagrade());
        }

        holder.tvPrice.setText("￥" + item.getsPrice());

        holder.tvsPrice.setText("￥" + item.getPriceS());

        holder.tvgPrice.setText("￥" + item.getPriceG());
        // Prices, descriptions and the reward are made visible again first, and the G label gets
        // its text back, so a recycled cell hidden by a product-type branch is restored before the
        // branch runs.
        holder.tvPrice.setVisibility(View.VISIBLE);
        holder.tvDesc.setVisibility(View.VISIBLE);
        holder.tvsPrice.setVisibility(View.VISIBLE);
        holder.tvSDesc.setVisibility(View.VISIBLE);
        holder.tvgPrice.setVisibility(View.VISIBLE);
        holder.tvGDesc.setVisibility(View.VISIBLE);
        holder.tvGDesc.setText("G价:");
        holder.tvReward.setVisibility(View.VISIBLE);
        holder.tvRewardDesc.setVisibility(View.VISIBLE);

        // productstype picks which rows stay visible. 1002 leaves only the S price row. 1003
        // leaves only the G price row. 1004 hides S and reward and turns the G row into a 专供价 row.
        // For example, with pricecgrade 12.5 it shows "专供价:" and "￥12.5". Any other value keeps
        // every row from the reset above.
        if(TextUtils.equals("1002",item.getProductstype())){
            holder.tvRewardDesc.setVisibility(View.GONE);
            holder.tvReward.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvDesc.setVisibility(View.GONE);
            holder.tvGDesc.setVisibility(View.GONE);
            holder.tvgPrice.setVisibility(View.GONE);
        }else if(TextUtils.equals("1003",item.getProductstype())){

            holder.tvPrice.setVisibility(View.GONE);
            holder.tvDesc.setVisibility(View.GONE);

            holder.tvSDesc.setVisibility(View.GONE);
            holder.tvsPrice.setVisibility(View.GONE);
            holder.tvRewardDesc.setVisibility(View.GONE);
            holder.tvReward.setVisibility(View.GONE);
        }else if(TextUtils.equals("1004",item.getProductstype())){
            holder.tvSDesc.setVisibility(View.GONE);
            holder.tvsPrice.setVisibility(View.GONE);
            holder.tvGDesc.setText("专供价:");
            holder.tvgPrice.setText("￥" + item.getPricecgrade());
            holder.tvRewardDesc.setVisibility(View.GONE);
            holder.tvReward.setVisibility(View.GONE);
        }


        if(TextUtils.equals("0",item.getCount())){
            holder.ivNo.setVisibility(View.VISIBLE);
        }else {
            holder.ivNo.setVisibility(View.GONE);
        }
        holder.tvMarkPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
    }

    /**
     * Sized straight from the shared list, so it stays in step with data.get in the bind and click
     * paths.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The position is read when the click happens, not captured at bind time, so the callback gets
     * the current slot after inserts or removals. If the holder has no layout position,
     * getLayoutPosition returns -1 and data.get throws.
     */
    private void itemOnClick(final ViewHolder holder) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int pos = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(
                        holder.itemView, pos, data.get(pos));
            }
        });

    }

    /**
     * Returning true marks the long press as consumed, so no ordinary click is delivered after it.
     */
    private void itemOnLongClick(final ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final int pos = holder.getLayoutPosition();
                mOnRecyclerViewItemListener
                        .onItemLongClickListener(holder.itemView, pos);
                return true;
            }
        });

    }

    /**
     * A click gets the view, its position and its RushItem; a long click gets only the view and
     * the position.
     */
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View v, int position, RushItem item);

        void onItemLongClickListener(View v, int position);
    }


}
