/*
 * Lists coupon entries in a RecyclerView, one view_coupon_item row per CouponListItem.CouponItem,
 * showing the entry's order id and amount. setResults replaces the backing list and triggers a
 * full rebind. getItemCount reads the list's size, so the list must be non-null whenever the
 * adapter is attached.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.CouponListItem;

import java.util.ArrayList;

public class MyCoupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor or from setResults, and indexed directly by bind.
     */
    private ArrayList<CouponListItem.CouponItem> results;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickLitsener) {
        this.onItemClickListener = onItemClickLitsener;
    }

    public ArrayList<CouponListItem.CouponItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<CouponListItem.CouponItem> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public MyCoupListAdapter(Context context, ArrayList<CouponListItem.CouponItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bind runs only for ItemViewHolder instances, the only kind that onCreateViewHolder
        // creates.
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    private void bind(ItemViewHolder holder, final int position) {
        final CouponListItem.CouponItem item = results.get(position);
        holder.tvNO.setText(item.getOrderid());
        // An amount of 25 is shown as "￥-25元", with a minus sign before the number.
        holder.tv_price.setText("￥-" + item.getTransactionamount()+"元");
    }

    /**
     * Looks up the order id and amount views once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvNO;
        TextView tv_price;
        public ItemViewHolder(View view) {
            super(view);
            tvNO = (TextView)view.findViewById(R.id.tv_card_no);
            tv_price = (TextView)view.findViewById(R.id.tv_pay_count);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion,CouponListItem.CouponItem item);
    }

}
