/*
 * Shows one group-buy package and lets the user start a new group or join an open one, then pay.
 * The pintuanItem from the intent supplies the id. getDetail loads the package into info, fills
 * the text and refreshes the open-group and member lists, and infoValue reads fields from that
 * map. Starting or joining goes through saveOrder, which needs a logged-in user and loaded info,
 * builds a GroupSaveItem, posts it and hands the reply to ActMyOrderList.wxPay. Returning from
 * login with request 1000 reloads the details.
 */
package com.eltevan.jsyx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.CtorderListAdapter;
import com.eltevan.jsyx.adapter.NoPackageOrderAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.GroupSaveItem;
import com.eltevan.jsyx.api.vo.ctorderlistItem;
import com.eltevan.jsyx.api.vo.package_order_item;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

//拼团详情：开团或参团并支付
public class ActGropDetail extends ActBase {
    ImageView ivProduct;
    TextView tvTitle, tvSaleName, tvPrice, tvMarketPrice, tvGroupCount, tvGroups;
    MyListView mlvGroups, mlvMembers;
    Button btnOpen;
    pintuanItem pintuan;
    /**
     * Null until a successful detail reply. saveOrder and the picture click do nothing while it is
     * null.
     */
    Map<String, Object> info;
    /**
     * Kept parallel with groupIds. Row i of the open-group list is joined with groupIds.get(i).
     */
    ArrayList<package_order_item> groups = new ArrayList<>();
    ArrayList<String> groupIds = new ArrayList<>();
    ArrayList<ctorderlistItem> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grop_detail);
        initTitle("拼团详情", this, false);
        pintuan = (pintuanItem) getIntent().getSerializableExtra("pintuan");
        if (pintuan == null) {
            // An empty item keeps pintuan.getId() callable when the intent carries none.
            pintuan = new pintuanItem();
        }
        ivProduct = (ImageView) findViewById(R.id.iv_product_pic);
        tvTitle = (TextView) findViewById(R.id.tv_package_name);
        tvSaleName = (TextView) findViewById(R.id.tv_sale_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvGroupCount = (TextView) findViewById(R.id.tv_group_count);
        tvGroups = (TextView) findViewById(R.id.tv_groups);
        mlvGroups = (MyListView) findViewById(R.id.mlv_groups);
        mlvMembers = (MyListView) findViewById(R.id.mlv_members);
        btnOpen = (Button) findViewById(R.id.btn_open);
        mlvGroups.setAdapter(new NoPackageOrderAdapter(this, groups));
        mlvMembers.setAdapter(new CtorderListAdapter(this, members));
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty group with cantuan "0" starts a new group.
                saveOrder("", "0");
            }
        });
        mlvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(ActGropDetail.this).setMessage("参加" + groups.get(position).getUser_name() + "的团？")
                        .setPositiveButton("参团", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Joins the group whose id sits at the tapped row's position.
                                saveOrder(groupIds.get(position), "1");
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        ivProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    Intent intent = new Intent(ActGropDetail.this, ActPrdouctDetail.class);
                    intent.putExtra("saleno", infoValue("sale_no"));
                    startActivity(intent);
                }
            }
        });
        getDetail();
    }

    private void getDetail() {
        SubscriberOnNextListener<JSONObject> getDetail = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // The reply must have "data" equal to "true" and a Map under "info". Otherwise the
                // server's info, or a not-found text, is shown and the open button is disabled.
                if (!"true".equals(t.get("data")) || !(t.get("info") instanceof Map)) {
                    Utils.ShowToast(ActGropDetail.this, t.get("info") == null ? "拼团不存在" : "" + t.get("info"));
                    btnOpen.setEnabled(false);
                    return;
                }
                info = (Map<String, Object>) t.get("info");
                tvTitle.setText(infoValue("package_name"));
                tvSaleName.setText(infoValue("sale_name"));
                tvPrice.setText("拼团价 ￥" + infoValue("package_price"));
                tvMarketPrice.setText("单买价 ￥" + infoValue("price"));
                // For example, package_count 3 and success_count 5 give "3人团 · 已成团5次".
                tvGroupCount.setText(infoValue("package_count") + "人团 · 已成团" + infoValue("success_count") + "次");
                btnOpen.setText("发起" + infoValue("package_count") + "人团 ￥" + infoValue("package_price"));
                Glide.with(ActGropDetail.this).load(Utils.getImgUrl(infoValue("pic_url"))).placeholder(R.mipmap.default_pannel).into(ivProduct);
                Gson gson = new Gson();
                groups.clear();
                groupIds.clear();
                if (info.get("groups") instanceof List) {
                    for (Object o : (List<?>) info.get("groups")) {
                        // Each entry is turned into a package_order_item through a Gson tree. Its
                        // id is read separately from the raw map's "group" key, with null stored
                        // as "".
                        groups.add(gson.fromJson(gson.toJsonTree(o), package_order_item.class));
                        Object group = ((Map<?, ?>) o).get("group");
                        groupIds.add(group == null ? "" : "" + group);
                    }
                }
                members.clear();
                if (info.get("members") instanceof List) {
                    for (Object o : (List<?>) info.get("members")) {
                        members.add(gson.fromJson(gson.toJsonTree(o), ctorderlistItem.class));
                    }
                }
                // The open-groups header shows only when at least one open group exists.
                tvGroups.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
                ((NoPackageOrderAdapter) mlvGroups.getAdapter()).notifyDataSetChanged();
                ((CtorderListAdapter) mlvMembers.getAdapter()).notifyDataSetChanged();
            }
        };
        RetrofitUtil.getInstance().getpintuandetails(pintuan.getId(), SphShopApplication.getInstance().userId,
                new ProgressSubscriber<>(getDetail, this));
    }

    // group 为空时开新团，否则参加该团
    private void saveOrder(String group, String cantuan) {
        SphShopApplication app = SphShopApplication.getInstance();
        // Without a user id the login screen opens with request 1000 and no order is placed. The
        // user must tap again after logging in.
        if (TextUtils.isEmpty(app.userId)) {
            startActivityForResult(new Intent(this, ActLogin.class), 1000);
            return;
        }
        if (info == null) {
            return;
        }
        GroupSaveItem item = new GroupSaveItem();
        item.setUserid(app.userId);
        item.setPackage_id(infoValue("id"));
        item.setPackage_order(group);
        item.setCantuan(cantuan);
        item.setPackage_count(infoValue("package_count"));
        item.setPackage_price(infoValue("package_price"));
        item.setSale_price(infoValue("price"));
        // The amount to pay is the group price, the same value sent as package_price.
        item.setPayamount(infoValue("package_price"));
        item.setColor_id(infoValue("color_id"));
        item.setStyle_id(infoValue("style_id"));
        item.setAddressid("");
        item.setPaymenttype("1001");
        item.setDeliverytype("1");
        item.setEinvoice("0");
        item.setMemo("");
        item.setCartinfo("");
        item.setOpcode("savept_order");
        item.setPackage_endtime("");
        SubscriberOnNextListener<JSONObject> save = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                if ("true".equals(t.get("data")) && t.get("info") instanceof Map) {
                    // The application's bGroup flag is set before the reply's info map is handed
                    // to wxPay.
                    SphShopApplication.getInstance().bGroup = true;
                    ActMyOrderList.wxPay(ActGropDetail.this, (Map<String, Object>) t.get("info"));
                } else {
                    Utils.ShowToast(ActGropDetail.this, t.get("info") == null ? "下单失败" : "" + t.get("info"));
                }
            }
        };
        // The whole GroupSaveItem is sent as one JSON string along with the user id.
        RetrofitUtil.getInstance().savept_order(app.userId, new Gson().toJson(item), new ProgressSubscriber<>(save, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录后按新用户重新取详情
        if (requestCode == 1000 && !TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            getDetail();
        }
    }

    /**
     * Returns "" when info is null or the key is missing or null, and String.valueOf of the value
     * otherwise, e.g. 99 becomes "99".
     */
    private String infoValue(String key) {
        Object value = info == null ? null : info.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
