/*
 * Fetches the current user's favorites, converts each raw map into a FavoriteItem and shows them
 * in a ListView, or shows the empty view. favorite_list drives the loading and builds a new
 * MyFavoriteListAdapter on each load. The adapter reports clicks through mReturnListener: action 0
 * sends a favorite request for that sale number and reloads the list on a known result code;
 * action 1 opens ActPrdouctDetail. Both requests store their handler in the same getFavoriteList
 * field and run through a ProgressSubscriber.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.MyFavoriteListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.FavoriteItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

//收藏
public class ActFavoriteList extends ActBase {
    ListView lvList;
    MyFavoriteListAdapter adapter;
    View vEmpty;
    ArrayList<FavoriteItem> favoriteItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_favorite_list);
        initTitle("我的收藏", this, false);
        vEmpty = findViewById(R.id.ll_empty);

        favoriteItems = new ArrayList<>();
        lvList = (ListView) findViewById(R.id.lv_list);
        FavoriteList();
    }

    /**
     * Shared handler field, reassigned by both FavoriteList and favorite before each request.
     */
    private SubscriberOnNextListener getFavoriteList;

    private void FavoriteList() {
        getFavoriteList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {

                // Only the string "true" in data counts as success; any other value shows the
                // empty view.
                if ("true".equals(data.get("data"))) {
                    // The previous items are dropped before refilling, so a reload after a
                    // favorite change does not duplicate rows.
                    favoriteItems.clear();
                    Map<String, Object> result = (Map<String, Object>) data.get("info");
                    if (null != result) {

                        // A result that is not an ArrayList, for example a missing or empty-object
                        // result, is treated as no favorites.
                        if (result.get("result") instanceof ArrayList) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.GONE);
                                }
                            });

                            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("result");
                            for (Map<String, Object> map : list) {
                                FavoriteItem favoriteItem = new FavoriteItem();

                                favoriteItem.setMaxbonus((String) map.get("maxbonus"));
                                favoriteItem.setGoodstype((String) map.get("goodstype"));

                                favoriteItem.setIs_can_use_bonus((String) map.get("is_can_use_bonus"));
                                favoriteItem.setDeliverytype((String) map.get("deliverytype"));
                                favoriteItem.setSale_num((String) map.get(""));


                                favoriteItem.setMarket_price((String) map.get("market_price"));
                                favoriteItem.setId((String) map.get("id"));
                                favoriteItem.setPack_type((String) map.get("pack_type"));
                                favoriteItem.setSale_name((String) map.get("sale_name"));
                                favoriteItem.setMulti_sale_no((String) map.get("multi_sale_no"));

                                favoriteItem.setSale_no((String) map.get("sale_no"));
                                favoriteItem.setCreate_time((String) map.get("create_time"));
                                favoriteItem.setPrice((String) map.get("price"));
                                // The key comes from the application's priceagrade field, so which
                                // price lands here depends on that runtime value. A Double is
                                // turned into text with "" +, so 12.5 becomes "12.5" and 10
                                // becomes "10.0".
                                if (map.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    favoriteItem.setPriceagrade("" + (Double) map.get(SphShopApplication.getInstance().priceagrade));
                                } else {
                                    favoriteItem.setPriceagrade((String) map.get(SphShopApplication.getInstance().priceagrade));
                                }

                                // The same Double-or-String handling is repeated for the grade
                                // prices and the three rewards, since the server may send either
                                // type.
                                if (map.get("priceagrade") instanceof Double) {
                                    favoriteItem.setPriceG("" + (Double) map.get("priceagrade"));
                                } else {
                                    favoriteItem.setPriceG((String) map.get("priceagrade"));
                                }
                                if (map.get("pricebgrade") instanceof Double) {
                                    favoriteItem.setPriceS("" + (Double) map.get("pricebgrade"));
                                } else {
                                    favoriteItem.setPriceS((String) map.get("pricebgrade"));
                                }

                                if (map.get("rewarda") instanceof Double) {
                                    favoriteItem.setRewarda("" + (Double) map.get("rewarda"));
                                } else {
                                    favoriteItem.setRewarda((String) map.get("rewarda"));
                                }
                                if (map.get("rewardb") instanceof Double) {
                                    favoriteItem.setRewardb("" + (Double) map.get("rewardb"));
                                } else {
                                    favoriteItem.setRewardb((String) map.get("rewardb"));
                                }
                                if (map.get("rewardc") instanceof Double) {
                                    favoriteItem.setRewardc("" + (Double) map.get("rewardc"));
                                } else {
                                    favoriteItem.setRewardc((String) map.get("rewardc"));
                                }
                                // Missing or empty rewards default to "0" so the sum below always
                                // gets three values.
                                if (TextUtils.isEmpty(favoriteItem.getRewarda())) {
                                    favoriteItem.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(favoriteItem.getRewardb())) {
                                    favoriteItem.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(favoriteItem.getRewardc())) {
                                    favoriteItem.setRewardc("0");
                                }
                                // The total is built pairwise through Utils.floatAdd, first
                                // rewarda with rewardb and then that result with rewardc.
                                favoriteItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(favoriteItem.getRewarda(), favoriteItem.getRewardb()), favoriteItem.getRewardc()) + "");

                                favoriteItem.setEmployee_price((String) map.get("employee_price"));
                                favoriteItem.setReward_bonus((String) map.get("reward_bonus"));
                                favoriteItem.setStatus((String) map.get("status"));
                                favoriteItems.add(favoriteItem);
                            }

                            // A list that was present but held no items still shows the empty view
                            // and clears the adapter.
                            if (favoriteItems.size() > 0) {
                                adapter = new MyFavoriteListAdapter(ActFavoriteList.this, favoriteItems, mReturnListener);
                                lvList.setAdapter(adapter);
                            } else {
                                lvList.setAdapter(null);
                                vEmpty.setVisibility(View.VISIBLE);
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    } else {

                        vEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            vEmpty.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }
        };
        RetrofitUtil.getInstance().favorite_list(SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(getFavoriteList, this));
    }

    private MyFavoriteListAdapter.MyClickListener mReturnListener = new MyFavoriteListAdapter.MyClickListener() {
        @Override
        public void myOnClick(int what, int position, View v) {
            // position indexes favoriteItems, the same list the adapter was built over.
            switch (what) {
                case 0:
                    // Action 0 sends a favorite request for this sale number; the server's errid
                    // decides whether it was added or removed.
                    favorite(favoriteItems.get(position).getSale_no());
                    break;
                case 1:
                    // Action 1 passes the sale number as "saleno" to the detail screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno",  favoriteItems.get(position).getSale_no());
                    Intent intent = new Intent(ActFavoriteList.this, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;


            }
        }

    };

    /**
     * Sends a favorite request and reloads the list when errid is "1" or "2". Any other errid
     * shows a failure toast, and a data value other than "true" does nothing.
     */
    private void favorite(String saleno) {
        getFavoriteList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                if ("true".equals(data.get("data"))) {
                    Map<String, Object> result = (Map<String, Object>) data.get("info");
                    if ("1".equals(result.get("errid"))) {
                        Utils.ShowToast(ActFavoriteList.this, "收藏成功");
                        FavoriteList();
                    } else if ("2".equals(result.get("errid"))) {
                        Utils.ShowToast(ActFavoriteList.this, "取消收藏成功");
                        FavoriteList();
                    } else {
                        Utils.ShowToast(ActFavoriteList.this, "收藏失败");
                    }

                }
            }
        };
        // The request pairs the sale number with the logged-in user id.
        RetrofitUtil.getInstance().favorite(saleno, SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(getFavoriteList, this));
    }

}
