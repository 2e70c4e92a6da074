/*
 * Adapter for an address list whose rows are maps. Each row shows consignee, telephone and the
 * district value, labels the default action from is_default, and sends clicks on its default, edit
 * and delete views to one shared listener. The listener tells the row from the clicked view's tag
 * and the action from the view's id.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;

import java.util.List;
import java.util.Map;

/**
 * 收货地址列表；设为默认、编辑、删除的点击交给 listener，view 的 tag 为行号
 */
public class AddressListAdapter extends BaseAdapter {

    /**
     * Values under the keys read below are cast to String, so a non-String value throws
     * ClassCastException when the row is bound.
     */
    List<Map<String, Object>> items;
    Context context;
    View.OnClickListener listener;

    public AddressListAdapter(Context context, List<Map<String, Object>> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_address_item, parent, false);
        }
        Map<String, Object> item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_consignee)).setText((String) item.get("consignee"));
        ((TextView) view.findViewById(R.id.tv_telephone)).setText((String) item.get("telephone"));
        ((TextView) view.findViewById(R.id.tv_address)).setText((String) item.get("district"));
        TextView tvDefault = (TextView) view.findViewById(R.id.tv_default);
        // Only the exact string "1" counts as default; an Integer 1, "0" or a missing key shows
        // the set-default label.
        tvDefault.setText("1".equals(item.get("is_default")) ? "默认地址" : "设为默认");
        for (int id : new int[]{R.id.tv_default, R.id.tv_edit, R.id.tv_delete}) {
            View v = view.findViewById(id);
            // Tags are rewritten on each bind because a recycled row still carries the position of
            // the row it showed before.
            v.setTag(position);
            v.setOnClickListener(listener);
        }
        return view;
    }
}
