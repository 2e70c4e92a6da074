/*
 * Lists products found by category, keyword, sort order and price range, and opens a product's
 * detail page when one is tapped. onCreate reads the starting filters from the intent extras into
 * fields. Every request goes through getProductDetail, which sends those fields to
 * RetrofitUtil.searchProducts and refills the shared list from the answer. The three sort buttons
 * switch order_by between ascending and descending using the bSale, bPirce and bTime flags, and
 * the search button replaces the keyword. Each of these, and every onResume, sends a new request
 * with the current fields.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.SearchProductListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.searchListItem;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ActSearchProduct extends ActBase implements View.OnClickListener {

    /**
     * Backing list of the adapter. It is cleared and refilled on each successful answer, and
     * indexed by list position when an item is tapped.
     */
    ArrayList<searchListItem> searchListItems = new ArrayList<>();
    private SubscriberOnNextListener getSearchProducts;
    View vEmpty;
    ListView lvList;
    SearchProductListAdapter adapter;
    private RadioButton rbSale,rbPrice,rbTime;
    String cate_id = "";
    /**
     * The default sort is sales descending, which matches rbSale being highlighted in initView and
     * bSale starting false.
     */
    String order_by = "saledown";
    String keyword = "";
    /**
     * Price label from the "get_city_area" extra, parsed into price_s and price_e in onCreate.
     */
    String priceRange = "";
    MyEditText metSearch;
    Button btnSearch;
    private ImageView ivSale,ivPrice,ivTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_search_product);
        initTitle("搜索", this, false);
        Bundle bundle = getIntent().getExtras();
        // initView must run before the extras are applied, because a keyword from the extras is
        // written into metSearch.
        initView();
        if(bundle!=null){
            // Bundle.getString returns null for a missing key, so cate_id and priceRange are
            // replaced even when absent. keyword and order_by keep their defaults unless their
            // extra is non-empty.
            cate_id = bundle.getString("cate_id");
            priceRange = bundle.getString("get_city_area");
            if (!TextUtils.isEmpty(bundle.getString("keyword"))){
                keyword = bundle.getString("keyword");
                metSearch.setText(keyword);
            }
            if (!TextUtils.isEmpty(bundle.getString("order_by"))){
                order_by = bundle.getString("order_by");
            }
            // priceRange holds a price label. For example "100-200元" is split into price_s
            // "100" and price_e "200", while "500元以上" gives price_s "500" and an empty price_e. A
            // label with more than one "-" uses only its first two parts.
            if (!TextUtils.isEmpty(priceRange)){
                if (priceRange.contains("-")) {
                    // "元以上" is removed before "元", because removing "元" first would leave "以上"
                    // behind.
                    priceRange = priceRange.replace("元以上", "");
                    priceRange = priceRange.replace("元", "");
                    String[] aPrices = priceRange.split("-");
                    price_s = aPrices[0];
                    price_e = aPrices[1];
                }else{
                    priceRange = priceRange.replace("元以上", "");
                    price_s = priceRange;
                    price_e = "";
                }
            }
        }
        // onResume runs after onCreate, so opening the screen sends this search and then the same
        // one again from onResume.
        getProductDetail(cate_id,order_by,keyword);
    }

    private void initView(){
        rbSale = (RadioButton)findViewById(R.id.rb_sale);
        rbPrice = (RadioButton)findViewById(R.id.rb_price);
        rbTime = (RadioButton)findViewById(R.id.rb_time);
        vEmpty = (View)findViewById(R.id.ll_empty);
        lvList = (ListView)findViewById(R.id.lv_product_list);
        metSearch = (MyEditText)findViewById(R.id.met_search);
        btnSearch = (Button)findViewById(R.id.btn_search);
        ivSale = (ImageView)findViewById(R.id.iv_sale) ;
        ivPrice = (ImageView)findViewById(R.id.iv_price) ;
        ivTime = (ImageView)findViewById(R.id.iv_time) ;
        rbSale.setText("按销量");
        rbPrice.setText("按价格");
        rbTime.setText("按时间");
        // Highlights the sales button to match the default saledown order.
        rbSale.setTextColor(getResources().getColor(R.color.main_bottom_color));
        rbSale.setOnClickListener(this);
        rbPrice.setOnClickListener(this);
        rbTime.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
    }

    /**
     * Resets all three arrows to down_arr. onClick calls this before setting the arrow of the
     * pressed button.
     */
    public void clearArrow(){
        ivSale.setImageResource(R.mipmap.down_arr);
        ivPrice.setImageResource(R.mipmap.down_arr);
        ivTime.setImageResource(R.mipmap.down_arr);
    }

    public void clearTextColor(){
        rbTime.setTextColor(getResources().getColor(R.color.default_text_color_6));
        rbSale.setTextColor(getResources().getColor(R.color.default_text_color_6));
        rbPrice.setTextColor(getResources().getColor(R.color.default_text_color_6));
    }

    /**
     * Puts a new listener in getSearchProducts, then sends the search with the given category,
     * order and keyword plus the current price_s and price_e fields.
     */
    private void getProductDetail(String aCateId,String aOrderBy,String aKeyword){
        getSearchProducts = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Only a data value equal to the string "true" clears the old items.
                if ("true".equals(t.get("data"))){
                    searchListItems.clear();
                    // The existing adapter is told at once that the list is now empty, before a
                    // new adapter is built below.
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Map<String,Object> aInfos = (Map<String,Object>)t.get("info");
                    if (aInfos!=null){
                        // A missing or non-list results value is treated as no results and shows
                        // the empty view.
                        if (aInfos.get("results") instanceof ArrayList){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.GONE);
                                }
                            });
                            List<Map<String,Object>> aResults = (List<Map<String,Object>>)aInfos.get("results");
                            if (aResults.size()<=0){
                                vEmpty.setVisibility(View.VISIBLE);
                            }
                            for (Map<String,Object> aResult:aResults){
                                searchListItem result = new searchListItem();
                                result.setMaxbonus((String)aResult.get("maxbonus"));
                                result.setGoodstype((String)aResult.get("goodstype"));
                                result.setWeb_sale_type((String)aResult.get("web_sale_type"));
                                result.setCarriage((String)aResult.get("carriage"));
                                result.setEmployee_price((String)aResult.get("employee_price"));
                                result.setReward_bonus((String)aResult.get("reward_bonus"));
                                result.setAppreciation_day((String)aResult.get("appreciation_day"));
                                result.setMarket_price((String)aResult.get("market_price"));
                                result.setPrice((String) aResult.get("price"));
                                // The grade price is read under the key name held in
                                // SphShopApplication.priceagrade. A Double becomes text by
                                // concatenation, so 12.5 gives "12.5" and 12.0 gives "12.0"; any
                                // other value is cast to String.
                                if (aResult.get(SphShopApplication.getInstance().priceagrade) instanceof Double){
                                    result.setPriceagrade(""+(Double)aResult.get(SphShopApplication.getInstance().priceagrade));
                                }else{
                                    result.setPriceagrade((String) aResult.get(SphShopApplication.getInstance().priceagrade));
                                }
                                // The same Double-or-String reading fills PriceG from the fixed
                                // "priceagrade" key, PriceS from "pricebgrade", and the three
                                // reward fields.
                                if (aResult.get("priceagrade") instanceof Double){
                                    result.setPriceG(""+(Double)aResult.get("priceagrade"));
                                }else{
                                    result.setPriceG((String) aResult.get("priceagrade"));
                                }
                                if (aResult.get("pricebgrade") instanceof Double){
                                    result.setPriceS(""+(Double)aResult.get("pricebgrade"));
                                }else{
                                    result.setPriceS((String) aResult.get("pricebgrade"));
                                }
                                if (aResult.get("rewarda") instanceof Double){
                                    result.setRewarda(""+(Double)aResult.get("rewarda"));
                                }else{
                                    result.setRewarda((String) aResult.get("rewarda"));
                                }
                                if (aResult.get("rewardb") instanceof Double){
                                    result.setRewardb(""+(Double)aResult.get("rewardb"));
                                }else{
                                    result.setRewardb((String) aResult.get("rewardb"));
                                }
                                if (aResult.get("rewardc") instanceof Double){
                                    result.setRewardc(""+(Double)aResult.get("rewardc"));
                                }else{
                                    result.setRewardc((String) aResult.get("rewardc"));
                                }
                                // Missing or empty rewards become "0", so each value passed to
                                // Utils.floatAdd holds a number.
                                if (TextUtils.isEmpty(result.getRewarda())){
                                    result.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(result.getRewardb())){
                                    result.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(result.getRewardc())){
                                    result.setRewardc("0");
                                }
                                // RewardTotal is rewarda plus rewardb, turned back into text, plus
                                // rewardc, with both additions done by Utils.floatAdd.
                                result.setRewardTotal(""+ Utils.floatAdd(""+Utils.floatAdd(result.getRewarda(),result.getRewardb())
                                        ,result.getRewardc()));
                                result.setSale_name((String)aResult.get("sale_name"));
                                result.setCreate_time((String)aResult.get("create_time"));
                                result.setSale_no((String)aResult.get("sale_no"));
                                result.setMulti_sale_no((String)aResult.get("multi_sale_no"));
                                result.setStatus((String)aResult.get("status"));
                                result.setSale_num((String)aResult.get("sale_num"));
                                result.setIs_can_use_bonus((String) aResult.get("is_can_use_bonus"));
                                result.setPack_type((String) aResult.get("pack_type"));
                                result.setCate_3((String) aResult.get("cate_3"));
                                // Pricebgrade takes the text already made from pricebgrade for PriceS.
                                result.setPricebgrade(result.getPriceS());
                                result.setErp_nums((String) aResult.get("erp_nums"));
                                result.setPic_url((String) aResult.get("pic_url"));
                                searchListItems.add(result);
                            }
                            // Each answer builds a new adapter over the same list and sets a new
                            // item click listener.
                            adapter = new SearchProductListAdapter(ActSearchProduct.this,searchListItems);
                            lvList.setAdapter(adapter);
                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The tapped position indexes searchListItems, and that item's
                                    // sale_no goes to ActPrdouctDetail under "saleno".
                                    searchListItem item = searchListItems.get(position);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("saleno",item.getSale_no());
                                    Intent intent = new Intent(ActSearchProduct.this,ActPrdouctDetail.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }else{
                    // Any answer whose data is not "true" shows the empty view, but the earlier
                    // items stay in the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vEmpty.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };
        RetrofitUtil.getInstance().searchProducts(aCateId,aOrderBy,aKeyword,price_s,price_e,
                new ProgressSubscriber<JSONObject>(getSearchProducts,this));
    }

    /**
     * Price bounds taken from the label. Both stay null until onCreate parses a non-empty label,
     * and price_e is empty for a label without "-".
     */
    String price_s,price_e;

    /**
     * Each sort button resets all arrows and colours, flips its own flag to choose the order,
     * clears the other two flags and searches again. Since bSale starts false, the first sales tap
     * gives "saleup" and the next gives "saledown". Tapping price after sales gives "priceup",
     * because the price flag was cleared.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_sale:
                clearArrow();
                clearTextColor();
                if (bSale){
                    order_by = "saledown";
                    bSale = false;
                }else{
                    order_by = "saleup";
                    bSale = true;
                }
                bPirce = false;
                bTime = false;
                rbSale.setTextColor(getResources().getColor(R.color.main_bottom_color));
                ivSale.setImageResource(R.mipmap.up_arr);
                getProductDetail(cate_id,order_by,keyword);
                break;
            case R.id.rb_price:
                clearArrow();
                clearTextColor();
                if (bPirce){
                    order_by = "pricedown";
                    bPirce = false;
                    ivPrice.setImageResource(R.mipmap.down_arr);
                }else{
                    order_by = "priceup";
                    bPirce = true;
                    ivPrice.setImageResource(R.mipmap.up_arr);
                }
                bSale = false;
                bTime = false;
                rbPrice.setTextColor(getResources().getColor(R.color.main_bottom_color));
                getProductDetail(cate_id,order_by,keyword);
                break;
            case R.id.rb_time:
                clearArrow();
                clearTextColor();
                if (bTime){
                    bTime = false;
                    order_by = "timedown";
                    ivTime.setImageResource(R.mipmap.down_arr);
                }else{
                    bTime = true;
                    order_by = "timeup";
                    ivTime.setImageResource(R.mipmap.up_arr);
                }
                bSale = false;
                bPirce = false;
                rbTime.setTextColor(getResources().getColor(R.color.main_bottom_color));
                getProductDetail(cate_id,order_by,keyword);
                break;
            case R.id.btn_search:
                // An empty box only shows a toast and keeps the previous keyword.
                if (TextUtils.isEmpty(metSearch.getText().toString())){
                    Utils.ShowToast(ActSearchProduct.this,"请输入搜索语");
                }else{
                    // The keyword stays in the field, so later sort taps and onResume search with
                    // it too.
                    keyword = metSearch.getText().toString();
                    getProductDetail(cate_id,order_by,keyword);
                }
                break;
        }
    }

    /**
     * True when that column's last tap chose ascending order. At most one of the three is true
     * after any tap, since each branch clears the other two.
     */
    boolean bSale = false;
    boolean bPirce = false;
    boolean bTime = false;

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the search with the current fields each time the screen comes back into view,
        // for example after returning from a product detail page.
        getProductDetail(cate_id,order_by,keyword);
    }
}
