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

/**
 * Lists the user's members, optionally filtered by the search box. Each response rebuilds the
 * whole list.
 */
public class ActMyMember extends ActBase implements XListView.IXListViewListener {

	TextView tvCanTx;
	TextView tvTxed;
	MyEditText metSearch;
	XListView xlvList;
	ArrayList<MemberItem> memberItems;
	MyMemberListAdapter adapter;
	View vEmpty;
	Button btnSearch;
	SubscriberOnNextListener getMyMemberList;
	/**
	 * CurrentPage changes on refresh and load-more, but getMemberList never sends it. Every
	 * request returns the same first result set.
	 */
	int CurrentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_member);
		initTitle("我的会员", this, false);
		initView();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Both amounts come from the starting intent. If it has no extras, the text views keep
			// their layout defaults.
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
				// The success flag is read from the "data" key as the string "true". On any other
				// value the list and the empty view are left as they were.
				if("true".equals(result.get("data"))){
					// Cleared before parsing, so a load-more replaces the list instead of
					// appending to it.
					memberItems.clear();
					List members = (List) result.get("info");

					if(members != null){
						xlvList.stopRefresh();
						xlvList.stopLoadMore();
						for (Object object : members) {
							Map items = (Map) object;

							MemberItem member = new MemberItem();
							member.setId((String) items.get("id"));
							member.setUser_id((String) items.get("user_id"));
							member.setPid((String) items.get("pid"));
							member.setLevel((String) items.get("level"));
							member.setIs_disable((String) items.get("is_disable"));
							member.setReg_from((String) items.get("reg_from"));

							member.setEmail((String) items.get("email"));
							member.setCellphone((String) items.get("cellphone"));
							member.setCustom_id((String) items.get("custom_id"));
							member.setUser_name((String) items.get("user_name"));
							member.setCreate_time((String) items.get("create_time"));
							member.setUpdate_time((String) items.get("update_time"));

							member.setUrl((String) items.get("url"));
							member.setShopid((String) items.get("shopid"));
							member.setIs_public((String) items.get("is_public"));
							member.setServicesid((String) items.get("servicesid"));
							member.setQrcode_url((String) items.get("qrcode_url"));
							member.setQrcode_img((String) items.get("qrcode_img"));
							member.setShopname((String) items.get("shopname"));
							member.setOpenid((String) items.get("openid"));
							member.setIs_dongjia((String) items.get("is_dongjia"));
							member.setIs_mengyou((String) items.get("is_mengyou"));

							member.setDj_createtime((String) items.get("dj_createtime"));
							member.setTotal_capital((String) items.get("total_capital"));
							member.setTotal_order_amount((String) items.get("total_order_amount"));
							member.setTotal_tx((String) items.get("total_tx"));
							member.setOrder_counts((String) items.get("order_counts"));
							member.setNumber((String) items.get("number"));

							member.setIs_new((String) items.get("is_new"));
							member.setMy_createtime((String) items.get("my_createtime"));
							member.setIs_daili((String) items.get("is_daili"));
							member.setDl_createtime((String) items.get("dl_createtime"));
							member.setFwls((String) items.get("fwls"));
							member.setIs_hehuo((String) items.get("is_hehuo"));
							member.setHh_createtime((String) items.get("hh_createtime"));

							member.setIs_gjhehuo((String) items.get("is_gjhehuo"));
							member.setGjhh_createtime((String) items.get("gjhh_createtime"));
							member.setOuid((String) items.get("ouid"));
							member.setOtime((String) items.get("otime"));
							member.setOrder_id((String) items.get("order_id"));
							// pay_amount_sub is cast to Double, unlike the other fields. A missing
							// value turns into the text "null".
							member.setPay_amount_sub(""+(Double) items.get("pay_amount_sub"));

							memberItems.add(member);
						}
					}else{
						xlvList.stopRefresh();
						xlvList.stopLoadMore();
						// A null "info" list turns off pull-to-load. The list then shows empty
						// unless memberItems already has entries.
						xlvList.setPullLoadEnable(false);
					}
					if (memberItems.size() > 0) {
						vEmpty.setVisibility(View.GONE);
						// A new adapter is set on every non-empty response, which resets the
						// list's scroll position.
						adapter = new MyMemberListAdapter(ActMyMember.this, memberItems);
						xlvList.setAdapter(adapter);
					} else {
						vEmpty.setVisibility(View.VISIBLE);
					}
				} 
			}
		};
		
		// The search text is trimmed. An empty box sends an empty keyword.
		RetrofitUtil.getInstance().my_member_list(id, metSearch.getText().toString().trim(), new ProgressSubscriber<JSONObject>(getMyMemberList, this));
	}

	@Override
	public void onRefresh() {
		CurrentPage = 1;
		getMemberList(SphShopApplication.getInstance().userId);
	}

	@Override
	public void onLoadMore() {
		CurrentPage++;
		getMemberList(SphShopApplication.getInstance().userId);
	}

}
