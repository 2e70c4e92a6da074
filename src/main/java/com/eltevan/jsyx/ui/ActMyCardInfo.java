/*
 * Shows the user's membership card and its coupon usage. onCreate starts two requests: one sums
 * all coupon values for the card panel, and the other loads a coupon list into a pull-to-refresh
 * recycler. The card request adds up every couponvalue, takes the card type and balance from the
 * first entry, and shows the balance and the sum minus the balance. The list request replaces the
 * data on page 0 and appends on later pages; refresh resets mPage to 0 and load-more increments
 * it. Both listeners are stored in the same getCoupInfo field, so the second assignment overwrites
 * the first.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.MyCoupListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.CouponListItem;
import com.eltevan.jsyx.api.vo.CustomerCouponItem;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ctrl.XRecyclerView;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActMyCardInfo extends ActBase {
	TextView tvType;//类型
	TextView tvPrice;//抵用券
	TextView tvPayMoney;//还需支付
	TextView tvMoney;//账户余额
	XRecyclerView xrvList;
	/**
	 * Backing list shared with the adapter; a page-0 response replaces this reference with the
	 * server's own list, and later pages add to it.
	 */
	List<CouponListItem.CouponItem> datas = new ArrayList<CouponListItem.CouponItem>();
	MyCoupListAdapter adapter;
	/**
	 * Zero-based page counter, reset by refresh and increased by load-more.
	 */
	int mPage = 0;
	private SubscriberOnNextListener getCoupInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_card_info);
		initTitle("我的会员卡", this, false);
		initView();

		getCustomerCoupon();
		searchCustomerCouponUseList(mPage);
	}
	
	private void initView(){
		tvType = (TextView) findViewById(R.id.tv_type);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvPayMoney = (TextView) findViewById(R.id.tv_pay_menoy);
		tvMoney= (TextView) findViewById(R.id.tv_money);
		xrvList = (XRecyclerView) findViewById(R.id.rv_recycler);
		FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(ActMyCardInfo.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xrvList.setLayoutManager(layoutManager);
		xrvList.setRefreshProgressStyle(22);
		xrvList.setLoadingMoreProgressStyle(7);
		xrvList.setArrowImageView(R.drawable.iconfont_downgrey);
		
		// The adapter starts on the empty list so the recycler has an adapter attached before the
		// first response arrives.
		adapter = new MyCoupListAdapter(this, (ArrayList<CouponListItem.CouponItem>) datas);
		xrvList.setAdapter(adapter);
		
		xrvList.setLoadingListener(new XRecyclerView.LoadingListener() {
    		@Override
    		public void onRefresh() {
                mPage = 0;
                if(adapter != null){
                	// Clears the recycler's child views before page 0 is requested again.
                	xrvList.removeAllViews();
                }
                searchCustomerCouponUseList(mPage);
                // The refresh indicator stops after a fixed one second, whether or not the request
                // has finished.
                new Handler().postDelayed(new Runnable(){
            	    public void run() {
            	    	xrvList.refreshComplete();
            	    }
            	}, 1000);
    		}

    		@Override
    		public void onLoadMore() {
    			
    			mPage++;
    			searchCustomerCouponUseList(mPage);
    		}
    	});
	}

	/**
	 * 查询用户所有的优惠券
	 */
	private void getCustomerCoupon() {
		getCoupInfo = new SubscriberOnNextListener<CustomerCouponItem>(){
			@Override
			public void onNext(CustomerCouponItem root) {
				if (root != null && TextUtils.equals(root.getSuccess(), "true") && root.getRoot() != null && root.getRoot().size() > 0) {
					String price = "0";
					for(int i = 0; i < root.getRoot().size(); i++){
						// Sums through Utils.floatAdd starting from "0": coupon values 10 and 5.5
						// give a running total of 10 and then 15.5.
						price = "" + Utils.floatAdd(price, root.getRoot().get(i).getCouponvalue());
					}
					// Only the first entry decides the card type and which balance field is used:
					// cardtype 1001 reads gcbalance, and anything else reads ecbalance.
					if(TextUtils.equals("1001", root.getRoot().get(0).getCardtype())){ // 1001 为金卡
						tvType.setText("金卡");
						tvMoney.setText(root.getRoot().get(0).getGcbalance());
						// The amount still to pay is the coupon total minus the card balance, e.g.
						// a total of 15.5 and a balance of 10 show 5.5.
						tvPayMoney.setText(""+Utils.floatSubtract(price, root.getRoot().get(0).getGcbalance()));
					}else {
						tvType.setText("企业卡");
						tvMoney.setText(root.getRoot().get(0).getEcbalance());
						tvPayMoney.setText(""+Utils.floatSubtract(price, root.getRoot().get(0).getEcbalance()));
					}
					tvPrice.setText(price);
				}
			}
		};
		RetrofitUtil.getInstance().searchCustomerCoupon(SphShopApplication.getInstance().customId,
				new ProgressSubscriber<CustomerCouponItem>(getCoupInfo, this));
	}

	private void searchCustomerCouponUseList(final int page) {
		// Reassigns getCoupInfo, which the card request also used; each ProgressSubscriber already
		// holds the listener it was built with, so the earlier request still reaches its own
		// onNext.
		getCoupInfo = new SubscriberOnNextListener<CouponListItem>(){
			@Override
			public void onNext(CouponListItem root) {
				if(root != null && TextUtils.equals(root.getSuccess(),"true") && root.getRoot() != null && root.getRoot().size() > 0){
					if (page == 0) {
						// Page 0 adopts the response list itself and builds a new adapter on it,
						// so later pages append to that same list.
						datas = root.getRoot();
						adapter = new MyCoupListAdapter(ActMyCardInfo.this,(ArrayList<CouponListItem.CouponItem>) datas);
						xrvList.setAdapter(adapter);
					} else {
						for(int i = 0; i < root.getRoot().size(); i++){
							datas.add(root.getRoot().get(i));
						}
						adapter.setResults((ArrayList<CouponListItem.CouponItem>) datas);
					}
					// The total is compared with the loaded count as text, and both branches call
					// setNoMore(true), so any non-empty response marks the list as having no more
					// data.
					if(TextUtils.equals(root.getTotal(), ""+datas.size())){
    					xrvList.setNoMore(true);
					}else{
						xrvList.setNoMore(true);
					}
				}
			}
		};
		// The page sent is always "0" rather than the page argument; page only decides whether the
		// listener replaces or appends the data.
		RetrofitUtil.getInstance().searchCustomerCouponUseList(SphShopApplication.getInstance().customId, ""+0,
				new ProgressSubscriber<CouponListItem>(getCoupInfo, this));
	}
}
