/*
 * Backs a grid of product cells for a list of HotProductGridItem, where a null list counts as zero
 * cells. getView reuses the recycled cell when the grid passes one, and otherwise inflates
 * view_hot_product_gridview_item with the grid's layout params without attaching it.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotProductGridItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HotProductGridAdapter extends BaseAdapter {

	/**
	 * 系统列表
	 */
	private List<HotProductGridItem> mList = null;

	/**
	 * 系统列表的项目大小
	 */
	public static final int APP_PAGE_SIZE = 8;
	private Context mContext = null;

	public HotProductGridAdapter(Context context, List<HotProductGridItem> list) {
		// The new ArrayList is replaced at once by the caller's list, which is kept by reference,
		// so later changes to that list show up on the next count and bind.
		mList = new ArrayList<HotProductGridItem>();
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is non-null when the grid hands back a cell that scrolled out of view, and
		// that cell is reused as is.
		if(convertView==null){
			view = LayoutInflater.from(mContext).inflate(R.layout.view_hot_product_gridview_item, parent, false);
		}else{
			view=convertView;
		}
		TextView tvTitle = BaseViewHolder.get(view, R.id.tv_title);
		TextView tvPrice = BaseViewHolder.get(view, R.id.tv_price);
		TextView tvOriginalPrice= BaseViewHolder.get(view, R.id.tv_original_price);
		ImageView ivPannelIcon = BaseViewHolder.get(view, R.id.iv_pannel_icon);
		// Indexes the list directly, so position must lie in 0..size-1; the grid asks only for
		// positions below getCount.
		HotProductGridItem item = mList.get(position);
		return view;
	}
}
