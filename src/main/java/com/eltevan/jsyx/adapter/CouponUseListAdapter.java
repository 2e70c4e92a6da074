/*
 * Lists coupon use records, showing each CouponItem's order id and transaction amount in a text
 * row. Row views are reused through their tag, and the two text views are filled again on every
 * bind. getArray returns the stored list itself, so callers can change it and then notify the
 * adapter.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.CouponListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券使用
 */
@SuppressLint("InflateParams")
public class CouponUseListAdapter extends BaseAdapter {
    int index = 0;
    ArrayList<CouponListItem.CouponItem> items;
    Context context;

    LayoutInflater li;
    boolean isZhuanti;

    /**
     * The List is cast to ArrayList, so passing any other List implementation throws
     * ClassCastException here.
     */
    public CouponUseListAdapter(Context context, List<CouponListItem.CouponItem> items) {
        this.items = (ArrayList<CouponListItem.CouponItem>) items;
        this.context = context;
        li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<CouponListItem.CouponItem> getArray() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        ViewHolder holder = null;
        final CouponListItem.CouponItem item = items.get(position);
        // A row is inflated and its two text views looked up only when no view is supplied for
        // reuse; the holder travels as the view's tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = li.inflate(R.layout.view_comment_item, null);
            holder.tvCardNo = (TextView) converView.findViewById(R.id.tv_card_no);
            holder.tvPayCount = (TextView) converView.findViewById(R.id.tv_pay_count);

            converView.setTag(holder);

        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Both fields are set on every bind, so a reused row never keeps values from an earlier
        // coupon.
        holder.tvCardNo.setText(item.getOrderid());
        holder.tvPayCount.setText(item.getTransactionamount());

        return converView;
    }

    class ViewHolder {
        TextView tvCardNo;
        TextView tvPayCount;
    }

}
