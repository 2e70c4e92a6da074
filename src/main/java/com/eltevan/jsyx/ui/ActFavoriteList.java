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

    private SubscriberOnNextListener getFavoriteList;

    /**
     * Loads the favorites list and rebuilds the adapter. It is also called again after a favorite
     * is toggled, to refresh the list.
     */
    private void FavoriteList() {
        getFavoriteList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {

                // Success is the string "true". Any other value shows the empty view.
                if ("true".equals(data.get("data"))) {
                    favoriteItems.clear();
                    Map<String, Object> result = (Map<String, Object>) data.get("info");
                    if (null != result) {

                        if (result.get("result") instanceof ArrayList) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.GONE);
                                }
                            });

                            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("result");
                            for (Map<String, Object> rule : list) {
                                FavoriteItem salesInfoItem = new FavoriteItem();

                                salesInfoItem.setMaxbonus((String) rule.get("maxbonus"));
                                salesInfoItem.setGoodstype((String) rule.get("goodstype"));

                                salesInfoItem.setIs_can_use_bonus((String) rule.get("is_can_use_bonus"));
                                salesInfoItem.setDeliverytype((String) rule.get("deliverytype"));
                                // Reads the empty key, so sale_num is whatever the response holds
                                // under "".
                                salesInfoItem.setSale_num((String) rule.get(""));


                                salesInfoItem.setMarket_price((String) rule.get("market_price"));
                                salesInfoItem.setId((String) rule.get("id"));
                                salesInfoItem.setPack_type((String) rule.get("pack_type"));
                                salesInfoItem.setSale_name((String) rule.get("sale_name"));
                                salesInfoItem.setMulti_sale_no((String) rule.get("multi_sale_no"));

                                salesInfoItem.setSale_no((String) rule.get("sale_no"));
                                salesInfoItem.setCreate_time((String) rule.get("create_time"));
                                salesInfoItem.setPrice((String) rule.get("price"));
                                // The price column is picked by the user's grade key. Numeric
                                // values arrive as Double and are turned into strings, and string
                                // values are kept as they are.
                                if (rule.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    salesInfoItem.setPriceagrade("" + (Double) rule.get(SphShopApplication.getInstance().priceagrade));
                                } else {
                                    salesInfoItem.setPriceagrade((String) rule.get(SphShopApplication.getInstance().priceagrade));
                                }

                                if (rule.get("priceagrade") instanceof Double) {
                                    salesInfoItem.setPriceG("" + (Double) rule.get("priceagrade"));
                                } else {
                                    salesInfoItem.setPriceG((String) rule.get("priceagrade"));
                                }
                                if (rule.get("pricebgrade") instanceof Double) {
                                    salesInfoItem.setPriceS("" + (Double) rule.get("pricebgrade"));
                                } else {
                                    salesInfoItem.setPriceS((String) rule.get("pricebgrade"));
                                }

                                if (rule.get("rewarda") instanceof Double) {
                                    salesInfoItem.setRewarda("" + (Double) rule.get("rewarda"));
                                } else {
                                    salesInfoItem.setRewarda((String) rule.get("rewarda"));
                                }
                                if (rule.get("rewardb") instanceof Double) {
                                    salesInfoItem.setRewardb("" + (Double) rule.get("rewardb"));
                                } else {
                                    salesInfoItem.setRewardb((String) rule.get("rewardb"));
                                }
                                if (rule.get("rewardc") instanceof Double) {
                                    salesInfoItem.setRewardc("" + (Double) rule.get("rewardc"));
                                } else {
                                    salesInfoItem.setRewardc((String) rule.get("rewardc"));
                                }
                                // Missing rewards default to "0" so the sum below always has three
                                // operands.
                                if (TextUtils.isEmpty(salesInfoItem.getRewarda())) {
                                    salesInfoItem.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(salesInfoItem.getRewardb())) {
                                    salesInfoItem.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(salesInfoItem.getRewardc())) {
                                    salesInfoItem.setRewardc("0");
                                }
                                // Total reward is a + b + c through Utils.floatAdd. For example,
                                // "1.5", "2" and "0" give "3.5".
                                salesInfoItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(salesInfoItem.getRewarda(), salesInfoItem.getRewardb()), salesInfoItem.getRewardc()) + "");

                                salesInfoItem.setEmployee_price((String) rule.get("employee_price"));
                                salesInfoItem.setReward_bonus((String) rule.get("reward_bonus"));
                                salesInfoItem.setStatus((String) rule.get("status"));
                                favoriteItems.add(salesInfoItem);
                            }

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

                        // This runs on whatever thread calls onNext, without runOnUiThread.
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
            switch (what) {
                // A what value of 0 toggles the favorite, which removes it from this list. A value
                // of 1 opens the product detail page.
                case 0:
                    favorite(favoriteItems.get(position).getSale_no());
                    break;
                case 1:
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

    private void favorite(String saleno) {
        getFavoriteList = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                if ("true".equals(data.get("data"))) {
                    Map<String, Object> result = (Map<String, Object>) data.get("info");
                    // An errid of "1" means the item was favorited and "2" means it was
                    // unfavorited. Both reload the list.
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
        RetrofitUtil.getInstance().favorite(saleno, SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(getFavoriteList, this));
    }

}
