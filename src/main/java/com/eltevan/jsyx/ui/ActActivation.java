/*
 * Screen that lists the activated cards for the current customId and lets the user activate
 * another by card number and code. onCreate wires the submit button and loads the list; a valid
 * submission calls activate, which sends openCoupon and, on success, clears both fields and
 * reloads the list through getCards. Both requests use the customer id held by SphShopApplication.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.CustomerCouponItem;
import com.eltevan.jsyx.utils.Utils;

/**
 * 会员卡激活：显示已激活的卡（searchCustomerCoupon），输入卡号与激活码后激活（openCoupon）。
 */
public class ActActivation extends ActBase {

    TextView tvCards;
    EditText metCardNo, metCardPw;
    Button btnSubmit;
    SubscriberOnNextListener getCards, openCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activation);
        initTitle("会员卡激活", this, false);
        tvCards = (TextView) findViewById(R.id.tv_cards);
        metCardNo = (EditText) findViewById(R.id.met_card_no);
        metCardPw = (EditText) findViewById(R.id.met_card_pw);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are trimmed, and the number is checked before the code, so only one
                // prompt shows at a time.
                String no = metCardNo.getText().toString().trim();
                String pw = metCardPw.getText().toString().trim();
                if (TextUtils.isEmpty(no)) {
                    Utils.ShowToast(ActActivation.this, "请输入卡号");
                } else if (TextUtils.isEmpty(pw)) {
                    Utils.ShowToast(ActActivation.this, "请输入激活码");
                } else {
                    activate(no, pw);
                }
            }
        });
        getCards();
    }

    // 已激活的会员卡
    private void getCards() {
        // A new listener is built on each call and stored in the field before the request starts.
        getCards = new SubscriberOnNextListener<CustomerCouponItem>() {
            @Override
            public void onNext(CustomerCouponItem item) {
                StringBuilder sb = new StringBuilder();
                // The list is built only when success is the string "true" and root exists;
                // otherwise, or when root is empty, the placeholder text is shown.
                if (item != null && "true".equals(item.getSuccess()) && item.getRoot() != null) {
                    for (CustomerCouponItem.CouponItem c : item.getRoot()) {
                        // Cards are joined one per line, with no trailing newline.
                        if (sb.length() > 0) {
                            sb.append("\n");
                        }
                        sb.append("卡号 ").append(c.getCouponno()).append("　面值 ").append(c.getCouponvalue()).append("元");
                    }
                }
                tvCards.setText(sb.length() > 0 ? sb.toString() : "暂无已激活的会员卡");
            }
        };
        RetrofitUtil.getInstance().searchCustomerCoupon(SphShopApplication.getInstance().customId,
                new ProgressSubscriber<CustomerCouponItem>(getCards, this));
    }

    private void activate(String no, String pw) {
        // The reply arrives as raw text and is parsed here; text that fails to parse counts as a
        // failed activation.
        openCoupon = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                com.alibaba.fastjson.JSONObject result;
                try {
                    result = JSON.parseObject(s);
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    Utils.ShowToast(ActActivation.this, "激活失败");
                    return;
                }
                // A non-empty msg from the reply is shown in place of the default success or
                // failure text.
                String msg = result.getString("msg");
                if ("true".equals(result.getString("success"))) {
                    Utils.ShowToast(ActActivation.this, TextUtils.isEmpty(msg) ? "激活成功" : msg);
                    metCardNo.setText("");
                    metCardPw.setText("");
                    // Reloading after success makes the new card appear in the list.
                    getCards();
                } else {
                    Utils.ShowToast(ActActivation.this, TextUtils.isEmpty(msg) ? "激活失败" : msg);
                }
            }
        };
        RetrofitUtil.getInstance().openCoupon(SphShopApplication.getInstance().customId, no, pw,
                new ProgressSubscriber<String>(openCoupon, this));
    }
}
