/*
 * List adapter for the user's coupons: each row shows the value with its unit, the description,
 * the validity range and the memo, reusing recycled rows and BaseViewHolder-cached child views.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.DiscountItem;

import java.util.ArrayList;

/**
 * 我的优惠券：面值+单位、说明、有效期、备注。
 */
public class MyDiscountListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference; call notifyDataSetChanged after changing it.
     */
    private final ArrayList<DiscountItem> items;

    public MyDiscountListAdapter(Context context, ArrayList<DiscountItem> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_discount_item, parent, false);
        }
        DiscountItem item = items.get(position);
        TextView tvValue = BaseViewHolder.get(convertView, R.id.tv_value);
        TextView tvDesc = BaseViewHolder.get(convertView, R.id.tv_desc);
        TextView tvDate = BaseViewHolder.get(convertView, R.id.tv_date);
        TextView tvMemo = BaseViewHolder.get(convertView, R.id.tv_memo);
        // A null unit is dropped so the value shows alone: value 50 with unit 元 shows 50元, and
        // with a null unit shows 50.
        tvValue.setText(item.getDiscountvalue() + (item.getDiscountunit() == null ? "" : item.getDiscountunit()));
        tvDesc.setText(item.getCoupondesc());
        // Start and end dates are shown exactly as returned, placed between the fixed validity
        // prefix and the separator.
        tvDate.setText("有效期：" + item.getStartdate() + " 至 " + item.getEnddate());
        tvMemo.setText(item.getCouponmemo());
        return convertView;
    }
}
