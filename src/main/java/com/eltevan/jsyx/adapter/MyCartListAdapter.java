/*
 * Backs a ListView of shopping cart rows built from myCartInfoItem entries, reusing rows through a
 * ViewHolder kept in each row's tag. getView fills the check box, title, price, quantity, discount
 * rules and image for each row. It also tags the add, reduce and check controls with the row's
 * position. One MyClickListener handles all of these clicks and turns them into an action code
 * plus position for the subclass's myOnClick. setArray only swaps the list, so the caller must
 * call notifyDataSetChanged to redraw.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.RuleItem;
import com.eltevan.jsyx.api.vo.myCartInfoItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MyCartListAdapter extends BaseAdapter {
	SubscriberOnNextListener minisCart;
	SubscriberOnNextListener plsCart;
	ArrayList<myCartInfoItem> items;
	Context context;
	LayoutInflater li;
	private MyClickListener mListener;
	public ArrayList<myCartInfoItem> getArray() {
		return items;
	}
	public void setArray(ArrayList<myCartInfoItem> items){
		this.items = items;
	}
	public MyCartListAdapter(Context context, ArrayList<myCartInfoItem> items, MyClickListener listener) {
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
		myCartInfoItem item = items.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			// The row is inflated with no parent, so layout_ attributes on its root are not
			// resolved against the list. The class-level SuppressLint silences the lint warning
			// for this.
			convertView = li.inflate(R.layout.view_cart_item, null);
			vh.cbCheck = (CheckBox)convertView.findViewById(R.id.cb_check);
			vh.ivConver = (ImageView) convertView.findViewById(R.id.iv_product_pic);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tvMarkPrice = (TextView) convertView.findViewById(R.id.tv_mark_price);
			vh.etCount = (TextView) convertView.findViewById(R.id.et_count);
			vh.tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
			vh.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
			vh.tvDiscountDesc = (TextView)convertView.findViewById(R.id.tv_discount_desc);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Set in both branches because a reused row would otherwise keep the previous item's check
		// state.
		if(item.getCheck() == 1){
			vh.cbCheck.setChecked(true);
		}else{
			vh.cbCheck.setChecked(false);
		}
		// Positions are stored as Integer tags so the shared listener can tell which row a click
		// came from.
		vh.tvAdd.setTag(position);
		vh.tvAdd.setOnClickListener(mListener);
		vh.tvReduce.setTag(position);
		vh.tvReduce.setOnClickListener(mListener);
		vh.cbCheck.setTag(position);
		vh.cbCheck.setOnClickListener(mListener);
		vh.etCount.setText(item.getSale_number());
		vh.tvTitle.setText(item.getSale_name());
		vh.tvPrice.setText("￥" + item.getPrice());
		//拼接满减规则说明
		if(item.getRuleItems().size()>0){
			String discountDesc = "";
			for(int i=0;i<item.getRuleItems().size();i++){
				RuleItem ruleItem = item.getRuleItems().get(i);
				String sMan = ruleItem.getsMan();
				String sJian = ruleItem.getsJian();
				if(TextUtils.isEmpty(discountDesc)){
					discountDesc = String.format("满%s减%s",sMan,sJian);
				}else{
					discountDesc = discountDesc + String.format(" 满%s减%s",sMan,sJian);
				}
			}
			vh.tvDiscountDesc.setVisibility(View.VISIBLE);
			vh.tvDiscountDesc.setText(discountDesc);
		}else{
			vh.tvDiscountDesc.setVisibility(View.GONE);
		}
		Glide.with(context)
		.load(Utils.getImgUrl(item.getPic_url()))
		.crossFade()
		.placeholder(R.mipmap.default_hot).into(vh.ivConver);
		// The row itself also uses the shared listener. Its id matches none of the cases, so the
		// click arrives as action -1 with position 0.
		convertView.setOnClickListener(mListener);
		return convertView;
	}
	public class ViewHolder {
		TextView tvTitle;
		TextView tvPrice;
		TextView tvMarkPrice;
		TextView etCount;
		TextView tvReduce;
		public TextView tvAdd;
		ImageView ivConver;
		CheckBox cbCheck;
		TextView tvDiscountDesc;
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
			// Action codes are 0 for add, 1 for reduce and 2 for the check box. The tag must be an
			// Integer, as getView sets it.
			switch (v.getId()) {
			case R.id.tv_add:
				myOnClick(0, (Integer) v.getTag(),v);
				break;
			case R.id.tv_reduce:
				myOnClick(1, (Integer) v.getTag(),v);
				break;
			case R.id.cb_check:
				myOnClick(2, (Integer) v.getTag(),v);
				break;
			default:
				myOnClick(-1, 0,v);
				break;
			}
		}
		public abstract void myOnClick(int action, int position, View v);
	}
}
