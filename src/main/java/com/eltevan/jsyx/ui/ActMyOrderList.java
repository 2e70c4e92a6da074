/*
 * Lists the user's orders by tab. Tabs 0–4 page through order lines filtered by a status code and
 * merge them into orders, while tab 5 shows after-sale applications through a second adapter. The
 * tab index in type drives load, whose callbacks drop replies for a tab that is no longer selected
 * and then swap or refresh the list through show. Row actions open the cancel or after-sale detail
 * screens or start payment, and the static wxPay, also called from ActGroupOrderList, builds the
 * WeChat payment request from server parameters.
 */
package com.eltevan.jsyx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.MyOrderListAdapter;
import com.eltevan.jsyx.adapter.MyOrderReturnApplyListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.BaseResponse;
import com.eltevan.jsyx.api.vo.MyOrderItem;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.returnApplyItem;
import com.eltevan.jsyx.ctrl.XListView;
import com.eltevan.jsyx.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

//我的订单：0 全部 1 待付款 2 待发货 3 待收货 4 待评价 5 售后
public class ActMyOrderList extends ActBase implements XListView.IXListViewListener {
    // 页签 0-4 对应的订单状态
    private static final String[] STATUS = {"", "1001", "1002", "1014", "1005"};
    /**
     * Radio ids in tab order, where each index is a type value; indexes 0–4 line up with STATUS,
     * and index 5 has no status.
     */
    private static final int[] TABS = {R.id.rb_all, R.id.rb_pay, R.id.rb_ship, R.id.rb_receive, R.id.rb_comment, R.id.rb_as};

    XListView mlvList;
    View vEmpty;
    RadioGroup rgGroup;
    int type;
    int page = 1;
    /**
     * Raw lines accumulated across pages; orders is rebuilt from all of them on every reply.
     */
    ArrayList<OrderItem> lines = new ArrayList<>();
    ArrayList<MyOrderItem> orders = new ArrayList<>();
    ArrayList<returnApplyItem> applies = new ArrayList<>();
    MyOrderListAdapter adapter;
    MyOrderReturnApplyListAdapter asAdapter;
    /**
     * The adapter currently set on the list, which lets show skip setAdapter when only the data
     * has changed.
     */
    BaseAdapter shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_order_list);
        initTitle("我的订单", this, false);
        type = getIntent().getIntExtra("type", 0);
        String from = getIntent().getStringExtra("sFromType");
        // A digits-only sFromType overrides the int extra, and any value out of range falls back
        // to 0, e.g. "5" opens the after-sale tab and "7" opens the all tab.
        if (!TextUtils.isEmpty(from) && TextUtils.isDigitsOnly(from)) {
            type = Integer.parseInt(from);
        }
        if (type < 0 || type >= TABS.length) {
            type = 0;
        }
        vEmpty = findViewById(R.id.ll_empty);
        mlvList = (XListView) findViewById(R.id.mlv_list);
        mlvList.setPullLoadEnable(false);
        mlvList.setXListViewListener(this);
        adapter = new MyOrderListAdapter(this, orders, mListener);
        asAdapter = new MyOrderReturnApplyListAdapter(this, applies, mAsListener);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        // Checked before the listener is attached, so setting the first tab does not trigger a
        // load; the onRefresh call below does the first load.
        rgGroup.check(TABS[type]);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its index; an id not found in TABS leaves type
                // unchanged.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        type = i;
                    }
                }
                onRefresh();
            }
        });
        onRefresh();
    }

    // 从取消、售后、支付等页面回来时刷新
    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced first because load sends the current page.
        page++;
        load();
    }

    private void load() {
        // Captured so the callback can tell whether the user switched tabs before the reply
        // arrived.
        final int reqType = type;
        final int reqPage = page;
        String customId = SphShopApplication.getInstance().customId;
        if (type == 5) {
            SubscriberOnNextListener<BaseResponse<List<returnApplyItem>>> getApplyList = new SubscriberOnNextListener<BaseResponse<List<returnApplyItem>>>() {
                @Override
                public void onNext(BaseResponse<List<returnApplyItem>> response) {
                    // The refresh indicator stops even for a stale reply, because this runs before
                    // the tab check.
                    mlvList.stopRefresh();
                    if (reqType != type) {
                        return;
                    }
                    applies.clear();
                    if (response != null && response.root != null) {
                        applies.addAll(response.root);
                    }
                    // Applications arrive as a single list, so load-more stays off on this tab.
                    mlvList.setPullLoadEnable(false);
                    show(asAdapter, applies.isEmpty());
                }
            };
            RetrofitOldUtil.getInstance().get_returnApply_list(customId, "", "", new ProgressSubscriber<>(getApplyList, this));
        } else {
            SubscriberOnNextListener<BaseResponse<List<OrderItem>>> getOrderList = new SubscriberOnNextListener<BaseResponse<List<OrderItem>>>() {
                @Override
                public void onNext(BaseResponse<List<OrderItem>> response) {
                    mlvList.stopRefresh();
                    mlvList.stopLoadMore();
                    if (reqType != type) {
                        return;
                    }
                    // Page 1 replaces the earlier lines and later pages append to them.
                    if (reqPage == 1) {
                        lines.clear();
                    }
                    List<OrderItem> root = response == null ? null : response.root;
                    if (root != null) {
                        lines.addAll(root);
                    }
                    // 子订单按订单号归并成订单
                    Map<String, MyOrderItem> byId = new LinkedHashMap<>();
                    for (OrderItem line : lines) {
                        MyOrderItem order = byId.get(line.getOrderid());
                        if (order == null) {
                            // The first line seen for an order id becomes the order's header item,
                            // and LinkedHashMap keeps the server's order, e.g. lines A1, A2, B1
                            // become A[A1,A2] and B[B1]. Regrouping all lines also joins an order
                            // whose lines were split across pages.
                            order = new MyOrderItem(line, new ArrayList<OrderItem>());
                            byId.put(line.getOrderid(), order);
                        }
                        order.getOrderItems().add(line);
                    }
                    orders.clear();
                    orders.addAll(byId.values());
                    // total 为符合条件的订单数
                    mlvList.setPullLoadEnable(root != null && !root.isEmpty() && orders.size() < response.total);
                    show(adapter, orders.isEmpty());
                }
            };
            RetrofitOldUtil.getInstance().get_order_list(customId, STATUS[type], "" + page, new ProgressSubscriber<>(getOrderList, this));
        }
    }

    private void show(BaseAdapter listAdapter, boolean empty) {
        // Switching between orders and applications swaps the adapter; the same adapter is only
        // notified.
        if (shown != listAdapter) {
            shown = listAdapter;
            mlvList.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        vEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private MyOrderListAdapter.MyClickListener mListener = new MyOrderListAdapter.MyClickListener() {
        @Override
        public void myOnClick(int action, int position, View view) {
            // Ignores positions past the end of the merged order list.
            if (position >= orders.size()) {
                return;
            }
            MyOrderItem order = orders.get(position);
            // Action 1 pays using the order id of the header line, actions 0 and 3 pass the whole
            // merged order to ActCancelOrder, and any other action does nothing.
            if (action == 1) {
                pay(order.getItem().getOrderid());
            } else if (action == 0 || action == 3) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", order);
                Intent intent = new Intent(ActMyOrderList.this, ActCancelOrder.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    private MyOrderReturnApplyListAdapter.MyClickListener mAsListener = new MyOrderReturnApplyListAdapter.MyClickListener() {
        @Override
        public void myOnClick(int groupPosition, int childPosition, View v) {
            Bundle bundle = new Bundle();
            // Only childPosition is used to pick the application; groupPosition is not read.
            bundle.putSerializable("item", applies.get(childPosition));
            Intent intent = new Intent(ActMyOrderList.this, ActAsDetail.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    // 未付款订单重新取支付参数，交给微信支付
    private void pay(String orderid) {
        SubscriberOnNextListener<JSONObject> payOrder = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                if ("true".equals(t.get("data")) && t.get("info") instanceof Map) {
                    // Set to false to mark a regular order, since wxPay requires bGroup to be set
                    // before the call.
                    SphShopApplication.getInstance().bGroup = false;
                    wxPay(ActMyOrderList.this, (Map<String, Object>) t.get("info"));
                    // 支付结果页会重新打开订单列表
                    finish();
                } else {
                    Utils.ShowToast(ActMyOrderList.this, t.get("info") == null ? "支付失败" : "" + t.get("info"));
                }
            }
        };
        RetrofitUtil.getInstance().update_paytype(orderid, "1001", new ProgressSubscriber<>(payOrder, this));
    }

    /**
     * 按服务器给的支付参数发起微信支付；WXPayEntryActivity 读 app 的 orderId、total、bGroup、bSubmit。
     * 调用前先设好 bGroup。
     */
    public static void wxPay(Context context, Map<String, Object> info) {
        SphShopApplication app = SphShopApplication.getInstance();
        // orderId and total go into the application object because the payment result screen reads
        // them there; total is total_fee divided by 100 with Utils.Div, so a total_fee of 2590
        // gives the value 25.9.
        app.orderId = str(info.get("orderid"));
        app.total = Utils.Div(str(info.get("total_fee")), "100");
        app.bSubmit = false;
        PayReq req = new PayReq();
        req.appId = str(info.get("appid"));
        req.partnerId = str(info.get("partnerid"));
        req.prepayId = str(info.get("prepayid"));
        req.packageValue = str(info.get("package"));
        req.nonceStr = str(info.get("noncestr"));
        req.timeStamp = str(info.get("timestamp"));
        req.sign = str(info.get("sign"));
        // Each payment field becomes an empty string when its key is missing.
        WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID").sendReq(req);
    }

    private static String str(Object o) {
        // Same null-to-empty rule as ActGroupOrderList.value, so missing parameters are sent as
        // empty strings.
        return o == null ? "" : String.valueOf(o);
    }
}
