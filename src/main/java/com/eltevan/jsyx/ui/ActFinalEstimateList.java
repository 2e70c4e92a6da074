/*
 * Shows a pull-to-refresh list of records (amount, payment number, creation time) fetched for the
 * current application user. onCreate starts the first request; each response rebuilds list from
 * the response's "info" array and binds a new ApplyListAdapter, or shows ll_empty when list is
 * empty. Refresh and load-more reset or advance CurrentPage and then repeat the same request.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.view.View;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.ApplyListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.applyItem;
import com.eltevan.jsyx.ctrl.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ActFinalEstimateList extends ActBase implements XListView.IXListViewListener {
    XListView xlvList;
    String openId;
    /**
     * Page counter: onRefresh sets it back to 1 and each onLoadMore call adds one.
     */
    int CurrentPage = 1;
    ArrayList<applyItem> list = new ArrayList<>();
    ApplyListAdapter adapter;
    View ll_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_final_estimate_list);
        initTitle("提现列表", this, false);
        Bundle bundle = this.getIntent().getExtras();
        // Extras may be absent, in which case openId stays null.
        if (bundle != null) {
            openId = bundle.getString("openId");
        }
        ll_empty=findViewById(R.id.ll_empty);
        // Stays hidden until a response leaves list empty.
        ll_empty.setVisibility(View.GONE);
        xlvList = (XListView)findViewById(R.id.mlv_list);
        xlvList.setPullLoadEnable(true);
        // The request takes the application's userId, not the openId read from the extras.
        apply_list(SphShopApplication.getInstance().userId);
    }
    private SubscriberOnNextListener apply_list;
    private void apply_list(String openId) {
        apply_list = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // Expects "info" to be a list of maps; a missing key gives null and takes the else
                // branch, which also turns off pull-to-load.
                List<Map<String, Object>> datalist = ( List<Map<String, Object>>)jsonObject.get("info");
                if (null != datalist){
                    // Clearing first makes each response replace the shown rows instead of adding
                    // to them.
                    list.clear();
                    xlvList.stopRefresh();
                    xlvList.stopLoadMore();
                for (Map<String, Object >m:datalist){
                    applyItem item=new applyItem();
                    item.setTx_money((String) m.get("tx_money"));
                    item.setWx_payment_no((String)m.get("wx_payment_no"));
                    item.setCreate_time((String)m.get("create_time"));
                    list.add(item);
                }
                }else{
                    xlvList.stopRefresh();
                    xlvList.stopLoadMore();
                    xlvList.setPullLoadEnable(false);
                }
                // The adapter and this activity as refresh listener are attached only when rows
                // exist, so an empty first response only shows ll_empty.
                if (list.size() > 0) {
                    adapter = new ApplyListAdapter(ActFinalEstimateList.this,list);
                    xlvList.setAdapter(adapter);
                    xlvList.setXListViewListener(ActFinalEstimateList.this);
                }else{
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        };
        // ProgressSubscriber wraps the listener built above, whose onNext handles the JSON that
        // this call delivers.
        RetrofitUtil.getInstance().apply_list(SphShopApplication.getInstance().userId, new ProgressSubscriber(apply_list, ActFinalEstimateList.this));
    }
    @Override
    public void onRefresh() {
        CurrentPage = 1;
        apply_list(SphShopApplication.getInstance().userId);
    }

    @Override
    public void onLoadMore() {
        CurrentPage++;
        apply_list(SphShopApplication.getInstance().userId);
    }
}
