/*
 * Backs a grid of PannelItem cells, each showing an icon loaded with Glide and a title. A cell is
 * reused when the grid passes a convertView and is inflated from gridview_item otherwise.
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

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.PannelItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class PannelGridAdapter extends BaseAdapter
{
	/**
	 * Replaced by the constructor's list, which is held by reference and must not be null.
	 */
	private List<PannelItem> mList = new ArrayList<PannelItem>();
	private Context mContext = null;
	public static final int APP_PAGE_SIZE = 8;
	
	public PannelGridAdapter(Context context,List<PannelItem> list) {
		mContext = context;
		mList = list;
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
		// The position doubles as the item id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
		}

		// Child views are fetched through BaseViewHolder.get on each call, from the reused or
		// newly inflated cell.
		TextView title = BaseViewHolder.get(convertView, R.id.tv_title);
		ImageView icon = BaseViewHolder.get(convertView, R.id.iv_pannel_icon);
		PannelItem item = mList.get(position);

		Glide.with(mContext).load(Utils.getImgUrl(item.getPicture_url())).crossFade().placeholder(R.mipmap.default_pannel).into(icon);
		title.setText(item.getTitle());
		return convertView;

	}

}
