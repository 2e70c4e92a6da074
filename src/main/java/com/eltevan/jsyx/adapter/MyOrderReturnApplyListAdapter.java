/*
 * Binds return-application items into view_my_order_return_item rows. Order id, status name and
 * quantity are shown directly, while title, price and picture come from a per-row get_sale_info
 * request. Each row's view button carries its position as a tag and shares one MyClickListener
 * from the caller. Its onClick turns a click on btn_as_view into myOnClick(0, position, view). A
 * ViewHolder stored as the row tag avoids repeated view lookups when rows are recycled.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.vo.returnApplyItem;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.simple.JSONObject;

import rx.Subscriber;

@SuppressLint("InflateParams")
public class MyOrderReturnApplyListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Must not be null: getCount calls size() on it directly.
	 */
	ArrayList<returnApplyItem> items;
    /**
     * One listener instance is shared by every row's view button; the row is identified by the
     * button's position tag.
     */
    private MyClickListener mListener;
    public MyOrderReturnApplyListAdapter(Context context, ArrayList<returnApplyItem> items,MyClickListener listener) {
		mListener=listener;
        this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<returnApplyItem> getArray() {
		return this.items;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final returnApplyItem item = items.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.view_my_order_return_item,
					null);
			viewHolder.llPay = (LinearLayout) convertView
					.findViewById(R.id.ll_pay);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.iv_product_pic = (ImageView) convertView.findViewById(R.id.iv_product_pic);
			viewHolder.tvOrderId = (TextView) convertView
					.findViewById(R.id.tv_order_id);
			viewHolder.tvOrderStatus = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			viewHolder.tvYunfei = (TextView) convertView
					.findViewById(R.id.tv_yunfei);
			viewHolder.tv_product_count = (TextView) convertView
					.findViewById(R.id.tv_product_count);
			viewHolder.tv_product_title = (TextView) convertView
					.findViewById(R.id.tv_product_title);
            viewHolder.btnView = (Button) convertView.findViewById(R.id.btn_as_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        viewHolder.tvOrderId.setText(item.getOrderid());
		viewHolder.tvOrderStatus.setText(item.getReturnapplystatusname());
		viewHolder.tv_product_count.setText(item.getQty());
        // The position is stored as an Integer, and MyClickListener.onClick casts the tag back to
        // pass it to myOnClick.
        viewHolder.btnView.setTag(position);
        viewHolder.btnView.setOnClickListener(mListener);
		// Title, price and picture are filled from an asynchronous sale lookup. Until that
		// response arrives, a recycled row shows the previous item's values; a reply for an item
		// the row no longer shows is dropped.
		get_sale_info(item,viewHolder.tv_product_title,viewHolder.tv_price,viewHolder.iv_product_pic);
		return convertView;
	}

	private void get_sale_info(final returnApplyItem item, final TextView tv_product_title, final TextView tvPrice,final ImageView ivProductPic) {
		// The title view's tag marks which item the row currently shows; a reply is applied only
		// while the tag still matches.
		tv_product_title.setTag(item);
		RetrofitUtil.getInstance().get_sale_info(item.getSaleno(), new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(JSONObject result) {
				Log.d("tt", result.toString());
				// The reply is used only when info is a Map; its sale_name, price and pic_url
				// entries fill the three views. Any other shape leaves the row's earlier values in
				// place.
				if (result.get("info") instanceof Map && tv_product_title.getTag() == item) {
					tv_product_title.setText(((Map<String, String>) result.get("info")).get("sale_name"));
					tvPrice.setText(((Map<String, String>) result.get("info")).get("price"));
					Glide.with(context).load(Utils.getImgUrl(((Map<String, String>) result.get("info")).get("pic_url")))
							.crossFade()
							.placeholder(R.mipmap.default_hot)
							.into(ivProductPic);
				}

			}
		});
	}

	private void getPic(final returnApplyItem item, final ImageView ivCover) {
        RetrofitUtil.getInstance().get_sale_pic(item.getSaleno(), "", "",
			new Subscriber<JSONObject>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(JSONObject result) {
                        Log.d("tt", result.toString());
						Glide.with(context).load(Utils.getImgUrl((String) result.get("info")))
                                .placeholder(R.mipmap.ic_launcher)
								.into(ivCover);

                    }
				});
	}

	public class ViewHolder {
		ImageView iv_product_pic;
		public TextView tvOrderId;
		TextView tv_price;
		TextView tvOrderStatus;
		TextView tvYunfei;
		TextView tv_product_count;
		TextView tv_product_title;
        Button btnView;
		LinearLayout llPay;

	}


	/**
	 * Callers implement myOnClick. onClick forwards only clicks from btn_as_view, passing 0 as the
	 * group and the row position read from the tag; clicks from other views are ignored.
	 */
	public static abstract class MyClickListener implements View.OnClickListener {

		public abstract void myOnClick(int groupPosition, int childPosition, View v);
		@Override
		public void onClick(View v) {
            if (v.getId()==R.id.btn_as_view){
                myOnClick(0, (Integer) v.getTag(),v);
            }
        }
	}
}
