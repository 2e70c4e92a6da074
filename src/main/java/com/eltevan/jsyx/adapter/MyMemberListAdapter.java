/*
 * List adapter for the user's members. Each row loads the avatar with Glide and shows the user
 * name, or the phone number when the name is empty. It also shows the join time and the order
 * total, reusing rows and BaseViewHolder-cached child views.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.MemberItem;

import java.util.ArrayList;

/**
 * 我的会员：头像、昵称（无昵称时显示手机号）、加入时间、订单总额。
 */
public class MyMemberListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MemberItem> items;

    public MyMemberListAdapter(Context context, ArrayList<MemberItem> items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.view_member_item, parent, false);
        }
        MemberItem item = items.get(position);
        ImageView ivHead = BaseViewHolder.get(convertView, R.id.iv_head);
        TextView tvName = BaseViewHolder.get(convertView, R.id.tv_name);
        TextView tvTime = BaseViewHolder.get(convertView, R.id.tv_time);
        TextView tvAmount = BaseViewHolder.get(convertView, R.id.tv_amount);
        // The launcher icon shows until the avatar loads; calling into() on a recycled ImageView
        // cancels the load it started for its previous row.
        Glide.with(context).load(item.getUrl()).placeholder(R.mipmap.ic_launcher).into(ivHead);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the phone
        // number.
        tvName.setText(TextUtils.isEmpty(item.getUser_name()) ? item.getCellphone() : item.getUser_name());
        tvTime.setText(item.getCreate_time());
        // A null total shows as 0 instead of the text null.
        tvAmount.setText("订单总额：" + (item.getTotal_order_amount() == null ? "0" : item.getTotal_order_amount()));
        return convertView;
    }
}
