/*
 * Confirms an order built from the application's shared cart list and hands the server's reply to
 * WeChat Pay. onCreate reads the payable total and the full-reduction discount from the intent,
 * sums the goods amount, fills the header figures and requests the default address. Picking
 * another address returns through onActivityResult with request code 1001. Both paths go through
 * showAddress, which sets addrid and the address fields that saveOrder later sends. saveOrder
 * submits the cart keys and address as JSON, stores the returned order figures on the application
 * object, builds a PayReq and closes the screen.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.SubmitProductAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.myCartInfoItem;
import com.eltevan.jsyx.api.vo.orderInfo;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.Map;

//确认订单：收货地址、商品、金额，提交后微信支付
public class ActOrderSubmit extends ActBase {
    TextView tvConsignee, tvAddress, tvNoAddress, tvGoodsTotal, tvDiscount, tvTotal;
    EditText etMemo;
    /**
     * This is the same list object as SphShopApplication.mCartList, read once at creation; both
     * the adapter and saveOrder use it.
     */
    ArrayList<myCartInfoItem> cartList;
    String total, priceOffMj;
    /**
     * An empty addrid blocks submission. These fields are set only through showAddress.
     */
    String addrid = "", consignee = "", telephone = "", address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_submit);
        initTitle("确认订单", this, false);
        total = getIntent().getStringExtra("total");
        priceOffMj = getIntent().getStringExtra("priceOffMj");
        cartList = SphShopApplication.getInstance().mCartList;
        tvConsignee = (TextView) findViewById(R.id.tv_consignee);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvNoAddress = (TextView) findViewById(R.id.tv_no_address);
        tvGoodsTotal = (TextView) findViewById(R.id.tv_goods_total);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        etMemo = (EditText) findViewById(R.id.et_memo);
        ((MyListView) findViewById(R.id.mlv_products)).setAdapter(new SubmitProductAdapter(this, cartList));
        // 商品金额 = Σ 单价×数量；应付为购物车页传来的（已减满减）
        float goods = 0;
        for (myCartInfoItem item : cartList) {
            // For example, items priced 10 with quantity 2 and 5 with quantity 1 give goods of 25.
            goods = Utils.floatAdd(goods + "", "" + Utils.mul(item.getPrice(), item.getSale_number()));
        }
        // When the caller passes no total, it falls back to goods minus priceOffMj. For example,
        // 25 minus 3 gives "22.0", which is shown without two-decimal formatting.
        if (TextUtils.isEmpty(total)) {
            total = "" + Utils.floatSubtract(goods + "", priceOffMj);
        }
        tvGoodsTotal.setText(String.format("￥%.2f", goods));
        // priceOffMj is passed through floatAdd with "0" to get a number that %.2f can format.
        tvDiscount.setText(String.format("-￥%.2f", Utils.floatAdd(priceOffMj, "0")));
        tvTotal.setText("￥" + total);
        findViewById(R.id.ll_address).setOnClickListener(onClickListener);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        getAddrInfo();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_address:
                    // Request code 1001 is checked together with RESULT_OK in onActivityResult.
                    startActivityForResult(new Intent(ActOrderSubmit.this, ActAddressList.class), 1001);
                    break;
                case R.id.btn_submit:
                    // The address is checked first, so with neither an address nor any items, only
                    // the address message appears.
                    if (TextUtils.isEmpty(addrid)) {
                        Utils.ShowToast(ActOrderSubmit.this, "请选择收货地址");
                    } else if (cartList.isEmpty()) {
                        Utils.ShowToast(ActOrderSubmit.this, "请选择购买商品");
                    } else {
                        saveOrder();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing result data leaves the current address untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            showAddress(data.getStringExtra("addrid"), data.getStringExtra("consignee"),
                    data.getStringExtra("telephone"), data.getStringExtra("address"));
        }
    }

    private void showAddress(String id, String name, String tel, String addr) {
        // A null id becomes "" so the submit check treats it as no address. In that case the
        // no-address hint is shown instead of the name and address lines.
        addrid = id == null ? "" : id;
        consignee = name;
        telephone = tel;
        address = addr;
        boolean hasAddress = !TextUtils.isEmpty(addrid);
        tvConsignee.setText(name + "  " + tel);
        tvAddress.setText(addr);
        tvConsignee.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        tvAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        tvNoAddress.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
    }

    // 默认收货地址
    private void getAddrInfo() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Only a Map under info counts as a default address; otherwise the screen keeps
                // its empty state. The district field is used as the address line.
                if ("true".equals(t.get("data")) && t.get("info") instanceof Map) {
                    Map<String, Object> info = (Map<String, Object>) t.get("info");
                    showAddress((String) info.get("id"), (String) info.get("consignee"), (String) info.get("telephone"), (String) info.get("district"));
                }
            }
        };
        RetrofitUtil.getInstance().get_addrinfo(SphShopApplication.getInstance().userId, "", new ProgressSubscriber<JSONObject>(listener, this));
    }

    // 下单：cartinfo 为所选购物车行的 cart_key，服务器按它们生成订单并从购物车删除
    private void saveOrder() {
        StringBuilder keys = new StringBuilder();
        for (myCartInfoItem item : cartList) {
            // Joins the keys with commas and no leading separator, so keys a, b and c become
            // "a,b,c".
            keys.append(keys.length() > 0 ? "," : "").append(item.getCart_key());
        }
        orderInfo info = new orderInfo();
        info.setConsignee(consignee);
        info.setTelephone(telephone);
        info.setAddress(address);
        info.setAddressid(addrid);
        info.setPaymenttype("1001");
        info.setPayamount(total);
        // The discount is sent exactly as received from the intent, and the bonus balance is fixed
        // at "0".
        info.setDiscountbalance(priceOffMj);
        info.setBonusbalance("0");
        info.setMemo(etMemo.getText().toString().trim());
        info.setCartinfo(keys.toString());
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                if (!"true".equals(t.get("data")) || !(t.get("info") instanceof Map)) {
                    // When info is a string, the server's own message is shown; otherwise a
                    // generic failure text is used.
                    Utils.ShowToast(ActOrderSubmit.this, t.get("info") instanceof String ? (String) t.get("info") : "提交订单失败");
                    return;
                }
                Map<String, Object> res = (Map<String, Object>) t.get("info");
                SphShopApplication app = SphShopApplication.getInstance();
                // The order id and amounts are kept on the application object so they can be used
                // outside this screen.
                app.orderId = (String) res.get("orderid");
                app.total = Utils.floatAdd((String) res.get("payamount"), "0");
                app.total_fee = (String) res.get("total_fee");
                app.bGroup = false;
                app.bSubmit = false;
                // 购物车已变，让 ActMain 重新取角标
                if (app.getMyCarHandler() != null) {
                    app.getMyCarHandler().sendEmptyMessage(14);
                }
                PayReq req = new PayReq();
                req.appId = (String) res.get("appid");
                req.partnerId = (String) res.get("partnerid");
                req.prepayId = (String) res.get("prepayid");
                req.packageValue = (String) res.get("package");
                req.nonceStr = (String) res.get("noncestr");
                req.timeStamp = (String) res.get("timestamp");
                req.sign = (String) res.get("sign");
                // Each signing field is copied verbatim from the reply. The app id both creates
                // the API instance and travels in the request.
                WXAPIFactory.createWXAPI(ActOrderSubmit.this, req.appId).sendReq(req);
                // The screen closes right after the payment request is sent, so the payment
                // outcome is not observed here.
                finish();
            }
        };
        RetrofitUtil.getInstance().save_order(SphShopApplication.getInstance().userId, new Gson().toJson(info),
                new ProgressSubscriber<JSONObject>(listener, this));
    }
}
