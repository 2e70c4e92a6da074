/*
 * Shows the user's withdrawable and already-withdrawn amounts and routes to five related screens.
 * onCreate wires the five entry rows to one click listener and calls loadData, which sends two
 * independent requests: the withdrawable amount through RetrofitOldUtil keyed by customId, and the
 * withdrawal records through RetrofitUtil keyed by userId. The replies are kept in sCanTx and
 * sTxed, which the click handler forwards as extras, so those screens receive "0.00" until the
 * replies arrive. After the withdrawal screen reports success, loadData runs again to refresh both
 * figures.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.utils.Utils;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * 我的体系：可提现与已提现金额，入口：申请提现、提现记录、我的收益、奖金明细、我的会员。
 */
public class ActMySystem extends ActBase {

    TextView tvCanTx, tvTxed;
    /**
     * These defaults are shown and forwarded until the replies replace them.
     */
    String sCanTx = "0.00";
    String sTxed = "0.00";
    SubscriberOnNextListener getAcountInfo, applyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_system);
        initTitle("我的体系", this, false);
        tvCanTx = (TextView) findViewById(R.id.tv_can_tx);
        tvTxed = (TextView) findViewById(R.id.tv_txed);
        int[] ids = {R.id.ll_withdraw, R.id.ll_withdraw_list, R.id.ll_earnings, R.id.ll_bonus, R.id.ll_member};
        for (int id : ids) {
            findViewById(id).setOnClickListener(onClickListener);
        }
        loadData();
    }

    private void loadData() {
        getAcountInfo = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                // The old API signals success with "success" and "root". If the reply has several
                // entries, each one overwrites the text, so the last one wins.
                if ("true".equals(result.get("success")) && result.get("root") instanceof List) {
                    for (Map info : (List<Map>) result.get("root")) {
                        sCanTx = (String) info.get("can_tx");
                        tvCanTx.setText(sCanTx);
                    }
                }
            }
        };
        RetrofitOldUtil.getInstance().get_user_acount_info(SphShopApplication.getInstance().customId,
                new ProgressSubscriber<JSONObject>(getAcountInfo, this));
        // 已提现 = 提现记录金额之和
        applyList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                if ("true".equals(result.get("data")) && result.get("info") instanceof List) {
                    String sum = "0";
                    for (Map m : (List<Map>) result.get("info")) {
                        // The running total is carried as a string because Utils.floatAdd is
                        // called with string operands. An empty record list leaves "0", which is
                        // shown as "0.00".
                        sum = "" + Utils.floatAdd(sum, (String) m.get("tx_money"));
                    }
                    // Formats to two decimals, so a sum of "12.5" becomes "12.50".
                    sTxed = String.format("%.2f", Float.parseFloat(sum));
                    tvTxed.setText(sTxed);
                }
            }
        };
        RetrofitUtil.getInstance().apply_list(SphShopApplication.getInstance().userId,
                new ProgressSubscriber<JSONObject>(applyList, this));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.ll_withdraw:
                    intent = new Intent(ActMySystem.this, ActFinalEstimate.class);
                    intent.putExtra("tvCanTx", sCanTx);
                    // Request code 1000 is matched against both requestCode and resultCode in
                    // onActivityResult.
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.ll_withdraw_list:
                    intent = new Intent(ActMySystem.this, ActFinalEstimateList.class);
                    // The record screen is keyed by the stored openID preference rather than by
                    // userId.
                    intent.putExtra("openId", SphShopApplication.getInstance().getPrefString("openID"));
                    startActivity(intent);
                    break;
                case R.id.ll_earnings:
                    startActivity(new Intent(ActMySystem.this, ActEarnings.class));
                    break;
                case R.id.ll_bonus:
                    startActivity(new Intent(ActMySystem.this, ActBounsList.class));
                    break;
                case R.id.ll_member:
                    intent = new Intent(ActMySystem.this, ActMyMember.class);
                    intent.putExtra("can_tx", sCanTx);
                    intent.putExtra("txed", sTxed);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提现提交成功（ActFinalEstimate 返回 1000）后刷新金额
        if (requestCode == 1000 && resultCode == 1000) {
            loadData();
        }
    }
}
