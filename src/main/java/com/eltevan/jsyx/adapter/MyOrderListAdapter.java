/*
 * Binds a list of orders to list rows, each showing the order's products in a nested list, its id,
 * status and carriage, plus a product count, a total and the total minus bonus amounts, all worked
 * out on every bind. getView reuses rows through a ViewHolder kept in the row's tag, sets button
 * visibility from order status, refund status and product type, and tags the action buttons with
 * the row position. Button and row clicks go to one shared MyClickListener, which turns the
 * clicked view's id into an action code and passes it, with the tagged position, to myOnClick.
 * Tapping a nested product opens the product detail screen with that product's saleno.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.MyOrderItem;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MyOrderListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, and getArray hands back this same list, so changes made through it change
	 * what getCount and getView see.
	 */
	ArrayList<MyOrderItem> items;

	Context context;
	LayoutInflater li;
	private MyClickListener mListener;

	public MyOrderListAdapter(Context context, ArrayList<MyOrderItem> items, MyClickListener listener) {
		this.mListener = listener;
		this.items = items;
		this.context = context;
		this.li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<MyOrderItem> getArray() {
		return items;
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
		// Always 0, so item ids never tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		MyOrderItem myItem = items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, which the class-level SuppressLint allows.
			convertView = li.inflate(R.layout.view_my_order_item, null);
			holder.llPay = (LinearLayout) convertView.findViewById(R.id.ll_pay);
			holder.mlvList = (MyListView) convertView.findViewById(R.id.mlv_list);
			holder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
			holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
			holder.tv_product_count = (TextView) convertView.findViewById(R.id.tv_product_count);
			holder.tv_product_meney = (TextView) convertView.findViewById(R.id.tv_product_meney);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
			holder.btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
			holder.btnPay = (Button) convertView.findViewById(R.id.btn_pay);
			holder.btnPayCancel = (Button) convertView.findViewById(R.id.btn_cancel_pay);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			// The holder rides in the tag, so a recycled row gets it back at the else branch and
			// skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// single-product orders of a non-"1001" product type show a type icon
		if (myItem.getOrderItems().size() == 1 && !TextUtils.equals("1001", myItem.getOrderItems().get(0).getProductstype())) {
			holder.ivIcon.setVisibility(View.VISIBLE);
			holder.btnPayCancel.setVisibility(View.GONE);
			if (TextUtils.equals("1002", myItem.getOrderItems().get(0).getProductstype())) {
				holder.ivIcon.setBackgroundResource(R.mipmap.sileve);
			} else {
				holder.ivIcon.setBackgroundResource(R.mipmap.glod);
			}
		} else {
			holder.ivIcon.setVisibility(View.GONE);
		}

		// A fresh nested adapter on every bind keeps a recycled row from showing the products of
		// the order it held before.
		MyOrderProductAdapter adapter = new MyOrderProductAdapter(context, myItem.getOrderItems());
		holder.mlvList.setAdapter(adapter);

		//添加点击超链接
		holder.mlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the adapter from the clicked list, not from a captured variable, so the
				// product always comes from the order the row shows now.
				MyOrderProductAdapter mAdapter = (MyOrderProductAdapter) parent.getAdapter();
				OrderItem product = mAdapter.getArray().get(position);
				Bundle bundle = new Bundle();
				bundle.putString("saleno", product.getSaleno());
				Intent intent = new Intent(context, ActPrdouctDetail.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		holder.tvOrderId.setText(myItem.getItem().getOrderid());
		holder.tvOrderStatus.setText(myItem.getItem().getOrderstatus());
		holder.tvYunfei.setText(myItem.getItem().getCarriage());

		// Worked example: item A with paymenttypecode "1008", payamount "5", qty "1"; item B
		// normal, bonus "2", qty "3", payamount "10". jinbiTotal = 5 + 2 = 7, num = 1 + 3 = 4,
		// total = 30, and the shown amount is 30 − 7 = 23.
		float jinbiTotal = 0;
		int num = 0;
		float total = 0;
		for (int i = 0; i < myItem.getOrderItems().size(); i++) {

			String bonus = myItem.getOrderItems().get(i).getBonusbalance();
			if (TextUtils.isEmpty(bonus)) {
				bonus = "0";
			}

			// A "1008" item adds its payamount to the bonus sum and its quantity to the count, but
			// nothing to total. getPaymenttypecode must not be null here.
			if (myItem.getOrderItems().get(i).getPaymenttypecode().equals("1008")) {
				jinbiTotal += Float.parseFloat(myItem.getOrderItems().get(i).getPayamount());
				// The sum is cast to int, which drops any fractional part of a quantity.
				num = (int) Utils.floatAdd("" + num, myItem.getOrderItems().get(i).getOrderqty());

			} else if (TextUtils.equals("1013", myItem.getOrderItems().get(i).getCampaignsaletype())
					|| TextUtils.equals("1014", myItem.getOrderItems().get(i).getCampaignsaletype())) {

				// Campaign types "1013" and "1014" add payamount × qty to total but leave num
				// unchanged.
				jinbiTotal += Float.parseFloat(bonus);
				float money = Float.parseFloat(myItem.getOrderItems().get(i).getPayamount());
				float count = Float.parseFloat(myItem.getOrderItems().get(i).getOrderqty());
				total = Utils.floatAdd("" + total, "" + Utils.mul(money, count));

			} else {
				if ("1009".equals(myItem.getItem().getOrderltype())) {
					// For order type "1009" the bonus is parsed as an integer, so a decimal bonus
					// string throws NumberFormatException.
					jinbiTotal += Integer.parseInt(bonus);
					num = (int) Utils.floatAdd("" + num, myItem.getOrderItems().get(i).getOrderqty());
					total = Utils.floatAdd("" + total, "" + Utils.mul(Float.parseFloat(myItem.getOrderItems().get(i).getOrderqty()), Float.parseFloat(myItem.getOrderItems().get(i).getPayamount())));
				} else {
					jinbiTotal += Float.parseFloat(bonus);
					num = (int) Utils.floatAdd("" + num, myItem.getOrderItems().get(i).getOrderqty());
					total = Utils.floatAdd("" + total, "" + Utils.mul(Float.parseFloat(myItem.getOrderItems().get(i).getOrderqty()), Float.parseFloat(myItem.getOrderItems().get(i).getPayamount())));

				}

			}
		}

		// Status "1001" shows pay and cancel. Status "1009" shows only cancel-pay, and not when
		// the order type is also "1009". Any other status hides the whole pay bar.
		if ("1001".equals(myItem.getItem().getStatus()) || "1009".equals(myItem.getItem().getStatus())) {
			holder.llPay.setVisibility(View.VISIBLE);

			if ("1001".equals(myItem.getItem().getStatus())) {
				holder.btnPayCancel.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.VISIBLE);
				holder.btnCancel.setVisibility(View.VISIBLE);
			} else {
				if ("1009".equals(myItem.getItem().getOrderltype())) {
					holder.btnPayCancel.setVisibility(View.GONE);
				} else {
					holder.btnPayCancel.setVisibility(View.VISIBLE);
				}
				holder.btnPay.setVisibility(View.GONE);
				holder.btnCancel.setVisibility(View.GONE);

			}

		} else {
			holder.llPay.setVisibility(View.GONE);
		}

		//退货处理
		if ("1002".equals(myItem.getItem().getRefundstatus()) || "1003".equals(myItem.getItem().getRefundstatus())
				|| "1004".equals(myItem.getItem().getRefundstatus()) || "1005".equals(myItem.getItem().getRefundstatus())
				|| "1006".equals(myItem.getItem().getRefundstatus()) || "1007".equals(myItem.getItem().getRefundstatus())
				|| "1008".equals(myItem.getItem().getRefundstatus()) || "1009".equals(myItem.getItem().getRefundstatus())) {

			// For refund statuses "1002" through "1009", the refund status name replaces the order
			// status text.
			holder.tvOrderStatus.setText(myItem.getItem().getRefundstatusname());
		}
		if (TextUtils.equals("1004", myItem.getOrderItems().get(0).getProductstype())) {
			holder.btnPayCancel.setVisibility(View.GONE);
		}
		// Runs after the status logic and overrides it, so cancel-pay can stay visible only when
		// the first product's type is "1001". In that case the type icon is hidden.
		if(!TextUtils.equals("1001", myItem.getOrderItems().get(0).getProductstype())){
			holder.btnPayCancel.setVisibility(View.GONE);
		}else{
			holder.ivIcon.setVisibility(View.GONE);
		}
		// Positions are tagged again on every bind because a recycled view may have held another
		// position. MyClickListener casts these tags back to Integer.
		holder.btnCancel.setTag(position);
		holder.btnPay.setTag(position);
		holder.btnPayCancel.setTag(position);
		holder.btnPayCancel.setOnClickListener(mListener);
		holder.btnCancel.setOnClickListener(mListener);
		holder.btnPay.setOnClickListener(mListener);
		
		holder.tv_product_count.setText("" + num);
		// Float concatenation prints a value such as 30 as "30.0".
		holder.tvTotal.setText(" ￥ " +total);
		holder.tv_product_meney.setText(" ￥ " + Utils.floatSubtract("" + total,"" + jinbiTotal));
		
		holder.tvOrderId.setTag(position);
		
		// The row itself uses the same listener and falls to the default case unless its id
		// matches one of the handled ids.
		convertView.setOnClickListener(mListener);
		
		return convertView;
	}

	public class ViewHolder {
		MyListView mlvList;
		public TextView tvOrderId;
		TextView tvOrderStatus;
		TextView tvYunfei;
		TextView tv_product_count, tv_qiye_pay, tv_product_meney;
		TextView tvTotal;
		Button btnCancel;
		Button btnPay;
		Button btnPayCancel;
		TextView tvTitle;
		LinearLayout llPay;
		ImageView ivIcon;
	}

	/**
	 * Action codes: pay 1, cancel 0, cb_check 2, cancel-pay 3, and -1 with position 0 for any
	 * other id. The handled cases need an Integer tag on the view, or the cast fails.
	 */
	public abstract static class MyClickListener implements View.OnClickListener {

		public abstract void myOnClick(int action, int position, View view);

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_pay:
					myOnClick(1, (Integer) v.getTag(), v);
					break;
				case R.id.btn_cancel:
					myOnClick(0, (Integer) v.getTag(), v);
					break;
				case R.id.cb_check:
					myOnClick(2, (Integer) v.getTag(), v);
					break;

				case R.id.btn_cancel_pay:
					myOnClick(3, (Integer) v.getTag(), v);
					break;
				default:
					myOnClick(-1, 0, v);
					break;
			}
		}

	}

}
