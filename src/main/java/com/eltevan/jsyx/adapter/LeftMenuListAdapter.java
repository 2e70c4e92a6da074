/*
 * Drives a left-side menu list of LeftMenuItem names. The row at index is highlighted with the
 * search background and primary text color, and every other row is drawn white with the default
 * text color. Each row's text height is fixed from a value computed once in the constructor by
 * Utils.Div, from the screen's pixel height and "11". setCurrentIndex only stores the new index,
 * and rows change appearance the next time the list calls getView.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.LeftMenuItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class LeftMenuListAdapter extends BaseAdapter {

	int index = 0;
	ArrayList<LeftMenuItem> items;
	boolean isZhuanti;
	float height;
	Context context;
	LayoutInflater li;

	public LeftMenuListAdapter(Context context, ArrayList<LeftMenuItem> items) {
		this.items = items;
		this.context = context;
		li = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity, because the constructor casts it to reach the window
		// manager. Any other Context type throws ClassCastException here.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		height = Utils.Div(metric.heightPixels + "", "11");
	}

	public ArrayList<LeftMenuItem> getArray() {
		return items;
	}

	class ViewHolder {
		TextView tvLeftMenu;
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
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LeftMenuItem item = items.get(position);
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = li.inflate(R.layout.view_left_menu_item, null);
			holder.tvLeftMenu = (TextView) view.findViewById(R.id.tv_left_tag);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The float height is truncated to whole pixels and reapplied on every bind, including
		// bindings of recycled rows.
		holder.tvLeftMenu.setHeight((int) height);
		// Both branches set the text and background colors, so a recycled row that was highlighted
		// loses the highlight when it is reused at another position.
		if (index == position) {
			{
				view.setBackgroundColor(context.getResources().getColor(
						R.color.search_bg_color));
				holder.tvLeftMenu.setTextColor(context.getResources().getColor(
						R.color.colorPrimary));
			}

		} else {
			holder.tvLeftMenu.setTextColor(context.getResources().getColor(
					R.color.default_text_color_6));
			view.setBackgroundColor(context.getResources().getColor(
					R.color.white));

		}
		holder.tvLeftMenu.setText(item.getCate_name());
		return view;
	}

	/**
	 * The highlight moves only after the list redraws its rows, for example after
	 * notifyDataSetChanged, because this method does not trigger that redraw itself.
	 */
	public void setCurrentIndex(int index) {
		this.index = index;
	}

}
