/*
 * Shows hot-product panels, each with a banner image over a horizontal strip of the panel's rush
 * items. getView makes a relative banner URL absolute with Constants.SERVER_HOST. On every bind it
 * gives the RecyclerView a new horizontal FullyLinearLayoutManager and a new HorizontalAdapter
 * over the row's items. It registers a callback that opens ActPrdouctDetail with the tapped item's
 * sale number under "saleno".
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ctrl.HorizontalListView;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.utils.Utils;

import java.util.List;

public class HomeHotProductAdapter extends BaseAdapter {
	private List<HotItem> mList;
	private Context mContext;
	ViewHolder holder = null;

	public HomeHotProductAdapter(Context mContext, List<HotItem> mList) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		} else
			return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		} else
			return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_hot_item, null, false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rvHot = (RecyclerView) convertView.findViewById(R.id.rv_hot_product);
		holder.ivHot = (ImageView) convertView.findViewById(R.id.iv_pannel_icon);
		holder.hlvList = (HorizontalListView) convertView.findViewById(R.id.hlv_list);
		String pic_url =mList.get(position).getPicture_url();
        // Paths not starting with "http" (which also covers "https") are treated as relative. For
        // example, "/img/a.jpg" becomes SERVER_HOST + "/img/a.jpg". A null or empty URL is left as
        // it is.
        if (!TextUtils.isEmpty(pic_url)&&!pic_url.startsWith("http")){
            pic_url=Constants.SERVER_HOST+pic_url;
        }

		// The layout manager and adapter are rebuilt on each bind, so a recycled row never keeps
		// the previous row's items.
		FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.rvHot.setLayoutManager(linearLayoutManager);
		HorizontalAdapter mHorizontalAdapter = new HorizontalAdapter(mContext,mList.get(position).getRushItems());
		holder.rvHot.setAdapter(mHorizontalAdapter);
		mHorizontalAdapter.setOnItemClickLitsener(new HorizontalAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, RushItem data) {
				Bundle bundle = new Bundle();
				bundle.putString("saleno",data.getSale_no());
				Intent intent = new Intent(mContext,ActPrdouctDetail.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		Utils.loadIntoUseFitWidth(mContext, pic_url, R.mipmap.default_banner, holder.ivHot);
		return convertView;
	}

	private class ViewHolder {
		RecyclerView rvHot;
		ImageView ivHot;
		HorizontalListView hlvList;
	}
}
