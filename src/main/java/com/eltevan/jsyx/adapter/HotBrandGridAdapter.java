/*
 * Feeds a grid with one image cell per HotBrandItem, loading each item's picture through Glide
 * with a placeholder and full disk caching. Every getView call inflates a fresh cell. The bound
 * HotBrandItem is stored as the cell's tag, so code holding only the view can get the item back.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotBrandItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HotBrandGridAdapter extends BaseAdapter {

	/**
	 * 系统列表
	 */
	private List<HotBrandItem> mList = null;

	/**
	 * 系统列表的项目大小
	 */
	public static final int APP_PAGE_SIZE = 8;
	private Context mContext = null;

	public HotBrandGridAdapter(Context context, List<HotBrandItem> list) {
		// This empty list is discarded by the next assignment. The caller's list must be non-null,
		// because getCount calls size on it without a check.
		mList = new ArrayList<HotBrandItem>();
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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
		// convertView is ignored, so no cell is reused. Passing parent with attach false gives the
		// cell layout params from the grid without adding it there.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_hot_brand_item, parent, false);

		ImageView ivPannelIcon = (ImageView) view.findViewById(R.id.iv_pannel_icon);
		Glide.with(mContext).load(Utils.getImgUrl(mList.get(position).getPic_url())).crossFade().placeholder(R.mipmap.default_hot).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPannelIcon);
		view.setTag(mList.get(position));
		return view;
	}
}
