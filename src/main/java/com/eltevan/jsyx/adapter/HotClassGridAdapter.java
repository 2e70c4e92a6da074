/*
 * Shows category cells, each with an icon and a name from a PannelItem, and opens the product
 * search screen for that category when a cell is tapped. Every getView inflates a new cell and
 * sets the item as the tag of both the icon and the cell. It also installs a click listener that
 * reads the item back from the cell's tag and sends its id in the Intent extras under "cate_id". A
 * null list counts as zero cells.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.PannelItem;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HotClassGridAdapter extends BaseAdapter {

	/**
	 * 系统列表
	 */
	private List<PannelItem> mList = null;

	/**
	 * 系统列表的项目大小
	 */
	public static final int APP_PAGE_SIZE = 8;
	private Context mContext = null;

	public HotClassGridAdapter(Context context, List<PannelItem> list) {
		// This empty list is replaced at once by the caller's list. A null list is tolerated by
		// getCount, which then reports zero, so getItem and getView are never reached for it.
		mList = new ArrayList<PannelItem>();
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

		View view = LayoutInflater.from(mContext).inflate(R.layout.hot_class_gridview_item, parent, false);

		TextView tvTitle = BaseViewHolder.get(view, R.id.tv_title);
		ImageView ivPannelIcon = BaseViewHolder.get(view, R.id.iv_pannel_icon);
		PannelItem item = mList.get(position);
		// For a null entry the icon and title stay as inflated and both tags become null, so the
		// click handler returns without opening anything.
		if (item != null) {
			Glide.with(mContext).load(Utils.getImgUrl(mList.get(position).getPicture_url())).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_hot).into(ivPannelIcon);
			tvTitle.setText(item.getCate_name());
		}
		ivPannelIcon.setTag(item);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The item comes from the clicked view's tag, which is set below on the same view
                // before any click can happen; a null entry opens nothing.
                PannelItem pannelItem= (PannelItem) view.getTag();
                if (pannelItem == null) {
                    return;
                }
                Bundle bundle=new Bundle();
                // The category id is the only value the search screen receives from this cell.
                bundle.putString("cate_id",pannelItem.getId());
                Intent intent=new Intent(mContext, ActSearchProduct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
			}
		});
		view.setTag(item);
		return view;
	}
}
