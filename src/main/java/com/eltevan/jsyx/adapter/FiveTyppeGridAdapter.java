/*
 * Supplies a grid with one image cell per HotBrandItem, loading each item's picture through Glide
 * with default_hot as the placeholder. Each cell's view carries its item in the tag, so a click
 * handler can read the clicked brand straight from the view.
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
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotBrandItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FiveTyppeGridAdapter extends BaseAdapter {
	private List<HotBrandItem> mList = null;
	private Context mContext = null;
	public static final int APP_PAGE_SIZE = 8;

	public FiveTyppeGridAdapter(Context context, List<HotBrandItem> list) {
		// The empty list created here is replaced by the caller's list on the next assignment, so
		// a null argument leaves mList null.
		mList = new ArrayList<HotBrandItem>();
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, and the recycled convertView is ignored. This
		// costs an inflation per call but means no state from a previous item can carry over.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.view_hot_brand_item, parent, false);
		ImageView ivPannelIcon = (ImageView) convertView.findViewById(R.id.iv_pannel_icon);
		Glide.with(mContext).load(Utils.getImgUrl(mList.get(position).getPic_url())).crossFade().placeholder(R.mipmap.default_hot).into(ivPannelIcon);
		// Storing the item in the tag lets a grid click handler recover the HotBrandItem from the
		// clicked view.
		convertView.setTag(mList.get(position));
		return convertView;
	}



}
