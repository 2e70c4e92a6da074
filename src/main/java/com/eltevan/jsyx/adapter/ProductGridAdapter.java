/*
 * Backs a grid of ProductGridViewItem cells, each showing the category name and a picture. Each
 * getView call inflates a fresh cell rather than reusing convertView. It then marks the cell with
 * the constructor's position as its id and the item as its tag, so code holding a cell can read
 * both back. All cells of one adapter share that id.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.annotation.SuppressLint;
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
import com.eltevan.jsyx.api.vo.ProductGridViewItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ProductGridAdapter extends BaseAdapter
{
	private List<ProductGridViewItem> mList = new ArrayList<ProductGridViewItem>();
	private Context mContext = null;
	public static final int APP_PAGE_SIZE = 8;
	int position;
	
	public ProductGridAdapter(Context context,List<ProductGridViewItem> list,int position) {
		mContext = context;
		mList = list;
		this.position = position;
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
		convertView = LayoutInflater.from(mContext).inflate(R.layout.view_product_grid_item, parent, false);
		ProductGridViewItem item = mList.get(position);
		ImageView iv_pic = BaseViewHolder.get(convertView, R.id.iv_pic);
		TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_title);
		// A null item leaves the cell as inflated, but its id is still set and its tag becomes
		// null.
		if (item != null) {
			String pic_url = item.getPicture_url();
			// Relative paths get SERVER_HOST in front, for example "img/1.png" becomes SERVER_HOST
			// + "img/1.png"; empty, null or "http"-prefixed URLs stay as they are.
			if (!TextUtils.isEmpty(pic_url) && !pic_url.startsWith("http")){
				pic_url = Constants.SERVER_HOST + pic_url;
			}

			tv_title.setText(item.getCate_name());
			Glide.with(mContext).load(pic_url).placeholder(R.mipmap.default_hot).crossFade().into(iv_pic);
		}
		convertView.setId(this.position);
		convertView.setTag(item);
		return convertView;
	}

}
