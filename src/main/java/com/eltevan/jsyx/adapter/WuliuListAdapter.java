/*
 * Lists route steps in a ListView, one RouteItem per row. The first and last rows inflate their
 * own layouts on every call. Middle rows reuse a recycled view through a holder kept in its tag.
 * Every row shows the step's text and its time on two lines.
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
import com.eltevan.jsyx.api.vo.RouteItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class WuliuListAdapter extends BaseAdapter {
    private ArrayList<RouteItem> items;
    Context context;
    LayoutInflater li;
    int Type;

    /**
     * Replaces the backing list with the one given, and nothing is redrawn until the adapter is
     * notified of the change.
     */
    public void setList(Context context, ArrayList<RouteItem> list) {
        this.items = list;
    }

    public WuliuListAdapter(Context context, ArrayList<RouteItem> items, int Type) {
        this.items = items;
        this.context = context;
        this.Type = Type;
        li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This form keeps only the items and the context. The layout id and the string list are not
     * used, and Type stays 0.
     */
    public WuliuListAdapter(Context context, int layoutResourceId, ArrayList<RouteItem> items, List<String> objects) {
        this.items = items;
        this.context = context;
        li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<RouteItem> getArray() {
        return this.items;
    }

    class ViewHolder {
        TextView tvDesc;
        TextView tvDate;
    }

    public HashMap<Integer, Boolean> isSelected;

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final RouteItem item = items.get(position);
        // A one-row list is both first and last, and it gets the first-row layout.
        if (position == 0 && position == items.size() - 1) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.view_wuliu_detail_first_item, null);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_status_name);
        } else if (position == 0) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.view_wuliu_detail_first_item, null);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_status_name);
        } else if (position == items.size() - 1) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.view_wuliu_detail_last_item, null);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_status_name);
        } else {
            // Only middle rows set a holder tag, so a recycled first or last row arrives with a
            // null tag, and a fresh middle layout is inflated instead of reusing it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = li.inflate(R.layout.view_wuliu_detail_item, null);
                holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_status_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    convertView = li.inflate(R.layout.view_wuliu_detail_item, null);
                    holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_status_name);
                    convertView.setTag(holder);
                }
            }
        }
        // Example: a step whose context is X and whose time is T shows X on one line and T below
        // it.
        holder.tvDesc.setText(item.getContext() + "\n" + item.getTime());
        return convertView;
    }
}
