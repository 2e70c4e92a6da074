/*
 * Backs a ListView of favourite products built from FavoriteItem entries. getView inflates a new
 * row on every call. It fills the prices from the item and the current user type, and wires the
 * cancel button and the row body to one MyClickListener, using the position as tag. The title and
 * image are not taken from the item. Instead, get_sale_info asks the server for the sale record by
 * sale number and fills them when the reply arrives. MyClickListener turns clicks into an action
 * code plus position for the subclass.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.vo.FavoriteItem;
import com.eltevan.jsyx.api.vo.returnApplyItem;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.simple.JSONObject;

import rx.Subscriber;

@SuppressLint("InflateParams")
public class MyFavoriteListAdapter extends BaseAdapter {
	ArrayList<FavoriteItem> items;
	Context context;
	LayoutInflater li;
	private MyClickListener mListener;
	public ArrayList<FavoriteItem> getArray() {
		return items;
	}
	public MyFavoriteListAdapter(Context context, ArrayList<FavoriteItem> items, MyClickListener listener) {
		super();
		this.mListener = listener;
		this.items = items;
		this.context = context;
		li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		FavoriteItem item = items.get(position);
		// convertView is never reused, so each call pays for a full inflate and a new holder.
		vh = new ViewHolder();
		convertView = li.inflate(R.layout.view_favorite_item, null);
		vh.llPay = (LinearLayout) convertView.findViewById(R.id.ll_pay);
		vh.tv_price =  (TextView)convertView.findViewById(R.id.tv_price);
		vh.tvSprice = (TextView)convertView.findViewById(R.id.tv_sprice);
		vh.tvGprice = (TextView)convertView.findViewById(R.id.tv_glod_price);
		vh.iv_product_pic = (ImageView) convertView.findViewById(R.id.iv_product_pic);
		vh.tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
		vh.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
		vh.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
		vh.tv_product_count = (TextView) convertView.findViewById(R.id.tv_product_count);
		vh.tv_product_title = (TextView) convertView.findViewById(R.id.tv_product_title);
		vh.tvReward = (TextView) convertView.findViewById(R.id.tv_reward);
		vh.ll_view = (LinearLayout)convertView.findViewById(R.id.ll_view);
		vh.btnView = (Button)convertView.findViewById(R.id.btn_cancel);
		convertView.setTag(vh);
		// Positions are stored in tags so the shared listener knows which row was clicked.
		vh.btnView.setTag(position);
		vh.btnView.setOnClickListener(mListener);
		vh.ll_view.setTag(position);
		vh.ll_view.setOnClickListener(mListener);
		// Goods type "1001" shows points plus the cash from Utils.floatSubtract applied to price
		// and maxbonus. Any other type shows points only.
		if(TextUtils.equals("1001",item.getGoodstype())){
			vh.tv_price.setText("积分:"+ item.getMaxbonus()+" + ￥"+ Utils.floatSubtract(""+item.getPrice(),item.getMaxbonus()));
		}else{
			vh.tv_price.setText("积分:"+item.getMaxbonus());
		}

		// An empty user type or "1001" shows the plain price; any other user type shows
		// getPriceagrade(). Either replaces the points text (the cart counts no points).
		if (TextUtils.isEmpty(SphShopApplication.getInstance().userType) ||
				TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
			vh.tv_price.setText("￥" + item.getPrice());
		} else {
			vh.tv_price.setText("￥" +  item.getPriceagrade());
		}
		//蒲团
		vh.tvSprice.setText("￥" + item.getPriceS());
		//金豌豆
		vh.tvGprice.setText("￥" + item.getPriceG());
		//邀请现金
		vh.tvReward.setText("￥" + item.getRewardTotal());
		// Sends one network request per getView call. The reply arrives later and fills the title
		// and image views captured here.
		get_sale_info(item,vh.tv_product_title,vh.tv_price,vh.iv_product_pic);
		return convertView;
	}

	private void get_sale_info(FavoriteItem item, final TextView tvTitle,final TextView tv_price,final ImageView imageView) {
		RetrofitUtil.getInstance().get_sale_info(item.getSale_no(), new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {

			}

			// Errors are dropped, leaving the title as inflated and no image loaded.
			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(JSONObject data) {
				Log.d("tt", data.toString());
				Object info = data.get("info");
				// Only a Map-valued info field is used. Its sale_name becomes the title, and its
				// pic_url is resolved through Utils.getImgUrl before loading.
				if(info instanceof Map){
					Map<String,Object> infoMap = (Map<String,Object>)info;
					tvTitle.setText((String)infoMap.get("sale_name"));
					Glide.with(context)
							.load(Utils.getImgUrl((String) infoMap.get("pic_url")))
							.crossFade()
							.placeholder(R.mipmap.default_hot).into(imageView);
				}


			}
		});
	}

	/**
	 * Requests a sale picture by sale number and loads the URL found in the reply's info field,
	 * showing the launcher icon until it arrives.
	 */
	private void getPic(returnApplyItem item,final ImageView imageView){
		RetrofitUtil.getInstance().get_sale_pic(item.getSaleno(), "", "", new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(JSONObject data) {
				Log.d("tt", data.toString());
				Glide.with(context).load(Utils.getImgUrl((String)data.get("info"))).placeholder(R.mipmap.ic_launcher).into(imageView);
			}
		});
	}

	public class ViewHolder {
		TextView tv_product_title;
		TextView tv_product_count;
		LinearLayout llPay;
		TextView tv_price;
		TextView tvSprice;
		TextView tvGprice;
		ImageView iv_product_pic;
		TextView tvOrderId;
		TextView tvOrderStatus;
		TextView tvYunfei;
		LinearLayout ll_view;
		public Button btnView;
		TextView tvReward;
	}

	public static abstract class MyClickListener implements View.OnClickListener {
		/**
		 * 基本的实现方法
		 *
		 * @param v
		 */
		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			// Action codes are 0 for the cancel button and 1 for the row body. Any other view
			// gives -1 with position -1.
			switch (v.getId()) {
			case R.id.btn_cancel:
				myOnClick(0, (Integer) v.getTag(),v);
				break;
			case R.id.ll_view:
				myOnClick(1, (Integer) v.getTag(),v);
				break;
			default:
				myOnClick(-1, -1,v);
				break;
			}
		}
		public abstract void myOnClick(int action, int position, View v);
	}
}
