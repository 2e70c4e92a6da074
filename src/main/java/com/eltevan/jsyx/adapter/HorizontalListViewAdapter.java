/*
 * Supplies rows for an AdapterView from a list of RushItem, showing each item's image, title and
 * several prices. The list passed to the constructor is kept by reference and read on every count
 * and bind, and a null list reports zero rows. getView inflates a row only when none is recycled
 * and keeps its child views in a ViewHolder stored as the row's tag. It then loads the image
 * through Glide when a URL is present and picks the main price from the application's current user
 * type.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.RushItem;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mIconIDs;
	Bitmap iconBitmap;
	private int selectIndex = -1;
	private LayoutInflater mInflater;
	private ArrayList<RushItem> hotItems;
	public HorizontalListViewAdapter(Context context,ArrayList<RushItem> hotItems) {
		this.mContext = context;
		this.hotItems=hotItems;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public ArrayList<RushItem>  getHotItems() {
		return hotItems;
	}
	public int getCount() {
		if(hotItems!=null)
			return hotItems.size();
		return 0;
	}

	/**
	 * Returns the position itself, boxed as an Integer, not the RushItem; callers that need the
	 * item read it through getHotItems().
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_horizontal_gridview_item, null);
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.iv_pannel_icon);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_original_price=(TextView) convertView
					.findViewById(R.id.tv_original_price);
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvsPrice=(TextView) convertView.findViewById(R.id.tv_s_price);
			holder.tvgPrice=(TextView) convertView.findViewById(R.id.tv_g_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RushItem item=hotItems.get(position);
		String imgurl= item.getPic_url();
			if(!TextUtils.isEmpty(imgurl)){
				// A relative path such as "/img/a.jpg" becomes Constants.SERVER_HOST +
				// "/img/a.jpg", while anything starting with "http", including "https", is used
				// unchanged. With an empty or null URL no load starts, and the image view keeps
				// whatever it showed before.
				if (!imgurl.startsWith("http")){
					imgurl=Constants.SERVER_HOST+imgurl;
				}
				Glide.with(mContext).load(imgurl).crossFade().placeholder(R.mipmap.default_hot).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImage);
			}
		// This retail price is overwritten by whichever branch below runs.
		holder.tv_price.setText("￥" + item.getsPrice());
		// An empty or null user type, or "1001", shows getsPrice; any other user type shows
		// getPriceagrade.
		if (TextUtils.isEmpty(SphShopApplication.getInstance().userType) ||
				TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
			//普通用户显示零售价
			holder.tv_price.setText("￥" + item.getsPrice());
		} else {
			//批发登陆显示批发价格
			holder.tv_price.setText("￥" + item.getPriceagrade());
		}
		holder.tvsPrice.setText("￥" + item.getPriceS());
		holder.tvgPrice.setText("￥" + item.getPriceG());
		holder.tv_original_price.setText("￥" + item.getMarket_price());
		// setFlags replaces every flag on this paint with strike-through alone, instead of adding
		// strike-through to the flags already set.
		holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.mTitle.setText( item.getSale_name());

		// The image view's id is replaced by the row position, so it can no longer be found by
		// R.id.iv_pannel_icon. Reused rows still reach it because the holder keeps a direct
		// reference.
		holder.mImage.setId(position);
		return convertView;
	}

	/**
	 * Caches the six child views looked up once per inflated row, so a recycled row skips
	 * findViewById.
	 */
	private static class ViewHolder {
		private ImageView mImage;
		private TextView mTitle;
		private TextView tvgPrice;
		private TextView tvsPrice;
		private TextView tv_original_price;
		private TextView tv_price;
	}

	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	private Bitmap getPropThumnail(int id) {
		return null;
	}

}
