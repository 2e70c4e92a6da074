/*
 * Lists the members under the current user, optionally filtered by a keyword from the search box.
 * onCreate fills two summary labels from intent extras and requests the list; the search button,
 * pull-to-refresh and load-more each repeat the same request. Each response whose data field is
 * the string "true" clears memberItems and converts every map in info into a MemberItem field by
 * field. It then attaches a fresh adapter if any members were found, or shows the empty view if
 * none were. CurrentPage is changed by refresh and load-more but is never sent with the request,
 * so each call reloads the whole result.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.MyMemberListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.MemberItem;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.ctrl.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ActMyMember extends ActBase implements XListView.IXListViewListener {

	TextView tvCanTx;
	TextView tvTxed;
	MyEditText metSearch;
	XListView xlvList;
	/**
	 * Created in onCreate before the first request; each successful response clears and refills
	 * it.
	 */
	ArrayList<MemberItem> memberItems;
	MyMemberListAdapter adapter;
	View vEmpty;
	Button btnSearch;
	SubscriberOnNextListener getMyMemberList;
	/**
	 * One-based counter, reset to 1 on refresh and incremented on load-more.
	 */
	int CurrentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_member);
		initTitle("我的会员", this, false);
		initView();

		Bundle extras = getIntent().getExtras();
		// Extras are optional; without them the two labels keep whatever text the layout gives
		// them.
		if (extras != null) {
			tvCanTx.setText(extras.getString("can_tx"));
			tvTxed.setText(extras.getString("txed"));
		}

		memberItems = new ArrayList<MemberItem>();
		getMemberList(SphShopApplication.getInstance().userId);
	}

	private void initView() {
		tvCanTx = (TextView) findViewById(R.id.tv_pay_mount);
		tvTxed = (TextView) findViewById(R.id.tv_all_capital);
		metSearch = (MyEditText) findViewById(R.id.met_search);
		btnSearch = (Button) findViewById(R.id.btn_search);
		xlvList = (XListView) findViewById(R.id.mlv_list);
		// This activity receives the list's refresh and load-more callbacks through onRefresh and
		// onLoadMore below.
		xlvList.setXListViewListener(this);
		vEmpty = (View) findViewById(R.id.ll_empty);

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getMemberList(SphShopApplication.getInstance().userId);
			}

		});
	}
	
	private void getMemberList(String id) {
		getMyMemberList = new SubscriberOnNextListener<JSONObject>() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onNext(JSONObject result) {
				// Only the string "true" in data is handled; for any other value nothing changes,
				// and the refresh and load-more indicators are not stopped.
				if("true".equals(result.get("data"))){
					// Cleared before parsing, so each response replaces the whole list rather than
					// appending to it.
					memberItems.clear();
					List members = (List) result.get("info");

					if(members != null){
						// Both indicators stop as soon as a non-null info list arrives, before the
						// items are built.
						xlvList.stopRefresh();
						xlvList.stopLoadMore();
						for (Object object : members) {
							// Each entry is a raw map and every field is cast to String, so a
							// non-null value of another type throws ClassCastException.
							Map map = (Map) object;

							MemberItem member = new MemberItem();
							member.setId((String) map.get("id"));
							member.setUser_id((String) map.get("user_id"));
							member.setPid((String) map.get("pid"));
							member.setLevel((String) map.get("level"));
							member.setIs_disable((String) map.get("is_disable"));
							member.setReg_from((String) map.get("reg_from"));

							member.setEmail((String) map.get("email"));
							member.setCellphone((String) map.get("cellphone"));
							member.setCustom_id((String) map.get("custom_id"));
							member.setUser_name((String) map.get("user_name"));
							member.setCreate_time((String) map.get("create_time"));
							member.setUpdate_time((String) map.get("update_time"));

							member.setUrl((String) map.get("url"));
							member.setShopid((String) map.get("shopid"));
							member.setIs_public((String) map.get("is_public"));
							member.setServicesid((String) map.get("servicesid"));
							member.setQrcode_url((String) map.get("qrcode_url"));
							member.setQrcode_img((String) map.get("qrcode_img"));
							member.setShopname((String) map.get("shopname"));
							member.setOpenid((String) map.get("openid"));
							member.setIs_dongjia((String) map.get("is_dongjia"));
							member.setIs_mengyou((String) map.get("is_mengyou"));

							member.setDj_createtime((String) map.get("dj_createtime"));
							member.setTotal_capital((String) map.get("total_capital"));
							member.setTotal_order_amount((String) map.get("total_order_amount"));
							member.setTotal_tx((String) map.get("total_tx"));
							member.setOrder_counts((String) map.get("order_counts"));
							member.setNumber((String) map.get("number"));

							member.setIs_new((String) map.get("is_new"));
							member.setMy_createtime((String) map.get("my_createtime"));
							member.setIs_daili((String) map.get("is_daili"));
							member.setDl_createtime((String) map.get("dl_createtime"));
							member.setFwls((String) map.get("fwls"));
							member.setIs_hehuo((String) map.get("is_hehuo"));
							member.setHh_createtime((String) map.get("hh_createtime"));

							member.setIs_gjhehuo((String) map.get("is_gjhehuo"));
							member.setGjhh_createtime((String) map.get("gjhh_createtime"));
							member.setOuid((String) map.get("ouid"));
							member.setOtime((String) map.get("otime"));
							member.setOrder_id((String) map.get("order_id"));
							// pay_amount_sub is the one numeric field: it is cast to Double and
							// concatenated, so 12.5 becomes "12.5" and a missing value becomes
							// "null".
							member.setPay_amount_sub(""+(Double) map.get("pay_amount_sub"));

							memberItems.add(member);
						}
					}else{
						xlvList.stopRefresh();
						xlvList.stopLoadMore();
						// A missing info list also turns off load-more for the list.
						xlvList.setPullLoadEnable(false);
					}
					if (memberItems.size() > 0) {
						vEmpty.setVisibility(View.GONE);
						// Every non-empty response creates a new adapter instead of updating the
						// existing one.
						adapter = new MyMemberListAdapter(ActMyMember.this, memberItems);
						xlvList.setAdapter(adapter);
					} else {
						vEmpty.setVisibility(View.VISIBLE);
					}
				} 
			}
		};
		
		// The search text is trimmed, so whitespace-only input sends an empty keyword.
		RetrofitUtil.getInstance().my_member_list(id, metSearch.getText().toString().trim(), new ProgressSubscriber<JSONObject>(getMyMemberList, this));
	}

	@Override
	public void onRefresh() {
		CurrentPage = 1;
		getMemberList(SphShopApplication.getInstance().userId);
	}

	@Override
	public void onLoadMore() {
		// Load-more sends the same request, and the response clears memberItems first, so the list
		// is replaced rather than extended.
		CurrentPage++;
		getMemberList(SphShopApplication.getInstance().userId);
	}

}
