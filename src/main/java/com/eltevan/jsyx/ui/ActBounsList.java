/*
 * Shows the withdrawable bonus amount and a paged list of bonus-account transactions. Both
 * requests start in onCreate and again on pull-to-refresh, while load-more raises CurrentPage and
 * fetches only the list. Page 1 replaces bonusItems and later pages append to it. Load-more stays
 * enabled only while a page returns at least ten rows.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 奖金明细：可提现奖金（get_user_acount_info 的 can_tx）与奖金账户收支记录（get_UserAccountDetails，账户类型 1：奖金入账、提现）。
 * 视图由 ButterKnife 绑定（ActBounsList_ViewBinder → ActBounsList_ViewBinding）。
 */
public class ActBounsList extends ActBase implements XListView.IXListViewListener {
    /** 奖金账户的 accounttype（积分为 "2"，见 ActUserAccount） */
    static final String BONUS_ACCOUNT = "1";

    TextView tvBonus;
    XListView lvList;
    View llEmpty;
    Unbinder unbinder;
    AccountAdapter adapter;
    /**
     * Page number starting at 1; onRefresh resets it before reloading.
     */
    int CurrentPage = 1;
    ArrayList<UserAccountItem> bonusItems = new ArrayList<>();
    SubscriberOnNextListener getAcountInfo, getBonusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bouns_list);
        unbinder = ButterKnife.bind(this);
        initTitle("奖金明细", this, false);
        adapter = new AccountAdapter(this, bonusItems);
        lvList.setAdapter(adapter);
        // Load-more starts off and is switched on by the first page reply that has ten or more
        // rows.
        lvList.setPullLoadEnable(false);
        lvList.setXListViewListener(this);
        getAcountInfo();
        getBonusList();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void getAcountInfo() {
        getAcountInfo = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                // Each entry in root overwrites the text, so the last entry's can_tx is what
                // shows.
                if ("true".equals(result.get("success")) && result.get("root") instanceof List && tvBonus != null) {
                    for (Map info : (List<Map>) result.get("root")) {
                        tvBonus.setText((String) info.get("can_tx"));
                    }
                }
            }
        };
        RetrofitOldUtil.getInstance().get_user_acount_info(SphShopApplication.getInstance().customId,
                new ProgressSubscriber<JSONObject>(getAcountInfo, this));
    }

    private void getBonusList() {
        getBonusList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                // lvList is null once onDestroy has unbound the views, so a reply that arrives
                // late is dropped.
                if (lvList == null) {
                    return;
                }
                // Both spinners stop before the success check, so a failed reply still ends them.
                lvList.stopRefresh();
                lvList.stopLoadMore();
                if (!"true".equals(result.get("success")) || !(result.get("root") instanceof List)) {
                    return;
                }
                List<Map<String, String>> list = (List<Map<String, String>>) result.get("root");
                // Page 1 starts the list over; any later page is appended.
                if (CurrentPage == 1) {
                    bonusItems.clear();
                }
                for (Map<String, String> map : list) {
                    UserAccountItem item = new UserAccountItem();
                    item.setTransactionid(map.get("transactionid"));
                    item.setDebitcredit(map.get("debitcredit"));
                    item.setTransactiondate(map.get("transactiondate"));
                    // 收入记为 +，支出记为 -
                    item.setTransactionamount(("2".equals(map.get("debitcredit")) ? "-" : "+") + map.get("transactionamount"));
                    item.setOrderid(map.get("orderid"));
                    item.setSaleno(map.get("saleno"));
                    item.setAccounttype(map.get("accounttype"));
                    item.setMemo(map.get("referencetypename"));
                    bonusItems.add(item);
                }
                adapter.notifyDataSetChanged();
                // A short page, e.g. seven rows, turns load-more off.
                lvList.setPullLoadEnable(list.size() >= 10);
                llEmpty.setVisibility(bonusItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        RetrofitOldUtil.getInstance().get_UserAccountDetails(SphShopApplication.getInstance().customId, CurrentPage + "",
                BONUS_ACCOUNT, new ProgressSubscriber<JSONObject>(getBonusList, this));
    }

    @Override
    public void onRefresh() {
        CurrentPage = 1;
        getAcountInfo();
        getBonusList();
    }

    @Override
    public void onLoadMore() {
        // Only the transaction list is fetched for the next page; the bonus amount is not.
        CurrentPage++;
        getBonusList();
    }
}
