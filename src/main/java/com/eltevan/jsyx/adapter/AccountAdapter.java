/*
 * List adapter for account detail rows, showing each item's memo, transaction date and amount;
 * recycled row views are reused and their child views are looked up once through BaseViewHolder.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.UserAccountItem;

import java.util.ArrayList;

/**
 * 账户明细：类型说明、时间、金额。
 */
public class AccountAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so the caller can change this list and call notifyDataSetChanged to
     * refresh the rows.
     */
    private final ArrayList<UserAccountItem> items;

    public AccountAdapter(Context context, ArrayList<UserAccountItem> items) {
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
        // The row position doubles as the id, so ids do not stay with an item when items are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; the parent is still
            // passed so the row's layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_account_item, parent, false);
        }
        UserAccountItem item = items.get(position);
        TextView tvMemo = BaseViewHolder.get(convertView, R.id.tv_memo);
        TextView tvDate = BaseViewHolder.get(convertView, R.id.tv_date);
        TextView tvAmount = BaseViewHolder.get(convertView, R.id.tv_amount);
        tvMemo.setText(item.getMemo());
        tvDate.setText(item.getTransactiondate());
        tvAmount.setText(item.getTransactionamount());
        return convertView;
    }
}
