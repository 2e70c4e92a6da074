/*
 * Shows one shop category as a vertical list of display rows built from a server reply. setItem,
 * OnActivityResult and setUserVisibleHint each pick the current cateListItem, clear the shared
 * TopicItems and topic_infos lists, and call topic_info, which sends a topic_cate request through
 * RetrofitUtil. The reply listener turns the JSON into topic_info records and maps each record by
 * its special_element_type into TopicItem rows, handing types it does not handle to getSaleAdInfo,
 * then appends a hot-sale row and installs a new adapter. The bLoading flag keeps one request
 * pending at a time; a reply for a category that is no longer current is dropped and the current
 * one is requested instead.
 */
package com.eltevan.jsyx.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.TopicAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.AdTwoItem;
import com.eltevan.jsyx.api.vo.DiscountInfoItem;
import com.eltevan.jsyx.api.vo.HotBrandItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.api.vo.ThreeItem;
import com.eltevan.jsyx.api.vo.TopicItem;
import com.eltevan.jsyx.api.vo.cateListItem;
import com.eltevan.jsyx.api.vo.classItem;
import com.eltevan.jsyx.api.vo.topic_info;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.OnActivityResultListener;
import com.eltevan.jsyx.utils.Utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * Rows live in TopicItems, which reply parsing only appends to, so every entry point clears it
 * before it asks for a new category.
 */
public class classificationFragment extends Fragment implements OnActivityResultListener {

    /**
     * Null until onCreateView runs; setItem and setUserVisibleHint check it because either can be
     * called before the view exists.
     */
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new TopicAdapter at the end of every parsed reply, built over TopicItems
     * itself.
     */
    TopicAdapter adapter;
    /**
     * Rebuilt on every topic_info call, so its onNext sees the id that was passed to that
     * particular call.
     */
    private SubscriberOnNextListener getTopicInfo;
    private SubscriberOnNextListener getScrollContentList;

    /**
     * Display rows for the adapter, in screen order. Parsing a reply appends to it; setItem,
     * OnActivityResult and setUserVisibleHint clear it before they request.
     */
    ArrayList<TopicItem> TopicItems = new ArrayList<TopicItem>();
    /**
     * Coupons collected from every type 14 record of the latest reply. It is emptied when a reply
     * arrives, and type 14 rows are handed this same list object.
     */
    ArrayList<DiscountInfoItem> discountInfoItems = new ArrayList<DiscountInfoItem>();
    /**
     * Parsed records of the current category. It is created in onCreateView and is null before
     * then, which is why the entry points check it; replies add to it and the entry points clear
     * it.
     */
    ArrayList<topic_info> topic_infos;
    ArrayList<classItem> classItems;

    /**
     * The category being shown. The three entry points set it; topic_info sends its id, and the
     * reply compares it with the id the request was made for.
     */
    cateListItem cateListItem;
    /**
     * This is true while a topic_cate request is in flight. It is set at the start of topic_info()
     * and cleared at the end of a parsed response, or when the request or its parsing fails.
     */
    boolean bLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment returns the view and the framework attaches it to
        // container.
        final View mView = inflater.inflate(R.layout.fragment_classification, container, false);
        getArguments();
        topic_infos = new ArrayList<topic_info>();
        classItems = new ArrayList<classItem>(1000);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_recycler);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The s_id parameter is not read. The request uses cateListItem.getId(), so cateListItem must
     * be set before this call; id is the category the reply is for.
     */
    private void topic_info(final String id, String s_id) {
        // Set before the request is built, so that setItem, OnActivityResult and
        // setUserVisibleHint, finding it true, only update cateListItem instead of starting a
        // second request.
        this.bLoading = true;
        // A new listener per call; onNext reads the id argument of this call, not the id current
        // when the reply arrives, and that difference is how it notices a switched category.
        getTopicInfo = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // The raw reply is logged under the tag topic_info before any check is made.
                Log.d("topic_info", jsonObject.toJSONString());
                // 请求期间换了分类：丢弃旧分类的回复，改取新分类
                if (!TextUtils.equals(id, cateListItem.getId())) {
                    // bLoading stays true on this path: nothing cleared it, and the new call sets
                    // it again, so the replacement is the only pending request. Example: a request
                    // for A is pending, the user picks B, the reply for A arrives, A differs from
                    // B, so B is requested and nothing from A is added.
                    topic_info(cateListItem.getId(), "");
                    return;
                }
                // 每次回复重建优惠券，不接在上次的后面
                discountInfoItems.clear();
                jsonObject.toJSONString();
                //"info"的map
                Map<String, Object> mInfo = (Map<String, Object>) jsonObject.get("info");
                Object topicInfoValue = mInfo.get("topic_info");
                // Only a list value is parsed into records. A missing value or any other type adds
                // no records, but the sale rows and hot list below are still built.
                if (topicInfoValue != null && topicInfoValue instanceof ArrayList) {
                    List<Map<String, Object>> infoList = (List<Map<String, Object>>) mInfo.get("topic_info");
                    for (Map<String, Object> item : infoList) {
                        // Each record field is read by a cast to String; a value of another JSON
                        // type throws ClassCastException, which stops the parse of the whole
                        // reply.
                        topic_info info = new topic_info();
                        info.setId((String) item.get("id"));
                        info.setDescription((String) item.get("description"));
                        info.setTitle((String) item.get("title"));
                        info.setStyle_zt((String) item.get("style_zt"));
                        info.setJs_zt((String) item.get("js_zt"));
                        info.setCreate_time((String) item.get("create_time"));
                        info.setUpdate_time((String) item.get("update_time"));
                        info.setHtml_zt((String) item.get("html_zt"));
                        info.setPic_link((String) item.get("pic_link"));
                        info.setMao_name((String) item.get("mao_name"));
                        info.setIs_mao((String) item.get("is_mao"));
                        info.setOrderby((String) item.get("orderby"));
                        info.setSpecial_element_type((String) item.get("special_element_type"));
                        info.setColum_sale_type((String) item.get("colum_sale_type"));
                        info.setAd_info((String) item.get("ad_info"));
                        info.setColum_sale((String) item.get("colum_sale"));
                        info.setColum_bg((String) item.get("colum_bg"));
                        info.setColum_pic((String) item.get("colum_pic"));
                        info.setColum_title((String) item.get("colum_title"));
                        info.setPic_url((String) item.get("pic_url"));
                        info.setCoupon_str((String) item.get("coupon_str"));
                        info.setS_id((String) item.get("s_id"));
                        info.setRemark((String) item.get("remark"));
                        info.setType((String) item.get("type"));
                        info.setName((String) item.get("name"));
                        info.setSc_id((String) item.get("sc_id"));
                        // 优惠券模块的优惠券信息
                        if (info.getSpecial_element_type().equals("14")) {
                            List<Map<String, Object>> coupon_infos = (List<Map<String, Object>>) item.get("coupon_infos");
                            for (Map<String, Object> item_coupon_info : coupon_infos) {
                                DiscountInfoItem infoItem = new DiscountInfoItem();
                                // is_get is cast to Double and turned into text, so a value of 1
                                // is stored as "1.0", not "1".
                                infoItem.setIs_get(((Double) item_coupon_info.get("is_get")) + "");
                                Map<String, Object> coupon_info = (Map<String, Object>) item_coupon_info.get("coupon_info");
                                // Without a coupon_info map the coupon is still added, carrying
                                // only its is_get value.
                                if (coupon_info != null) {
                                    infoItem.setCoupongroupid((String) coupon_info.get("coupongroupid"));
                                    infoItem.setCoupondesc((String) coupon_info.get("coupondesc"));
                                    infoItem.setCoupontype((String) coupon_info.get("coupontype"));
                                    infoItem.setStartdate((String) coupon_info.get("startdate"));
                                    infoItem.setEnddate((String) coupon_info.get("enddate"));
                                    infoItem.setDiscountvalue((String) coupon_info.get("discountvalue"));
                                    infoItem.setCouponmemo((String) coupon_info.get("couponmemo"));
                                    infoItem.setSalenos((String) coupon_info.get("salenos"));
                                    infoItem.setBrandids((String) coupon_info.get("brandids"));
                                    infoItem.setBrandnames((String) coupon_info.get("brandnames"));
                                    infoItem.setSupplierids((String) coupon_info.get("supplierids"));
                                    infoItem.setSubjectids((String) coupon_info.get("subjectids"));
                                    infoItem.setSubjectnames((String) coupon_info.get("subjectnames"));
                                    infoItem.setMinuseamt((String) coupon_info.get("minuseamt"));
                                }
                                discountInfoItems.add(infoItem);
                            }
                        }
                        // Records are kept in reply order, and the row loop below walks them in
                        // that order, so rows appear as the server lists them.
                        topic_infos.add(info);
                    }
                }
                // 抢购；没有抢购商品时 topic_sale_infos 可为空数组，其他模块照建
                Map<String, Object> topic_sale_infos = mInfo.get("topic_sale_infos") instanceof Map ? (Map<String, Object>) mInfo.get("topic_sale_infos") : new HashMap<String, Object>();
                // Each record is dispatched on its special_element_type by string equality; the
                // types are tested in turn and the first match decides which rows are built.
                if (topic_infos.size() > 0) {
                    for (int x = 0; x < topic_infos.size(); x++) {
                        topic_info topic_info = topic_infos.get(x);

                        // Type "4": the record's sc_id keys into topic_sale_infos for a map
                        // holding goods_list, the products, and nums_list, keyed by sale_no.
                        if (topic_info.getSpecial_element_type().equals("4")) {
                            TopicItem topicItem = new TopicItem();
                            ArrayList<RushItem> rushItems = new ArrayList<>();
                            Map<String, Object> goods_list = (Map<String, Object>) topic_sale_infos.get(topic_info.getSc_id());

                            // nums_list is read once for the block; each product below takes its
                            // erp_nums from it by sale_no.
                            Map<String, Object> erp_list = (Map<String, Object>) goods_list.get("nums_list");
                            // goods_list must be a list of product maps; each map becomes one
                            // RushItem.
                            for (Map<String, Object> info : ((List<Map<String, Object>>) goods_list.get("goods_list"))) {
                                RushItem item = new RushItem();
                                item.setMaxbonus((String) info.get("maxbonus"));
                                item.setGoodstype((String) info.get("goodstype"));
                                item.setSale_no((String) info.get("sale_no"));
                                item.setMarket_price((String) info.get("market_price"));
                                item.setsPrice((String) info.get("price"));
                                // The application's priceagrade field names which key of the
                                // product map is read, so the price stored here depends on that
                                // setting. Numbers become text by string concatenation, e.g. 9.9
                                // gives "9.9" and 10 gives "10.0"; strings pass through as they
                                // are.
                                if (info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    item.setPriceagrade(((Double) info.get(SphShopApplication.getInstance().priceagrade)) + "");
                                } else {
                                    item.setPriceagrade((String) info.get(SphShopApplication.getInstance().priceagrade));
                                }
                                // Unlike the line above, these keys are fixed: priceagrade feeds
                                // PriceG and pricebgrade feeds PriceS, with the same
                                // number-or-string handling.
                                if (info.get("priceagrade") instanceof Double) {
                                    item.setPriceG(((Double) info.get("priceagrade")) + "");
                                } else {
                                    item.setPriceG((String) info.get("priceagrade"));
                                }
                                if (info.get("pricebgrade") instanceof Double) {
                                    item.setPriceS(((Double) info.get("pricebgrade")) + "");
                                } else {
                                    item.setPriceS((String) info.get("pricebgrade"));
                                }
                                // Reward amounts a, b and c may each arrive as a number or a
                                // string, and are stored as text either way.
                                if (info.get("rewarda") instanceof Double) {
                                    item.setRewarda(((Double) info.get("rewarda")) + "");
                                } else {
                                    item.setRewarda((String) info.get("rewarda"));
                                }
                                if (info.get("rewardb") instanceof Double) {
                                    item.setRewardb(((Double) info.get("rewardb")) + "");
                                } else {
                                    item.setRewardb((String) info.get("rewardb"));
                                }
                                if (info.get("rewardc") instanceof Double) {
                                    item.setRewardc(((Double) info.get("rewardc")) + "");
                                } else {
                                    item.setRewardc((String) info.get("rewardc"));
                                }

                                // Missing or empty rewards default to "0", so every input to
                                // floatAdd below is numeric text; e.g. with rewarda "2.0" and no
                                // rewardb, rewardb becomes "0".
                                if (TextUtils.isEmpty(item.getRewarda())) item.setRewarda("0");
                                if (TextUtils.isEmpty(item.getRewardb())) item.setRewardb("0");
                                if (TextUtils.isEmpty(item.getRewardc())) item.setRewardc("0");
                                // The total is built in two steps: floatAdd of a and b, turned to
                                // text, then floatAdd of that text with c, and that result turned
                                // to text again.
                                item.setRewardTotal(Utils.floatAdd(Utils.floatAdd(item.getRewarda(), item.getRewardb()) + "", item.getRewardc()) + "");
                                item.setSale_name((String) info.get("sale_name"));
                                item.setStatus((String) info.get("status"));
                                item.setPic_url((String) info.get("pic_url"));
                                // erp_nums is looked up by this product's sale_no; a product
                                // absent from nums_list gets null.
                                item.setErp_nums((String) erp_list.get(info.get("sale_no")));

                                rushItems.add(item);
                            }

                            // A block whose goods_list is empty adds no row, so the adapter never
                            // receives an empty type 4 row.
                            if (rushItems.size() > 0) {
                                topicItem.setRushItems(rushItems);
                                topicItem.setType(4);
                                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                                TopicItems.add(topicItem);
                            }
                        } else if (topic_info.getSpecial_element_type().equals("7")) {
                            if (!TextUtils.isEmpty(topic_info.getMao_name())) {
                                TopicItem topicItem = new TopicItem();
                                topicItem.setMaoName(topic_info.getMao_name());
                                topicItem.setType(7);
                                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                                TopicItems.add(topicItem);
                            }
                        } else if (topic_info.getSpecial_element_type().equals("1")) {
                            TopicItem topicItem = new TopicItem();
                            topicItem.setType(1);
                            topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                            topicItem.setImgUrl(topic_info.getPic_url());
                            topicItem.setPic_link(topic_info.getPic_link());
                            topicItem.setTitle(topic_info.getTitle());
                            topicItem.setMaoName(topic_info.getMao_name());
                            TopicItems.add(topicItem);
                        } else if (topic_info.getSpecial_element_type().equals("2")) {
                            TopicItem topicItem = new TopicItem();
                            topicItem.setType(2);
                            topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                            topicItem.setTitle(topic_info.getColum_title());
                            TopicItems.add(topicItem);
                        } else if (topic_info.getSpecial_element_type().equals("5")) {
                            TopicItem topicItem = new TopicItem();
                            ArrayList<RushItem> rushItems = new ArrayList<>();
                            Map<String, Object> goods_list = (Map<String, Object>) topic_sale_infos.get(topic_info.getSc_id());

                            Map<String, Object> erp_list = (Map<String, Object>) goods_list.get("nums_list");
                            for (Map<String, Object> info : ((List<Map<String, Object>>) goods_list.get("goods_list"))) {
                                RushItem item = new RushItem();
                                item.setMaxbonus((String) info.get("maxbonus"));
                                item.setGoodstype((String) info.get("goodstype"));
                                item.setSale_no((String) info.get("sale_no"));
                                item.setMarket_price((String) info.get("market_price"));
                                item.setsPrice((String) info.get("price"));

                                // Price keys and the number-to-text handling match the type "4"
                                // block above.
                                if (info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    item.setPriceagrade(((Double) info.get(SphShopApplication.getInstance().priceagrade)) + "");
                                } else {
                                    item.setPriceagrade((String) info.get(SphShopApplication.getInstance().priceagrade));
                                }
                                if (info.get("priceagrade") instanceof Double) {
                                    item.setPriceG(((Double) info.get("priceagrade")) + "");
                                } else {
                                    item.setPriceG((String) info.get("priceagrade"));
                                }
                                if (info.get("pricebgrade") instanceof Double) {
                                    item.setPriceS(((Double) info.get("pricebgrade")) + "");
                                } else {
                                    item.setPriceS((String) info.get("pricebgrade"));
                                }
                                if (info.get("rewarda") instanceof Double) {
                                    item.setRewarda(((Double) info.get("rewarda")) + "");
                                } else {
                                    item.setRewarda((String) info.get("rewarda"));
                                }
                                if (info.get("rewardb") instanceof Double) {
                                    item.setRewardb(((Double) info.get("rewardb")) + "");
                                } else {
                                    item.setRewardb((String) info.get("rewardb"));
                                }
                                if (info.get("rewardc") instanceof Double) {
                                    item.setRewardc(((Double) info.get("rewardc")) + "");
                                } else {
                                    item.setRewardc((String) info.get("rewardc"));
                                }

                                // Same "0" defaults and the same two-step floatAdd total as in the
                                // type "4" block.
                                if (TextUtils.isEmpty(item.getRewarda())) item.setRewarda("0");
                                if (TextUtils.isEmpty(item.getRewardb())) item.setRewardb("0");
                                if (TextUtils.isEmpty(item.getRewardc())) item.setRewardc("0");
                                item.setRewardTotal(Utils.floatAdd(Utils.floatAdd(item.getRewarda(), item.getRewardb()) + "", item.getRewardc()) + "");
                                item.setSale_name((String) info.get("sale_name"));
                                item.setStatus((String) info.get("status"));
                                item.setPic_url((String) info.get("pic_url"));
                                // As in type "4", products missing from nums_list get a null
                                // erp_nums.
                                item.setErp_nums((String) erp_list.get(info.get("sale_no")));

                                rushItems.add(item);
                            }

                            // No row is added when the product list is empty.
                            if (rushItems.size() > 0) {
                                topicItem.setRushItems(rushItems);
                                topicItem.setType(5);
                                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                                TopicItems.add(topicItem);
                            }
                        } else if (topic_info.getSpecial_element_type().equals("8")) {
                            // topic_ad_infos is read again for each record; it must be a map keyed
                            // by sc_id whose values are lists of ad maps.
                            Map<String, Object> topic_ad_infos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                            List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_ad_infos.get(topic_info.getSc_id());
                            for (Map<String, Object> b : ads) {
                                TopicItem topicItem = new TopicItem();
                                topicItem.setType(8);
                                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                                topicItem.setImgUrl((String) b.get("pic_url"));
                                TopicItems.add(topicItem);
                            }
                        } else if (topic_info.getSpecial_element_type().equals("9")) {
                            Map<String, Object> topic_ad_infos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                            List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_ad_infos.get(topic_info.getSc_id());
                            TopicItem topicItem = new TopicItem();
                            ArrayList<ScrollContentItem> sc_items = new ArrayList<ScrollContentItem>();
                            ArrayList<AdTwoItem> it = new ArrayList<AdTwoItem>();
                            ScrollContentItem sc = null;
                            // n starts at -1 so the test below treats ads 0, 2, 4 as the first of
                            // a pair and ads 1, 3, 5 as the second: -1 % 2 is -1, 0 % 2 is 0, 1 %
                            // 2 is 1, and so on.
                            int n = -1;
                            for (Map<String, Object> info : ads) {
                                // A new group and a new two-slot list start here; the group is
                                // stored only when its second ad arrives.
                                if (n % 2 != 0) {//每组的第一个
                                    AdTwoItem b = new AdTwoItem();
                                    sc = new ScrollContentItem();
                                    it = new ArrayList<AdTwoItem>();
                                    b.setId((String) info.get("id"));
                                    b.setPic_url((String) info.get("pic_url"));
                                    it.add(b);
                                } else {//每组的第二个
                                    AdTwoItem b = new AdTwoItem();
                                    b.setId((String) info.get("id"));
                                    b.setPic_url((String) info.get("pic_url"));
                                    it.add(b);
                                    // The pair is complete, so the group takes the list and joins
                                    // sc_items. With five ads, ads 0-1 and 2-3 form two groups,
                                    // and ad 4 starts a group that is never stored, so it is not
                                    // shown.
                                    sc.setAdList(it);
                                    sc_items.add(sc);
                                }
                                n = n + 1;
                            }

                            // No row is added when fewer than two ads came in, because no pair was
                            // completed.
                            if (sc_items.size() > 0) {
                                topicItem.setAds(sc_items);
                                topicItem.setType(9);
                                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                                TopicItems.add(topicItem);
                            }
                        } else if (topic_info.getSpecial_element_type().equals("6")) {
                            Map<String, Object> topic_ad_infos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                            List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_ad_infos.get(topic_info.getSc_id());
                            TopicItem topicItem = new TopicItem();
                            ArrayList<ScrollContentItem> sc_items = new ArrayList<ScrollContentItem>();
                            ArrayList<AdTwoItem> it = new ArrayList<AdTwoItem>();
                            for (Map<String, Object> info : ads) {
                                ScrollContentItem b = new ScrollContentItem();
                                b.setPic_url((String) info.get("pic_url"));
                                sc_items.add(b);
                            }

                            if (sc_items.size() > 0) {
                                topicItem.setAds(sc_items);
                                topicItem.setType(6);
                                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                                TopicItems.add(topicItem);
                            }
                        } else if (topic_info.getSpecial_element_type().equals("14")) {
                            TopicItem topicItem = new TopicItem();
                            topicItem.setType(14);
                            topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                            topicItem.setDiscountInfoItems(discountInfoItems);
                            TopicItems.add(topicItem);
                        } else if (topic_info.getSpecial_element_type().equals("10")) {
                            Map<String, Object> topic_ad_infos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                            List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_ad_infos.get(topic_info.getSc_id());
                            TopicItem topicItem = new TopicItem();
                            ArrayList<ThreeItem> it = new ArrayList<ThreeItem>();
                            for (Map<String, Object> info : ads) {
                                ThreeItem b = new ThreeItem();
                                b.setPic_url((String) info.get("pic_url"));
                                String pic_link = (String) info.get("pic_link");
                                // The product number is cut from the link between "sale_no/" and
                                // ".html": for ".../sale_no/12345.html" the start is just past the
                                // 8 characters of "sale_no/", giving "12345". A link without
                                // "sale_no" is kept whole as the sale_no.
                                if (pic_link.contains("sale_no")) {//截取
                                    pic_link = pic_link.substring(pic_link.indexOf("sale_no/") + 8, pic_link.indexOf(".html"));
                                }
                                b.setSale_no(pic_link);//截取的产品编号
                                b.setId((String) info.get("id"));
                                // The link itself is stored unchanged next to the extracted
                                // number.
                                b.setPic_link((String) info.get("pic_link"));
                                b.setPic_url((String) info.get("pic_url"));
                                b.setName((String) info.get("name"));
                                b.setS_id((String) info.get("s_id"));
                                b.setS_id_ad((String) info.get("s_id_ad"));
                                b.setCreate_time((String) info.get("create_time"));
                                b.setUpdate_time((String) info.get("update_time"));
                                it.add(b);
                            }
                            topicItem.setThreeItems(it);
                            topicItem.setType(10);
                            topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                            TopicItems.add(topicItem);
                        } else {
                            // Every other type goes to getSaleAdInfo with its own type as
                            // elementType. The types handled above never reach it from here, so
                            // from this call only others, such as 15, 16 and 17, can match a
                            // branch there.
                            getSaleAdInfo(mInfo, topic_info, topic_info.getSpecial_element_type());
                        }
                    }
                }
                // 热销排行
                Object hotListValue = mInfo.get("hot_list");
                // The hot-sale row is appended after this reply's record rows, so it comes after
                // them on screen.
                TopicItem hotTopicItem = new TopicItem();
                // Only a list value is used; any other value, or none, adds no hot row.
                if (hotListValue != null && hotListValue instanceof ArrayList) {
                    List<Map<String, Object>> hot_list = (List<Map<String, Object>>) mInfo.get("hot_list");
                    ArrayList<RushItem> rushItems = new ArrayList<>();
                    if (hot_list != null) {
                        for (Map<String, Object> info : hot_list) {
                            RushItem item = new RushItem();
                            item.setMaxbonus((String) info.get("maxbonus"));
                            item.setGoodstype((String) info.get("goodstype"));
                            item.setSale_no((String) info.get("sale_no"));
                            item.setMarket_price((String) info.get("market_price"));
                            item.setsPrice((String) info.get("price"));

                            // Prices and rewards follow the same rules as in the sale blocks
                            // above.
                            if (info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                item.setPriceagrade(((Double) info.get(SphShopApplication.getInstance().priceagrade)) + "");
                            } else {
                                item.setPriceagrade((String) info.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (info.get("priceagrade") instanceof Double) {
                                item.setPriceG(((Double) info.get("priceagrade")) + "");
                            } else {
                                item.setPriceG((String) info.get("priceagrade"));
                            }
                            if (info.get("pricebgrade") instanceof Double) {
                                item.setPriceS(((Double) info.get("pricebgrade")) + "");
                            } else {
                                item.setPriceS((String) info.get("pricebgrade"));
                            }
                            if (info.get("rewarda") instanceof Double) {
                                item.setRewarda(((Double) info.get("rewarda")) + "");
                            } else {
                                item.setRewarda((String) info.get("rewarda"));
                            }
                            if (info.get("rewardb") instanceof Double) {
                                item.setRewardb(((Double) info.get("rewardb")) + "");
                            } else {
                                item.setRewardb((String) info.get("rewardb"));
                            }
                            if (info.get("rewardc") instanceof Double) {
                                item.setRewardc(((Double) info.get("rewardc")) + "");
                            } else {
                                item.setRewardc((String) info.get("rewardc"));
                            }

                            if (TextUtils.isEmpty(item.getRewarda())) item.setRewarda("0");
                            if (TextUtils.isEmpty(item.getRewardb())) item.setRewardb("0");
                            if (TextUtils.isEmpty(item.getRewardc())) item.setRewardc("0");
                            item.setRewardTotal(Utils.floatAdd(Utils.floatAdd(item.getRewarda(), item.getRewardb()) + "", item.getRewardc()) + "");
                            item.setSale_name((String) info.get("sale_name"));
                            // Unlike the sale blocks, sale_num is read here, and erp_nums comes
                            // straight from each entry instead of from a nums_list; status is not
                            // read.
                            item.setSale_num((String) info.get("sale_num"));
                            item.setPic_url((String) info.get("pic_url"));
                            item.setErp_nums((String) info.get("erp_nums"));

                            rushItems.add(item);
                        }

                        // The row is type 100 and carries no special_element_type; it is added
                        // only when at least one product was read.
                        if (rushItems.size() > 0) {
                            hotTopicItem.setType(100);
                            hotTopicItem.setHotProductList(rushItems);
                            TopicItems.add(hotTopicItem);
                        }
                    }
                }
                // Cleared after the whole response is parsed. An exception thrown earlier in onNext
                // reaches onError, which clears it.
                bLoading = false;
                // A new layout manager and a new adapter are installed on every reply, replacing
                // whatever the view held before.
                FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                //设置布局管理器
                mRecyclerView.setLayoutManager(layoutManager);
                // getActivity() supplies the context, and the adapter is built over TopicItems as
                // filled above.
                adapter = new TopicAdapter(getActivity(), TopicItems);
                //设置adapter
                mRecyclerView.setAdapter(adapter);
            }
        };
        // The id sent is read from cateListItem at this moment, while onNext later compares
        // against the id argument; every caller passes cateListItem's current id, so the two start
        // out equal.
        RetrofitUtil.getInstance().topic_cate(cateListItem.getId(), new ProgressSubscriber<JSONObject>(getTopicInfo, getActivity()) {
            @Override
            public void onError(Throwable e) {
                // 网络出错或解析出错：放开，之后的刷新照常请求
                bLoading = false;
                // The flag is cleared before the error is passed on, so a later setItem or
                // visibility change can request again.
                super.onError(e);
            }
        });
    }

    /**
     * 处理主循环中未处理的模块类型
     */
    private void getSaleAdInfo(Map<String, Object> mInfo, topic_info topic_info, String elementType) {
        // Nothing is built unless the reply's topic_ad_infos is a map; this guard covers every
        // branch, including type 17, which itself reads topic_sale_infos.
        if (mInfo.get("topic_ad_infos") instanceof Map) {
            Map<String, Object> topic_ad_infos = (Map<String, Object>) mInfo.get("topic_ad_infos");
            // Each branch checks both the record type and that elementType equals it; from the
            // call in onNext the two are equal, because the record's own type is passed.
            if (topic_info.getSpecial_element_type().equals("4") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                TopicItem topicItem = new TopicItem();
                ArrayList<RushItem> rushItems = new ArrayList<>();
                // Here the type 4 products come from topic_ad_infos under sc_id, not from
                // topic_sale_infos; the map found must again hold goods_list and nums_list.
                Map<String, Object> goods_list = (Map<String, Object>) topic_ad_infos.get(topic_info.getSc_id());

                Map<String, Object> erp_list = (Map<String, Object>) goods_list.get("nums_list");
                for (Map<String, Object> info : ((List<Map<String, Object>>) goods_list.get("goods_list"))) {
                    RushItem item = new RushItem();
                    item.setMaxbonus((String) info.get("maxbonus"));
                    item.setGoodstype((String) info.get("goodstype"));
                    item.setSale_no((String) info.get("sale_no"));
                    item.setMarket_price((String) info.get("market_price"));
                    item.setsPrice((String) info.get("price"));

                    // Price, reward and erp_nums handling is the same as in the sale blocks of
                    // onNext.
                    if (info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                        item.setPriceagrade(((Double) info.get(SphShopApplication.getInstance().priceagrade)) + "");
                    } else {
                        item.setPriceagrade((String) info.get(SphShopApplication.getInstance().priceagrade));
                    }
                    if (info.get("priceagrade") instanceof Double) {
                        item.setPriceG(((Double) info.get("priceagrade")) + "");
                    } else {
                        item.setPriceG((String) info.get("priceagrade"));
                    }
                    if (info.get("pricebgrade") instanceof Double) {
                        item.setPriceS(((Double) info.get("pricebgrade")) + "");
                    } else {
                        item.setPriceS((String) info.get("pricebgrade"));
                    }
                    if (info.get("rewarda") instanceof Double) {
                        item.setRewarda(((Double) info.get("rewarda")) + "");
                    } else {
                        item.setRewarda((String) info.get("rewarda"));
                    }
                    if (info.get("rewardb") instanceof Double) {
                        item.setRewardb(((Double) info.get("rewardb")) + "");
                    } else {
                        item.setRewardb((String) info.get("rewardb"));
                    }
                    if (info.get("rewardc") instanceof Double) {
                        item.setRewardc(((Double) info.get("rewardc")) + "");
                    } else {
                        item.setRewardc((String) info.get("rewardc"));
                    }

                    if (TextUtils.isEmpty(item.getRewarda())) item.setRewarda("0");
                    if (TextUtils.isEmpty(item.getRewardb())) item.setRewardb("0");
                    if (TextUtils.isEmpty(item.getRewardc())) item.setRewardc("0");
                    item.setRewardTotal(Utils.floatAdd(Utils.floatAdd(item.getRewarda(), item.getRewardb()) + "", item.getRewardc()) + "");
                    item.setSale_name((String) info.get("sale_name"));
                    item.setStatus((String) info.get("status"));
                    item.setPic_url((String) info.get("pic_url"));
                    item.setErp_nums((String) erp_list.get(info.get("sale_no")));

                    rushItems.add(item);
                }

                // An empty product list adds no row.
                if (rushItems.size() > 0) {
                    topicItem.setRushItems(rushItems);
                    topicItem.setType(4);
                    topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                    TopicItems.add(topicItem);
                }
            } else if (topic_info.getSpecial_element_type().equals("7") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                if (!TextUtils.isEmpty(topic_info.getMao_name())) {
                    TopicItem topicItem = new TopicItem();
                    topicItem.setMaoName(topic_info.getMao_name());
                    topicItem.setType(7);
                    topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                    TopicItems.add(topicItem);
                }
            } else if (topic_info.getSpecial_element_type().equals("1") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                TopicItem topicItem = new TopicItem();
                topicItem.setType(1);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                topicItem.setImgUrl(topic_info.getPic_url());
                topicItem.setPic_link(topic_info.getPic_link());
                topicItem.setTitle(topic_info.getTitle());
                topicItem.setMaoName(topic_info.getMao_name());
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("2") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                TopicItem topicItem = new TopicItem();
                topicItem.setType(2);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                topicItem.setTitle(topic_info.getColum_title());
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("5") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                TopicItem topicItem = new TopicItem();
                ArrayList<RushItem> rushItems = new ArrayList<>();
                Map<String, Object> goods_list = (Map<String, Object>) topic_ad_infos.get(topic_info.getSc_id());

                Map<String, Object> erp_list = (Map<String, Object>) goods_list.get("nums_list");
                for (Map<String, Object> info : ((List<Map<String, Object>>) goods_list.get("goods_list"))) {
                    RushItem item = new RushItem();
                    item.setMaxbonus((String) info.get("maxbonus"));
                    item.setGoodstype((String) info.get("goodstype"));
                    item.setSale_no((String) info.get("sale_no"));
                    item.setMarket_price((String) info.get("market_price"));
                    item.setsPrice((String) info.get("price"));

                    // Same price key and number-to-text rules as the type 4 branch.
                    if (info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                        item.setPriceagrade(((Double) info.get(SphShopApplication.getInstance().priceagrade)) + "");
                    } else {
                        item.setPriceagrade((String) info.get(SphShopApplication.getInstance().priceagrade));
                    }
                    if (info.get("priceagrade") instanceof Double) {
                        item.setPriceG(((Double) info.get("priceagrade")) + "");
                    } else {
                        item.setPriceG((String) info.get("priceagrade"));
                    }
                    if (info.get("pricebgrade") instanceof Double) {
                        item.setPriceS(((Double) info.get("pricebgrade")) + "");
                    } else {
                        item.setPriceS((String) info.get("pricebgrade"));
                    }

                    if (info.get("rewarda") instanceof Double) {
                        item.setRewarda(((Double) info.get("rewarda")) + "");
                    } else {
                        item.setRewarda((String) info.get("rewarda"));
                    }
                    if (info.get("rewardb") instanceof Double) {
                        item.setRewardb(((Double) info.get("rewardb")) + "");
                    } else {
                        item.setRewardb((String) info.get("rewardb"));
                    }
                    if (info.get("rewardc") instanceof Double) {
                        item.setRewardc(((Double) info.get("rewardc")) + "");
                    } else {
                        item.setRewardc((String) info.get("rewardc"));
                    }

                    if (TextUtils.isEmpty(item.getRewarda())) item.setRewarda("0");
                    if (TextUtils.isEmpty(item.getRewardb())) item.setRewardb("0");
                    if (TextUtils.isEmpty(item.getRewardc())) item.setRewardc("0");
                    item.setRewardTotal(Utils.floatAdd(Utils.floatAdd(item.getRewarda(), item.getRewardb()) + "", item.getRewardc()) + "");
                    item.setSale_name((String) info.get("sale_name"));
                    item.setStatus((String) info.get("status"));
                    item.setPic_url((String) info.get("pic_url"));
                    item.setErp_nums((String) erp_list.get(info.get("sale_no")));

                    rushItems.add(item);
                }

                // No row is added when no product was read.
                if (rushItems.size() > 0) {
                    topicItem.setRushItems(rushItems);
                    topicItem.setType(5);
                    topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                    TopicItems.add(topicItem);
                }
            } else if (topic_info.getSpecial_element_type().equals("8") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                Map<String, Object> topic_adinfos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_adinfos.get(topic_info.getSc_id());
                for (Map<String, Object> b : ads) {
                    TopicItem topicItem = new TopicItem();
                    topicItem.setType(8);
                    topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                    topicItem.setImgUrl((String) b.get("pic_url"));
                    TopicItems.add(topicItem);
                }
            } else if (topic_info.getSpecial_element_type().equals("9") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                Map<String, Object> topic_adinfos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_adinfos.get(topic_info.getSc_id());
                TopicItem topicItem = new TopicItem();
                ArrayList<AdTwoItem> it = new ArrayList<AdTwoItem>();
                for (Map<String, Object> info : ads) {
                    AdTwoItem b = new AdTwoItem();
                    b.setId((String) info.get("id"));
                    b.setPic_link((String) info.get("pic_link"));
                    b.setPic_url((String) info.get("pic_url"));
                    it.add(b);
                }
                topicItem.setAdTwoItems(it);
                topicItem.setType(91);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("6") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                Map<String, Object> topic_adinfos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_adinfos.get(topic_info.getSc_id());
                TopicItem topicItem = new TopicItem();
                ArrayList<ScrollContentItem> sc_items = new ArrayList<ScrollContentItem>();
                ArrayList<AdTwoItem> it = new ArrayList<AdTwoItem>();
                for (Map<String, Object> info : ads) {
                    ScrollContentItem b = new ScrollContentItem();
                    b.setPic_url((String) info.get("pic_url"));
                    sc_items.add(b);
                }
                topicItem.setAds(sc_items);
                topicItem.setType(6);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("15") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                Map<String, Object> topic_adinfos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_adinfos.get(topic_info.getSc_id());
                TopicItem topicItem = new TopicItem();
                ArrayList<ScrollContentItem> sc_items = new ArrayList<ScrollContentItem>();
                ArrayList<AdTwoItem> it = new ArrayList<AdTwoItem>();
                for (Map<String, Object> info : ads) {
                    ScrollContentItem b = new ScrollContentItem();
                    b.setPic_link((String) info.get("pic_link"));
                    b.setPic_url((String) info.get("pic_url"));
                    sc_items.add(b);
                }
                topicItem.setAds(sc_items);
                topicItem.setType(15);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("14") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                TopicItem topicItem = new TopicItem();
                topicItem.setType(14);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                topicItem.setDiscountInfoItems(discountInfoItems);
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("10")) {
                Map<String, Object> topic_adinfos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_adinfos.get(topic_info.getSc_id());
                TopicItem topicItem = new TopicItem();
                ArrayList<ThreeItem> it = new ArrayList<ThreeItem>();
                for (Map<String, Object> info : ads) {
                    ThreeItem b = new ThreeItem();
                    b.setPic_url((String) info.get("pic_url"));
                    String pic_link = (String) info.get("pic_link");
                    // Same cut as in onNext: ".../sale_no/5.html" gives "5", and a link without
                    // "sale_no" is kept whole.
                    if (pic_link.contains("sale_no")) {//截取
                        pic_link = pic_link.substring(pic_link.indexOf("sale_no/") + 8, pic_link.indexOf(".html"));
                    }
                    b.setSale_no(pic_link);//截取的产品编号
                    b.setId((String) info.get("id"));
                    b.setPic_link((String) info.get("pic_link"));
                    b.setPic_url((String) info.get("pic_url"));
                    b.setName((String) info.get("name"));
                    b.setS_id((String) info.get("s_id"));
                    b.setS_id_ad((String) info.get("s_id_ad"));
                    b.setCreate_time((String) info.get("create_time"));
                    b.setUpdate_time((String) info.get("update_time"));
                    it.add(b);
                }
                topicItem.setThreeItems(it);
                topicItem.setType(10);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                TopicItems.add(topicItem);
            } else if (topic_info.getSpecial_element_type().equals("16") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                TopicItem topicItem = new TopicItem();
                ArrayList<HotBrandItem> hotBrandItems = new ArrayList<>();

                Map<String, Object> topic_adinfos = (Map<String, Object>) mInfo.get("topic_ad_infos");
                List<Map<String, Object>> ads = (List<Map<String, Object>>) topic_adinfos.get(topic_info.getSc_id());
                for (Map<String, Object> b : ads) {
                    HotBrandItem hotBrandItem = new HotBrandItem();
                    hotBrandItem.setId((String) b.get("id"));
                    hotBrandItem.setPic_link((String) b.get("pic_link"));
                    hotBrandItem.setPic_url((String) b.get("pic_url"));
                    hotBrandItem.setName((String) b.get("name"));
                    hotBrandItem.setS_id((String) b.get("s_id"));
                    hotBrandItem.setS_id_ad((String) b.get("s_id_ad"));
                    hotBrandItems.add(hotBrandItem);
                }
                if (hotBrandItems.size() > 0) {
                    topicItem.setHotBrandItems(hotBrandItems);
                    topicItem.setType(16);
                    topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                    TopicItems.add(topicItem);
                }
            } else if (topic_info.getSpecial_element_type().equals("17") && TextUtils.equals(elementType, topic_info.getSpecial_element_type())) {
                Map<String, Object> topic_saleinfos = (Map<String, Object>) mInfo.get("topic_sale_infos");
                Map<String, Object> saleInfo = (Map<String, Object>) topic_saleinfos.get(topic_info.getSc_id());
                List<Map<String, Object>> goods_list = (List<Map<String, Object>>) saleInfo.get("goods_list");
                TopicItem topicItem = new TopicItem();
                ArrayList<RushItem> rushItems = new ArrayList<RushItem>();
                for (Map<String, Object> info : goods_list) {
                    // Null entries in goods_list are skipped instead of ending the parse.
                    if (info == null) {
                        continue;
                    }
                    RushItem item = new RushItem();
                    item.setMaxbonus((String) info.get("maxbonus"));
                    item.setGoodstype((String) info.get("goodstype"));
                    item.setSale_no((String) info.get("sale_no"));
                    item.setId((String) info.get("id"));
                    item.setPic_url((String) info.get("pic_url"));
                    item.setSale_name((String) info.get("sale_name"));
                    item.setsPrice((String) info.get("price"));

                    // Prices and rewards are handled as in the other product blocks; this branch
                    // also keeps id, market_price and the create and update times, but reads no
                    // status or erp_nums.
                    if (info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                        item.setPriceagrade(((Double) info.get(SphShopApplication.getInstance().priceagrade)) + "");
                    } else {
                        item.setPriceagrade((String) info.get(SphShopApplication.getInstance().priceagrade));
                    }
                    if (info.get("priceagrade") instanceof Double) {
                        item.setPriceG(((Double) info.get("priceagrade")) + "");
                    } else {
                        item.setPriceG((String) info.get("priceagrade"));
                    }
                    if (info.get("pricebgrade") instanceof Double) {
                        item.setPriceS(((Double) info.get("pricebgrade")) + "");
                    } else {
                        item.setPriceS((String) info.get("pricebgrade"));
                    }

                    if (info.get("rewarda") instanceof Double) {
                        item.setRewarda(((Double) info.get("rewarda")) + "");
                    } else {
                        item.setRewarda((String) info.get("rewarda"));
                    }
                    if (info.get("rewardb") instanceof Double) {
                        item.setRewardb(((Double) info.get("rewardb")) + "");
                    } else {
                        item.setRewardb((String) info.get("rewardb"));
                    }
                    if (info.get("rewardc") instanceof Double) {
                        item.setRewardc(((Double) info.get("rewardc")) + "");
                    } else {
                        item.setRewardc((String) info.get("rewardc"));
                    }

                    if (TextUtils.isEmpty(item.getRewarda())) item.setRewarda("0");
                    if (TextUtils.isEmpty(item.getRewardb())) item.setRewardb("0");
                    if (TextUtils.isEmpty(item.getRewardc())) item.setRewardc("0");
                    item.setRewardTotal(Utils.floatAdd(Utils.floatAdd(item.getRewarda(), item.getRewardb()) + "", item.getRewardc()) + "");
                    item.setMarket_price((String) info.get("market_price"));
                    item.setCreate_time((String) info.get("create_time"));
                    item.setUpdate_time((String) info.get("update_time"));
                    rushItems.add(item);
                }
                // The row is added even if no product was read.
                topicItem.setHorizontalList(rushItems);
                topicItem.setType(17);
                topicItem.setSpecial_element_type(topic_info.getSpecial_element_type());
                TopicItems.add(topicItem);
            }
        }
    }

    /**
     * Switches to another category. It clears the old rows and views, then requests the new data.
     * While a request is pending, the item is only stored; the pending reply then requests it.
     */
    public void setItem(cateListItem item) {
        // Stored first, so that a pending reply, which compares its id against this item, notices
        // the switch.
        this.cateListItem = item;
        if (TopicItems != null) {
            // Old rows and records are dropped before the new request, because parsing only
            // appends.
            TopicItems.clear();
        }
        if (topic_infos != null) {
            topic_infos.clear();
        }
        if (mRecyclerView != null) {
            // Views are removed too, so the old rows do not stay on screen while the new reply is
            // awaited.
            mRecyclerView.removeAllViews();
        }
        // With a request pending, no second one starts; the pending reply sees the new id and
        // requests it.
        if (!bLoading) {
            topic_info(cateListItem.getId(), "");
        }
    }

    /**
     * Sorts the records in place by their orderby text, using a Chinese-locale collator fetched
     * anew on each comparison. The comparison is on text, not number, so "10" sorts before "9".
     */
    public static void listSort(List<topic_info> list) {
        Collections.sort(list, new Comparator<topic_info>() {
            @Override
            public int compare(topic_info o1, topic_info o2) {
                String orderby1 = o1.getOrderby();
                String orderby2 = o2.getOrderby();
                Collator collator = Collator.getInstance(Locale.CHINA);
                return collator.compare(orderby1, orderby2);
            }
        });
    }

    /**
     * The request code, result code and data are not read: any call reloads from the application's
     * mItem. Unlike setItem, it does not remove views from the RecyclerView.
     */
    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        this.cateListItem = SphShopApplication.getInstance().mItem;
        // Rows are cleared before the request, because parsing only appends.
        TopicItems.clear();
        if (topic_infos != null) {
            topic_infos.clear();
        }
        // If a request is pending, only cateListItem changes, and the pending reply then requests
        // this item.
        if (!bLoading) {
            topic_info(SphShopApplication.getInstance().mItem.getId(), "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Work is done only when the page becomes visible; hiding it clears nothing and requests
        // nothing. This can run before onCreateView, which is why the view and record list are
        // checked for null.
        if (isVisibleToUser) {
            // Each time the page becomes visible it reloads from the application's mItem,
            // whichever item setItem received before.
            this.cateListItem = SphShopApplication.getInstance().mItem;
            if (TopicItems != null) {
                TopicItems.clear();
            }
            if (topic_infos != null) {
                topic_infos.clear();
            }
            if (mRecyclerView != null) {
                mRecyclerView.removeAllViews();
            }
            // Guarded by bLoading as in setItem: while a request is pending, the pending reply
            // picks up the new item.
            if (!bLoading) {
                topic_info(SphShopApplication.getInstance().mItem.getId(), "");
            }
        }
    }
}
