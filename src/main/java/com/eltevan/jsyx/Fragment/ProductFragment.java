/*
 * Shows a two-pane category browser: a left list of top-level categories and a product list for
 * the selected category, plus a search field that hands its keyword to a separate search screen.
 * onCreateView requests category data once with getLeftMenu("", true). The callback parses the
 * data in setCateList, which builds the left menu on that first load and then asks
 * setRightMenuItems to fetch products for the category id held in rightId. Tapping a left entry
 * calls getLeftMenu again with that entry's id and false, so only the second-level data is parsed
 * again. lastRightId remembers the category whose products were last requested, so the same id is
 * not fetched twice in a row.
 */
package com.eltevan.jsyx.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.LeftMenuListAdapter;
import com.eltevan.jsyx.adapter.RightMenuListAdapter;
import com.eltevan.jsyx.adapter.SearchProductListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.LeftMenuItem;
import com.eltevan.jsyx.api.vo.ProductGridViewItem;
import com.eltevan.jsyx.api.vo.RightProductItem;
import com.eltevan.jsyx.api.vo.searchListItem;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ProductFragment extends Fragment{
    SearchProductListAdapter adapter;
    private SubscriberOnNextListener getSearchProducts;
    private SubscriberOnNextListener getCateList;
    RightMenuListAdapter rightMenuListAdapter;
    /**
     * The "info" map of the latest category response; here it is only checked for null before the
     * UI update is posted.
     */
    Map<String,Object> result;
    ListView mlvLeftMenu, mlvProduct;
    /**
     * Appended to whenever a category response arrives with loadLeftMenu true; onCreateView
     * creates it afresh, so entries do not pile up across view recreations.
     */
    ArrayList<LeftMenuItem> leftMenuItems;
    /**
     * Cleared and refilled on every category response, whether it came from the first load or from
     * a left-menu tap.
     */
    ArrayList<RightProductItem> RightMenuItems;
    LeftMenuListAdapter menuListAdapter;
    /**
     * Backs the product adapter; the product click handler looks up the tapped item here by list
     * position.
     */
    ArrayList<searchListItem> searchListItems = new ArrayList<>();
    private View lastView;
    Button btnSearch;
    MyEditText metSearch;
    View vEmpty;
    /**
     * Category whose products should be shown: set from a tapped left entry in getLeftMenu, or
     * from the first top-level category in setCateList on the first load.
     */
    String rightId = "";
    /**
     * Id last passed to getProductDetail; it is null until the first fetch, so the first non-empty
     * rightId always differs from it.
     */
    String lastRightId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view= inflater.inflate(R.layout.fragment_porducts, container, false);
        vEmpty=view.findViewById(R.id.ll_empty);
        leftMenuItems = new ArrayList<>();
        RightMenuItems = new ArrayList<>();
        btnSearch = (Button) view.findViewById(R.id.btn_search);
        metSearch = (MyEditText) view.findViewById(R.id.met_search);
        mlvLeftMenu = (ListView) view.findViewById(R.id.lv_side_menu);
        mlvProduct = (ListView) view.findViewById(R.id.mlv_product);
        // Empty category and true: rightId is left alone here, and setCateList later sets it from
        // the first top-level entry and builds the left list.
        getLeftMenu("",true);
        metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮时触发事件
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Blank input shows a toast asking for a keyword, and the search screen is not
                    // opened.
                    if(TextUtils.isEmpty(metSearch.getText().toString())){
                        Utils.ShowToast(getActivity(), "请输入关键字");
                        return false;
                    }
                    Bundle bundle = new Bundle();
                    // The typed text goes to ActSearchProduct under the "keyword" extra; this
                    // fragment does not filter its own list.
                    bundle.putString("keyword", metSearch.getText().toString());
                    Intent intent = new Intent(getActivity(), ActSearchProduct.class);
                    intent.putExtras(bundle) ;
                    getActivity().startActivity(intent);
                }
                // Returns false in every case, so the action is never marked consumed and the
                // editor's default handling still runs.
                return false;
            }
        });
        // Button path mirrors the keyboard search action: the same blank check, the same extra and
        // the same target screen.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(metSearch.getText().toString())){
                    Utils.ShowToast(getActivity(), "请输入关键字");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("keyword", metSearch.getText().toString());
                Intent intent = new Intent(getActivity(), ActSearchProduct.class);
                intent.putExtras(bundle) ;
                getActivity().startActivity(intent);
            }
        });
        return view;
    }
    /**
     * Requests category data for cate; loadLeftMenu is captured by the callback so that
     * setCateList knows whether to parse and rebuild the left list.
     */
    private void getLeftMenu(String cate,final boolean loadLeftMenu) {
        // An empty cate, as on the first load, leaves rightId unchanged; a tapped entry's id
        // becomes the category whose products are wanted.
        if (!TextUtils.isEmpty(cate))
            rightId=cate;
        getCateList=new SubscriberOnNextListener<JSONObject>(){

            @Override
            public void onNext(JSONObject jsonObject) {

                // The response carries its success flag as a string under "data"; only the exact
                // text "true" goes on to parsing.
                String code=(String) jsonObject.get("data");
                if(TextUtils.equals("true", code)){
                    final Map<String,Object> info=(Map)jsonObject.get("info");
                    result=(Map<String,Object>)jsonObject.get("info");
                    // With no "info" map nothing is parsed and no product request follows.
                    if(result!=null){
                        // setCateList touches the ListViews and adapters, so it is posted to the
                        // UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setCateList(info, loadLeftMenu);
                            }
                        });
                    }
                }
            }
        };
        // The listener is wrapped in a ProgressSubscriber bound to the current activity, which
        // delivers the response to onNext.
        RetrofitUtil.getInstance().getCateList(cate,new ProgressSubscriber<JSONObject>(getCateList, getActivity()));
    }

    /**
     * Requests the products of category cate with sort order order and keyword word; the two
     * trailing empty strings are passed through as they are. Here it is called only from
     * setRightMenuItems, with "saledown" and an empty word.
     */
    private void getProductDetail(String cate,String order,String word) {
        getSearchProducts=new SubscriberOnNextListener<JSONObject>(){

            @Override
            public void onNext(JSONObject jsonObject) {

                String code=(String) jsonObject.get("data");
                if(TextUtils.equals("true", code)){
                    // The previous results are cleared before parsing, and the list is told, so a
                    // failed or empty response leaves no stale items behind.
                    searchListItems.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Map<String,Object> searchProduct=(Map)jsonObject.get("info");
                    if(searchProduct!=null)
                    {
                        // "results" must be an ArrayList; any other type, or a missing key, shows
                        // the empty view instead.
                        if(searchProduct.get("results") instanceof ArrayList)
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.GONE);
                                }
                            });
                            List<Map<String,Object>> items=(List<Map<String,Object>>)searchProduct.get("results");
                            // An empty result list shows the empty view; the loop then adds
                            // nothing, so the size check after the loop keeps it visible.
                            if(items.size() <= 0) {
                                vEmpty.setVisibility(View.VISIBLE);
                            }
                            // Each result map becomes one searchListItem; most fields are copied
                            // by a direct String cast.
                            for(Map<String,Object> item:items){
                                searchListItem sitem=new searchListItem();
                                sitem.setMaxbonus((String) item.get("maxbonus"));
                                sitem.setGoodstype((String) item.get("goodstype"));
                                sitem.setWeb_sale_type((String) item.get("web_sale_type"));
                                sitem.setCarriage((String) item.get("carriage"));
                                sitem.setEmployee_price((String) item.get("employee_price"));
                                sitem.setReward_bonus((String) item.get("reward_bonus"));
                                sitem.setAppreciation_day((String) item.get("appreciation_day"));
                                sitem.setMarket_price((String) item.get("market_price"));
                                sitem.setPrice((String) item.get("price"));
                                // The key read here is the application's priceagrade field, which
                                // may differ from the fixed "priceagrade" key below. A Double
                                // value is turned into text with "" +, so 12.5 becomes "12.5" and
                                // 12.0 becomes "12.0".
                                if(item.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    sitem.setPriceagrade("" + (Double) item.get(SphShopApplication.getInstance().priceagrade));
                                }
                                else{
                                    sitem.setPriceagrade((String)item.get(SphShopApplication.getInstance().priceagrade));
                                }
                                // The fixed "priceagrade" and "pricebgrade" keys fill priceG and
                                // priceS, accepting either a number or a string.
                                if(item.get("priceagrade") instanceof Double)
                                {
                                    sitem.setPriceG(""+(Double)item.get("priceagrade"));
                                }else{
                                    sitem.setPriceG((String)item.get("priceagrade"));
                                }

                                if(item.get("pricebgrade") instanceof Double)
                                {
                                    sitem.setPriceS(""+(Double)item.get("pricebgrade"));
                                }else{
                                    sitem.setPriceS((String)item.get("pricebgrade"));
                                }

                                if(item.get("rewarda") instanceof Double)
                                {
                                    sitem.setRewarda(""+(Double)item.get("rewarda"));
                                }else{
                                    sitem.setRewarda((String)item.get("rewarda"));
                                }
                                if(item.get("rewardb") instanceof Double)
                                {
                                    sitem.setRewardb(""+(Double)item.get("rewardb"));
                                }else{
                                    sitem.setRewardb((String)item.get("rewardb"));
                                }
                                if(item.get("rewardc") instanceof Double)
                                {
                                    sitem.setRewardc(""+(Double)item.get("rewardc"));
                                }else{
                                    sitem.setRewardc((String)item.get("rewardc"));
                                }
                                // A missing or empty reward becomes "0", so the sum below always
                                // gets three values.
                                if (TextUtils.isEmpty(sitem.getRewarda())){
                                    sitem.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(sitem.getRewardb())) {
                                    sitem.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(sitem.getRewardc())) {
                                    sitem.setRewardc("0");
                                }
                                // Utils.floatAdd combines rewarda with rewardb, and its float
                                // result is turned back into text and combined with rewardc; the
                                // final float is stored as text in rewardTotal.
                                float total = Utils.floatAdd(sitem.getRewarda(), sitem.getRewardb());
                                total = Utils.floatAdd("" + total, sitem.getRewardc());
                                sitem.setRewardTotal("" + total);


                                sitem.setSale_name((String) item.get("sale_name"));
                                sitem.setCreate_time((String)item.get("create_time"));
                                sitem.setSale_no((String)item.get("sale_no"));
                                sitem.setMulti_sale_no((String)item.get("multi_sale_no"));
                                sitem.setStatus((String)item.get("status"));
                                sitem.setSale_num((String)item.get("sale_num"));
                                sitem.setIs_can_use_bonus((String)item.get("is_can_use_bonus"));
                                sitem.setPack_type((String)item.get("pack_type"));
                                sitem.setCate_3((String)item.get("cate_3"));
                                sitem.setPricebgrade((String)item.get("pricebgrade"));
                                sitem.setErp_nums((String)item.get("erp_nums"));
                                sitem.setPic_url((String)item.get("pic_url"));
                                searchListItems.add(sitem);
                            }
                            // A new adapter and click listener are set on each successful response
                            // that has items, replacing the previous ones.
                            if(searchListItems.size()>0){
                                vEmpty.setVisibility(View.GONE);
                                adapter = new SearchProductListAdapter(getActivity(),searchListItems);
                                mlvProduct.setAdapter(adapter);
                                mlvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick (AdapterView<?> parent,View view,int position,long id){
                                        // The position indexes searchListItems, which is the same
                                        // list the adapter was built from.
                                        searchListItem item = searchListItems.get(position);
                                        //跳转到商品详情。
                                        Bundle bundle = new Bundle();
                                        // Only the sale number is handed to the detail screen,
                                        // under the "saleno" extra.
                                        bundle.putString("saleno", item.getSale_no());
                                        Intent intent = new Intent(getActivity(), ActPrdouctDetail.class);
                                        intent.putExtras(bundle) ;
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                vEmpty.setVisibility(View.VISIBLE);
                            }
                        }else{
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vEmpty.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }else{
                    // Any flag other than "true" shows the empty view and leaves the list as it
                    // was.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vEmpty.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };
        RetrofitUtil.getInstance().searchProducts(cate, order, word, "", "" , new ProgressSubscriber<JSONObject>(getSearchProducts, getActivity()));
    }
    /**
     * Parses a category "info" map. With loadLeftMenu true it appends the "cate_one" entries to
     * the left list; in every case it rebuilds RightMenuItems from "cate_two", then goes on to
     * setRightMenuItems.
     */
    private void setCateList(Map<String,Object> info,boolean loadLeftMenu)
    {
        if (loadLeftMenu){
            // i counts the parsed entries, so only the first top-level category sets rightId.
            int i=0;
            List<Map<String, Object>> cateOne=(List<Map<String, Object>>)info.get("cate_one");
            for(Map<String, Object> cate: cateOne){
                LeftMenuItem item=new LeftMenuItem();
                item.setId((String)cate.get("id"));
                // On the first load the first top-level category becomes the one whose products
                // are shown, for example the "id" of cate_one[0].
                if (i==0)
                    rightId=item.getId();
                i++;
                item.setOrderby((String)cate.get("orderby"));
                item.setCate_3((String)cate.get("cate_3"));
                item.setCate_2((String)cate.get("cate_2"));
                item.setCate_1((String)cate.get("cate_1"));
                item.setCate_py((String)cate.get("cate_py"));
                item.setCate_name((String)cate.get("cate_name"));
                item.setCreate_time((String)cate.get("create_time"));
                item.setUpdate_time((String)cate.get("update_time"));
                item.setStatus((String)cate.get("status"));
                item.setPicture_url((String)cate.get("picture_url"));
                item.setPicture_origin((String)cate.get("picture_origin"));
                item.setParentid((String)cate.get("parentid"));
                leftMenuItems.add(item);
            }
        }
        // "cate_two" is read on every response; a null value shows the empty view and leaves
        // RightMenuItems empty.
        List<Map<String, Object>> data=(List<Map<String, Object>>)info.get("cate_two");
        RightMenuItems.clear();
        if (data!=null){
            for(Map<String, Object> dat: data)
            {
                RightProductItem rightItem=new RightProductItem();
                rightItem.setId((String)dat.get("id"));
                rightItem.setOrderby((String)dat.get("orderby"));
                rightItem.setCate_3((String)dat.get("cate_3"));
                rightItem.setCate_2((String)dat.get("cate_2"));
                rightItem.setCate_1((String)dat.get("cate_1"));
                rightItem.setCate_py((String)dat.get("cate_py"));
                rightItem.setCate_name((String)dat.get("cate_name"));
                rightItem.setCreate_time((String)dat.get("create_time"));
                rightItem.setUpdate_time((String)dat.get("update_time"));
                rightItem.setStatus((String)dat.get("status"));
                rightItem.setPicture_url((String)dat.get("picture_url"));
                rightItem.setPicture_origin((String)dat.get("picture_origin"));
                rightItem.setParentid((String)dat.get("parentid"));
                // Only entries whose "children" is an ArrayList are kept. Each entry sets the
                // empty view, so its final state follows the last entry processed.
                if(dat.get("children") instanceof ArrayList)
                {
                    vEmpty.setVisibility(View.GONE);
                    List<Map<String, Object>> children=(List<Map<String, Object>>)dat.get("children");
                    ArrayList<ProductGridViewItem> productGridViewItems=new ArrayList<ProductGridViewItem>();
                    for(Map<String, Object> gdat: children){
                        ProductGridViewItem pItem=new ProductGridViewItem();
                        pItem.setId((String)gdat.get("id"));
                        pItem.setOrderby((String)gdat.get("orderby"));
                        pItem.setCate_3((String)gdat.get("cate_3"));
                        pItem.setCate_2((String)gdat.get("cate_2"));
                        pItem.setCate_1((String)gdat.get("cate_1"));
                        pItem.setCate_py((String)gdat.get("cate_py"));
                        pItem.setCate_name((String)gdat.get("cate_name"));
                        pItem.setCreate_time((String)gdat.get("create_time"));
                        pItem.setUpdate_time((String)gdat.get("update_time"));
                        pItem.setStatus((String)gdat.get("status"));
                        pItem.setPicture_url((String)gdat.get("picture_url"));
                        pItem.setPicture_origin((String)gdat.get("picture_origin"));
                        pItem.setParentid((String)gdat.get("parentid"));
                        productGridViewItems.add(pItem);
                    }
                    // The children become grid items attached to their second-level entry.
                    rightItem.setArrayList(productGridViewItems);
                    RightMenuItems.add(rightItem);
                }else{
                    vEmpty.setVisibility(View.VISIBLE);
                }
            }
        }else{
            vEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter and the click listener are set up only on the first load; later responses
        // only trigger the product check.
        if (loadLeftMenu) {
            menuListAdapter = new LeftMenuListAdapter(getActivity(), leftMenuItems);
            mlvLeftMenu.setAdapter(menuListAdapter);
            setRightMenuItems(RightMenuItems);
            mlvLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row is highlighted first, then a new request with false fetches
                    // that category's data without appending to the left list again.
                    menuListAdapter.setCurrentIndex(position);
                    getLeftMenu(leftMenuItems.get(position).getId(),false);
                    menuListAdapter.notifyDataSetChanged();
                    lastView = view;
                }
            });
        }
        else{
            setRightMenuItems(RightMenuItems);
        }

    }
    /**
     * Decides by rightId alone: products are fetched only when rightId is non-empty and differs
     * from lastRightId. Tapping the already selected category again sends the category request but
     * no new product request.
     */
    private void setRightMenuItems(ArrayList<RightProductItem> rightMenuItems){
        if (!TextUtils.equals(rightId,lastRightId)&&!TextUtils.isEmpty(rightId))
        {
            // Recorded before the request is sent, so a repeat of the same id is skipped even
            // while the first request is still pending.
            lastRightId=rightId;
            getProductDetail(rightId, "saledown", "");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
