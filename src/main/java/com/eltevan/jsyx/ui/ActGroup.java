/*
 * Loads the group-buy package list and shows it in a vertical RecyclerView. getPintuanList
 * registers a listener and starts the request; the listener accepts "data" either as a map of
 * entries keyed by id or as a plain list. Both shapes go through the same field-by-field copy into
 * pintuanItem objects collected in pintuanItems. Once at least one item exists, the list gets a
 * layout manager and a GroupListAdapter whose click handler sends users without a login to
 * ActLogin and everyone else to ActGropDetail with the chosen item. Any exception during parsing
 * is caught and printed, so a malformed response leaves the screen without an adapter.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.GroupListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

/**
 * 拼团列表
 */

public class ActGroup extends ActBase {
    /**
     * Receives the adapter only after a response yields at least one item.
     */
    RecyclerView rvGroup;
    /**
     * Filled by the response listener and handed by reference to GroupListAdapter.
     */
    ArrayList<pintuanItem> pintuanItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group);
        initTitle("拼团", ActGroup.this, false);
        rvGroup = (RecyclerView)findViewById(R.id.rv_group);
        // The request is made once per onCreate; this screen has no refresh gesture.
        getPintuanList();
    }
    /**
     * Kept as a field so the listener object lives as long as the activity.
     */
    SubscriberOnNextListener pintuanlist;
    private void getPintuanList() {
        pintuanlist = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    // The server may send "data" as a JSON object or as an array, so the branch
                    // depends on the runtime type.
                    Object object = jsonObject.get("data");
                    if (object instanceof Map){
                        Map<String,Object> data = (Map<String,Object>) object;
                        // Items are added in the key order of this map, so displayed order follows
                        // that iteration rather than any field value.
                        Set<String> set = data.keySet();
                        if (null != set){
                            for (String key : set){
                                // Entries whose value is null are skipped; a value that is not a
                                // map throws and ends parsing in the catch below.
                                Map<String,Object> m = (Map<String,Object>)data.get(key);
                                if (null != m){
                                    pintuanItem item = new pintuanItem();
                                    item.setId((String) m.get("id"));
                                    Object package_count = m.get("package_count");
                                    // Only the first element of the array is kept, turned into
                                    // text; for example [3.0] becomes "3.0".
                                    if (package_count instanceof ArrayList){
                                        item.setPackage_count(((ArrayList) package_count).get(0) + "");
                                    }
                                    Object package_sorce = m.get("package_sorce");
                                    // A list takes its first element; a map is looked up by count,
                                    // which needs package_count to have been set just above.
                                    if (package_sorce instanceof ArrayList){
                                        item.setPackage_sorce(((ArrayList) package_sorce).get(0) + "");
                                    }else if (package_sorce instanceof Map && item.getPackage_count() != null){
                                        // When package_sorce is a Map, it is looked up by the
                                        // count text with ".0" removed, since numbers parsed as
                                        // doubles print as e.g. "3.0" and the map key is "3".
                                        item.setPackage_sorce((String) ((Map)package_sorce).get(item.getPackage_count().replace(".0","")));
                                    }
                                    item.setPackage_name((String) m.get("package_name"));
                                    item.setSale_no((String) m.get("sale_no"));
                                    item.setPackage_pro((String) m.get("package_pro"));
                                    item.setPackage_prostr((String) m.get("package_prostr"));
                                    // erp_num is read as a Double and concatenated, so 12.0
                                    // becomes "12.0".
                                    item.setErp_num((Double) m.get("erp_num") + "");
                                    item.setPackage_type((String) m.get("package_type"));
                                    item.setPackage_type_content((String) m.get("package_type_content"));
                                    item.setIs_limit((String) m.get("is_limit"));
                                    item.setPackage_date_type((String) m.get("package_date_type"));
                                    item.setPackage_date((String) m.get("package_date"));
                                    item.setPackage_days((String) m.get("package_days"));
                                    item.setReward_type((String) m.get("reward_type"));
                                    item.setReward_rate((String) m.get("reward_rate"));
                                    item.setReward_price((String) m.get("reward_price"));
                                    item.setPic_url((String) m.get("pic_url"));
                                    item.setCreate_time((String) m.get("create_time"));
                                    item.setStatus((String) m.get("status"));
                                    item.setSuccess_count((String) m.get("success_count"));
                                    Object package_price = m.get("package_price");
                                    // Only an array price is copied, using its first element; any
                                    // other shape leaves the price unset.
                                    if (package_price instanceof ArrayList){
                                        item.setPackage_price((String) ((ArrayList) package_price).get(0) + "");
                                    }
                                    item.setPackage_ordercount((String) m.get("package_ordercount"));
                                    Object saleInfo = m.get("sale_info");
                                    // price and sale_name come from the nested sale_info object
                                    // and stay unset when it is missing or not an object.
                                    if (saleInfo instanceof Map){
                                        Map<String,Object> saleInfoMap = (Map<String,Object>)saleInfo;
                                        item.setPrice((String) saleInfoMap.get("price"));
                                        item.setSale_name((String) saleInfoMap.get("sale_name"));
                                    }
                                    Object endTime = m.get("endtime");
                                    // endtime may arrive as a number or as text; a Double such as
                                    // 3600.0 is stored as "3600.0", any other value as its string
                                    // form.
                                    if (endTime instanceof Double){
                                        item.setEndtime((Double) endTime + "");
                                    }else{
                                        item.setEndtime((String) endTime + "");
                                    }

                                    pintuanItems.add(item);
                                }
                            }
                            // The adapter is built only after the whole map has been read, so
                            // every parsed item appears in one pass.
                            if (pintuanItems.size() > 0){
                                FullyLinearLayoutManager manager = new FullyLinearLayoutManager(rvGroup.getContext());
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                rvGroup.setLayoutManager(manager);
                                GroupListAdapter adapter = new GroupListAdapter(ActGroup.this, pintuanItems);
                                rvGroup.setAdapter(adapter);
                                // The listener is attached after setAdapter, on the same adapter
                                // instance that renders pintuanItems.
                                adapter.setOnItemClickLitsener(new GroupListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position, final pintuanItem pintuan) {
                                        // An empty or null userId means no one is logged in, so
                                        // the login screen opens instead of the detail.
                                        if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)){
                                            startActivity(new Intent(ActGroup.this, ActLogin.class));
                                        }else{
                                            Bundle bundle = new Bundle();
                                            // The detail screen reads the item from the "pintuan"
                                            // key, so pintuanItem must stay Serializable.
                                            bundle.putSerializable("pintuan", pintuan);
                                            Intent intent = new Intent(ActGroup.this, ActGropDetail.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }else{
                        // Any non-map "data" is cast to a list of maps; another type throws and is
                        // caught below.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) jsonObject.get("data");
                        if (null != list){
                            // Each list element goes through the same copy as the map branch; a
                            // null element would throw and stop parsing.
                            for (Map<String,Object> m : list){
                                    pintuanItem item = new pintuanItem();
                                    item.setId((String) m.get("id"));
                                    Object package_count = m.get("package_count");
                                    if (package_count instanceof ArrayList){
                                        item.setPackage_count(((ArrayList) package_count).get(0) + "");
                                    }
                                    Object package_sorce = m.get("package_sorce");
                                    if (package_sorce instanceof ArrayList){
                                        item.setPackage_sorce(((ArrayList) package_sorce).get(0) + "");
                                    }else if (package_sorce instanceof Map && item.getPackage_count() != null){
                                        // Same count-keyed lookup as in the map branch; for
                                        // example count "3.0" reads key "3".
                                        item.setPackage_sorce((String) ((Map)package_sorce).get(item.getPackage_count().replace(".0","")));
                                    }
                                    item.setPackage_name((String) m.get("package_name"));
                                    item.setSale_no((String) m.get("sale_no"));
                                    item.setPackage_pro((String) m.get("package_pro"));
                                    item.setPackage_prostr((String) m.get("package_prostr"));
                                    item.setErp_num((Double) m.get("erp_num") + "");
                                    item.setPackage_type((String) m.get("package_type"));
                                    item.setPackage_type_content((String) m.get("package_type_content"));
                                    item.setIs_limit((String) m.get("is_limit"));
                                    item.setPackage_date_type((String) m.get("package_date_type"));
                                    item.setPackage_date((String) m.get("package_date"));
                                    item.setPackage_days((String) m.get("package_days"));
                                    item.setReward_type((String) m.get("reward_type"));
                                    item.setReward_rate((String) m.get("reward_rate"));
                                    item.setReward_price((String) m.get("reward_price"));
                                    item.setPic_url((String) m.get("pic_url"));
                                    item.setCreate_time((String) m.get("create_time"));
                                    item.setStatus((String) m.get("status"));
                                    item.setSuccess_count((String) m.get("success_count"));
                                    Object package_price = m.get("package_price");
                                    if (package_price instanceof ArrayList){
                                        item.setPackage_price((String) ((ArrayList) package_price).get(0) + "");
                                    }
                                    item.setPackage_ordercount((String) m.get("package_ordercount"));
                                    Object saleInfo = m.get("sale_info");
                                    if (saleInfo instanceof Map){
                                        Map<String,Object> saleInfoMap = (Map<String,Object>)saleInfo;
                                        item.setPrice((String) saleInfoMap.get("price"));
                                        item.setSale_name((String) saleInfoMap.get("sale_name"));
                                    }
                                    // Same number-or-text rule as the map branch, written as one
                                    // conditional; a Double 90.0 becomes "90.0".
                                    item.setEndtime(m.get("endtime") instanceof Double ? m.get("endtime") + "" : (String) m.get("endtime"));
                                    pintuanItems.add(item);
                            }
                            // Mirrors the map branch: the list view is set up only when at least
                            // one item was parsed.
                            if (pintuanItems.size() > 0){
                                FullyLinearLayoutManager manager = new FullyLinearLayoutManager(rvGroup.getContext());
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                rvGroup.setLayoutManager(manager);
                                GroupListAdapter adapter = new GroupListAdapter(ActGroup.this, pintuanItems);
                                rvGroup.setAdapter(adapter);
                                adapter.setOnItemClickLitsener(new GroupListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position, pintuanItem pintuan) {
                                        if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)){
                                            startActivity(new Intent(ActGroup.this, ActLogin.class));
                                        }else{
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("pintuan", pintuan);
                                            Intent intent = new Intent(ActGroup.this, ActGropDetail.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }

                }catch (Exception e){
                    // Catching here keeps a bad response from crashing the activity; items parsed
                    // before the failure stay in pintuanItems without being shown.
                    e.printStackTrace();
                }
            }
        };
        // ProgressSubscriber wraps the listener, whose onNext above runs with the response JSON.
        RetrofitUtil.getInstance().getpintuanlist(new ProgressSubscriber(pintuanlist, ActGroup.this));
    }
}
