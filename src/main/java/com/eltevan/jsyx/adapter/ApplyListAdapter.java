/*
 * List adapter for withdrawal records: each row shows the amount after a yuan sign, the payment
 * number and the creation time, reusing recycled rows and their cached child views through
 * BaseViewHolder.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.applyItem;

import java.util.ArrayList;

/**
 * 提现记录：金额、微信付款单号、申请时间。
 */
public class ApplyListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference; call notifyDataSetChanged after changing it.
     */
    private final ArrayList<applyItem> items;

    public ApplyListAdapter(Context context, ArrayList<applyItem> items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.view_apply_item, parent, false);
        }
        applyItem item = items.get(position);
        TextView tvMoney = BaseViewHolder.get(convertView, R.id.tv_money);
        TextView tvPaymentNo = BaseViewHolder.get(convertView, R.id.tv_payment_no);
        TextView tvTime = BaseViewHolder.get(convertView, R.id.tv_time);
        // The sign is prefixed here, so a tx_money of "12.50" shows as ￥12.50.
        tvMoney.setText("￥" + item.getTx_money());
        tvPaymentNo.setText(item.getWx_payment_no());
        tvTime.setText(item.getCreate_time());
        return convertView;
    }
}
