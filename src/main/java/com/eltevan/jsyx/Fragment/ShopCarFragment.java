/*
 * Shows the signed-in user's shopping cart: it fetches the cart from the server, turns the JSON
 * reply into myCartInfoItem rows for MyCartListAdapter, and keeps a running count, points and
 * total in shared fields on SphShopApplication. Row actions (step a quantity, check a row, select
 * all, delete) call the server where needed. They then rebuild the "sale_no,qty,price|…" string
 * and ask get_price_off for discount data. That reply refills reductionItems, LjMap and JtMap,
 * after which TotlaDiscount sets per-row discounts and getTotalManey rebuilds the totals and
 * priceOffMj shown in tvTotal and tvDiscount. Checkout hands the checked rows and the shown total
 * to ActOrderSubmit through the application's mCartList and intent extras.
 */
package com.eltevan.jsyx.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.MyCartListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.RuleItem;
import com.eltevan.jsyx.api.vo.myCartInfoItem;
import com.eltevan.jsyx.api.vo.product_list_db_item;
import com.eltevan.jsyx.api.vo.product_list_item;
import com.eltevan.jsyx.api.vo.reductionItem;
import com.eltevan.jsyx.ctrl.DialogBasic;
import com.eltevan.jsyx.ui.ActMain;
import com.eltevan.jsyx.ui.ActOrderSubmit;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

/**
 * 购物车
 */

public class ShopCarFragment extends Fragment {

    /**
     * Root of the inflated fragment_shop_car layout; every view below is looked up from it in
     * findViewBy, so it must be set before that call.
     */
    public View rootView;

    /**
     * llMenoy holds the totals and pay button shown in normal mode, and llModify the delete
     * controls shown in edit mode; setEdit swaps their visibility. llBottom wraps the whole bar
     * and is hidden whenever the cart shows as empty.
     */
    LinearLayout llMenoy, llModify, llBottom;
    /**
     * Shows "积分:" followed by the application's maxbons when that sum is above zero, and is
     * emptied otherwise; both cases are handled in setMeney.
     */
    TextView tvPoint;
    TextView tvDiscount; // 优惠
    TextView tvTotal; // 商品金额
    /**
     * Select-all box. Clicking it checks or unchecks every row, and it is ticked after each fresh
     * cart load. Row checks in mListener set it to match whether all rows are checked, and
     * delectCart reads it to decide whether to send "1" instead of a key list.
     */
    CheckBox cbAll;
    Button btnGotoPay, btnDelete, btnGoHome;
    ListView lvList;
    /**
     * Empty-cart placeholder. It is shown, with llBottom hidden, when there is no user, no cart
     * info, a failed reply, or after the last row was deleted.
     */
    View vEmpty;


    /**
     * Created anew on every cart-list reply. Most handlers below call into it, so they need a
     * completed load before they run.
     */
    MyCartListAdapter adapter;


    private Context mContext = null;
    /**
     * Rebuilt from scratch after every quantity change or deletion and then sent to get_price_off;
     * for example, rows A1×2 at 10.5 and B2×1 at 3 give "A1,2,10.5|B2,1,3".
     */
    String saleno_str = "";//每个商品为 sale_no,sale_number,price，多个商品以 | 分隔
    /**
     * Total reduction as a string, built by getTotalManey from matched full-reduction rules plus
     * the LjMap and JtMap amounts of checked rows. It is subtracted from the shown total and
     * passed to ActOrderSubmit as "priceOffMj".
     */
    String priceOffMj = "";

    /**
     * Keyed by an activity's salenos string; values come from Utils.floatAdd, so TotlaDiscount
     * reads them back as either Float or String.
     */
    Map<String, Object> tMap = new HashMap<>();//同一满减活动内选中商品的总价钱
    /**
     * Keyed by sale_no and filled only from the price_off_lj field of the latest get_price_off
     * reply; Double amounts are stored as strings and only when above zero.
     */
    Map<String, Object> LjMap = new HashMap<>();//累积优惠总金额
    /**
     * Keyed by sale_no and filled the same way as LjMap, from price_off_jt.
     */
    Map<String, Object> JtMap = new HashMap<>();//price_off_jt 优惠金额
    /**
     * Full-reduction activities from the latest get_price_off reply, one entry per activity per
     * sale_no, each tagged with that sale_no so TotlaDiscount can match it to cart rows.
     */
    ArrayList<reductionItem> reductionItems = new ArrayList<>();
    /**
     * Running quantity of rows picked for deletion in delectCart; this class only ever adds to it.
     */
    int count = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        rootView = View.inflate(getActivity(), R.layout.fragment_shop_car, null);
        findViewBy();
        initData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) { // 当用户可见时进行的操作
            // An empty userId means no signed-in user, so no request is made and the empty view is
            // shown instead. Message 15 goes to the application's cart handler here as well as
            // after loads and changes.
            if (!TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                myCartInfoItems.clear();
                saleno_str = "";
                getCarList();
            } else {
                vEmpty.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
            }
        }

    }

    /**
     * First load after the views exist. It creates the row list every other method uses, so
     * nothing may read myCartInfoItems before onCreateView has run.
     */
    private void initData() {
        myCartInfoItems = new ArrayList<>();
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            getCarList();
        } else {
            vEmpty.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
        }
    }

    /**
     * Public entry for a forced reload, with the same steps as the visible-hint path: clear the
     * rows and saleno_str, then fetch if a user is signed in, otherwise show the empty state.
     */
    public void setGet_cart_list() {
        myCartInfoItems.clear();
        saleno_str = "";
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            getCarList();
        } else {
            vEmpty.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
        }

    }


    /**
     * Rows of the cart in display order. After a select-all click, or after getTotalManey hands it
     * to the adapter, it is the list the adapter shows, so adapter positions index it directly.
     */
    ArrayList<myCartInfoItem> myCartInfoItems;
    private SubscriberOnNextListener get_cart_list;

    /**
     * Zeroes the shared count, points and total on the application, then requests the cart. The
     * reply handler rebuilds rows, totals and the adapter, and asks get_price_off for discounts,
     * whose reply later overwrites the totals via getTotalManey.
     */
    private void getCarList() {
        SphShopApplication.getInstance().maxbons = 0;
        SphShopApplication.getInstance().total = 0;
        SphShopApplication.getInstance().cartCount = 0;
        get_cart_list = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // The server flags success with the string "true" in "data"; any other value,
                // including a missing one, falls through to the empty state at the bottom.
                String data = (String) jsonObject.get("data");
                String json = jsonObject.toJSONString();
                if ("true".equals(data)) {
                    List info_data = (List) jsonObject.get("info");
                    if (info_data != null) {
                        // View visibility changes here are posted through runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vEmpty.setVisibility(View.GONE);
                                SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                            }
                        });
                        // Each element of "info" is one cart line given as a map of string fields.
                        // Every field cast assumes a string, except price_off, which is read only
                        // when it is a Double.
                        for (Object objects : info_data) {//data
                            Map data_m = (Map) objects;
                            myCartInfoItem ww = new myCartInfoItem();
                            ww.setId((String) data_m.get("id"));

                            ArrayList<product_list_item> list_items = new ArrayList<>();
                            // product_list is a map whose values are per-product maps; its keys
                            // are dropped, and only the product, style and color fields of each
                            // value are kept.
                            Map product_list = (Map) data_m.get("product_list");
                            if (product_list != null) {
                                Set set = product_list.keySet();
                                if (set != null) {
                                    for (Object p : set) {
                                        Map product_map = (Map) product_list.get(p);
                                        if (product_map != null) {
                                            product_list_item product_items = new product_list_item();
                                            product_items.setProduct_id((String) product_map.get("product_id"));
                                            product_items.setStyle_id((String) product_map.get("style_id"));
                                            product_items.setColor_id((String) product_map.get("color_id"));
                                            product_items.setColor_name((String) product_map.get("color_name"));
                                            product_items.setStyle_name((String) product_map.get("style_name"));
                                            list_items.add(product_items);
                                        }
                                    }
                                }
                            }
                            ww.setList_items(list_items);

                            // product_list_db is a list of maps with descriptive product fields,
                            // copied field by field into product_list_db_item.
                            List product_list_db = (List) data_m.get("product_list_db");
                            ArrayList<product_list_db_item> db_items = new ArrayList<>();
                            if (product_list_db != null) {
                                for (Object s : product_list_db) {
                                    Map product_db_map = (Map) s;
                                    product_list_db_item db_valueItem = new product_list_db_item();
                                    db_valueItem.setUse((String) product_db_map.get("use"));
                                    db_valueItem.setAttention((String) product_db_map.get("attention"));
                                    db_valueItem.setAccessory((String) product_db_map.get("accessory"));
                                    db_valueItem.setGift((String) product_db_map.get("gift"));
                                    db_valueItem.setProduct_id((String) product_db_map.get("product_id"));
                                    db_valueItem.setIs_main_product((String) product_db_map.get("is_main_product"));
                                    db_valueItem.setQty((String) product_db_map.get("qty"));
                                    db_valueItem.setPurpost((String) product_db_map.get("purpost"));
                                    db_valueItem.setCharacter((String) product_db_map.get("character"));
                                    db_valueItem.setProduct_name((String) product_db_map.get("product_name"));
                                    db_valueItem.setShort_name((String) product_db_map.get("short_name"));
                                    db_valueItem.setSale_no((String) product_db_map.get("sale_no"));
                                    db_valueItem.setBrand_info((String) product_db_map.get("brand_info"));
                                    db_valueItem.setIs_mass_data((String) product_db_map.get("is_mass_data"));
                                    db_valueItem.setIsglobal((String) product_db_map.get("isglobal"));
                                    db_valueItem.setIfzerobuy((String) product_db_map.get("ifzerobuy"));

                                    db_items.add(db_valueItem);
                                }
                            }

                            ww.setDb_items(db_items);

                            // maxbonus is read and then set to "0", so every point sum and every
                            // "price minus maxbonus" computed for these rows works with zero
                            // points per unit.
                            ww.setMaxbonus((String) data_m.get("maxbonus"));
                            ww.setMaxbonus("0");
                            ww.setGoodstype((String) data_m.get("goodstype"));
                            ww.setCart_key((String) data_m.get("cart_key"));
                            ww.setSale_number((String) data_m.get("sale_number"));
                            ww.setSale_no((String) data_m.get("sale_no"));
                            ww.setUser_id((String) data_m.get("user_id"));
                            ww.setMarket_price((String) data_m.get("market_price"));
                            // Price source depends on userType. "1001" reads the "price" field,
                            // while "1004" and every other type read the field whose name is the
                            // application's priceagrade value, so the last two branches behave the
                            // same.
                            if (TextUtils.equals("1001", SphShopApplication.getInstance().userType)) {
                                ww.setPrice((String) data_m.get("price"));
                            } else if (TextUtils.equals("1004", SphShopApplication.getInstance().userType)) {
                                ww.setPrice((String) data_m.get(SphShopApplication.getInstance().priceagrade));
                            } else {
                                ww.setPrice((String) data_m.get(SphShopApplication.getInstance().priceagrade));
                            }
                            ww.setSale_name((String) data_m.get("sale_name"));
                            ww.setStatus((String) data_m.get("status"));
                            // A price_off that is not a Double, such as a string or a missing
                            // value, leaves the item's price_off unset.
                            if (data_m.get("price_off") instanceof Double) {
                                ww.setPrice_off((Double) data_m.get("price_off"));
                            }
                            ww.setMain_product_id((String) data_m.get("main_product_id"));
                            ww.setIs_sale((String) data_m.get("is_sale"));
                            ww.setPic_url((String) data_m.get("pic_url"));

                            myCartInfoItems.add(ww);
                            // Appends this line as "sale_no,sale_number,price" to saleno_str,
                            // putting "|" only between lines so the string never starts with a
                            // separator.
                            if (TextUtils.isEmpty(saleno_str)) {
                                saleno_str = String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                            } else {
                                saleno_str += "|" + String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                            }

                            // Lines with an empty quantity are listed but not counted. With
                            // maxbonus "0", a line of quantity 2 at price 10.5 adds 2 to
                            // cartCount, 0 to maxbons and 2 × (10.5 − 0) = 21 to total; setMeney
                            // refreshes the bar after each line.
                            if (!TextUtils.isEmpty(ww.getSale_number())) {
                                SphShopApplication.getInstance().cartCount += Integer.parseInt(ww.getSale_number());
                                SphShopApplication.getInstance().maxbons = Utils.floatAdd(SphShopApplication.getInstance().maxbons + "",
                                        Utils.mul(ww.getSale_number(), ww.getMaxbonus() + "") + ""
                                );
                                SphShopApplication.getInstance().total =
                                        Utils.floatAdd(SphShopApplication.getInstance().total + "",

                                                Utils.mul(ww.getSale_number(), Utils.floatSubtract(ww.getPrice(), ww.getMaxbonus()) + "") + ""
                                        );
                                setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");


                            }
                        }
                        // Discounts are requested only when at least one line was read. The reply
                        // arrives later and recomputes totals through TotlaDiscount and
                        // getTotalManey.
                        if (!TextUtils.isEmpty(saleno_str)) {
                            get_price_off(saleno_str);
                        }
                        llBottom.setVisibility(View.VISIBLE);
                    } else {//info 为空
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vEmpty.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.GONE);
                                SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                            }
                        });
                    }

                    Log.d("getSaleCommentlist", jsonObject.toJSONString());

                    // A fresh load starts with select-all ticked and the undiscounted total shown.
                    // The "￥" prefix written here is what later lets setMeney and getTotalManey
                    // subtract priceOffMj from the total.
                    cbAll.setChecked(true);
                    //设置最后的总计
                    tvTotal.setText("￥" + SphShopApplication.getInstance().total);

                    //初始化所有数据
                    adapter = new MyCartListAdapter(getActivity(), myCartInfoItems, mListener);
                    // The adapter is rebuilt on every load with mListener, which routes row button
                    // clicks to the detail, add, reduce and check cases below.
                    lvList.setAdapter(adapter);
                    // Tapping a row opens ActPrdouctDetail with the row's sale_no under "saleno",
                    // the same extra used by case -1 of mListener.
                    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            myCartInfoItem baseArray = adapter.getArray().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("saleno", baseArray.getSale_no());
                            Intent intent = new Intent(getActivity(), ActPrdouctDetail.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });


                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vEmpty.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                            SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                        }
                    });
                }
            }
        };

        // The userId is the only request parameter; the reply reaches the listener above through
        // ProgressSubscriber, which also receives the activity.
        RetrofitUtil.getInstance().get_cart_list(SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(get_cart_list, getActivity()));

    }


    /**
     * Looks up every view from rootView and attaches listeners. It starts in normal mode, with the
     * money panel visible and the edit panel hidden, as setEdit(false) would leave it.
     */
    private void findViewBy() {
        llMenoy = (LinearLayout) rootView.findViewById(R.id.ll_menoy);
        llModify = (LinearLayout) rootView.findViewById(R.id.ll_modify);
        llBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        tvPoint = (TextView) rootView.findViewById(R.id.tv_point);

        llMenoy.setVisibility(View.VISIBLE);
        llModify.setVisibility(View.GONE);

        tvDiscount = (TextView) rootView.findViewById(R.id.tv_discount);
        tvTotal = (TextView) rootView.findViewById(R.id.tv_total);
        cbAll = (CheckBox) rootView.findViewById(R.id.cb_all);
        btnGotoPay = (Button) rootView.findViewById(R.id.btn_pay);
        btnGoHome = (Button) rootView.findViewById(R.id.btn_goto_home);
        btnDelete = (Button) rootView.findViewById(R.id.btn_delete);
        lvList = (ListView) rootView.findViewById(R.id.lv_list);
        vEmpty = (View) rootView.findViewById(R.id.ll_empty);

        // The three buttons share onClickListener, which branches on the view id.
        btnGoHome.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
        btnGotoPay.setOnClickListener(onClickListener);
        //设置全选监听
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                // With no network the click stops here, although the CheckBox has already toggled
                // its own checked state.
                if (!SphShopApplication.getInstance().hasNetWork()) {
                    return;
                }
                //得到所有数据
                myCartInfoItems = adapter.getArray();
                SphShopApplication.getInstance().cartCount = 0;
                SphShopApplication.getInstance().total = 0;
                // Checking sets every row to check 1 and re-sums count and total over all rows.
                // For example, rows 2 × 10.5 and 1 × 3 give cartCount 3 and total 24.
                if (cb.isChecked()) {  // 全选
                    for (int i = 0; i < myCartInfoItems.size(); i++) {
                        myCartInfoItem ww = myCartInfoItems.get(i);
                        ww.setCheck(1);
                        // Removing and re-inserting the same object at the same index keeps the
                        // list's size and order; the row was already changed in place by setCheck.
                        myCartInfoItems.remove(i);
                        myCartInfoItems.add(i, ww);

                        SphShopApplication.getInstance().cartCount += Integer.parseInt(ww.getSale_number());
                        SphShopApplication.getInstance().total =
                                Utils.floatAdd(SphShopApplication.getInstance().total + "",
                                        Utils.mul(ww.getSale_number(), Utils.floatSubtract(ww.getPrice(), ww.getMaxbonus()) + "") + ""
                                );
                        setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");

                    }
                } else  //清空全选
                {
                    // Unchecking clears every row. The count and total stay at the zero set above,
                    // so setMeney shows a zero count and restyles the pay and delete buttons,
                    // disabling delete.
                    for (int i = 0; i < myCartInfoItems.size(); i++) {
                        myCartInfoItem ww = myCartInfoItems.get(i);
                        ww.setCheck(0);

                        myCartInfoItems.remove(i);
                        myCartInfoItems.add(i, ww);
                    }
                    setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");

                }
                // Discounts and totals are then recomputed from the new check states, which also
                // replaces the sums made in the loops above.
                TotlaDiscount(reductionItems);
                getTotalManey();
            }
        });

    }

    /**
     * Handles the three bottom buttons: home, delete and checkout.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Going home is done by a broadcast with action ActMain.HOME_CHECK and extra
                // "home" = "goto_home", not by starting an activity.
                case R.id.btn_goto_home:
                    Intent intent = new Intent();
                    intent.putExtra("home", "goto_home");
                    intent.setAction(ActMain.HOME_CHECK);
                    mContext.sendBroadcast(intent);
                    break;
                case R.id.btn_delete:
                    // Deletion only happens after the user confirms in DialogBasic; cancelling
                    // does nothing.
                    new DialogBasic.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定要删除吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    delectCart();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

                    break;
                // Checkout passes only rows with check 1; with none checked, a toast is shown and
                // nothing opens.
                case R.id.btn_pay:
                    ArrayList<myCartInfoItem> checkedItems = new ArrayList<>();
                    for (int i = 0; i < myCartInfoItems.size(); i++) {
                        if (myCartInfoItems.get(i).getCheck() == 1) {
                            checkedItems.add(myCartInfoItems.get(i));
                        }
                    }
                    if (checkedItems.size() <= 0) {
                        Utils.ShowToast(getActivity(), "请选择购买商品");
                        return;
                    }
                    // The old shared list is cleared, then the application's mCartList is replaced
                    // by the new list of checked rows for the order screen.
                    SphShopApplication.getInstance().mCartList.clear();
                    SphShopApplication.getInstance().mCartList = checkedItems;
                    Bundle bundle = new Bundle();
                    // The total passed on is the text of tvTotal without "￥", which after
                    // getTotalManey is the total minus priceOffMj, not a value recomputed here.
                    bundle.putString("total", tvTotal.getText().toString().replace("￥", ""));
                    bundle.putString("priceOffMj", priceOffMj);
                    Intent intent_order = new Intent(getActivity(), ActOrderSubmit.class);
                    intent_order.putExtras(bundle);
                    startActivity(intent_order);
                    break;
            }
        }
    };
    SubscriberOnNextListener deleteCart;
    /**
     * Builds the delete key list and sends it; on success it removes the checked rows locally and
     * refreshes totals and discounts.
     */
    private void delectCart() {
        String delete_cart_keys = "";
        // When select-all is ticked, "1" is sent in place of a key list. Otherwise the checked
        // rows' cart_key values are joined with commas, so keys k1 and k3 give "k1,k3".
        if (cbAll.isChecked()) { // 如果的全部选中
            delete_cart_keys = "1";
        } else { // 不是选择的全部
            for (int i = 0; i < myCartInfoItems.size(); i++) {
                myCartInfoItem ww = myCartInfoItems.get(i);
                if (ww.getCheck() == 1) {
                    count += Integer.parseInt(ww.getSale_number());
                    if (TextUtils.isEmpty(delete_cart_keys)) {
                        delete_cart_keys = ww.getCart_key();
                    } else {
                        delete_cart_keys += "," + ww.getCart_key();
                    }
                }
            }
        }
        // With no row checked the key list stays empty and no request is sent.
        if (!TextUtils.isEmpty(delete_cart_keys)) {
            deleteCart = new SubscriberOnNextListener<JSONObject>() {
                @Override
                public void onNext(JSONObject o) {
                    Log.d("SubscriberOnNextListener", o.toJSONString());
                    if ("true".equals(o.get("data"))) {
                        SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                        // Walks backwards so that removing a row does not shift the indices still
                        // to be visited. Each removed row takes its quantity off iMyCarCount and
                        // cartCount, and its quantity × (price − maxbonus) off total.
                        for (int i = myCartInfoItems.size() - 1; i >= 0; i--) {
                            myCartInfoItem ww = myCartInfoItems.get(i);
                            if (ww.getCheck() == 1) {
                                SphShopApplication.getInstance().iMyCarCount = SphShopApplication.getInstance().iMyCarCount - Integer.parseInt(ww.getSale_number());
                                SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                                SphShopApplication.getInstance().cartCount -= Integer.parseInt(ww.getSale_number());
                                SphShopApplication.getInstance().total = Utils.floatSubtract(SphShopApplication.getInstance().total + "",
                                        Utils.mul(ww.getSale_number(), (Utils.floatSubtract(ww.getPrice(), ww.getMaxbonus())) + "") + ""
                                );
                                myCartInfoItems.remove(i);
                            }
                        }
                        // An emptied cart shows the empty view. Otherwise saleno_str is rebuilt
                        // from the remaining rows and discounts are fetched again for them.
                        if (myCartInfoItems.size() <= 0) {
                            vEmpty.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                        } else {
                            saleno_str = "";
                            for (int i = 0; i < myCartInfoItems.size(); i++) {
                                myCartInfoItem ww = myCartInfoItems.get(i);
                                if (TextUtils.isEmpty(saleno_str)) {
                                    saleno_str = String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                                } else {
                                    saleno_str += "|" + String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                                }
                            }
                            get_price_off(saleno_str);
                            setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");
                            adapter.setArray(myCartInfoItems);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any reply whose "data" is not "true" only shows this toast; the rows
                        // stay as they were.
                        Utils.ShowToast(getActivity(), "删除商品失败");
                    }
                }
            };
            RetrofitUtil.getInstance().del_cart(SphShopApplication.getInstance().userId, delete_cart_keys, new ProgressSubscriber<JSONObject>(deleteCart, getActivity()));
        }
    }
    SubscriberOnNextListener plsCart;
    SubscriberOnNextListener minisCart;
    /**
     * position carries the action code from the adapter (-1 open detail, 0 add one, 1 remove one,
     * 2 check toggle), and viewid carries the row index.
     */
    private MyCartListAdapter.MyClickListener mListener = new MyCartListAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, int viewid, View v) {
            switch (position) {
                case -1:
                    // For the detail case the row index comes from the tag on the holder's tvAdd
                    // view, not from viewid.
                    MyCartListAdapter.ViewHolder holder = (MyCartListAdapter.ViewHolder) v.getTag();
                    final myCartInfoItem myCartInfoItem = adapter.getArray().get((int) holder.tvAdd.getTag());
                    //进入商品详情
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno", myCartInfoItem.getSale_no());
                    Intent intent = new Intent(getActivity(), ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case 0://添加
                    // The row is held in a final local so the reply handler can update that
                    // object.
                    final myCartInfoItem addItem = myCartInfoItems.get(viewid);
                    plsCart = new SubscriberOnNextListener<JSONObject>() {
                        @Override
                        public void onNext(JSONObject o) {
                            Log.d("plsCart", o.toJSONString());
                            if ("true".equals(o.get("data"))) {
                                // The step counts only when "data" is "true" and "info" parses to
                                // an integer of at least 1; a smaller number shows the failure
                                // toast, and a "data" other than "true" shows nothing.
                                if (Integer.parseInt((String) o.get("info")) >= 1) {
                                    SphShopApplication.getInstance().iMyCarCount = SphShopApplication.getInstance().iMyCarCount + 1;
                                    SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                                    // For example, quantity "2" becomes "3"; cartCount rises by
                                    // one, maxbons by one unit's maxbonus, and total by one unit
                                    // of price − maxbonus, i.e. 10.5 with maxbonus "0".
                                    addItem.setSale_number(Integer.parseInt(addItem.getSale_number()) + 1 + "");
                                    //先把其删除然后在加进取
                                    myCartInfoItems.remove(viewid);
                                    myCartInfoItems.add(viewid, addItem);
                                    adapter.notifyDataSetChanged();

                                    SphShopApplication.getInstance().cartCount++;
                                    SphShopApplication.getInstance().maxbons = Utils.floatAdd(
                                            SphShopApplication.getInstance().maxbons + "",
                                            addItem.getMaxbonus()
                                    );
                                    SphShopApplication.getInstance().total = Utils.floatAdd(
                                            SphShopApplication.getInstance().total + "",
                                            Utils.floatSubtract(addItem.getPrice(), addItem.getMaxbonus()) + ""
                                    );
                                    // saleno_str is rebuilt from all rows so the discount request
                                    // sees the new quantity.
                                    saleno_str = "";
                                    for (int i = 0; i < myCartInfoItems.size(); i++) {
                                        myCartInfoItem ww = myCartInfoItems.get(i);
                                        if (TextUtils.isEmpty(saleno_str)) {
                                            saleno_str = String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                                        } else {
                                            saleno_str += "|" + String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                                        }
                                    }
                                    get_price_off(saleno_str);
                                    setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");
                                } else {
                                    Utils.ShowToast(getActivity(), "加入购物车失败");
                                }
                            }
                        }
                    };
                    RetrofitUtil.getInstance().inc_cart_num(SphShopApplication.getInstance().userId, addItem.getCart_key(),
                            new ProgressSubscriber<JSONObject>(plsCart, getActivity()));

                    break;
                case 1: //减少
                    final myCartInfoItem reduceItem = myCartInfoItems.get(viewid);
                    // Reducing is only sent while the quantity is above 1, so this button never
                    // takes a row to zero; removing a row goes through delectCart instead.
                    if (Integer.parseInt(reduceItem.getSale_number()) > 1) {
                        minisCart = new SubscriberOnNextListener<JSONObject>() {
                            @Override
                            public void onNext(JSONObject o) {
                                Log.d("plsCart", o.toJSONString());
                                // Unlike add, the reply is accepted on "data" alone; "info" is not
                                // checked.
                                if ("true".equals(o.get("data"))) {
                                    SphShopApplication.getInstance().iMyCarCount = SphShopApplication.getInstance().iMyCarCount - 1;
                                    SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                                    reduceItem.setSale_number(Integer.parseInt(reduceItem.getSale_number()) - 1 + "");
                                    myCartInfoItems.remove(viewid);
                                    myCartInfoItems.add(viewid, reduceItem);
                                    adapter.notifyDataSetChanged();
                                    saleno_str = "";
                                    for (int i = 0; i < myCartInfoItems.size(); i++) {
                                        myCartInfoItem ww = myCartInfoItems.get(i);
                                        if (TextUtils.isEmpty(saleno_str)) {
                                            saleno_str = String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                                        } else {
                                            saleno_str += "|" + String.format("%s,%s,%s", ww.getSale_no(), ww.getSale_number(), ww.getPrice());
                                        }
                                    }
                                    get_price_off(saleno_str);
                                    // The counters move by one unit in the opposite direction from
                                    // add. The values shown by setMeney here are replaced again
                                    // when the get_price_off reply sent just above is handled.
                                    SphShopApplication.getInstance().cartCount--;
                                    SphShopApplication.getInstance().maxbons = Utils.floatSubtract(
                                            SphShopApplication.getInstance().maxbons + "",
                                            reduceItem.getMaxbonus()
                                    );
                                    SphShopApplication.getInstance().total = Utils.floatSubtract(
                                            SphShopApplication.getInstance().total + "",
                                            Utils.floatSubtract(reduceItem.getPrice(), reduceItem.getMaxbonus()) + ""
                                    );
                                    setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");
                                }
                            }
                        };
                        RetrofitUtil.getInstance().dec_cart_num(SphShopApplication.getInstance().userId, reduceItem.getCart_key(), new ProgressSubscriber<JSONObject>(minisCart, getActivity()));
                    }
                    break;
                case 2:// 选中
                    // Checking a row re-sums count, points and total over every checked row, and
                    // ticks select-all only if no row is left unchecked.
                    if (((CheckBox) v).isChecked()) {
                        SphShopApplication.getInstance().cartCount = 0;
                        SphShopApplication.getInstance().total = 0;
                        SphShopApplication.getInstance().maxbons = 0;
                        //选中设置为1
                        myCartInfoItem ww = myCartInfoItems.get(viewid);
                        ww.setCheck(1);
                        myCartInfoItems.remove(viewid);
                        myCartInfoItems.add(viewid, ww);

                        // Starts true and turns false at the first row whose check is not 1; an
                        // empty list keeps it true.
                        boolean b_all_checked = true;
                        for (int i = 0; i < myCartInfoItems.size(); i++) {
                            myCartInfoItem cartItem = myCartInfoItems.get(i);
                            if (cartItem.getCheck() != 1) {
                                b_all_checked = false;
                            } else { // 累加选中的商品
                                SphShopApplication.getInstance().cartCount += Integer.parseInt(cartItem.getSale_number());
                                SphShopApplication.getInstance().maxbons = Utils.floatAdd(SphShopApplication.getInstance().maxbons + "",
                                        Utils.mul(cartItem.getSale_number() + "", cartItem.getMaxbonus() + "") + ""
                                );
                                SphShopApplication.getInstance().total = Utils.floatAdd(SphShopApplication.getInstance().total + "",
                                        Utils.mul(cartItem.getSale_number() + "", Utils.floatSubtract(cartItem.getPrice(), cartItem.getMaxbonus()) + "") + ""
                                );
                            }
                        }
                        // getTotalManey resets and re-sums the same counters, so the sums from the
                        // loop above are replaced by its result.
                        TotlaDiscount(reductionItems);
                        getTotalManey();
                        if (b_all_checked) {
                            cbAll.setChecked(true);
                        } else {
                            cbAll.setChecked(false);
                        }
                    } else {
                        // Unchecking any row always clears select-all.
                        cbAll.setChecked(false);
                        myCartInfoItem ww = myCartInfoItems.get(viewid);
                        ww.setCheck(0);
                        myCartInfoItems.remove(viewid);
                        myCartInfoItems.add(viewid, ww);
                        // getTotalManey rebuilds the totals from the checked lines, which no longer
                        // include this one.
                        TotlaDiscount(reductionItems);
                        getTotalManey();
                    }
                    // Both branches end with one notify, so the row check marks and discount texts
                    // redraw together.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Refreshes the bottom bar from a total and a count passed as strings. A total above zero
     * styles both buttons with R.drawable.shape and enables delete; zero or less styles them with
     * round_rectangle_bg and disables delete, while the pay button stays enabled. For example,
     * "24" and "3" give an enabled delete button and the label "去结算(3)".
     */
    private void setMeney(String v_money, String v_total) {
        if (Float.parseFloat(v_money) > 0) {
            btnGotoPay.setBackgroundResource(R.drawable.shape);
            btnDelete.setBackgroundResource(R.drawable.shape);
            btnDelete.setEnabled(true);
        } else {
            btnGotoPay.setBackgroundResource(R.drawable.round_rectangle_bg);
            btnDelete.setBackgroundResource(R.drawable.round_rectangle_bg);
            btnDelete.setEnabled(false);
        }
        // When tvTotal already holds a "￥" value, the shown total becomes the application's total
        // minus priceOffMj. Otherwise its current text is written back with a "￥" prefix added.
        String totalText = tvTotal.getText().toString();
        if (totalText.contains("￥")) {
            totalText = Utils.floatSubtract(SphShopApplication.getInstance().total + "", priceOffMj) + "";
        }
        if (SphShopApplication.getInstance().maxbons > 0) {
            tvPoint.setText("积分:" + SphShopApplication.getInstance().maxbons);
        } else {
            tvPoint.setText("");
        }

        String three = String.format("(不含运费,已优惠%s)", priceOffMj);
        tvTotal.setText("￥" + totalText);
        btnGotoPay.setText("去结算" + "(" + v_total + ")");
    }

    //编辑还是完成
    public void setEdit(boolean isEdit) {
        // Edit mode shows llModify with the delete button and hides the money panel, and leaving
        // it swaps them back. The null check lets calls made before onCreateView return without
        // effect.
        if (llMenoy != null && llModify != null) {
            if (isEdit) { // 可以编辑
                llMenoy.setVisibility(View.GONE);
                llModify.setVisibility(View.VISIBLE);
            } else {
                llMenoy.setVisibility(View.VISIBLE);
                llModify.setVisibility(View.GONE);
            }
        }

    }


    private SubscriberOnNextListener get_promotion_list;

    /**
     * Sends the given sale_no list to the promotion endpoint and only logs the reply.
     */
    private void get_promotion_list(String saleno_str) {
        get_promotion_list = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                android.util.Log.d("get_promotion_list", jsonObject.toJSONString());
                Object sale_info = jsonObject.get("info");
            }
        };
        RetrofitUtil.getInstance().get_promotion_list(saleno_str, new ProgressSubscriber<JSONObject>(get_promotion_list, getActivity()));

    }

    //获取价格
    private SubscriberOnNextListener get_price_off;

    /**
     * Sends the "sale_no,quantity,price|…" list and rebuilds the discount data from the reply. The
     * "info" object is keyed by sale_no, and each entry may carry price_off_mj, price_off_jt,
     * price_off_lj and reduction_list. Every reply clears reductionItems, LjMap and JtMap first, so
     * only the latest reply's activities and discounts are applied.
     */
    private void get_price_off(String saleno_str) {
        // Logs the outgoing list. A new listener is created per call, so each request gets its own
        // handler.
        Log.d("saleno_str", saleno_str);
        get_price_off = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // Clearing here, not before the request, keeps the previous discounts in place
                // until a new reply arrives.
                reductionItems.clear();
                LjMap.clear();
                JtMap.clear();
                Log.d("get_price_off", jsonObject.toJSONString());
                // "info" is read as a map: each key is a sale_no and each value that line's price
                // data map.
                Map info_data = (Map) jsonObject.get("info");
                Set set = info_data.keySet();
                if (set != null) {
                    for (Object o : set) {
                        String sale_no = (String) o;
                        Map old_price_data = (Map) info_data.get(o);
                        Set data_it = old_price_data.keySet();
                        if (data_it != null) {
                            for (Object o1 : data_it) {
                                String str = (String) o1;
                                // price_off_mj is kept as a string whether it is sent as a number
                                // or as text, and the last sale_no processed wins. getTotalManey,
                                // run at the end of this handler, resets and rebuilds priceOffMj,
                                // so this value lasts only until then.
                                if (TextUtils.equals(str, "price_off_mj")) {
                                    if (old_price_data.get("price_off_mj") instanceof Double) {
                                        priceOffMj = "" + (Double) old_price_data.get("price_off_mj");
                                    } else
                                        priceOffMj = (String) old_price_data.get("price_off_mj");
                                }
                                if (TextUtils.equals(str, "price_off_jt")) {
                                    Object o_jt = old_price_data.get(o1);
                                    // A numeric price_off_jt is stored as its string only when
                                    // above zero, so 2.0 becomes "2.0" and 0.0 is dropped; any
                                    // other type is stored unchanged.
                                    if (o_jt instanceof Double) {
                                        if (((Double) o_jt) > 0) {
                                            JtMap.put(sale_no, ((Double) old_price_data.get(o1) + ""));
                                        }
                                    } else {
                                        JtMap.put(sale_no, old_price_data.get(o1));
                                    }

                                } else if (TextUtils.equals(str, "reduction_list")) {
                                    // For a reduction_list key the whole sale entry is scanned
                                    // again, and every value that is itself a map is read as a map
                                    // of activities keyed by activity id.
                                    Map saleEntry = (Map) info_data.get(o);
                                    Set set1 = saleEntry.keySet();
                                    if (set != null) {
                                        for (Object o2 : set1) {
                                            if (saleEntry.get(o2) instanceof Map) {
                                                Map activities = (Map) saleEntry.get(o2);
                                                Set rule = activities.keySet();
                                                if (rule != null) {
                                                    for (Object activityKey : rule) {
                                                        Map activity = (Map) activities.get(activityKey);
                                                        if (activity != null) {
                                                            reductionItem reductionItem = new reductionItem();
                                                            reductionItem.setId((String) activity.get("id"));
                                                            reductionItem.setEnd_time((String) activity.get("end_time"));
                                                            reductionItem.setStart_time((String) activity.get("start_time"));
                                                            reductionItem.setRemark((String) activity.get("remark"));
                                                            reductionItem.setTitle((String) activity.get("title"));
                                                            reductionItem.setSalenos((String) activity.get("salenos"));
                                                            reductionItem.setP_type((String) activity.get("p_type"));
                                                            reductionItem.setUrl((String) activity.get("url"));
                                                            reductionItem.setType_r((String) activity.get("type_r"));
                                                            reductionItem.setBrand((String) activity.get("brand"));
                                                            reductionItem.setCreate_time((String) activity.get("create_time"));
                                                            reductionItem.setUpdate_time((String) activity.get("update_time"));
                                                            ArrayList<RuleItem> ruleItems = new ArrayList<>();
                                                            List rule_list = (List) activity.get("rule");
                                                            // Each rule is a man/jian pair, read as Double or
                                                            // String and kept as text; for example, man 100.0
                                                            // with jian 10.0 gives sMan "100.0" and sJian
                                                            // "10.0".
                                                            for (Object o_list : rule_list) {
                                                                Map o_m = (Map) o_list;
                                                                RuleItem ruleItem = new RuleItem();
                                                                String man = "";
                                                                if (o_m.get("man") instanceof Double) {
                                                                    man = "" + (Double) o_m.get("man");
                                                                } else {
                                                                    man = "" + (String) o_m.get("man");
                                                                }
                                                                String jian = "";
                                                                if (o_m.get("jian") instanceof Double) {
                                                                    jian = "" + (Double) o_m.get("jian");
                                                                } else {
                                                                    jian = "" + (String) o_m.get("jian");
                                                                }
                                                                ruleItem.setsJian(jian);
                                                                ruleItem.setsMan(man);
                                                                ruleItems.add(ruleItem);
                                                            }
                                                            reductionItem.setRuleItems(ruleItems);
                                                            // Tags the activity with the outer sale_no so
                                                            // TotlaDiscount can match it to the cart row with
                                                            // that sale_no.
                                                            reductionItem.setSaleno(sale_no);
                                                            reductionItems.add(reductionItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(str, "price_off_lj")) {
                                    // price_off_lj follows the same rule as price_off_jt: positive
                                    // numbers become strings, zero is dropped, and other types are
                                    // stored unchanged.
                                    Object lj_o = old_price_data.get(o1);
                                    if (lj_o instanceof Double) {
                                        if (((Double) lj_o) > 0) {
                                            LjMap.put(sale_no, ((Double) old_price_data.get(o1)) + "");
                                        }
                                    } else {
                                        LjMap.put(sale_no, old_price_data.get(o1));
                                    }

                                }

                            }
                        }
                    }
                }
                // Applies the new data to the rows, then recomputes every total and the shown
                // discount.
                TotlaDiscount(reductionItems);
                getTotalManey();
            }
        };
        RetrofitUtil.getInstance().get_price_off(saleno_str, new ProgressSubscriber<JSONObject>(get_price_off, getActivity()));

    }

    //满减优惠
    private void TotlaDiscount(ArrayList<reductionItem> reductionItems) {
        // Sets per-row discounts from full-reduction activities and from LjMap and JtMap. When the
        // latest reply brought activities, tMap and priceOffMj are reset and tMap is rebuilt from
        // the checked rows before any row discount is worked out.
        if (reductionItems.size() > 0) { // 有满减优惠
            tMap.clear();
            priceOffMj = "";
            // First pass: every checked row whose sale_no has an activity gets that activity's
            // salenos and rules and is marked type 1. It also adds price × quantity to tMap under
            // the activity's salenos, so rows A1 2×50 and B2 1×150 in one activity give 250.
            for (int i = myCartInfoItems.size() - 1; i >= 0; i--) {

                //给选中且参加满减活动的商品附上满减规则，并累加该活动的总价钱
                myCartInfoItem goodsItem = myCartInfoItems.get(i);
                if (goodsItem.getCheck() == 1) {
                    for (int k = 0; k < reductionItems.size(); k++) {
                        reductionItem reductionItem = reductionItems.get(k);
                        if (TextUtils.equals(goodsItem.getSale_no(), reductionItem.getSaleno())) {
                            goodsItem.setSalenos(reductionItem.getSalenos());
                            goodsItem.setRuleItems(reductionItem.getRuleItems());
                            goodsItem.setType(1);
                            myCartInfoItems.remove(i);
                            myCartInfoItems.add(i, goodsItem);
                            // A row matching several activities adds to each matching entry; the
                            // first add for a key starts from "0".
                            Object o = tMap.get(reductionItem.getSalenos());
                            if (o != null) {
                                String ff = "";
                                if (o instanceof Float) {
                                    ff = (((Float) o) + "");
                                } else {
                                    ff = ((String) o);
                                }
                                if (goodsItem.getCheck() == 1) { // 已经选中,累加满减价钱
                                    if (TextUtils.isEmpty(ff)) {
                                        ff = "0";
                                        tMap.put(reductionItem.getSalenos(), Utils.floatAdd(ff,
                                                Utils.mul(goodsItem.getPrice(), goodsItem.getSale_number()) + "")
                                        );
                                    } else {
                                        tMap.put(reductionItem.getSalenos(), Utils.floatAdd(ff,
                                                Utils.mul(goodsItem.getPrice(), goodsItem.getSale_number()) + "")
                                        );
                                    }
                                }
                            } else {
                                tMap.put(reductionItem.getSalenos(), Utils.floatAdd("0",
                                        Utils.mul(goodsItem.getPrice(), goodsItem.getSale_number()) + "")
                                );
                            }
                        }
                    }
                }
            }


            //循环购物车进行满减优惠
            for (int i = myCartInfoItems.size() - 1; i >= 0; i--) {
                // Second pass: each checked type-1 row takes the jian of the last rule, in list
                // order, whose man is reached by its activity total. That jian is then split by
                // the row's unit price over that total.
                myCartInfoItem goodsItem = myCartInfoItems.get(i);
                if (goodsItem.getType() == 1) { // 有满减优惠
                    if (goodsItem.getCheck() == 1) { // 选中状态
                        if (TextUtils.isEmpty(goodsItem.getSalenos())) {
                        } else {
                            String jian_total = "0";
                            // For example, rules [man 100 jian 10, man 200 jian 30] with a tMap
                            // total of 250 give jian_total 30; a total of 150 gives 10, and one
                            // under 100 leaves "0".
                            for (int j = 0; j < goodsItem.getRuleItems().size(); j++) {
                                RuleItem rulegoods = goodsItem.getRuleItems().get(j);
                                String saleno = goodsItem.getSalenos();// 满减商品的saleno
                                float sum = Float.parseFloat(tMap.get(saleno).toString());
                                float man_sum = Float.parseFloat(rulegoods.getsMan());//需要满多少
                                if (sum >= man_sum) {
                                    jian_total = rulegoods.getsJian();//满多少就减多少
                                }
                            }
                            //把商品最多可减数显示出来
                            String max_dis = "0";
                            // For example, a unit price of 50 over a total of 250 gives 0.2, so
                            // the row's productDis is 0.2 × 30 = 6, while maxDis keeps 30.
                            max_dis = Utils.Div(goodsItem.getPrice(), tMap.get(goodsItem.getSalenos()).toString()) + "";
                            // 该商品,此商品优惠的价格
                            String dis_price = Utils.mul(max_dis, jian_total) + "";
                            goodsItem.setMaxDis(jian_total);
                            goodsItem.setProductDis(dis_price);
                            myCartInfoItems.remove(i);
                            myCartInfoItems.add(i, goodsItem);
                        }
                    } else { // 没选中
                        if (goodsItem.getCheck() == 1) {
                            String dis = "0";
                            Object o = LjMap.get(goodsItem.getSale_no());
                            if (o != null) { // 累计满减
                                if (o instanceof Double) {
                                    Double ff = (Double) o;
                                    if (((ff)) > 0) {
                                        dis = (((ff)) + "");
                                    }
                                } else {
                                    dis = ((String) o);

                                }
                                goodsItem.setMaxDis(dis);
                                goodsItem.setProductDis(dis);
                                myCartInfoItems.remove(i);
                                myCartInfoItems.add(i, goodsItem);
                            } else {
                                Object jt = JtMap.get(goodsItem.getSale_no());
                                if (jt != null) { // price_off_jt 优惠
                                    if (jt instanceof Double) {
                                        Double ff = (Double) jt;
                                        if (ff > 0) {
                                            dis = (((ff)) + "");
                                        }
                                    } else {
                                        dis = "" + ((String) jt);

                                    }
                                    goodsItem.setMaxDis(dis);
                                    goodsItem.setProductDis(dis);
                                    myCartInfoItems.remove(i);
                                    myCartInfoItems.add(i, goodsItem);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs whether or not there are activities. Each checked row not marked type 1 takes its
        // discount from LjMap first and falls back to JtMap, writing the text to both maxDis and
        // productDis; rows with neither keep their earlier values.
        for (int i = myCartInfoItems.size() - 1; i >= 0; i--) {
            myCartInfoItem goodsItem = myCartInfoItems.get(i);
            if (goodsItem.getType() != 1) { // 没有满减优惠
                if (goodsItem.getCheck() == 1) {
                    Object o = LjMap.get(goodsItem.getSale_no());
                    Object to = JtMap.get(goodsItem.getSale_no());
                    if (o != null) { // 累计满减
                        String dis = "";
                        if (LjMap.get(goodsItem.getSale_no()) instanceof Double) {
                            dis = "" + (Double) LjMap.get(goodsItem.getSale_no());
                        } else {
                            dis = "" + (String) LjMap.get(goodsItem.getSale_no());
                        }
                        goodsItem.setMaxDis(dis);
                        goodsItem.setProductDis(dis);
                        myCartInfoItems.remove(i);
                        myCartInfoItems.add(i, goodsItem);
                    } else if (to != null) {//price_off_jt 优惠
                        String dis = "";
                        if (JtMap.get(goodsItem.getSale_no()) instanceof Double) {
                            dis = "" + (Double) JtMap.get(goodsItem.getSale_no());
                        } else {
                            dis = "" + (String) JtMap.get(goodsItem.getSale_no());
                        }
                        goodsItem.setMaxDis(dis);
                        goodsItem.setProductDis(dis);
                        myCartInfoItems.remove(i);
                        myCartInfoItems.add(i, goodsItem);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds count, points, total and priceOffMj from the checked rows, then writes the totals,
     * the discount line and the row list to the views and adapter. Every handler that changes
     * checks, quantities or discounts ends here.
     */
    private void getTotalManey() {
        priceOffMj = "";
        //重新计算当前金额
        SphShopApplication.getInstance().total = 0;
        SphShopApplication.getInstance().maxbons = 0;
        SphShopApplication.getInstance().cartCount = 0;
        String curSalenos = "";

        // Maps an activity's salenos to the jian of the last rule reached, so an activity shared
        // by several rows adds its reduction once.
        Map discount = new HashMap<String, String>();

        for (int i = myCartInfoItems.size() - 1; i >= 0; i--) {
            myCartInfoItem goodsItem = myCartInfoItems.get(i);
            // Recomputes each checked row's share as TotlaDiscount does, using the tMap totals
            // left by the last TotlaDiscount run that had activities.
            if (goodsItem.getCheck() == 1) {
                if (TextUtils.isEmpty(goodsItem.getSalenos())) {
                } else {
                    String jian_total = "0";
                    for (int j = 0; j < goodsItem.getRuleItems().size(); j++) {
                        RuleItem rulegoods = goodsItem.getRuleItems().get(j);
                        String saleno = goodsItem.getSalenos();  // 满减商品的saleno
                        float sum = Float.parseFloat(tMap.get(saleno).toString());
                        float man_sum = Float.parseFloat(rulegoods.getsMan());// 需要满多少
                        if (sum >= man_sum) {
                            jian_total = rulegoods.getsJian(); // 满多少就减多少
                            discount.put(goodsItem.getSalenos(), jian_total);
                        }
                    }
                    //把商品最多可减数显示出来
                    String max_dis = "0";
                    max_dis = Utils.Div(goodsItem.getPrice(), tMap.get(goodsItem.getSalenos()).toString()) + "";
                    // 该商品,此商品优惠的价格
                    String dis_price = Utils.mul(max_dis, jian_total) + "";
                    goodsItem.setMaxDis(jian_total);
                    goodsItem.setProductDis(dis_price);
                    myCartInfoItems.remove(i);
                    myCartInfoItems.add(i, goodsItem);
                }
            }
            // Sums only checked rows with a quantity. With maxbonus "0", rows 2 × 50 and 1 × 150
            // give cartCount 3 and total 250.
            if (goodsItem.getCheck() == 1) {
                if (TextUtils.isEmpty(goodsItem.getSale_number())) {
                } else {
                    SphShopApplication.getInstance().cartCount += Integer.parseInt(goodsItem.getSale_number());
                    SphShopApplication.getInstance().maxbons = Utils.floatAdd(
                            SphShopApplication.getInstance().maxbons + "",
                            Utils.mul(goodsItem.getSale_number() + "", goodsItem.getMaxbonus() + "") + ""
                    );
                    SphShopApplication.getInstance().total =
                            Utils.floatAdd(SphShopApplication.getInstance().total + "",
                                    Utils.mul(goodsItem.getSale_number() + "", Utils.floatSubtract(goodsItem.getPrice(), goodsItem.getMaxbonus()) + "") + ""
                            );
                    setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");
                }

            }
        }
        //把当前选中的放入这个里面
        for (int k = 0; k < myCartInfoItems.size(); k++) {
            // Builds a space-led list of checked sale_nos, such as " A1 B2", which is matched
            // below by substring against discount keys.
            myCartInfoItem ww = myCartInfoItems.get(k);
            if (ww.getCheck() == 1) {
                curSalenos += " " + ww.getSale_no();
            }
        }
        priceOffMj = "";
        // Adds each activity's reduction when its salenos string occurs inside curSalenos. For
        // example, a discount entry "A1" → "30.0" with " A1 B2" adds 30 to priceOffMj.
        Set set = discount.keySet();
        if (set != null) {
            for (Object s : set) {
                String salenos = (String) s;
                if (curSalenos.contains(salenos)) {
                    Object reduction = discount.get(salenos);
                    if (reduction instanceof Double) {
                        priceOffMj = "" + Utils.floatAdd(priceOffMj, "" + (Double) reduction);
                    } else if (reduction instanceof Float) {
                        priceOffMj = "" + Utils.floatAdd(priceOffMj, "" + (Float) reduction);
                    } else {
                        priceOffMj = "" + Utils.floatAdd(priceOffMj, "" + (String) reduction);
                    }
                }
            }
        }

        // setSetManey then adds the LjMap and JtMap amounts of the checked rows to the same
        // priceOffMj.
        setSetManey(curSalenos);

        //重新设置各个项的合计
        String totalText = tvTotal.getText().toString();

        // When tvTotal carries "￥", the shown total becomes the undiscounted total minus
        // priceOffMj, e.g. 250 − 30 = 220. The discount line shows priceOffMj itself.
        if (totalText.contains("￥")) {
            totalText = Utils.floatSubtract(SphShopApplication.getInstance().total + "", priceOffMj) + "";
        }
        tvDiscount.setText(String.format("(不含运费,已优惠%s)", priceOffMj));
        tvTotal.setText("￥" + totalText);
        // setMeney runs once more so the buttons match the final count even when no row is checked
        // and the loop above never called it.
        setMeney(SphShopApplication.getInstance().total + "", SphShopApplication.getInstance().cartCount + "");
        adapter.setArray(myCartInfoItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds to priceOffMj every LjMap amount and then every JtMap amount whose sale_no occurs in
     * curSalenos. The values are cast to String; get_price_off already turned positive Double
     * amounts into text before storing them. For example, " A1 B2" with LjMap A1 → "5.0" and JtMap
     * B2 → "2.0" adds 7.
     */
    private void setSetManey(String curSalenos) {

        //累计减去金额
        {
            Set<String> ljSet = LjMap.keySet();
            if (ljSet != null) {
                for (Object ss : ljSet) { // 循环遍历所有的累计满减
                    String sale_no = (String) ss;
                    if (curSalenos.contains(sale_no)) {
                        priceOffMj = "" + Utils.floatAdd(priceOffMj, (String) LjMap.get(ss));
                    }
                }
            }
        }

        {
            Set<String> jtSet = JtMap.keySet();
            if (jtSet != null) {
                for (Object ss : jtSet) { // 循环遍历所有的 price_off_jt 优惠
                    String sale_no = (String) ss;
                    if (curSalenos.contains(sale_no)) {
                        priceOffMj = "" + Utils.floatAdd(priceOffMj, (String) JtMap.get(ss));
                    }
                }
            }
        }


    }
}
