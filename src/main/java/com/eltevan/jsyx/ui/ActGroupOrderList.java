/*
 * Shows the signed-in user's group-buy orders and acts on the buttons in each row. getList fetches
 * the list for the user id held in SphShopApplication, both on create and on every restart, and
 * refills the items list that the adapter was built with. The adapter's click callback picks an
 * action from a type code: delete after confirmation, fetch the detail to show or to pay, open the
 * group page again, or share it to a WeChat chat. Paying hands the server's parameters to
 * ActMyOrderList.wxPay and finishes this screen; a successful delete reloads the list.
 */
package com.eltevan.jsyx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.GroupOrderListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.GroupOrderItem;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

//我的拼团订单
public class ActGroupOrderList extends ActBase {
    RecyclerView rvList;
    View vEmpty;
    /**
     * The adapter is built with this list, so getList clears and refills it in place and then
     * notifies the adapter instead of assigning a new list.
     */
    ArrayList<GroupOrderItem> items = new ArrayList<>();
    GroupOrderListAdapter adapter;
    /**
     * Created once in onCreate and used only by share.
     */
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        setContentView(R.layout.act_group_order_list);
        initTitle("我的拼团", this, false);
        vEmpty = findViewById(R.id.ll_empty);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // mListener is a field initializer, so it is already set when the adapter receives it
        // here.
        adapter = new GroupOrderListAdapter(this, items, mListener);
        rvList.setAdapter(adapter);
        getList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when returning from a stopped state, so the first start loads once
        // in onCreate and later returns pick up changes made on other screens.
        getList();
    }

    private void getList() {
        SubscriberOnNextListener<JSONObject> getOrderList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // The list is cleared before the success check, so a reply whose data is not the
                // string "true", or whose info is not a List, ends with an empty list and the
                // empty view shown.
                items.clear();
                if ("true".equals(t.get("data")) && t.get("info") instanceof List) {
                    Gson gson = new Gson();
                    for (Object m : (List<?>) t.get("info")) {
                        // Each entry is a parsed JSON map; Gson turns it into a tree and binds it
                        // to GroupOrderItem by field name, so keys missing from the map leave
                        // those fields at their defaults.
                        items.add(gson.fromJson(gson.toJsonTree(m), GroupOrderItem.class));
                    }
                }
                adapter.notifyDataSetChanged();
                vEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        RetrofitUtil.getInstance().getuserptorderlist(SphShopApplication.getInstance().userId, new ProgressSubscriber<>(getOrderList, this));
    }

    private GroupOrderListAdapter.MyClickListener mListener = new GroupOrderListAdapter.MyClickListener() {
        @Override
        public void myOnClick(int type, int position, View view) {
            // Ignores a position at or past the end of the current list, for example after a
            // reload has shrunk it.
            if (position >= items.size()) {
                return;
            }
            // Final so the dialog's button handler can still use it after myOnClick has returned.
            final GroupOrderItem item = items.get(position);
            // Codes 0, 1, 3 and 5 each have their own action, codes 2, 4 and 6 only open the
            // details, and any other code does nothing.
            switch (type) {
                case 0: // 删除订单
                    new AlertDialog.Builder(ActGroupOrderList.this).setMessage("确定删除该订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delete(item);
                                }
                            }).setNegativeButton("取消", null).show();
                    break;
                case 1: // 去支付
                    detail(item, true);
                    break;
                case 3: // 再次开团
                    openGroup(item.getPackage_id());
                    break;
                case 5: // 邀请好友
                    share(item);
                    break;
                case 2:
                case 4:
                case 6:
                    detail(item, false);
                    break;
                default:
                    break;
            }
        }
    };

    private void delete(GroupOrderItem item) {
        SubscriberOnNextListener<JSONObject> delOrder = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // The server's info text is shown whether or not the delete worked, and a null
                // info gives an empty toast; only a data value of "true" triggers a reload.
                Utils.ShowToast(ActGroupOrderList.this, t.get("info") == null ? "" : "" + t.get("info"));
                if ("true".equals(t.get("data"))) {
                    getList();
                }
            }
        };
        RetrofitUtil.getInstance().delpt_order(SphShopApplication.getInstance().userId, item.getOrder_id(),
                new ProgressSubscriber<>(delOrder, this));
    }

    // 取订单详情：查看，或用其中的支付参数付款
    private void detail(GroupOrderItem item, final boolean pay) {
        SubscriberOnNextListener<JSONObject> getDetail = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Requires data to be "true" and info to be a Map; otherwise it shows the info
                // text, or a generic failure message when info is null, and stops.
                if (!"true".equals(t.get("data")) || !(t.get("info") instanceof Map)) {
                    Utils.ShowToast(ActGroupOrderList.this, t.get("info") == null ? "获取订单失败" : "" + t.get("info"));
                    return;
                }
                Map<String, Object> info = (Map<String, Object>) t.get("info");
                if (!pay) {
                    showDetail(info);
                } else if (info.get("prepayid") != null) {
                    // Set to true before wxPay, as wxPay requires; ActMyOrderList.pay sets it to
                    // false for regular orders.
                    SphShopApplication.getInstance().bGroup = true;
                    ActMyOrderList.wxPay(ActGroupOrderList.this, info);
                    // 支付结果页会重新打开拼团订单列表
                    finish();
                } else {
                    Utils.ShowToast(ActGroupOrderList.this, "该订单无需支付");
                }
            }
        };
        RetrofitUtil.getInstance().getuserptorderdetail(SphShopApplication.getInstance().userId, item.getOrder_id(),
                new ProgressSubscriber<>(getDetail, this));
    }

    /**
     * Builds a plain-text summary in which every field goes through value, so missing keys print
     * as empty. Member names are joined with 、 and a null or empty user_name becomes 匿名, e.g.
     * [{user_name:"A"},{user_name:""}] gives "A、匿名".
     */
    private void showDetail(final Map<String, Object> info) {
        StringBuilder members = new StringBuilder();
        if (info.get("members") instanceof List) {
            for (Object o : (List<?>) info.get("members")) {
                // Assumes every entry in members is a Map.
                Object name = ((Map<?, ?>) o).get("user_name");
                members.append(members.length() > 0 ? "、" : "").append(name == null || "".equals(name) ? "匿名" : name);
            }
        }
        String msg = "订单号：" + value(info, "order_id") + "\n拼团：" + value(info, "package_name") + "\n商品：" + value(info, "sale_name")
                + "\n金额：￥" + value(info, "pay_amount") + "\n下单时间：" + value(info, "create_time")
                + "\n收货人：" + value(info, "consignee") + " " + value(info, "telephone") + "\n地址：" + value(info, "address")
                + "\n成员：" + members;
        new AlertDialog.Builder(this).setTitle("订单详情").setMessage(msg)
                .setPositiveButton("查看拼团", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses package_id from the detail map, which is an empty string when that
                        // key is absent.
                        openGroup(value(info, "package_id"));
                    }
                }).setNegativeButton("关闭", null).show();
    }

    // 把拼团页以网页消息分享给微信好友
    private void share(GroupOrderItem item) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The share link is built only from the package id.
        webpage.webpageUrl = Constants.SERVER_HOST + "/pintuan/" + item.getPackage_id() + ".html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = item.getPackage_name();
        msg.description = item.getPackage_name();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string unique, so a response from WeChat can be
        // matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the page to a single chat rather than posting it to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * ActGropDetail receives a pintuanItem with only its id set; every other field keeps its
     * default.
     */
    private void openGroup(String packageId) {
        pintuanItem pintuan = new pintuanItem();
        pintuan.setId(packageId);
        Intent intent = new Intent(this, ActGropDetail.class);
        intent.putExtra("pintuan", pintuan);
        startActivity(intent);
    }

    private static String value(Map<String, Object> map, String key) {
        // Null or missing values become an empty string; anything else goes through
        // String.valueOf, so a parsed number such as 12.5 prints as 12.5.
        return map.get(key) == null ? "" : String.valueOf(map.get(key));
    }
}
