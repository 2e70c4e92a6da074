/*
 * Shows the member's points and balance transaction history in a pull-to-refresh list that loads
 * one page at a time. onCreate sets up the list and fetches page 1. onRefresh resets the page to 1
 * and onLoadMore advances it, and both call get_UserAccountDetails. That method builds a fresh
 * callback and requests the current page for the application's customer id. The callback turns
 * each returned row map into a UserAccountItem in the shared historyItems list, then either
 * creates the adapter (page 1) or notifies it of the new rows.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.AccountAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.UserAccountItem;
import com.eltevan.jsyx.ctrl.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * 会员的个人积分余额明细历史记录
 */
public class ActUserAccount extends ActBase implements XListView.IXListViewListener{

	XListView lvList;
	AccountAdapter adapter;
	/**
	 * One-based page number sent with each request; onRefresh sets it back to 1 and onLoadMore
	 * increments it before the request, so the counter moves ahead of the response.
	 */
	int CurrentPage = 1;
	/**
	 * The single list the adapter holds: page-1 responses clear it and later pages append to it,
	 * so notifyDataSetChanged is enough to show more rows.
	 */
	ArrayList<UserAccountItem> historyItems = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_account);
		initTitle("积分明细", this, false);
		
		lvList = (XListView)findViewById(R.id.lv_list);
		// Loading more starts enabled; the callback turns it off once a page comes back with fewer
		// than 10 rows.
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);

		get_UserAccountDetails();
	}
	
	/**
	 * Replaced on every fetch, so it always refers to the callback of the latest request.
	 */
	SubscriberOnNextListener get_UserAccountDetails;
	private void get_UserAccountDetails() {
		get_UserAccountDetails = new SubscriberOnNextListener<JSONObject>() {

			@Override
			public void onNext(JSONObject result) {
				result.toJSONString();
				// Both indicators stop as soon as any response arrives, so a reply whose success
				// check fails, or whose root is missing, still ends the spinner.
				lvList.stopRefresh();
				lvList.stopLoadMore();
				// Only the string "true" passes; a JSON boolean true is not equal to this string
				// and would skip the rows.
				if("true".equals(result.get("success"))){
					// Rows are read only when root is a list; json.simple arrays extend ArrayList,
					// so a parsed array passes this check.
					if(result.get("root") instanceof ArrayList){
						List<Map<String, String>> list =  (List<Map<String, String>>)result.get("root");
						// A page-1 response replaces the list rather than appending, so a refresh
						// does not duplicate rows.
						if(CurrentPage == 1){
							historyItems.clear();
						}
						if(list != null){
							for (Map<String, String> map : list) {
								UserAccountItem aitem = new UserAccountItem();
								aitem.setTransactionid(map.get("transactionid"));
								aitem.setDebitcredit(map.get("debitcredit"));
								aitem.setTransactiondate(map.get("transactiondate"));
								aitem.setTransactionamount(map.get("transactionamount"));
								aitem.setReferencetype(map.get("referencetype"));
								aitem.setReferenceid(map.get("referenceid"));
								aitem.setOrderid(map.get("orderid"));
								aitem.setItemid(map.get("itemid"));
								aitem.setSaleno(map.get("saleno"));
								aitem.setMultisaleno(map.get("multisaleno"));
								aitem.setCreatedby(map.get("createdby"));
								aitem.setCreateddate(map.get("createddate"));
								aitem.setModifiedby(map.get("modifiedby"));
								aitem.setModifieddate(map.get("modifieddate"));
								aitem.setCustomerid(map.get("customerid"));
								aitem.setAccounttype(map.get("accounttype"));
								aitem.setCreatedby1(map.get("createdby1"));
								aitem.setModifiedby1(map.get("modifiedby1"));
								// The memo shown for a row is taken from the referencetypename
								// key.
								aitem.setMemo(map.get("referencetypename"));
								historyItems.add(aitem);
							}
							
							// Page 1 builds a new adapter over historyItems; later pages reuse the
							// existing adapter, which must therefore have been created by an
							// earlier page-1 response.
							if(CurrentPage == 1){
								adapter = new AccountAdapter(ActUserAccount.this, historyItems);
								lvList.setAdapter(adapter);
							}else{
								lvList.stopLoadMore();
								adapter.notifyDataSetChanged();
							}
							
							lvList.stopRefresh();
							lvList.stopLoadMore();

							// For example, a page of 7 rows disables pull-to-load. A page of
							// exactly 10 keeps it on, so one more page is fetched, and if that
							// page is empty, load-more is then disabled.
							if(list.size() < 10){
								lvList.setPullLoadEnable(false);
							}else{
								lvList.setPullLoadEnable(true);
							}
						}
					}
				}
				
			}
		};
		
		 // Sends the customer id, the page as a string and the fixed value "2". ProgressSubscriber
		 // wraps the callback together with this activity.
		 RetrofitOldUtil.getInstance().get_UserAccountDetails(SphShopApplication.getInstance().customId, CurrentPage+"", "2", new ProgressSubscriber<JSONObject>(get_UserAccountDetails, this));
	}


	@Override
	public void onRefresh() {
		CurrentPage = 1;
		historyItems.clear();
		get_UserAccountDetails();
	}

	@Override
	public void onLoadMore() {
		CurrentPage++;
		get_UserAccountDetails();
	}
}
