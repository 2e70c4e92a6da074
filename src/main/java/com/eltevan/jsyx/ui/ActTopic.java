/*
 * Shows one topic page: it reads the topic id, title and share URL from the launching intent, asks
 * the server for the topic's elements, turns each element into one or more TopicItem rows of a
 * vertical RecyclerView, and lets the user share the page URL to WeChat. The response handler
 * built in topic_info first converts info.topic_info into topic_info objects, collecting coupon
 * rows of type-14 elements into discountInfoItems. It then dispatches on each element's
 * special_element_type, taking goods from info.topic_sale_infos when that is a map; otherwise
 * getSaleAdInfo does the dispatch with info.topic_ad_infos as the source. Both paths append to the
 * shared TopicItems list, and the adapter is created only after every row is in place. Sharing
 * goes from initPop, which stores the chosen target in shareType and starts ThreadGetData, to
 * ShareUrl, which sends through the IWXAPI created in onCreate and then finishes the activity.
 */
package com.eltevan.jsyx.ui;

import com.eltevan.jsyx.Constants;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.TopicAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.AdTwoItem;
import com.eltevan.jsyx.api.vo.DiscountInfoItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.api.vo.ThreeItem;
import com.eltevan.jsyx.api.vo.TopicItem;
import com.eltevan.jsyx.api.vo.topic_info;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * ivShare and initTitle are inherited from ActBase; this class only wires them to the topic title
 * and the share popup.
 */
public class ActTopic extends ActBase{

	private RecyclerView mRecyclerView;
	/**
	 * Rows handed to TopicAdapter, appended in element order by the response handler or by
	 * getSaleAdInfo; nothing in this class clears it, so rows only accumulate.
	 */
	ArrayList<TopicItem> TopicItems;
	/**
	 * Parsed elements in server order; both dispatch loops walk this list by index, so the order
	 * of rows on screen follows it.
	 */
	ArrayList<topic_info> topic_infos;
	/**
	 * Width and height in pixels of the square share thumbnail; the source bitmap is scaled to 80
	 * by 80 without keeping its aspect ratio.
	 */
	private static final int THUMB_SIZE = 80;
	private IWXAPI api;
	/**
	 * Scene used when ShareUrl receives action 0, which the first popup button sends.
	 */
	private int mTargetScene = SendMessageToWX.Req.WXSceneSession ;
	/**
	 * Scene used for any other action value, which the second popup button sends as 1.
	 */
	private int mTargetTimeline = SendMessageToWX.Req.WXSceneTimeline ;
	
	/**
	 * Anchor view whose window token the share popup is shown against in initPop.
	 */
	View mView;
	/**
	 * Replaced by a new PopupWindow on each initPop call; the button listeners dismiss whichever
	 * popup this field holds when they are clicked.
	 */
	PopupWindow PopMenu;
	/**
	 * Assigned in topic_info just before the request is sent, and wrapped there in a
	 * ProgressSubscriber.
	 */
	private SubscriberOnNextListener getTopicInfo;

	/**
	 * Topic id from the intent extras; stays null when the activity starts without extras and is
	 * then passed to the request as null.
	 */
	String tid;
	/**
	 * One list shared by every type-14 element: coupons of all type-14 elements are added here,
	 * and each type-14 row receives this same list, so with two type-14 elements both rows carry
	 * the coupons of both.
	 */
	ArrayList<DiscountInfoItem> discountInfoItems=new ArrayList<DiscountInfoItem>();
	/**
	 * Read from the extras only; the request's user id comes from the application's customId, or
	 * "0" when that is empty.
	 */
	String userid="";
	/**
	 * Used as both title and description of the shared page; set from the extras, then replaced by
	 * the title of each parsed element.
	 */
	String sTitle;
	/**
	 * The page URL that ShareUrl sends; made absolute against Constants.SERVER_HOST in onCreate.
	 */
	String url="";
	/**
	 * 0 shares to a chat session, 1 to the timeline; written on the UI thread before
	 * ThreadGetData.start, which makes the write visible to the new thread's run.
	 */
	int shareType=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例  
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");  
		setContentView(R.layout.act_topic);
		
		// ll_main is the anchor the share popup is shown against, so it must exist in act_topic.
		mView=findViewById(R.id.ll_main);
		
		 // Without extras, tid stays null, url stays empty, sTitle stays null and no header title
		 // is set here; the request is still sent.
		 Bundle mExtras = getIntent().getExtras();
	        if(mExtras != null) {
	        	tid = mExtras.getString("tid");
	        	userid = mExtras.getString("userid");
	        	String title=mExtras.getString("title");
	        	url=mExtras.getString("url");
	        	sTitle=title;
	        	if(!TextUtils.isEmpty(url)){
	        		if(url.startsWith("/")){
	        			url=Constants.SERVER_HOST+url;
	        		}
	        		else{
	        			if(!url.startsWith("http://")){
	        				url=Constants.SERVER_HOST + "/"+url;
	        			}
	        		}
	        	}
	        	// An empty title falls back to the fixed list heading, which also becomes the
	        	// share title until a response replaces it.
	        	if(TextUtils.isEmpty(title)){
	        		initTitle("专题列表",this,false);
	        		sTitle="专题列表";
	        	}
	        	else{
	        		initTitle(title,this,false);
	        	}
	        }
	        
			TopicItems=new ArrayList<TopicItem>();
			topic_infos=new ArrayList<topic_info>();
			mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// ivShare comes from ActBase and may be null; then no share entry point is wired and
			// initPop is never reached.
			if(ivShare!=null)
			ivShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initPop();
				}
			});
			
			// An empty customId is sent as "0", so the request always carries a user id string.
			if(TextUtils.isEmpty(SphShopApplication.getInstance().customId))
				topic_info(tid,"0");
			else
				topic_info(tid, SphShopApplication.getInstance().customId);
	}

	/**
	 * All parsing and the adapter setup happen inside the listener's onNext, which runs only when
	 * the ProgressSubscriber delivers the server response; the method itself just builds the
	 * listener and fires the request.
	 */
	private void topic_info(String tid,String user_id) {
		
		getTopicInfo = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject resultJO) {
            	Log.d("topic_info", resultJO.toJSONString());
				resultJO.toJSONString();
				// The response must contain an "info" map; the cast and every later lookup depend
				// on it.
				Map infoMap = (Map) resultJO.get("info");
                // If topic_info is not an ArrayList, topic_infos stays empty, both dispatch loops
                // add nothing and the adapter receives an empty list.
                if(infoMap.get("topic_info") instanceof ArrayList) {
                    List<Map> topic_info = (List)infoMap.get("topic_info");

                    Iterator itTi = topic_info.iterator();

                    while (itTi.hasNext()) {
                        Map topic_info_item = (Map) itTi.next();
                        topic_info topicInfo = new topic_info();
                        topicInfo.setId((String) topic_info_item.get("id"));
                        topicInfo.setDescription((String) topic_info_item.get("description"));
                        topicInfo.setTitle((String) topic_info_item.get("title"));
                        // Each element overwrites the header title and sTitle, so the last element
                        // wins: elements titled "A" then "B" leave "B" on screen and in the share
                        // message.
                        sTitle=topicInfo.getTitle();
                        initTitle(topicInfo.getTitle(),ActTopic.this,false);
                        topicInfo.setStyle_zt((String) topic_info_item.get("style_zt"));
                        topicInfo.setJs_zt((String) topic_info_item.get("js_zt"));
                        topicInfo.setCreate_time((String) topic_info_item.get("create_time"));
                        topicInfo.setUpdate_time((String) topic_info_item.get("update_time"));
                        topicInfo.setHtml_zt((String) topic_info_item.get("html_zt"));
                        topicInfo.setPic_link((String) topic_info_item.get("pic_link"));
                        topicInfo.setMao_name((String) topic_info_item.get("mao_name"));
                        topicInfo.setIs_mao((String) topic_info_item.get("is_mao"));
                        topicInfo.setOrderby((String) topic_info_item.get("orderby"));
                        topicInfo.setSpecial_element_type((String) topic_info_item.get("special_element_type"));
                        topicInfo.setColum_sale_type((String) topic_info_item.get("colum_sale_type"));
                        topicInfo.setAd_info((String) topic_info_item.get("ad_info"));
                        topicInfo.setColum_sale((String) topic_info_item.get("colum_sale"));
                        topicInfo.setColum_bg((String) topic_info_item.get("colum_bg"));
                        topicInfo.setColum_pic((String) topic_info_item.get("colum_pic"));
                        topicInfo.setColum_title((String) topic_info_item.get("colum_title"));
                        topicInfo.setPic_url((String) topic_info_item.get("pic_url"));
                        topicInfo.setCoupon_str((String) topic_info_item.get("coupon_str"));
                        topicInfo.setS_id((String) topic_info_item.get("s_id"));
                        topicInfo.setRemark((String) topic_info_item.get("remark"));
                        topicInfo.setType((String) topic_info_item.get("type"));
                        topicInfo.setName((String) topic_info_item.get("name"));
                        topicInfo.setSc_id((String) topic_info_item.get("sc_id"));
                        // Every element must carry special_element_type, since equals is called on
                        // it here and in both dispatch loops.
                        if(topicInfo.getSpecial_element_type().equals("14")){
                            List<Map> _discountItems = (List) topic_info_item.get("coupon_infos");

                            Iterator discountIt = _discountItems.iterator();

                            while (discountIt.hasNext()) {
                                Map _discountItem = (Map) discountIt.next();
                                DiscountInfoItem _discountInfoItem=new DiscountInfoItem();
                                // is_get must be a Double; its string form is used, so 1.0 is
                                // stored as "1.0".
                                _discountInfoItem.setIs_get(((Double)_discountItem.get("is_get"))+"");
                                Map couponMap= (Map)_discountItem.get("coupon_info");
                                // A coupon row with no coupon_info map is still added, carrying
                                // only is_get.
                                if(couponMap!=null){
                                    _discountInfoItem.setCoupongroupid((String)couponMap.get("coupongroupid"));
                                    _discountInfoItem.setCoupondesc((String)couponMap.get("coupondesc"));
                                    _discountInfoItem.setCoupontype((String)couponMap.get("coupontype"));
                                    _discountInfoItem.setStartdate((String)couponMap.get("startdate"));
                                    _discountInfoItem.setEnddate((String)couponMap.get("enddate"));
                                    _discountInfoItem.setDiscountvalue((String)couponMap.get("discountvalue"));
                                    _discountInfoItem.setCouponmemo((String)couponMap.get("couponmemo"));
                                    _discountInfoItem.setSalenos((String)couponMap.get("salenos"));
                                    _discountInfoItem.setBrandids((String)couponMap.get("brandids"));
                                    _discountInfoItem.setBrandnames((String)couponMap.get("brandnames"));
                                    _discountInfoItem.setSupplierids((String)couponMap.get("supplierids"));
                                    _discountInfoItem.setSubjectids((String)couponMap.get("subjectids"));
                                    _discountInfoItem.setSubjectnames((String)couponMap.get("subjectnames"));
                                    _discountInfoItem.setMinuseamt((String)couponMap.get("minuseamt"));
                                }  discountInfoItems.add(_discountInfoItem);
                            }
                        }
                        // Elements of every type are kept, including types that no dispatch branch
                        // handles; those simply produce no row.
                        topic_infos.add(topicInfo);
                    }
                }
                // This choice decides where goods come from: with a topic_sale_infos map,
                // goods-based types read it here; without one, getSaleAdInfo reads goods from
                // topic_ad_infos instead.
                if(infoMap.get("topic_sale_infos") instanceof Map) {
                    Map topic_sale_infoMap = (Map) infoMap.get("topic_sale_infos");
                    // One pass per element in server order; each matched branch appends its rows
                    // at the end of TopicItems.
                    for (int i = 0; i < topic_infos.size(); i++) {
                        topic_info topicInfo = topic_infos.get(i);

                        //限时抢购
                        if (topicInfo.getSpecial_element_type().equals("4")) {
                            TopicItem topicItem = new TopicItem();
                            ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
                            ArrayList<RushItem> rushItems = new ArrayList<RushItem>();
                            // The sale block is found by the element's sc_id and must exist, along
                            // with its goods_list.
                            Map limitedTopicInfoMap = (Map) topic_sale_infoMap.get(topicInfo.getSc_id());

                            // nums_list maps a goods sale_no to its count; type 4 expects this map
                            // to be present.
                            Map countMap = (Map) limitedTopicInfoMap.get("nums_list");

                            List<Map> goods_list_array = (List<Map>) limitedTopicInfoMap.get("goods_list");

                            Iterator itGl = goods_list_array.iterator();

                            while (itGl.hasNext()) {
                                Map goods_item = (Map) itGl.next();
                                RushItem rushItem = new RushItem();
                                rushItem.setMaxbonus((String) goods_item.get("maxbonus"));
                                rushItem.setGoodstype((String) goods_item.get("goodstype"));
                                rushItem.setSale_no((String) goods_item.get("sale_no"));
                                rushItem.setMarket_price((String) goods_item.get("market_price"));
                                rushItem.setsPrice((String) goods_item.get("price"));
                                rushItem.setProductstype((String) goods_item.get("productstype"));
                                // Priceagrade is read from the key named by the application's
                                // priceagrade field; a Double value is turned into its string form
                                // (12.5 becomes "12.5"), and any other non-null type must already
                                // be a String or the cast fails.
                                if (goods_item.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    rushItem.setPriceagrade(goods_item.get(SphShopApplication.getInstance().priceagrade) + "");
                                } else {
                                    rushItem.setPriceagrade((String) goods_item.get(SphShopApplication.getInstance().priceagrade));
                                }
                                if (goods_item.get("pricecgrade") instanceof Double) {
                                    rushItem.setPricecgrade(goods_item.get("pricecgrade") + "");
                                } else {
                                    rushItem.setPricecgrade((String) goods_item.get("pricecgrade"));
                                }
                                // PriceG always reads the literal "priceagrade" key, unlike
                                // Priceagrade above, so the two differ whenever the application
                                // field names another key.
                                if (goods_item.get("priceagrade") instanceof Double) {
                                    rushItem.setPriceG(goods_item.get("priceagrade") + "");
                                } else {
                                    rushItem.setPriceG((String) goods_item.get("priceagrade"));
                                }
                                if (goods_item.get("pricebgrade") instanceof Double) {
                                    rushItem.setPriceS(goods_item.get("pricebgrade") + "");
                                } else {
                                    rushItem.setPriceS((String) goods_item.get("pricebgrade"));
                                }
                                if (goods_item.get("rewarda") instanceof Double) {
                                    rushItem.setRewarda(goods_item.get("rewarda") + "");
                                } else {
                                    rushItem.setRewarda((String) goods_item.get("rewarda"));
                                }
                                if (goods_item.get("rewardb") instanceof Double) {
                                    rushItem.setRewardb(goods_item.get("rewardb") + "");
                                } else {
                                    rushItem.setRewardb((String) goods_item.get("rewardb"));
                                }
                                if (goods_item.get("rewardc") instanceof Double) {
                                    rushItem.setRewardc(goods_item.get("rewardc") + "");
                                } else {
                                    rushItem.setRewardc((String) goods_item.get("rewardc"));
                                }

                                // Empty or missing rewards become "0" so the following sum always
                                // gets three numeric strings.
                                if (TextUtils.isEmpty(rushItem.getRewarda())) {
                                    rushItem.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(rushItem.getRewardb())) {
                                    rushItem.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(rushItem.getRewardc())) {
                                    rushItem.setRewardc("0");
                                }
                                // The total is (rewarda + rewardb) + rewardc via Utils.floatAdd,
                                // each intermediate result turned back into a string; for rewards
                                // "1.5", empty and "2" the inputs become "1.5", "0" and "2".
                                rushItem.setRewardTotal(Utils.floatAdd(Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()) + "", rushItem.getRewardc()) + "");
                                rushItem.setSale_name((String) goods_item.get("sale_name"));
                                rushItem.setStatus((String) goods_item.get("status"));
                                rushItem.setPic_url((String) goods_item.get("pic_url"));
                                //秒杀数量
                                rushItem.setCount((String) countMap.get((String) goods_item.get("sale_no")));
                                rushItems.add(rushItem);
                            }

                            topicItem.setRushItems(rushItems);
                            // The row type tells TopicAdapter which layout to use;
                            // special_element_type is kept alongside it as the raw string.
                            topicItem.setType(4);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);

                        } else if (topicInfo.getSpecial_element_type().equals("7")) {
                            // A type-7 element with an empty mao_name produces no row at all.
                            if (!TextUtils.isEmpty(topicInfo.getMao_name())) {
                                TopicItem topicItem = new TopicItem();
                                topicItem.setMaoName(topicInfo.getMao_name());
                                topicItem.setType(7);
                                topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                                setMaoName(topicInfo.getMao_name());
                                TopicItems.add(topicItem);
                            }
                        } else if (topicInfo.getSpecial_element_type().equals("1")) {
                            // Type 1 takes its image and link from the element itself, not from
                            // the ad or sale maps.
                            TopicItem topicItem = new TopicItem();
                            topicItem.setType(1);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            topicItem.setImgUrl(topicInfo.getPic_url());
                            topicItem.setPic_link(topicInfo.getPic_link());
                            TopicItems.add(topicItem);
                        } else if (topicInfo.getSpecial_element_type().equals("2")) {
                            // Type 2 shows only the element's colum_title.
                            TopicItem topicItem = new TopicItem();
                            topicItem.setType(2);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            topicItem.setTitle(topicInfo.getColum_title());
                            TopicItems.add(topicItem);
                        } else if (topicInfo.getSpecial_element_type().equals("5")) {
                            TopicItem topicItem = new TopicItem();
                            ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
                            ArrayList<RushItem> rushItems = new ArrayList<RushItem>();
                            Map limitedTopicInfoMap = (Map) topic_sale_infoMap.get(topicInfo.getSc_id());

                            Map countMap = (Map) limitedTopicInfoMap.get("nums_list");
                            List<Map> goods_list_array = (List<Map>) limitedTopicInfoMap.get("goods_list");

                            Iterator itGl = goods_list_array.iterator();

                            while (itGl.hasNext()) {
                                Map goods_item = (Map) itGl.next();
                                RushItem rushItem = new RushItem();
                                rushItem.setMaxbonus((String) goods_item.get("maxbonus"));
                                rushItem.setGoodstype((String) goods_item.get("goodstype"));
                                rushItem.setSale_no((String) goods_item.get("sale_no"));
                                rushItem.setMarket_price((String) goods_item.get("market_price"));
                                rushItem.setProductstype((String) goods_item.get("productstype"));
                                rushItem.setsPrice((String) goods_item.get("price"));
                                if (goods_item.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    rushItem.setPriceagrade(goods_item.get(SphShopApplication.getInstance().priceagrade) + "");
                                } else {
                                    rushItem.setPriceagrade((String) goods_item.get(SphShopApplication.getInstance().priceagrade));
                                }
                                if (goods_item.get("priceagrade") instanceof Double) {
                                    rushItem.setPriceG(goods_item.get("priceagrade") + "");
                                } else {
                                    rushItem.setPriceG((String) goods_item.get("priceagrade"));
                                }
                                if (goods_item.get("pricebgrade") instanceof Double) {
                                    rushItem.setPriceS(goods_item.get("pricebgrade") + "");
                                } else {
                                    rushItem.setPriceS((String) goods_item.get("pricebgrade"));
                                }
                                if (goods_item.get("pricecgrade") instanceof Double) {
                                    rushItem.setPricecgrade(goods_item.get("pricecgrade") + "");
                                } else {
                                    rushItem.setPricecgrade((String) goods_item.get("pricecgrade"));
                                }
                                if (goods_item.get("rewarda") instanceof Double) {
                                    rushItem.setRewarda(goods_item.get("rewarda") + "");
                                } else {
                                    rushItem.setRewarda((String) goods_item.get("rewarda"));
                                }
                                if (goods_item.get("rewardb") instanceof Double) {
                                    rushItem.setRewardb(goods_item.get("rewardb") + "");
                                } else {
                                    rushItem.setRewardb((String) goods_item.get("rewardb"));
                                }
                                if (goods_item.get("rewardc") instanceof Double) {
                                    rushItem.setRewardc(goods_item.get("rewardc") + "");
                                } else {
                                    rushItem.setRewardc((String) goods_item.get("rewardc"));
                                }

                                if (TextUtils.isEmpty(rushItem.getRewarda())) {
                                    rushItem.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(rushItem.getRewardb())) {
                                    rushItem.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(rushItem.getRewardc())) {
                                    rushItem.setRewardc("0");
                                }
                                rushItem.setRewardTotal(Utils.floatAdd(Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()) + "", rushItem.getRewardc()) + "");
                                rushItem.setSale_name((String) goods_item.get("sale_name"));
                                rushItem.setStatus((String) goods_item.get("status"));
                                rushItem.setPic_url((String) goods_item.get("pic_url"));

                                if (countMap != null) {
                                    rushItem.setCount((String) countMap.get((String) goods_item.get("sale_no")));
                                }
                                rushItems.add(rushItem);
                            }

                            topicItem.setRushItems(rushItems);
                            topicItem.setType(5);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);

                        } else if (topicInfo.getSpecial_element_type().equals("8")) {
                            //半宽广告
                            Map topic_ad_infoMap = (Map) infoMap.get("topic_ad_infos");
                            // Ad-based types read topic_ad_infos from the info map even on this
                            // path; the list under the element's sc_id must exist, and type 8 adds
                            // one separate row per ad.
                            List<Map> topicAds = (List) topic_ad_infoMap.get(topicInfo.getSc_id());

                            Iterator topicIt = topicAds.iterator();
                            while (topicIt.hasNext()) {
                                Map topicItemM = (Map) topicIt.next();
                                TopicItem topicItem = new TopicItem();
                                topicItem.setType(8);
                                topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                                topicItem.setImgUrl((String) topicItemM.get("pic_url"));
                                TopicItems.add(topicItem);
                            }
                        } else if (topicInfo.getSpecial_element_type().equals("9")) {   //一拖二轮播  topic_ad_infos
                            // Type 9 groups its ads in pairs, each pair becoming one
                            // ScrollContentItem of a single row.
                            Map topic_ad_infoMap = (Map) infoMap.get("topic_ad_infos");
                            List<Map> topicAds = (List) topic_ad_infoMap.get(topicInfo.getSc_id());

                            TopicItem topicItem = new TopicItem();
                            ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
                            // Starting at -1 makes the first ad open a group: in Java -1 % 2 is
                            // -1, not 0.
                            int index = -1;
                            ArrayList<AdTwoItem> adItems = new ArrayList<>();

                            ScrollContentItem scrollContentItem = null ;
                            Iterator topicIt = topicAds.iterator();
                            while (topicIt.hasNext()) {
                                Map topicItemM = (Map) topicIt.next();
                                // Odd index values (including -1) open a new pair with the current
                                // ad; even ones close it. Five ads A to E give the pairs [A, B]
                                // and [C, D], and E opens a pair that is never added.
                                if(index%2!=0){
                                    //开始新一组
                                    AdTwoItem firAdTwoItem = new AdTwoItem();
                                    scrollContentItem = new ScrollContentItem();
                                    adItems = new ArrayList<>();
                                    firAdTwoItem.setId((String) topicItemM.get("id"));
                                    firAdTwoItem.setPic_url((String) topicItemM.get("pic_url"));
                                    adItems.add(firAdTwoItem);
                                } else {
                                    AdTwoItem secAdTwoItem = new AdTwoItem();
                                    secAdTwoItem.setId((String) topicItemM.get("id"));
                                    secAdTwoItem.setPic_url((String) topicItemM.get("pic_url"));
                                    adItems.add(secAdTwoItem);
                                    // A pair is stored only when its second ad arrives, which is
                                    // why a trailing unpaired ad is left out.
                                    scrollContentItem.setAdList(adItems);
                                    scrollContentItems.add(scrollContentItem);
                                }
                                index++;
                            }
                            // With a single ad the row is still added, holding an empty list of
                            // pairs.
                            topicItem.setAds(scrollContentItems);
                            topicItem.setType(9);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);
                        }
                        else if (topicInfo.getSpecial_element_type().equals("6")) {
                            //广告轮播
                            Map topic_ad_infoMap = (Map) infoMap.get("topic_ad_infos");
                            // Type 6 turns every ad's pic_url into one carousel entry of a single
                            // row.
                            List<Map> topicAds = (List) topic_ad_infoMap.get(topicInfo.getSc_id());

                            TopicItem topicItem = new TopicItem();
                            ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
                            ArrayList<ScrollContentItem> ads = new ArrayList<ScrollContentItem>();
                            Iterator topicIt = topicAds.iterator();
                            while (topicIt.hasNext()) {
                                Map topicItemM = (Map) topicIt.next();
                                ScrollContentItem item = new ScrollContentItem();
                                item.setPic_url((String) topicItemM.get("pic_url"));
                                scrollContentItems.add(item);
                            }
                            topicItem.setAds(scrollContentItems);
                            topicItem.setType(6);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);

                        } else if (topicInfo.getSpecial_element_type().equals("10")) {
                            // On this path type 10 becomes row type 101 with plain image and link
                            // items; getSaleAdInfo builds type 10 differently, as row type 10 with
                            // ThreeItem entries.
                            Map topic_ad_infoMap = (Map) infoMap.get("topic_ad_infos");
                            List<Map> topicAds = (List) topic_ad_infoMap.get(topicInfo.getSc_id());

                            TopicItem topicItem = new TopicItem();
                            ArrayList<AdTwoItem> adItems = new ArrayList<AdTwoItem>();
                            Iterator topicIt = topicAds.iterator();
                            while (topicIt.hasNext()) {
                                Map topicItemM = (Map) topicIt.next();
                                AdTwoItem item = new AdTwoItem();
                                item.setPic_url((String) topicItemM.get("pic_url"));
                                item.setPic_link((String) topicItemM.get("pic_link"));
                                adItems.add(item);
                            }
                            topicItem.setAdTwoItems(adItems);
                            topicItem.setType(101);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);

                        } else if (topicInfo.getSpecial_element_type().equals("14")) {

                            // Every type-14 row receives the shared discountInfoItems list filled
                            // while parsing the elements.
                            TopicItem topicItem = new TopicItem();
                            topicItem.setType(14);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            topicItem.setDiscountInfoItems(discountInfoItems);
                            TopicItems.add(topicItem);
                        } else if (topicInfo.getSpecial_element_type().equals("10")) {   //链接广告
                            Map topic_ad_infoMap = (Map) infoMap.get("topic_ad_infos");
                            List<Map> topicAds = (List) topic_ad_infoMap.get(topicInfo.getSc_id());

                            TopicItem topicItem = new TopicItem();
                            ArrayList<ThreeItem> adItems = new ArrayList<ThreeItem>();

                            Iterator topicIt = topicAds.iterator();
                            while (topicIt.hasNext()) {
                                Map topicItemM = (Map) topicIt.next();
                                ThreeItem item = new ThreeItem();
                                item.setPic_url((String) topicItemM.get("pic_url"));
                                String str_sale_no = (String) topicItemM.get("pic_link");
                                if (str_sale_no.contains("sale_no")) {
                                    str_sale_no = str_sale_no.substring(str_sale_no.indexOf("sale_no/") + 8, str_sale_no.indexOf(".html"));
                                }
                                item.setSale_no(str_sale_no);
                                item.setId((String) topicItemM.get("id"));
                                item.setPic_link((String) topicItemM.get("pic_link"));
                                item.setPic_url((String) topicItemM.get("pic_url"));
                                item.setName((String) topicItemM.get("name"));
                                item.setS_id((String) topicItemM.get("s_id"));
                                item.setS_id_ad((String) topicItemM.get("s_id_ad"));
                                item.setCreate_time((String) topicItemM.get("create_time"));
                                item.setUpdate_time((String) topicItemM.get("update_time"));
                                adItems.add(item);
                            }
                            topicItem.setThreeItems(adItems);
                            topicItem.setType(10);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);
                        } else if (topicInfo.getSpecial_element_type().equals("17")) {
                            // Type 17 reads its goods from topic_sale_infos by sc_id and shows
                            // them as one horizontal list; unlike types 4 and 5 it sets id and
                            // timestamps but no status or count.
                            Map limitedTopicInfoMap = (Map) topic_sale_infoMap.get(topicInfo.getSc_id());
                            List<Map> goods_list_array = (List<Map>) limitedTopicInfoMap.get("goods_list");

                            TopicItem topicItem = new TopicItem();
                            ArrayList<RushItem> rushItems = new ArrayList<RushItem>();
                            Iterator itGl = goods_list_array.iterator();

                            while (itGl.hasNext()) {
                                Map goods_item = (Map) itGl.next();
                                RushItem rushItem = new RushItem();
                                rushItem.setMaxbonus((String) goods_item.get("maxbonus"));
                                rushItem.setGoodstype((String) goods_item.get("goodstype"));
                                rushItem.setSale_no((String) goods_item.get("sale_no"));
                                rushItem.setId((String) goods_item.get("id"));
                                rushItem.setPic_url((String) goods_item.get("pic_url"));
                                rushItem.setSale_name((String) goods_item.get("sale_name"));
                                rushItem.setsPrice((String) goods_item.get("price"));
                                rushItem.setProductstype((String) goods_item.get("productstype"));
                                if (goods_item.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    rushItem.setPriceagrade(goods_item.get(SphShopApplication.getInstance().priceagrade) + "");
                                } else {
                                    rushItem.setPriceagrade((String) goods_item.get(SphShopApplication.getInstance().priceagrade));
                                }
                                if (goods_item.get("priceagrade") instanceof Double) {
                                    rushItem.setPriceG(goods_item.get("priceagrade") + "");
                                } else {
                                    rushItem.setPriceG((String) goods_item.get("priceagrade"));
                                }
                                if (goods_item.get("pricebgrade") instanceof Double) {
                                    rushItem.setPriceS(goods_item.get("pricebgrade") + "");
                                } else {
                                    rushItem.setPriceS((String) goods_item.get("pricebgrade"));
                                }
                                if (goods_item.get("pricecgrade") instanceof Double) {
                                    rushItem.setPricecgrade(goods_item.get("pricecgrade") + "");
                                } else {
                                    rushItem.setPricecgrade((String) goods_item.get("pricecgrade"));
                                }
                                if (goods_item.get("rewarda") instanceof Double) {
                                    rushItem.setRewarda(goods_item.get("rewarda") + "");
                                } else {
                                    rushItem.setRewarda((String) goods_item.get("rewarda"));
                                }
                                if (goods_item.get("rewardb") instanceof Double) {
                                    rushItem.setRewardb(goods_item.get("rewardb") + "");
                                } else {
                                    rushItem.setRewardb((String) goods_item.get("rewardb"));
                                }
                                if (goods_item.get("rewardc") instanceof Double) {
                                    rushItem.setRewardc(goods_item.get("rewardc") + "");
                                } else {
                                    rushItem.setRewardc((String) goods_item.get("rewardc"));
                                }

                                if (TextUtils.isEmpty(rushItem.getRewarda())) {
                                    rushItem.setRewarda("0");
                                }
                                if (TextUtils.isEmpty(rushItem.getRewardb())) {
                                    rushItem.setRewardb("0");
                                }
                                if (TextUtils.isEmpty(rushItem.getRewardc())) {
                                    rushItem.setRewardc("0");
                                }
                                rushItem.setRewardTotal(Utils.floatAdd(Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()) + "", rushItem.getRewardc()) + "");
                                rushItem.setMarket_price((String) goods_item.get("market_price"));
                                rushItem.setCreate_time((String) goods_item.get("create_time"));
                                rushItem.setUpdate_time((String) goods_item.get("update_time"));
                                rushItems.add(rushItem);
                            }

                            // Horizontal goods go through setHorizontalList rather than
                            // setRushItems, so the adapter reads them from a different field.
                            topicItem.setHorizontalList(rushItems);
                            topicItem.setType(17);
                            topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
                            TopicItems.add(topicItem);
                        }
                    }
                }
                else{

                    // Without a topic_sale_infos map the whole dispatch is delegated, with
                    // topic_ad_infos taking its place as the goods source.
                    getSaleAdInfo(infoMap);
                }

				// The layout manager is set up only after all rows exist, on each response.
				FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(ActTopic.this);

				linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				mRecyclerView.setLayoutManager(linearLayoutManager);

	            // The adapter is created once with the finished TopicItems list, after both
	            // dispatch paths have appended to it.
	            mRecyclerView.setAdapter(new TopicAdapter(ActTopic.this,TopicItems));
            }
		};

		// The ProgressSubscriber wraps the listener, so onNext runs with the parsed JSON object
		// once the request answers.
		RetrofitUtil.getInstance().topic_info(tid,user_id,new ProgressSubscriber(getTopicInfo, this));
	}

	/**
	 * Same element dispatch as the response handler, used when topic_sale_infos is not a map;
	 * goods-based types read their sale blocks from topic_ad_infos here, and types 9 and 10 build
	 * different row shapes.
	 */
	private void getSaleAdInfo(Map<String, Object> map){
		// If topic_ad_infos is not a map either, only type-1 elements become rows.
		if(map.get("topic_ad_infos") instanceof Map) {
			Map topic_ad_infoMap = (Map) map.get("topic_ad_infos");
			for (int i = 0; i < topic_infos.size(); i++) {
				topic_info topicInfo = topic_infos.get(i);
				//限时抢购
				if (topicInfo.getSpecial_element_type().equals("4")) {
					TopicItem topicItem = new TopicItem();
					ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
					ArrayList<RushItem> rushItems = new ArrayList<RushItem>();

					// The block under the element's sc_id must exist and contain nums_list and
					// goods_list for type 4.
					Map limitedTopicInfoMap=(Map)topic_ad_infoMap.get(topicInfo.getSc_id());
					Map countMap=(Map)limitedTopicInfoMap.get("nums_list");
					List<Map> goods_list_array=(List<Map>)limitedTopicInfoMap.get("goods_list");

					Iterator itGl = goods_list_array.iterator();

					while (itGl.hasNext()){
						Map goods_item = (Map) itGl.next();
						RushItem rushItem=new RushItem();
						rushItem.setSale_no((String)goods_item.get("sale_no"));
						rushItem.setMarket_price((String)goods_item.get("market_price"));
						rushItem.setsPrice((String)goods_item.get("price"));
						// Same conversion rule as in the response handler: a Double becomes its
						// string form, anything else must be a String.
						if(goods_item.get(SphShopApplication.getInstance().priceagrade) instanceof Double)
							rushItem.setPriceagrade(((Double)goods_item.get(SphShopApplication.getInstance().priceagrade))+"");
						else
							rushItem.setPriceagrade((String)goods_item.get(SphShopApplication.getInstance().priceagrade));
						if(goods_item.get("priceagrade") instanceof Double)
							rushItem.setPriceG(((Double)goods_item.get("priceagrade"))+"");
						else
							rushItem.setPriceG((String)goods_item.get("priceagrade"));
						if(goods_item.get("pricecgrade") instanceof Double)
							rushItem.setPricecgrade(((Double)goods_item.get("pricecgrade"))+"");
						else
							rushItem.setPricecgrade((String)goods_item.get("pricecgrade"));
						if(goods_item.get("pricebgrade") instanceof Double)
							rushItem.setPriceS(((Double)goods_item.get("pricebgrade"))+"");
						else
							rushItem.setPriceS((String)goods_item.get("pricebgrade"));
						if(goods_item.get("rewarda") instanceof Double)
							rushItem.setRewarda(((Double)goods_item.get("rewarda"))+"");
						else
							rushItem.setRewarda((String)goods_item.get("rewarda"));
						if(goods_item.get("rewardb") instanceof Double)
							rushItem.setRewardb(((Double)goods_item.get("rewardb"))+"");
						else
							rushItem.setRewardb((String)goods_item.get("rewardb"));
						if(goods_item.get("rewardc") instanceof Double)
							rushItem.setRewardc(((Double)goods_item.get("rewardc"))+"");
						else
							rushItem.setRewardc((String)goods_item.get("rewardc"));

						// Missing rewards are treated as "0" before the total is summed.
						if(TextUtils.isEmpty(rushItem.getRewarda()))
							rushItem.setRewarda("0");
						if(TextUtils.isEmpty(rushItem.getRewardb()))
							rushItem.setRewardb("0");
						if(TextUtils.isEmpty(rushItem.getRewardc()))
							rushItem.setRewardc("0");
						rushItem.setRewardTotal(Utils.floatAdd(Utils.floatAdd(rushItem.getRewarda(),rushItem.getRewardb())+"",rushItem.getRewardc())+"");
						rushItem.setSale_name((String)goods_item.get("sale_name"));
						rushItem.setStatus((String)goods_item.get("status"));
						rushItem.setPic_url((String)goods_item.get("pic_url"));
						// Type 4 on this path also needs nums_list; counts are keyed by sale_no.
						rushItem.setCount((String) countMap.get((String) goods_item.get("sale_no")));
						rushItems.add(rushItem);
					}

					topicItem.setRushItems(rushItems);
					topicItem.setType(4);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					this.TopicItems.add(topicItem);

				} else if(topicInfo.getSpecial_element_type().equals("7")){
					// As before, a type-7 element without mao_name adds nothing.
					if(!TextUtils.isEmpty(topicInfo.getMao_name())) {
						TopicItem topicItem = new TopicItem();
						topicItem.setMaoName(topicInfo.getMao_name());
						topicItem.setType(7);
						topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
						setMaoName(topicInfo.getMao_name());
						this.TopicItems.add(topicItem);
					}
				} else if (topicInfo.getSpecial_element_type().equals("1")) {
					TopicItem topicItem = new TopicItem();
					topicItem.setType(1);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					topicItem.setImgUrl(topicInfo.getPic_url());
					topicItem.setPic_link(topicInfo.getPic_link());
					this.TopicItems.add(topicItem);
				} else if (topicInfo.getSpecial_element_type().equals("2")) {
					TopicItem topicItem = new TopicItem();
					topicItem.setType(2);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					topicItem.setTitle(topicInfo.getColum_title());
					this.TopicItems.add(topicItem);
				} else if (topicInfo.getSpecial_element_type().equals("5")) {
					TopicItem topicItem = new TopicItem();
					ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
					ArrayList<RushItem> rushItems = new ArrayList<RushItem>();

					Map limitedTopicInfoMap=(Map)topic_ad_infoMap.get(topicInfo.getSc_id());
					// nums_list is optional for type 5 and only consulted when present.
					Map countMap=(Map)limitedTopicInfoMap.get("nums_list");
					List<Map> goods_list_array=(List<Map>)limitedTopicInfoMap.get("goods_list");

					Iterator itGl = goods_list_array.iterator();

					while (itGl.hasNext()){
						Map goods_item = (Map) itGl.next();
						RushItem rushItem=new RushItem();
						rushItem.setSale_no((String)goods_item.get("sale_no"));
						rushItem.setMarket_price((String)goods_item.get("market_price"));
						rushItem.setsPrice((String)goods_item.get("price"));
						if(goods_item.get(SphShopApplication.getInstance().priceagrade) instanceof Double)
							rushItem.setPriceagrade(((Double)goods_item.get(SphShopApplication.getInstance().priceagrade))+"");
						else
							rushItem.setPriceagrade((String)goods_item.get(SphShopApplication.getInstance().priceagrade));
						if(goods_item.get("priceagrade") instanceof Double)
							rushItem.setPriceG(((Double)goods_item.get("priceagrade"))+"");
						else
							rushItem.setPriceG((String)goods_item.get("priceagrade"));
						if(goods_item.get("pricebgrade") instanceof Double)
							rushItem.setPriceS(((Double)goods_item.get("pricebgrade"))+"");
						else
							rushItem.setPriceS((String)goods_item.get("pricebgrade"));
						if(goods_item.get("pricecgrade") instanceof Double)
							rushItem.setPricecgrade(((Double)goods_item.get("pricecgrade"))+"");
						else
							rushItem.setPricecgrade((String)goods_item.get("pricecgrade"));
						if(goods_item.get("rewarda") instanceof Double)
							rushItem.setRewarda(((Double)goods_item.get("rewarda"))+"");
						else
							rushItem.setRewarda((String)goods_item.get("rewarda"));
						if(goods_item.get("rewardb") instanceof Double)
							rushItem.setRewardb(((Double)goods_item.get("rewardb"))+"");
						else
							rushItem.setRewardb((String)goods_item.get("rewardb"));
						if(goods_item.get("rewardc") instanceof Double)
							rushItem.setRewardc(((Double)goods_item.get("rewardc"))+"");
						else
							rushItem.setRewardc((String)goods_item.get("rewardc"));

						if(TextUtils.isEmpty(rushItem.getRewarda()))
							rushItem.setRewarda("0");
						if(TextUtils.isEmpty(rushItem.getRewardb()))
							rushItem.setRewardb("0");
						if(TextUtils.isEmpty(rushItem.getRewardc()))
							rushItem.setRewardc("0");
						rushItem.setRewardTotal(Utils.floatAdd(Utils.floatAdd(rushItem.getRewarda(),rushItem.getRewardb())+"",rushItem.getRewardc())+"");
						rushItem.setSale_name((String)goods_item.get("sale_name"));
						rushItem.setStatus((String)goods_item.get("status"));
						rushItem.setPic_url((String)goods_item.get("pic_url"));
						if (countMap != null) {
							rushItem.setCount((String) countMap.get((String) goods_item.get("sale_no")));
						}

						// Goods without a sale_no are dropped on this path only; the type-5 branch
						// of the response handler keeps them.
						if(!TextUtils.isEmpty(rushItem.getSale_no()))
							rushItems.add(rushItem);
					}

					topicItem.setRushItems(rushItems);
					topicItem.setType(5);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					this.TopicItems.add(topicItem);

				} else if (topicInfo.getSpecial_element_type().equals("8")) {
					//半宽广告
					List<Map> topicAds=(List)topic_ad_infoMap.get(topicInfo.getSc_id());

					// One separate row is added per ad of a type-8 element.
					Iterator topicIt = topicAds.iterator();
					while (topicIt.hasNext()){
						Map topicItemM =(Map) topicIt.next();
						TopicItem topicItem=new TopicItem();
						topicItem.setType(8);
						topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
						topicItem.setImgUrl((String)topicItemM.get("pic_url"));
						this.TopicItems.add(topicItem);
					}
				}  else if (topicInfo.getSpecial_element_type().equals("9")) {
					// Here type 9 is not paired: all ads, with their links, go into one flat list
					// on a row of type 91.
					List<Map> topicAds=(List)topic_ad_infoMap.get(topicInfo.getSc_id());

					TopicItem topicItem = new TopicItem();
					ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
					ArrayList<AdTwoItem> adItems = new ArrayList<>();

					Iterator topicIt = topicAds.iterator();
					while (topicIt.hasNext()){
						Map topicItemM =(Map) topicIt.next();
						AdTwoItem adTwoItem = new AdTwoItem();
						adTwoItem.setId((String)topicItemM.get("id"));
						adTwoItem.setPic_link((String)topicItemM.get("pic_link"));
						adTwoItem.setPic_url((String)topicItemM.get("pic_url"));
						adItems.add(adTwoItem);
					}
					topicItem.setAdTwoItems(adItems);
					topicItem.setType(91);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					this.TopicItems.add(topicItem);

				}  else if(topicInfo.getSpecial_element_type().equals("6")){
					//广告轮播
					List<Map> topicAds=(List)topic_ad_infoMap.get(topicInfo.getSc_id());

					TopicItem topicItem = new TopicItem();
					ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<ScrollContentItem>();
					ArrayList<ScrollContentItem> ads=new ArrayList<ScrollContentItem>();
					Iterator topicIt = topicAds.iterator();
					while (topicIt.hasNext()){
						Map topicItemM =(Map) topicIt.next();
						ScrollContentItem item =new ScrollContentItem();
						item.setPic_url((String)topicItemM.get("pic_url"));
						scrollContentItems.add(item);
					}
					topicItem.setAds(scrollContentItems);
					topicItem.setType(6);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					this.TopicItems.add(topicItem);

				}  else if (topicInfo.getSpecial_element_type().equals("14")){

					TopicItem topicItem = new TopicItem();
					topicItem.setType(14);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					topicItem.setDiscountInfoItems(discountInfoItems);
					this.TopicItems.add(topicItem);
				}  else if(topicInfo.getSpecial_element_type().equals("10")){   //链接广告
					// Type 10 here becomes row type 10 holding ThreeItem entries, each with a
					// sale_no taken from its link.
					List<Map> topicAds=(List)topic_ad_infoMap.get(topicInfo.getSc_id());

					TopicItem topicItem = new TopicItem();
					ArrayList<ThreeItem> adItems = new ArrayList<ThreeItem>();

					Iterator topicIt = topicAds.iterator();
					while (topicIt.hasNext()){
						Map topicItemM =(Map) topicIt.next();
						ThreeItem item =new ThreeItem();
						item.setPic_url((String)topicItemM.get("pic_url"));
						String str_sale_no = (String) topicItemM.get("pic_link");
						// A link such as ".../sale_no/12345.html" yields "12345": the start skips
						// the 8 characters of "sale_no/" and the end stops before ".html". A link
						// without "sale_no" is kept whole as the sale_no; one containing it
						// without that exact shape makes substring throw.
						if(str_sale_no.contains("sale_no")){
							str_sale_no = str_sale_no.substring(str_sale_no.indexOf("sale_no/")+8,str_sale_no.indexOf(".html") );
						}
						item.setSale_no(str_sale_no);
						item.setId((String)topicItemM.get("id"));
						item.setPic_link((String)topicItemM.get("pic_link"));
						item.setPic_url((String)topicItemM.get("pic_url"));
						item.setName((String)topicItemM.get("name"));
						item.setS_id((String)topicItemM.get("s_id"));
						item.setS_id_ad((String)topicItemM.get("s_id_ad"));
						item.setCreate_time((String)topicItemM.get("create_time"));
						item.setUpdate_time((String)topicItemM.get("update_time"));
						adItems.add(item);
					}
					topicItem.setThreeItems(adItems);
					topicItem.setType(10);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					this.TopicItems.add(topicItem);
				}else if (topicInfo.getSpecial_element_type().equals("17")){
					// On this path type 17 reads its goods from topic_ad_infos, as types 4 and 5 do.
					Map limitedTopicInfoMap=(Map)topic_ad_infoMap.get(topicInfo.getSc_id());
					// The block under sc_id must exist and carry goods_list.
					List<Map> goods_list_array=(List<Map>)limitedTopicInfoMap.get("goods_list");

					TopicItem topicItem = new TopicItem();
					ArrayList<RushItem> rushItems = new ArrayList<RushItem>();
					Iterator itGl = goods_list_array.iterator();

					while (itGl.hasNext()){
						Map goods_item = (Map) itGl.next();
						RushItem rushItem=new RushItem();
						rushItem.setSale_no((String) goods_item.get("sale_no"));
						rushItem.setId((String) goods_item.get("id"));
						rushItem.setPic_url((String) goods_item.get("pic_url"));
						rushItem.setSale_name((String)goods_item.get("sale_name"));
						rushItem.setsPrice((String)goods_item.get("price"));
						if(goods_item.get(SphShopApplication.getInstance().priceagrade) instanceof Double)
							rushItem.setPriceagrade(((Double)goods_item.get(SphShopApplication.getInstance().priceagrade))+"");
						else
							rushItem.setPriceagrade((String)goods_item.get(SphShopApplication.getInstance().priceagrade));
						if(goods_item.get("priceagrade") instanceof Double)
							rushItem.setPriceG(((Double)goods_item.get("priceagrade"))+"");
						else
							rushItem.setPriceG((String)goods_item.get("priceagrade"));
						if(goods_item.get("pricebgrade") instanceof Double)
							rushItem.setPriceS(((Double)goods_item.get("pricebgrade"))+"");
						else
							rushItem.setPriceS((String)goods_item.get("pricebgrade"));
						if(goods_item.get("pricecgrade") instanceof Double)
							rushItem.setPricecgrade(((Double)goods_item.get("pricecgrade"))+"");
						else
							rushItem.setPricecgrade((String)goods_item.get("pricecgrade"));
						if(goods_item.get("rewarda") instanceof Double)
							rushItem.setRewarda(((Double)goods_item.get("rewarda"))+"");
						else
							rushItem.setRewarda((String)goods_item.get("rewarda"));
						if(goods_item.get("rewardb") instanceof Double)
							rushItem.setRewardb(((Double)goods_item.get("rewardb"))+"");
						else
							rushItem.setRewardb((String)goods_item.get("rewardb"));
						if(goods_item.get("rewardc") instanceof Double)
							rushItem.setRewardc(((Double)goods_item.get("rewardc"))+"");
						else
							rushItem.setRewardc((String)goods_item.get("rewardc"));

						if(TextUtils.isEmpty(rushItem.getRewarda()))
							rushItem.setRewarda("0");
						if(TextUtils.isEmpty(rushItem.getRewardb()))
							rushItem.setRewardb("0");
						if(TextUtils.isEmpty(rushItem.getRewardc()))
							rushItem.setRewardc("0");
						rushItem.setRewardTotal(Utils.floatAdd(Utils.floatAdd(rushItem.getRewarda(),rushItem.getRewardb())+"",rushItem.getRewardc())+"");
						rushItem.setMarket_price((String)goods_item.get("market_price"));
						rushItem.setCreate_time((String)goods_item.get("create_time"));
						rushItem.setUpdate_time((String)goods_item.get("update_time"));
						rushItems.add(rushItem);
					}

					topicItem.setHorizontalList(rushItems);
					topicItem.setType(17);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					this.TopicItems.add(topicItem);
				}
			}
		} else{
			// Only type-1 elements carry their own image data, so they are the only rows built
			// without any ad or sale map.
			for (int i = 0; i < topic_infos.size(); i++) {
				topic_info topicInfo = topic_infos.get(i);
				if (topicInfo.getSpecial_element_type().equals("1")) {
					TopicItem topicItem = new TopicItem();
					topicItem.setType(1);
					topicItem.setSpecial_element_type(topicInfo.getSpecial_element_type());
					topicItem.setImgUrl(topicInfo.getPic_url());
					topicItem.setPic_link(topicInfo.getPic_link());
					this.TopicItems.add(topicItem);
				}
			}
		}
	}

	private void setMaoName(String maoName) {

	}


	/**
	 * Builds a WeChat webpage message for url with sTitle as title and description, attaches an
	 * 80-pixel thumbnail, sends it to the scene chosen by iAction and finishes the activity; it
	 * runs on ThreadGetData, so the network image branch does not block the UI thread.
	 */
	private void ShareUrl(int iAction) {
		try {
			// The local copy reads the url field normalized in onCreate.
			String url = this.url;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = this.sTitle;
			msg.description = this.sTitle;
			String sImgUrl = "";
			// A non-empty image address is downloaded; otherwise the launcher icon becomes the
			// thumbnail.
			if(!TextUtils.isEmpty(sImgUrl)){
				try{
					URL imgURL=new URL(sImgUrl);
					// openStream performs the download, which is why this method must run off the
					// UI thread.
					Bitmap bmp = BitmapFactory.decodeStream(imgURL.openStream());

					// The full-size bitmap is recycled once the scaled copy exists, so only the
					// thumbnail stays in memory.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
					bmp.recycle();
					// The second argument to Utils.bmpToByteArray is passed as true for every
					// thumbnail built here.
					msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
				}
				catch(Exception e){
					// Any failure while downloading or decoding falls back to the launcher icon,
					// so the message still gets a thumbnail.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
					bmp.recycle();
					msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
				}
			}
			else{
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				bmp.recycle();
				msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// Action 0 targets the chat session; any other value targets the timeline.
			if(iAction==0)
				req.scene = mTargetScene;
			else
				req.scene = mTargetTimeline;
			// The activity is closed right after the request is handed to the WeChat API.
			api.sendReq(req);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes a transaction string from the type plus the current time in milliseconds, for example
	 * "webpage" followed by those digits; a null type gives the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}




	/**
	 * Creates and shows a new full-screen share popup on each call; the two share buttons store
	 * the target in shareType before starting ThreadGetData, so the thread reads the choice made
	 * by that click.
	 */
	private void initPop() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialog_share, null);
		
        ImageView shareWxBtn = (ImageView) layout
                .findViewById(R.id.iv_wx);
        ImageView shareWxcBtn = (ImageView) layout
                .findViewById(R.id.iv_wxc);
        TextView tvCancel = (TextView) layout
                .findViewById(R.id.tv_cancel);
        // shareType must be written before start(); run reads it when the thread executes.
        shareWxBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType=0;
				new ThreadGetData().start();
				PopMenu.dismiss();
			}
		});
        // Value 1 makes ShareUrl choose the timeline scene.
        shareWxcBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType=1;
				new ThreadGetData().start();
				PopMenu.dismiss();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopMenu.dismiss();
			}
		});
		// The popup is created after the listeners, which is fine because they only read PopMenu
		// when clicked.
		PopMenu = new PopupWindow(this);
		// A background drawable is set so that, together with setOutsideTouchable and
		// setFocusable, touches outside and the back key dismiss the popup.
		PopMenu.setBackgroundDrawable(getResources().getDrawable(R.mipmap.trans_bg));
		PopMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		PopMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		PopMenu.setOutsideTouchable(true);
		PopMenu.setFocusable(true);
		PopMenu.update();
		// The inflated dialog_share layout becomes the popup content, filling the screen as set by
		// MATCH_PARENT.
		PopMenu.setContentView(layout);
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // mView supplies the window the popup attaches to; Gravity.BOTTOM with zero offsets places
        // it at the bottom edge.
        PopMenu.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		
	}
	
	/**
	 * 在后台线程中执行微信分享
	 */
	private class ThreadGetData extends Thread {
		public ThreadGetData() {

		}
		@Override
		public void run() {
			// Reads shareType, set by the clicked button before start, and performs the share and
			// finish off the UI thread.
			ShareUrl(shareType);
		}
	}
}
