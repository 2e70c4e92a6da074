/*
 * Shows shipping details for the order passed in the intent's "item" extra. These are a status
 * label, the product picture, the carrier, tracking number and phone, the tracking route list, and
 * a two-column grid of similar goods. onCreate reads the OrderItem and sets the label, then issues
 * three independent requests — getPic, getKuaidi and similar_goods — whose callbacks fill the
 * views as responses arrive. getKuaidi and similar_goods both assign their listener to the
 * getWuliu field, but each request gets the listener that was current when its ProgressSubscriber
 * was built.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.RecyclerGridViewAdapter;
import com.eltevan.jsyx.adapter.WuliuListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.RouteItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

import rx.Subscriber;

/**
 * 物流信息
 */
public class ActKuaidi extends ActBase {
    ImageView   ivProduct;
    TextView    tv_company;
    TextView    tv_no;
    TextView    tv_phone;
    TextView    tv_status;
    MyListView mlvList;
    LinearLayout llNoData;
    /**
     * The order read from the "item" extra; the status label and every request read its fields.
     */
    OrderItem mItem;

    WuliuListAdapter adapter;

    //推荐商品
    private RecyclerView mRecyclerView;
    /**
     * Filled by similar_goods's callback and handed to the grid adapter.
     */
    ArrayList<RushItem> rushItems = new ArrayList<RushItem>();
    /**
     * Assigned in getKuaidi and then replaced in similar_goods, after getKuaidi's request has
     * already captured the first listener.
     */
    private SubscriberOnNextListener getWuliu;
    /**
     * Route entries from the tracking response, appended in response order and shown through
     * WuliuListAdapter.
     */
    ArrayList<RouteItem> routeItems = new ArrayList<RouteItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kuaidi);
        initTitle("物流信息", this, false);
        ivProduct = (ImageView) findViewById(R.id.iv_product_pic);
        // The status check below reads mItem, so this screen expects the extras to carry the
        // order.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mItem = (OrderItem) bundle.getSerializable("item");
        }
        tv_status = (TextView) findViewById(R.id.tv_status);
        // Status "1014" shows shipped, "配送确认" shows signed for and "1004" shows in transit; any
        // other status leaves the layout's text in place.
        if ("1014".equals(mItem.getStatus())) {
            tv_status.setText("已发货");
        } else if ("配送确认".equals(mItem.getStatus())) {
            tv_status.setText("已签收");
        } else if ("1004".equals(mItem.getStatus())) {
            tv_status.setText("物流运输中");
        }
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        mlvList = (MyListView) findViewById(R.id.mlv_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
        // The three requests are independent, and their callbacks may arrive in any order.
        getPic(mItem, ivProduct);
        getKuaidi();
        similar_goods();
    }

    private void getKuaidi() {
        getWuliu = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {

                // Each text field ends up holding the returned value, or an empty string when the
                // key is missing or empty.
                tv_company.setText((String) t.get("deliveryorderidname"));
                if(!TextUtils.isEmpty((String) t.get("deliveryorderidname"))) {
                    tv_company.setText((String) t.get("deliveryorderidname"));
                }else{
                    tv_company.setText("");
                }

                if(!TextUtils.isEmpty((String) t.get("deliveryorderid"))) {
                    tv_no.setText((String) t.get("deliveryorderid"));
                }else{
                    tv_no.setText("");
                }
                if(!TextUtils.isEmpty((String) t.get("telephoneno"))) {
                    tv_phone.setText((String) t.get("telephoneno"));
                }else{
                    tv_phone.setText("");
                }

                // The route list is shown only when both kuaidi and its data list are present;
                // otherwise the no-data panel replaces it.
                Map map = (Map) t.get("kuaidi");
                if(map!=null) {
                    llNoData.setVisibility(View.GONE);
                    mlvList.setVisibility(View.VISIBLE);
                    List list = (List) map.get("data");
                    if(list!=null){
                        // Each route entry keeps its time, context and ftime strings.
                        for (Map<String, String> m : (List<Map<String, String>>) list) {
                            RouteItem item = new RouteItem();
                            item.setTime(m.get("time"));
                            item.setContext(m.get("context"));
                            item.setFtime(m.get("ftime"));
                            routeItems.add(item);
                        }
                        adapter = new WuliuListAdapter(ActKuaidi.this, routeItems, 0);
                        mlvList.setAdapter(adapter);
                    }else{
                        llNoData.setVisibility(View.VISIBLE);
                        mlvList.setVisibility(View.GONE);
                    }
                }else{
                    llNoData.setVisibility(View.VISIBLE);
                    mlvList.setVisibility(View.GONE);
                }
            }

        };
        RetrofitOldUtil.getInstance().searchKuaidi100(mItem.getOrderid(), mItem.getItemid(), new ProgressSubscriber<JSONObject>(getWuliu, this));
    }

    /**
     * Asks for the product picture by the order's sale number, color id and style id, turns the
     * info field into a URL with Utils.getImgUrl and loads it with the launcher icon as
     * placeholder.
     */
    private void getPic(OrderItem orderItem, final ImageView view) {

        // Errors are ignored, so a failed request leaves the layout's picture in place.
        Subscriber subscriber = new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JSONObject t) {
                Log.d("tt", t.toString());
                Glide.with(ActKuaidi.this).load(Utils.getImgUrl((String) t.get("info"))).placeholder(R.mipmap.ic_launcher).into(view);
            }

        };
        RetrofitUtil.getInstance().get_sale_pic(orderItem.getSaleno(), orderItem.getColorid(), orderItem.getStyleid(), subscriber);
    }

    /**
     * Fetches goods similar to the order's sale number and shows them two per row; tapping one
     * opens ActPrdouctDetail with its sale number under "saleno".
     */
    private void similar_goods() {

        getWuliu = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Entries are read only when info is an ArrayList; otherwise rushItems is left as
                // it was.
                if (t.get("info") instanceof ArrayList) {
                    List list = (List) t.get("info");

                    for (Map m : (List<Map>) list) {
                        RushItem item = new RushItem();
                        item.setWeb_sale_type((String) m.get("web_sale_type"));
                        item.setCarriage((String) m.get("carriage"));
                        item.setEmployee_price((String) m.get("employee_price"));
                        item.setReward_bonus((String) m.get("reward_bonus"));
                        item.setAppreciation_day((String) m.get("appreciation_day"));
                        item.setMarket_price((String) m.get("market_price"));
                        item.setsPrice((String) m.get("price"));

                        // Price fields may arrive as Double or String, and a Double is turned into
                        // text by concatenation, so 12.0 becomes "12.0". The first lookup uses the
                        // key stored in the application's priceagrade field; the next two use the
                        // literal keys priceagrade and pricebgrade.
                        if(m.get(SphShopApplication.getInstance().priceagrade) instanceof java.lang.Double){
                            item.setPriceagrade(""+((Double)m.get(SphShopApplication.getInstance().priceagrade)));
                        }else{
                            item.setPriceagrade((String) m.get(SphShopApplication.getInstance().priceagrade));
                        }

                        if(m.get("priceagrade") instanceof java.lang.Double){
                            item.setPriceG(""+((Double)m.get("priceagrade")));
                        }else{
                            item.setPriceG((String) m.get("priceagrade"));
                        }

                        if(m.get("pricebgrade") instanceof java.lang.Double){
                            item.setPriceS(""+((Double)m.get("pricebgrade")));
                        }else{
                            item.setPriceS((String) m.get("pricebgrade"));
                        }

                        item.setSale_name((String) m.get("sale_name"));
                        item.setCreate_time((String) m.get("reate_time"));
                        item.setSale_no((String) m.get("sale_no"));
                        item.setMulti_sale_no((String) m.get("multi_sale_no"));
                        item.setStatus((String) m.get("status"));
                        item.setSale_num((String) m.get("sale_num"));
                        item.setIs_can_use_bonus((String) m.get("is_can_use_bonus"));
                        item.setPack_type((String) m.get("pack_type"));
                        item.setCate_3((String) m.get("cate_3"));
                        // pricebgrade copies the value just stored as priceS.
                        item.setPricebgrade(item.getPriceS());
                        item.setErp_nums((String) m.get("erp_nums"));
                        item.setPic_url((String) m.get("pic_url"));
                        // Sums the three reward fields in two floatAdd steps, turning each result
                        // back into text for the next step: rewarda plus rewardb first, for
                        // example 1 and 2, then rewardc, for example 3, added to that sum.
                        item.setRewardTotal("" + Utils.floatAdd("" + Utils.floatAdd((String) m.get("rewarda"), (String) m.get("rewardb")), (String) m.get("rewardc")));
                        rushItems.add(item);
                    }
                }
                // The layout manager and adapter are set only when at least one item exists, so an
                // empty result leaves the grid without an adapter.
                if (rushItems.size() > 0) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(ActKuaidi.this, 2));

                    getResources().getDimensionPixelSize(R.dimen.space);
                    //创建并设置Adapter
                    RecyclerGridViewAdapter mAdapter = new RecyclerGridViewAdapter(ActKuaidi.this, rushItems);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
                        @Override
                        public void onItemClickListener(View view, int position, RushItem item) {
                            Bundle bundle = new Bundle();
                            bundle.putString("saleno", item.getSale_no());
                            Intent intent = new Intent(ActKuaidi.this, ActPrdouctDetail.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void onItemLongClickListener(View view, int position) {

                        }
                    });
                }


            }

        };
        // ProgressSubscriber delivers the response to the listener assigned just above.
        RetrofitUtil.getInstance().similar_goods(mItem.getSaleno(), new ProgressSubscriber<JSONObject>(getWuliu, this));

    }

}
