/*
 * Builds the shop's home screen as one vertical list of typed sections and keeps it filled from
 * the server. getHomeContentList requests the home content, and its callback moves to the UI
 * thread to run setHomeData. setHomeData turns the "info" map into HomeItem sections typed 1 to 8
 * and hands them to RecyclerViewAdapter. homeSections is shared with the adapter and with the
 * application's mHomeItems cache, so a change to it reaches all three holders. Load-more and an
 * EventBus Integer event call searchLikeList with likePage and append the returned page to the
 * type 8 section; loadedLikeItems and likePage decide whether another page is requested.
 */
package com.eltevan.jsyx.Fragment;

import com.eltevan.jsyx.Constants;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.RecyclerViewAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.BrandItem;
import com.eltevan.jsyx.api.vo.GroupItem;
import com.eltevan.jsyx.api.vo.GroupListItem;
import com.eltevan.jsyx.api.vo.HomeItem;
import com.eltevan.jsyx.api.vo.HotItem;
import com.eltevan.jsyx.api.vo.LikeItem;
import com.eltevan.jsyx.api.vo.PannelItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.api.vo.ad_eight_info;
import com.eltevan.jsyx.api.vo.homeRushItem;
import com.eltevan.jsyx.api.vo.sale_info;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ctrl.XRecyclerView;
import com.eltevan.jsyx.utils.OnActivityResultListener;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.simple.JSONObject;

public class HomeFragment extends Fragment implements OnActivityResultListener {

    /**
     * List view with pull-to-refresh and load-more callbacks. Its setNoMore flag is written by
     * onLoadMore, getEventBus, setHomeData and searchLikeList, so the last of these to run decides
     * the flag's value.
     */
    private XRecyclerView mRecyclerView;

    /**
     * Callback for the home content request. A new instance is built on every getHomeContentList
     * call, so the field only holds the most recent one.
     */
    private SubscriberOnNextListener getHomeContent;

    /**
     * Callback for one page of related items. It is rebuilt on every searchLikeList call in the
     * same way as getHomeContent.
     */
    private SubscriberOnNextListener getLikeList;
    /**
     * Created only in onCreateView, and only when the fragment has arguments. setHomeData and
     * searchLikeList call it without a null check, so both depend on that path having run first.
     */
    RecyclerViewAdapter adapter;

    boolean bHead = false;

    boolean bAd = false;

    /**
     * Next page number for searchLikeList. It starts at 1, each request sends the current value
     * and then adds one, and onRefresh puts it back to 1.
     */
    int likePage = 1;

    ArrayList<HomeItem> homeItems;

    /**
     * Ordered sections of the home list, typed 1 to 8 through setType. The adapter is given this
     * same list object, so an addition or removal here changes what it draws once it is notified.
     */
    private List<HomeItem> homeSections;

    /**
     * The like list whose size decides paging. It stays null until setHomeData builds a type 8
     * section or searchLikeList merges a page into one, and while it is null the next load-more
     * request goes out with no size test.
     */
    ArrayList<ScrollContentItem> loadedLikeItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the view is returned to the
        // framework, which adds it itself.
        View view = inflater.inflate(R.layout.hm_fragment_temp, container, false);
        // Starts empty. When the fragment has arguments, the application cache replaces it below
        // and this list is dropped.
        homeSections = new ArrayList();
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.rv_recycler);
        // A FullyLinearLayoutManager lays out the list vertically. The orientation is set before
        // the manager is attached to the view.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The refresh and load-more indicator styles are passed to the list view as plain numbers
        // and are used as they stand.
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Pull-to-refresh reloads the whole home content. Load-more only fetches more related
        // items and leaves the other sections as they are.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Child views are cleared only once an adapter exists. The adapter's data stays in
                // place until the response arrives and setHomeData clears and rebuilds
                // homeSections.
                if (adapter != null) {
                    mRecyclerView.removeAllViews();
                }
                // Paging restarts with the refresh, so the next load-more asks for page 1 again.
                likePage = 1;
                // Only starts the network request. The sections are rebuilt later, in its
                // callback, not here.
                getHomeContentList();
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // response has arrived by then. new Handler() binds to the Looper of the thread
                // onRefresh runs on, and the Runnable is posted to that Looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // pages hold 20 items; a partial page means there is nothing more to load
                if (loadedLikeItems != null) {
                    // With 40 loaded items, 40 % 20 is 0 and the next page is requested. With 37
                    // the remainder is 7, so setNoMore(true) is called instead. An empty list,
                    // size 0, also passes the test and requests again.
                    if (loadedLikeItems.size() % 20 == 0) {
                        // The current page is requested and the counter moves on at once, before
                        // any response. With likePage at 2, page 2 is requested and likePage
                        // becomes 3, even if that request later fails.
                        searchLikeList(likePage);
                        likePage++;
                    } else {
                        mRecyclerView.setNoMore(true);
                    }
                } else {
                    // No like list has been seen yet, so the page is fetched without any size
                    // test.
                    searchLikeList(likePage);
                    likePage++;
                }
            }
        });
        // The arguments decide whether the list starts from the application's cached sections.
        // Without them no adapter is created anywhere in this class.
        if (getArguments() != null) {
            homeSections = SphShopApplication.getInstance().mHomeItems;
            // The adapter receives the cached list itself. From here on homeSections and the
            // application cache are the same object until setHomeData stores it again.
            adapter = new RecyclerViewAdapter(getActivity(), (ArrayList<HomeItem>) homeSections);
            // Attaching the adapter here shows the cached sections at once, before any refresh has
            // run.
            mRecyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Subscribe
    public void getEventBus(Integer event) {
        if (event != null) {
            if (loadedLikeItems != null) {
                if (loadedLikeItems.size() < 20) {
                    mRecyclerView.setNoMore(true);
                } else {
                    searchLikeList(likePage);
                    likePage++;
                }
            } else {
                searchLikeList(likePage);
                likePage++;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Fires the home content request and connects its result to setHomeData. Nothing is cleared
     * here, so the old sections stay on screen until the response is parsed.
     */
    public void getHomeContentList() {
        getHomeContent = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                result.toJSONString();
                // Only the "info" entry of the response is used. If it is absent or null nothing
                // further happens and the previous sections remain. A value that is not a Map
                // fails this cast.
                Map<String, Object> map = (Map<String, Object>) result.get("info");
                if (map != null) {
                    // setHomeData changes the adapter and the list view, which belong to the UI
                    // thread. The work is therefore posted there instead of being run on the
                    // callback's own thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHomeData(map);
                        }
                    });
                }

            }
        };
        // RetrofitUtil's single instance performs the call. ProgressSubscriber is given this
        // listener and the activity, and the JSONObject result is handled in onNext above.
        RetrofitUtil.getInstance().getHomeContent(new ProgressSubscriber(getHomeContent, getActivity()));

    }

    /**
     * Rebuilds homeSections from the "info" map, one section per server block, in the order they are
     * added here. Blocks 2 to 5 are skipped when bYisao is set. Many blocks are iterated without a
     * null check, so a missing "ad_one", "ad_two", "ad_three", "ad_eight" or "ad_four" list
     * throws.
     */
    private void setHomeData(Map<String, Object> map) {
        //清空
        homeSections.clear();
        // getHomeContentList passes only non-null maps, so this test matters only for other
        // callers. With null, the sections stay empty after the clear above.
        if (map != null) {
            // The first entry's "title" becomes the application-wide customertel. An empty or
            // absent list leaves the previous value in place.
            List<Map<String, Object>> list_customertel = (List<Map<String, Object>>) map.get("customertel");
            // The instanceof test keeps a first element that is not a map from reaching the cast
            // below.
            if (list_customertel != null && list_customertel.size() > 0 && list_customertel.get(0) instanceof Map) {
                Map<String, Object> map_customertel = (Map<String, Object>) list_customertel.get(0);
                if (map_customertel != null) {
                    // The value is cast to String, so a missing "title" stores null over the
                    // previous customertel.
                    SphShopApplication.getInstance().customertel = (String) map_customertel.get("title");
                }
            }
            // From the first "customerwxpic" entry, "title" goes to the application's wxid and
            // "picture_url" goes to its customerwxpic. Later entries are ignored.
            List<Map<String, Object>> list_wxid = (List<Map<String, Object>>) map.get("customerwxpic");
            if (list_wxid != null && list_wxid.size() > 0 && list_wxid.get(0) instanceof Map) {
                Map<String, Object> map_wxid = list_wxid.get(0);
                if (map_wxid != null) {
                    SphShopApplication.getInstance().wxid = (String) map_wxid.get("title");
                    SphShopApplication.getInstance().customerwxpic = (String) map_wxid.get("picture_url");
                }
            }


            // ad_one is iterated directly, so it has to be a list of maps. Every entry becomes one
            // ScrollContentItem, in server order.
            List<Map<String, Object>> list_ad_one = (List<Map<String, Object>>) map.get("ad_one");
            ArrayList<ScrollContentItem> scrollContentItems = new ArrayList<>();
            for (Map<String, Object> map_one : list_ad_one) {
                ScrollContentItem scrollContentItem = new ScrollContentItem();
                scrollContentItem.setId((String) map_one.get("id"));
                scrollContentItem.setAd_type((String) map_one.get("ad_type"));
                scrollContentItem.setHeight((String) map_one.get("height"));
                scrollContentItem.setWidth((String) map_one.get("width"));
                scrollContentItem.setIs_active((String) map_one.get("is_active"));
                scrollContentItem.setSale_no((String) map_one.get("sale_no"));
                scrollContentItem.setOrder_by((String) map_one.get("order_by"));
                // Numeric fields may arrive as a Double or as a String. A Double is turned into
                // text by concatenation, so 12.5 becomes "12.5", 12.0 stays "12.0" and 12000000.0
                // becomes "1.2E7". A String is kept as it is, and null passes through the String
                // cast as null.
                if (map_one.get("price") instanceof Double) {
                    scrollContentItem.setPrice((Double) map_one.get("price") + "");
                } else {
                    scrollContentItem.setPrice((String) map_one.get("price"));
                }
                // The key here is not fixed: it is whatever name the application's priceagrade
                // field holds. Which price column fills Priceagrade therefore depends on that
                // setting at the moment of parsing.
                if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    scrollContentItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    scrollContentItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                }
                // The "priceagrade" and "pricebgrade" columns are also copied into PriceG and
                // PriceS, whatever key the line above used.
                if (map_one.get("priceagrade") instanceof Double) {
                    scrollContentItem.setPriceG((Double) map_one.get("priceagrade") + "");
                } else {
                    scrollContentItem.setPriceG((String) map_one.get("priceagrade"));
                }
                if (map_one.get("pricebgrade") instanceof Double) {
                    scrollContentItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                } else {
                    scrollContentItem.setPriceS((String) map_one.get("pricebgrade"));
                }
                scrollContentItem.setEnd_time((String) map_one.get("end_time"));
                scrollContentItem.setStart_time((String) map_one.get("start_time"));
                scrollContentItem.setTitle((String) map_one.get("title"));
                scrollContentItem.setUrl((String) map_one.get("url"));
                // picture_url is read as a String and startsWith is called on it directly, so
                // every ad_one entry needs one.
                String picurl = (String) map_one.get("picture_url");
                // Relative paths get Constants.SERVER_HOST in front: "/img/a.jpg" becomes
                // SERVER_HOST followed by "/img/a.jpg". Values that already start with "http",
                // which covers "https" too, are left unchanged.
                if (!picurl.startsWith("http")) {
                    picurl = Constants.SERVER_HOST + picurl;
                }
                scrollContentItem.setPicture_url(picurl);
                scrollContentItem.setPic_style((String) map_one.get("pic_style"));
                scrollContentItem.setCreate_time((String) map_one.get("create_time"));
                scrollContentItem.setUpdate_time((String) map_one.get("update_time"));
                scrollContentItems.add(scrollContentItem);
            }
            // The type 1 section is added even when ad_one is empty. Types 2 to 6 and 8, by
            // contrast, are only added when they have at least one item.
            HomeItem homeItem = new HomeItem();
            homeItem.setAds(scrollContentItems);
            homeItem.setType(1);
            homeSections.add(homeItem);
            if (!SphShopApplication.getInstance().bYisao) {
                // ad_two uses the same field mapping and URL prefixing as ad_one. The reused
                // scrollContentItems variable now points at a new list, so the type 1 section
                // keeps its own.
                List<Map<String, Object>> list_ad_two = (List<Map<String, Object>>) map.get("ad_two");
                scrollContentItems = new ArrayList<>();
                for (Map<String, Object> map_two : list_ad_two) {
                    ScrollContentItem scrollContentItem = new ScrollContentItem();
                    scrollContentItem.setId((String) map_two.get("id"));
                    scrollContentItem.setAd_type((String) map_two.get("ad_type"));
                    scrollContentItem.setHeight((String) map_two.get("height"));
                    scrollContentItem.setWidth((String) map_two.get("width"));
                    scrollContentItem.setIs_active((String) map_two.get("is_active"));
                    scrollContentItem.setSale_no((String) map_two.get("sale_no"));
                    scrollContentItem.setOrder_by((String) map_two.get("order_by"));
                    if (map_two.get("price") instanceof Double) {
                        scrollContentItem.setPrice((Double) map_two.get("price") + "");
                    } else {
                        scrollContentItem.setPrice((String) map_two.get("price"));
                    }
                    if (map_two.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                        scrollContentItem.setPriceagrade((Double) map_two.get(SphShopApplication.getInstance().priceagrade) + "");
                    } else {
                        scrollContentItem.setPriceagrade((String) map_two.get(SphShopApplication.getInstance().priceagrade));
                    }
                    if (map_two.get("priceagrade") instanceof Double) {
                        scrollContentItem.setPriceG((Double) map_two.get("priceagrade") + "");
                    } else {
                        scrollContentItem.setPriceG((String) map_two.get("priceagrade"));
                    }
                    if (map_two.get("pricebgrade") instanceof Double) {
                        scrollContentItem.setPriceS((Double) map_two.get("pricebgrade") + "");
                    } else {
                        scrollContentItem.setPriceS((String) map_two.get("pricebgrade"));
                    }
                    scrollContentItem.setEnd_time((String) map_two.get("end_time"));
                    scrollContentItem.setStart_time((String) map_two.get("start_time"));
                    scrollContentItem.setTitle((String) map_two.get("title"));
                    scrollContentItem.setUrl((String) map_two.get("url"));
                    String picurl = (String) map_two.get("picture_url");
                    if (!picurl.startsWith("http")) {
                        picurl = Constants.SERVER_HOST + picurl;
                    }
                    scrollContentItem.setPicture_url(picurl);
                    scrollContentItem.setPic_style((String) map_two.get("pic_style"));
                    scrollContentItem.setCreate_time((String) map_two.get("create_time"));
                    scrollContentItem.setUpdate_time((String) map_two.get("update_time"));
                    scrollContentItems.add(scrollContentItem);
                }
                // A type 2 section appears only when ad_two yields at least one item.
                if (scrollContentItems.size() > 0) {
                    HomeItem adTwoSection = new HomeItem();
                    adTwoSection.setAds(scrollContentItems);
                    adTwoSection.setType(2);
                    homeSections.add(adTwoSection);
                }
            }
            if (!SphShopApplication.getInstance().bYisao) {
                ArrayList<PannelItem> pannelItems = new ArrayList<>();
                // ad_nine is optional. A null value leaves pannelItems empty, and then no type 3
                // section is added.
                List<Map<String, Object>> list_ad_nine = (List<Map<String, Object>>) map.get("ad_nine");
                if (list_ad_nine != null) {
                    for (Map<String, Object> map_nine : list_ad_nine) {
                        // PannelItem gets no id, unlike the ad_one and ad_two items. The rest of
                        // the mapping matches theirs.
                        PannelItem pannelItem = new PannelItem();
                        pannelItem.setAd_type((String) map_nine.get("ad_type"));
                        pannelItem.setHeight((String) map_nine.get("height"));
                        pannelItem.setWidth((String) map_nine.get("width"));
                        pannelItem.setIs_active((String) map_nine.get("is_active"));
                        pannelItem.setSale_no((String) map_nine.get("sale_no"));
                        pannelItem.setOrder_by((String) map_nine.get("order_by"));
                        if (map_nine.get("price") instanceof Double) {
                            pannelItem.setPrice((Double) map_nine.get("price") + "");
                        } else {
                            pannelItem.setPrice((String) map_nine.get("price"));
                        }
                        if (map_nine.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                            pannelItem.setPriceagrade((Double) map_nine.get(SphShopApplication.getInstance().priceagrade) + "");
                        } else {
                            pannelItem.setPriceagrade((String) map_nine.get(SphShopApplication.getInstance().priceagrade));
                        }
                        if (map_nine.get("priceagrade") instanceof Double) {
                            pannelItem.setPriceG((Double) map_nine.get("priceagrade") + "");
                        } else {
                            pannelItem.setPriceG((String) map_nine.get("priceagrade"));
                        }
                        if (map_nine.get("pricebgrade") instanceof Double) {
                            pannelItem.setPriceS((Double) map_nine.get("pricebgrade") + "");
                        } else {
                            pannelItem.setPriceS((String) map_nine.get("pricebgrade"));
                        }
                        pannelItem.setEnd_time((String) map_nine.get("end_time"));
                        pannelItem.setStart_time((String) map_nine.get("start_time"));
                        pannelItem.setTitle((String) map_nine.get("title"));
                        pannelItem.setUrl((String) map_nine.get("url"));
                        // Panel pictures are stored as received, without the SERVER_HOST prefix
                        // applied to ad_one and ad_two.
                        pannelItem.setPicture_url((String) map_nine.get("picture_url"));
                        pannelItem.setPic_style((String) map_nine.get("pic_style"));
                        pannelItem.setCreate_time((String) map_nine.get("create_time"));
                        pannelItem.setUpdate_time((String) map_nine.get("update_time"));
                        pannelItems.add(pannelItem);
                    }
                }
                if (pannelItems.size() > 0) {
                    HomeItem pannelSection = new HomeItem();
                    pannelSection.setType(3);
                    pannelSection.setPannelItems(pannelItems);
                    homeSections.add(pannelSection);
                }
            }
            //抢兑
            if (!SphShopApplication.getInstance().bYisao) {
                // Builds the type 4 section from two sources: the ad_three item list and the
                // ad_three_info header, which is held in one homeRushItem.
                ArrayList<RushItem> rushItems = new ArrayList<>();
                List<Map<String, Object>> list_ad_three = (List<Map<String, Object>>) map.get("ad_three");
                homeRushItem rushitem = new homeRushItem();
                // ad_three_info may come as a list of maps or as a single map. Both shapes fill
                // the same homeRushItem fields.
                if (map.get("ad_three_info") instanceof ArrayList) {
                    List<Map<String, Object>> list_ad_three_info = (List<Map<String, Object>>) map.get("ad_three_info");
                    if (list_ad_three_info != null) {
                        // Every entry writes into the same homeRushItem, so the last entry wins.
                        // With two entries, all fields come from the second one, including nulls
                        // for keys it lacks.
                        for (Map<String, Object> map_three_info : list_ad_three_info) {
                            rushitem.setId((String) map_three_info.get("id"));
                            rushitem.setDefault_height((String) map_three_info.get("efault_height"));
                            rushitem.setDefault_width((String) map_three_info.get("default_width"));
                            rushitem.setName((String) map_three_info.get("name"));
                            rushitem.setCode((String) map_three_info.get("code"));
                            rushitem.setCreate_time((String) map_three_info.get("create_time"));
                            rushitem.setUpdate_time((String) map_three_info.get("update_time"));
                            rushitem.setMore_url((String) map_three_info.get("more_url"));
                            rushitem.setEnd_time((String) map_three_info.get("end_time"));
                        }
                    }
                } else {
                    // Any value that is not an ArrayList is cast to a map here. Null leaves the
                    // header with its default fields.
                    Map<String, Object> map_three_info = (Map<String, Object>) map.get("ad_three_info");
                    if (map_three_info != null) {
                        rushitem.setId((String) map_three_info.get("id"));
                        rushitem.setDefault_height((String) map_three_info.get("efault_height"));
                        rushitem.setDefault_width((String) map_three_info.get("default_width"));
                        rushitem.setName((String) map_three_info.get("name"));
                        rushitem.setCode((String) map_three_info.get("code"));
                        rushitem.setCreate_time((String) map_three_info.get("create_time"));
                        rushitem.setUpdate_time((String) map_three_info.get("update_time"));
                        rushitem.setMore_url((String) map_three_info.get("more_url"));
                        rushitem.setEnd_time((String) map_three_info.get("end_time"));
                    }
                }
                // ad_three is iterated without a null test, so it has to be present whenever this
                // block runs.
                for (Map<String, Object> map_three : list_ad_three) {
                    RushItem rushItem = new RushItem();
                    rushItem.setMaxbonus((String) map_three.get("maxbonus"));
                    rushItem.setGoodstype((String) map_three.get("goodstype"));
                    rushItem.setId((String) map_three.get("id"));
                    rushItem.setAd_type((String) map_three.get("ad_type"));
                    rushItem.setHeight((String) map_three.get("height"));
                    rushItem.setWidth((String) map_three.get("width"));
                    rushItem.setIs_active((String) map_three.get("is_active"));
                    rushItem.setSale_no((String) map_three.get("sale_no"));
                    // Items are kept only when sale_no is set and is not "0". "0", an empty string
                    // and null are all dropped, because TextUtils.isEmpty is true for null and for
                    // length zero.
                    if (!TextUtils.isEmpty((String) map_three.get("sale_no")) && !TextUtils.equals("0", (String) map_three.get("sale_no"))) {
                        rushItem.setOrder_by((String) map_three.get("order_by"));
                        // Here price is cast straight to Double with no String fallback. sPrice is
                        // then its text, so 9.9 gives "9.9".
                        rushItem.setPrice((Double) map_three.get("price"));
                        rushItem.setsPrice(rushItem.getPrice() + "");
                        if (map_three.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                            rushItem.setPriceagrade((Double) map_three.get(SphShopApplication.getInstance().priceagrade) + "");
                        } else {
                            rushItem.setPriceagrade((String) map_three.get(SphShopApplication.getInstance().priceagrade));
                        }
                        if (map_three.get("priceagrade") instanceof Double) {
                            rushItem.setPriceG((Double) map_three.get("priceagrade") + "");
                        } else {
                            rushItem.setPriceG((String) map_three.get("priceagrade"));
                        }
                        if (map_three.get("pricebgrade") instanceof Double) {
                            rushItem.setPriceS((Double) map_three.get("pricebgrade") + "");
                        } else {
                            rushItem.setPriceS((String) map_three.get("pricebgrade"));
                        }
                        rushItem.setEnd_time((String) map_three.get("end_time"));
                        rushItem.setStart_time((String) map_three.get("start_time"));
                        rushItem.setTitle((String) map_three.get("title"));
                        rushItem.setUrl((String) map_three.get("url"));
                        rushItem.setPicture_url((String) map_three.get("picture_url"));
                        rushItem.setPic_style((String) map_three.get("pic_style"));
                        rushItem.setCreate_time((String) map_three.get("create_time"));
                        rushItem.setUpdate_time((String) map_three.get("update_time"));
                        rushItem.setMarket_price((String) map_three.get("market_price"));
                        rushItem.setPic_url((String) map_three.get("pic_url"));
                        // erp_nums follows the Double-or-String rule, so 5 sent as a number is
                        // stored as "5.0".
                        if (map_three.get("erp_nums") instanceof Double) {
                            rushItem.setErp_nums((Double) map_three.get("erp_nums") + "");
                        } else {
                            rushItem.setErp_nums((String) map_three.get("erp_nums"));
                        }
                        rushItem.setSales_num((String) map_three.get("sales_num"));
                        rushItems.add(rushItem);
                    }
                }
                // The type 4 section carries both the kept items and the header. If every item was
                // dropped by the sale_no test, the header is dropped with them.
                if (rushItems != null && rushItems.size() > 0) {
                    HomeItem rushSection = new HomeItem();
                    rushSection.setType(4);
                    rushSection.setRushItems(rushItems);
                    rushSection.setRushItem(rushitem);
                    homeSections.add(rushSection);
                }
            }
            //团购
            if (!SphShopApplication.getInstance().bYisao) {
                // Collects two lists for one type 5 section: group items from "pintuan" and the
                // ad_eight items, which are built further down.
                ArrayList<GroupListItem> groupListItems = new ArrayList<>();
                ArrayList<ScrollContentItem> eightItems = new ArrayList<>();
                // pintuan may be a list or a keyed map. Any other value, including null, leaves
                // groupListItems empty.
                if (map.get("pintuan") instanceof ArrayList) {
                    List<Map<String, Object>> list_pingtuan = (List<Map<String, Object>>) map.get("pintuan");
                    for (Map<String, Object> map_pingtuan : list_pingtuan) {
                        GroupListItem item = new GroupListItem();
                        item.setId((String) map_pingtuan.get("id"));
                        item.setPackage_name((String) map_pingtuan.get("package_name"));
                        item.setSale_no((String) map_pingtuan.get("sale_no"));
                        item.setPackage_pro((String) map_pingtuan.get("package_pro"));
                        item.setPackage_prostr((String) map_pingtuan.get("package_prostr"));
                        // erp_num may be a Double or a String. A Double 30.0 is stored as "30.0".
                        if (map_pingtuan.get("erp_num") instanceof Double) {
                            item.setErp_num((Double) map_pingtuan.get("erp_num") + "");
                        } else {
                            item.setErp_num((String) map_pingtuan.get("erp_num"));
                        }
                        item.setPackage_type((String) map_pingtuan.get("package_type"));
                        item.setPackage_type_content((String) map_pingtuan.get("package_type_content"));
                        item.setIs_limit((String) map_pingtuan.get("is_limit"));
                        item.setPackage_date_type((String) map_pingtuan.get("package_date_type"));
                        item.setPackage_date((String) map_pingtuan.get("package_date"));
                        item.setPackage_days((String) map_pingtuan.get("package_days"));
                        item.setReward_type((String) map_pingtuan.get("reward_type"));
                        item.setReward_rate((String) map_pingtuan.get("reward_rate"));
                        item.setReward_price((String) map_pingtuan.get("reward_price"));
                        item.setPic_url((String) map_pingtuan.get("pic_url"));
                        item.setCreate_time((String) map_pingtuan.get("create_time"));
                        item.setStatus((String) map_pingtuan.get("status"));
                        sale_info sale_info = new sale_info();
                        // sale_info has to be a map in every entry, because its fields are read
                        // with no null check.
                        Map<String, Object> map_sale_info = (Map<String, Object>) map_pingtuan.get("sale_info");
                        sale_info.setSale_name((String) map_sale_info.get("sale_name"));
                        if (map_sale_info.get("price") instanceof Double) {
                            sale_info.setPrice((Double) map_sale_info.get("price") + "");
                        } else {
                            sale_info.setPrice((String) map_sale_info.get("price"));
                        }
                        if (map_sale_info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                            sale_info.setPriceagrade((Double) map_sale_info.get(SphShopApplication.getInstance().priceagrade) + "");
                        } else {
                            sale_info.setPriceagrade((String) map_sale_info.get(SphShopApplication.getInstance().priceagrade));
                        }
                        if (map_sale_info.get("priceagrade") instanceof Double) {
                            sale_info.setPriceG((Double) map_sale_info.get("priceagrade") + "");
                        } else {
                            sale_info.setPriceG((String) map_sale_info.get("priceagrade"));
                        }
                        if (map_sale_info.get("pricebgrade") instanceof Double) {
                            sale_info.setPriceS((Double) map_sale_info.get("pricebgrade") + "");
                        } else {
                            sale_info.setPriceS((String) map_sale_info.get("pricebgrade"));
                        }
                        // The filled sale_info is attached to the group item, which holds the
                        // per-sale prices.
                        item.setInfo(sale_info);
                        item.setPackage_count((List) map_pingtuan.get("ackage_count"));
                        item.setPackage_price((List) map_pingtuan.get("package_price"));
                        item.setSuccess_count((String) map_pingtuan.get("success_count"));
                        item.setPackage_ordercount((String) map_pingtuan.get("package_ordercount"));
                        item.setPic_url_ad((String) map_pingtuan.get("pic_url_ad"));
                        // toured_num and groupon_num are cast to Double with no String fallback. A
                        // missing value casts as null, and concatenation then stores the
                        // four-letter text "null".
                        item.setToured_num((Double) map_pingtuan.get("toured_num") + "");
                        item.setGroupon_num((Double) map_pingtuan.get("groupon_num") + "");
                        // package_count feeds package_sorce only when it is an ArrayList.
                        // Otherwise package_sorce is left unset for this item.
                        Object packageCount = map_pingtuan.get("package_count");
                        if (packageCount instanceof ArrayList) {
                            ArrayList<Object> list = (ArrayList<Object>) packageCount;
                            // The first count is turned into text and cut at the dot, so a Double
                            // 3.0 gives "3.0" and then "3". The text has to contain a dot, because
                            // indexOf returns -1 otherwise and substring then throws.
                            String total = "" + list.get(0);
                            total = total.substring(0, total.indexOf("."));
                            Object packagearray = map_pingtuan.get("package_sorce");
                            // If package_sorce is a list, its first element is used as text.
                            // Otherwise it is treated as a map and looked up by the count text, so
                            // a count of 3.0 reads the "3" entry.
                            if (packagearray instanceof ArrayList) {
                                ArrayList<Object> list_packagearray = (ArrayList<Object>) packagearray;
                                item.setPackage_sorce("" + list_packagearray.get(0));
                            } else {
                                Map<String, Object> map_packagearray = (Map<String, Object>) packagearray;
                                item.setPackage_sorce((String) map_packagearray.get(total));
                            }
                        }
                        groupListItems.add(item);
                    }
                } else if (map.get("pintuan") instanceof Map) {
                    Map<String, Object> mapData = (Map<String, Object>) map.get("pintuan");
                    if (mapData != null) {
                        Set<String> keys = mapData.keySet();
                        if (keys != null) {
                            Iterator<String> iterator = keys.iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // A key whose value is not a map fails this cast. A null value
                                // passes the cast but fails at the first get below.
                                Map<String, Object> map_pingtuan = (Map<String, Object>) mapData.get(key);
                                GroupListItem item = new GroupListItem();
                                item.setId((String) map_pingtuan.get("id"));
                                item.setPackage_name((String) map_pingtuan.get("package_name"));
                                item.setSale_no((String) map_pingtuan.get("sale_no"));
                                item.setPackage_pro((String) map_pingtuan.get("package_pro"));
                                item.setPackage_prostr((String) map_pingtuan.get("package_prostr"));
                                if (map_pingtuan.get("erp_num") instanceof Double) {
                                    item.setErp_num((Double) map_pingtuan.get("erp_num") + "");
                                } else {
                                    item.setErp_num((String) map_pingtuan.get("erp_num"));
                                }
                                item.setPackage_type((String) map_pingtuan.get("package_type"));
                                item.setPackage_type_content((String) map_pingtuan.get("package_type_content"));
                                item.setIs_limit((String) map_pingtuan.get("is_limit"));
                                item.setPackage_date_type((String) map_pingtuan.get("package_date_type"));
                                item.setPackage_date((String) map_pingtuan.get("package_date"));
                                item.setPackage_days((String) map_pingtuan.get("package_days"));
                                item.setReward_type((String) map_pingtuan.get("reward_type"));
                                item.setReward_rate((String) map_pingtuan.get("reward_rate"));
                                item.setReward_price((String) map_pingtuan.get("reward_price"));
                                item.setPic_url((String) map_pingtuan.get("pic_url"));
                                item.setCreate_time((String) map_pingtuan.get("create_time"));
                                item.setStatus((String) map_pingtuan.get("status"));
                                sale_info sale_info = new sale_info();
                                Map<String, Object> map_sale_info = (Map<String, Object>) map_pingtuan.get("sale_info");
                                sale_info.setSale_name((String) map_sale_info.get("sale_name"));
                                if (map_sale_info.get("price") instanceof Double) {
                                    sale_info.setPrice((Double) map_sale_info.get("price") + "");
                                } else {
                                    sale_info.setPrice((String) map_sale_info.get("price"));
                                }
                                if (map_sale_info.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                    sale_info.setPriceagrade((Double) map_sale_info.get(SphShopApplication.getInstance().priceagrade) + "");
                                } else {
                                    sale_info.setPriceagrade((String) map_sale_info.get(SphShopApplication.getInstance().priceagrade));
                                }
                                // In this branch PriceG and PriceS come from the package map
                                // itself, while the list branch takes them from sale_info.
                                if (map_pingtuan.get("priceagrade") instanceof Double) {
                                    sale_info.setPriceG((Double) map_pingtuan.get("priceagrade") + "");
                                } else {
                                    sale_info.setPriceG((String) map_pingtuan.get("priceagrade"));
                                }
                                if (map_pingtuan.get("pricebgrade") instanceof Double) {
                                    sale_info.setPriceS((Double) map_pingtuan.get("pricebgrade") + "");
                                } else {
                                    sale_info.setPriceS((String) map_pingtuan.get("pricebgrade"));
                                }
                                item.setInfo(sale_info);
                                item.setPackage_count((List) map_pingtuan.get("ackage_count"));
                                item.setPackage_price((List) map_pingtuan.get("package_price"));
                                item.setSuccess_count((String) map_pingtuan.get("success_count"));
                                item.setPackage_ordercount((String) map_pingtuan.get("package_ordercount"));
                                item.setPic_url_ad((String) map_pingtuan.get("pic_url_ad"));
                                item.setToured_num((Double) map_pingtuan.get("toured_num") + "");
                                item.setGroupon_num((Double) map_pingtuan.get("groupon_num") + "");
                                // package_sorce is not set in this branch, so items built from a
                                // keyed map have no package_sorce value.
                                groupListItems.add(item);
                            }
                        }
                    }


                }
                if (!SphShopApplication.getInstance().bYisao) {
                    //最新上市
                    List<Map<String, Object>> list_ad_eight = (List<Map<String, Object>>) map.get("ad_eight");
                    // ad_eight is iterated without a null test. It feeds the second list of the
                    // type 5 section.
                    for (Map<String, Object> map_eight : list_ad_eight) {
                        ScrollContentItem scrollContentItem = new ScrollContentItem();
                        scrollContentItem.setMaxbonus((String) map_eight.get("maxbonus"));
                        scrollContentItem.setGoodstype((String) map_eight.get("goodstype"));
                        scrollContentItem.setId((String) map_eight.get("id"));
                        scrollContentItem.setAd_type((String) map_eight.get("ad_type"));
                        scrollContentItem.setHeight((String) map_eight.get("height"));
                        scrollContentItem.setWidth((String) map_eight.get("width"));
                        scrollContentItem.setIs_active((String) map_eight.get("is_active"));
                        scrollContentItem.setSale_no((String) map_eight.get("sale_no"));
                        scrollContentItem.setOrder_by((String) map_eight.get("order_by"));
                        // price has to be a Double here, and its text is stored directly, so 19.9
                        // gives "19.9".
                        scrollContentItem.setPrice((Double) map_eight.get("price") + "");
                        if (map_eight.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                            scrollContentItem.setPriceagrade((Double) map_eight.get(SphShopApplication.getInstance().priceagrade) + "");
                        } else {
                            scrollContentItem.setPriceagrade((String) map_eight.get(SphShopApplication.getInstance().priceagrade));
                        }
                        // The three reward parts each follow the Double-or-String rule before the
                        // empty-value defaults below.
                        if (map_eight.get("rewarda") instanceof Double) {
                            scrollContentItem.setRewarda((Double) map_eight.get("rewarda") + "");
                        } else {
                            scrollContentItem.setRewarda((String) map_eight.get("rewarda"));
                        }
                        if (map_eight.get("rewardb") instanceof Double) {
                            scrollContentItem.setRewardb((Double) map_eight.get("rewardb") + "");
                        } else {
                            scrollContentItem.setRewardb((String) map_eight.get("rewardb"));
                        }
                        if (map_eight.get("rewardc") instanceof Double) {
                            scrollContentItem.setRewardc((Double) map_eight.get("rewardc") + "");
                        } else {
                            scrollContentItem.setRewardc((String) map_eight.get("rewardc"));
                        }
                        // Blank or missing reward parts are set to "0" before the sum, so the
                        // addition does not receive an empty string or null from these fields.
                        if (TextUtils.isEmpty(scrollContentItem.getRewarda())) {
                            scrollContentItem.setRewarda("0");
                        }
                        if (TextUtils.isEmpty(scrollContentItem.getRewardb())) {
                            scrollContentItem.setRewardb("0");
                        }
                        if (TextUtils.isEmpty(scrollContentItem.getRewardc())) {
                            scrollContentItem.setRewardc("0");
                        }
                        // The total nests two Utils.floatAdd calls: rewarda with rewardb first,
                        // then that result as text combined with rewardc. With "1.5", a missing
                        // value and "2.0", the calls receive ("1.5", "0") and then that result's
                        // text with "2.0".
                        scrollContentItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(scrollContentItem.getRewarda(), scrollContentItem.getRewardb()), scrollContentItem.getRewardc()) + "");
                        if (map_eight.get("priceagrade") instanceof Double) {
                            scrollContentItem.setPriceG((Double) map_eight.get("priceagrade") + "");
                        } else {
                            scrollContentItem.setPriceG((String) map_eight.get("priceagrade"));
                        }
                        if (map_eight.get("pricebgrade") instanceof Double) {
                            scrollContentItem.setPriceS((Double) map_eight.get("pricebgrade") + "");
                        } else {
                            scrollContentItem.setPriceS((String) map_eight.get("pricebgrade"));
                        }
                        scrollContentItem.setEnd_time((String) map_eight.get("end_time"));
                        scrollContentItem.setStart_time((String) map_eight.get("start_time"));
                        scrollContentItem.setTitle((String) map_eight.get("title"));
                        scrollContentItem.setUrl((String) map_eight.get("url"));
                        scrollContentItem.setPicture_url((String) map_eight.get("picture_url"));
                        scrollContentItem.setPic_style((String) map_eight.get("pic_style"));
                        scrollContentItem.setCreate_time((String) map_eight.get("create_time"));
                        scrollContentItem.setUpdate_time((String) map_eight.get("update_time"));
                        scrollContentItem.setMarket_price((String) map_eight.get("market_price"));
                        scrollContentItem.setPic_url((String) map_eight.get("pic_url"));
                        scrollContentItem.setErp_nums((String) map_eight.get("erp_nums"));
                        scrollContentItem.setSales_num((String) map_eight.get("sales_num"));
                        eightItems.add(scrollContentItem);
                    }
                }
                // A type 5 section is added when either list has items. It can therefore hold
                // group items and no ad_eight items, or the reverse.
                if (groupListItems.size() > 0 || eightItems.size() > 0) {
                    GroupItem groupItem = new GroupItem();
                    groupItem.setGroupListItems(groupListItems);
                    groupItem.setNewProductListItems(eightItems);
                    HomeItem groupSection = new HomeItem();
                    groupSection.setType(5);
                    // The ad_eight_info header is attached only when it is a map, and only its id
                    // and more_url are copied.
                    Object object_ad_eight_info = map.get("ad_eight_info");
                    if (object_ad_eight_info != null && object_ad_eight_info instanceof Map) {
                        ad_eight_info eight_info = new ad_eight_info();
                        Map<String, Object> map_eight_info = (Map<String, Object>) object_ad_eight_info;
                        eight_info.setId((String) map_eight_info.get("id"));
                        eight_info.setMore_url((String) map_eight_info.get("more_url"));
                        groupSection.setEight_info(eight_info);
                    }
                    // The GroupItem holding both lists is attached last, just before the section
                    // is added to the list.
                    groupSection.setGroupItem(groupItem);
                    homeSections.add(groupSection);
                }
            }
            //品牌
            ArrayList<BrandItem> brandItems = new ArrayList<>();
            // The brand block sits outside the flag checks, so ad_four is read for every map
            // passed in and has to be a list.
            List<Map<String, Object>> list_ad_four = (List<Map<String, Object>>) map.get("ad_four");
            for (Map<String, Object> map_four : list_ad_four) {
                BrandItem brandItem = new BrandItem();
                brandItem.setId((String) map_four.get("id"));
                brandItem.setAd_type((String) map_four.get("ad_type"));
                brandItem.setHeight((String) map_four.get("height"));
                brandItem.setWidth((String) map_four.get("width"));
                brandItem.setIs_active((String) map_four.get("is_active"));
                brandItem.setSale_no((String) map_four.get("sale_no"));
                brandItem.setOrder_by((String) map_four.get("order_by"));
                if (map_four.get("price") instanceof Double) {
                    brandItem.setPrice((Double) map_four.get("price") + "");
                } else {
                    brandItem.setPrice((String) map_four.get("price"));
                }
                if (map_four.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    brandItem.setPriceagrade((Double) map_four.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    brandItem.setPriceagrade((String) map_four.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_four.get("priceagrade") instanceof Double) {
                    brandItem.setPriceG((Double) map_four.get("priceagrade") + "");
                } else {
                    brandItem.setPriceG((String) map_four.get("priceagrade"));
                }
                if (map_four.get("pricebgrade") instanceof Double) {
                    brandItem.setPriceS((Double) map_four.get("pricebgrade") + "");
                } else {
                    brandItem.setPriceS((String) map_four.get("pricebgrade"));
                }
                brandItem.setEnd_time((String) map_four.get("end_time"));
                brandItem.setStart_time((String) map_four.get("start_time"));
                brandItem.setTitle((String) map_four.get("title"));
                brandItem.setUrl((String) map_four.get("url"));
                // Brand pictures are stored without the SERVER_HOST prefix, and brand items get no
                // update_time.
                brandItem.setPicture_url((String) map_four.get("picture_url"));
                brandItem.setPic_style((String) map_four.get("pic_style"));
                brandItem.setCreate_time((String) map_four.get("create_time"));
                brandItems.add(brandItem);
            }
            // A type 6 section appears only when ad_four produced at least one brand.
            if (brandItems != null && brandItems.size() > 0) {
                HomeItem brandSection = new HomeItem();
                brandSection.setType(6);
                brandSection.setBrandItems(brandItems);
                homeSections.add(brandSection);
            }

            //爆品列表
            ArrayList<HotItem> hotitems = new ArrayList<>();
            //第一列
            ArrayList<RushItem> rushItems = new ArrayList<>();
            // First of ten hot columns. Each column comes from a pair of keys: an optional "_fl"
            // header map and an item list. A header without items is dropped, and items without a
            // header still form a column with a blank HotItem.
            Map<String, Object> map_ad_list_one_fl = (Map<String, Object>) map.get("ad_list_one_fl");
            // The HotItem is created before it is known whether the header exists, so its fields
            // stay unset when ad_list_one_fl is absent.
            HotItem hotItem = new HotItem();
            if (map_ad_list_one_fl != null) {
                hotItem.setId((String) map_ad_list_one_fl.get("id"));
                hotItem.setAd_type((String) map_ad_list_one_fl.get("ad_type"));
                hotItem.setHeight((String) map_ad_list_one_fl.get("height"));
                hotItem.setWidth((String) map_ad_list_one_fl.get("width"));
                hotItem.setIs_active((String) map_ad_list_one_fl.get("is_active"));
                hotItem.setSale_no((String) map_ad_list_one_fl.get("sale_no"));
                hotItem.setOrder_by((String) map_ad_list_one_fl.get("order_by"));
                if (map_ad_list_one_fl.get("price") instanceof Double) {
                    hotItem.setPrice((Double) map_ad_list_one_fl.get("price") + "");
                } else {
                    hotItem.setPrice((String) map_ad_list_one_fl.get("price"));
                }
                // The header's Priceagrade follows the application's priceagrade setting, just
                // like the ad blocks above.
                if (map_ad_list_one_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem.setPriceagrade((Double) map_ad_list_one_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem.setPriceagrade((String) map_ad_list_one_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_one_fl.get("priceagrade") instanceof Double) {
                    hotItem.setPriceG((Double) map_ad_list_one_fl.get("priceagrade") + "");
                } else {
                    hotItem.setPriceG((String) map_ad_list_one_fl.get("priceagrade"));
                }
                if (map_ad_list_one_fl.get("pricebgrade") instanceof Double) {
                    hotItem.setPriceS((Double) map_ad_list_one_fl.get("pricebgrade") + "");
                } else {
                    hotItem.setPriceS((String) map_ad_list_one_fl.get("pricebgrade"));
                }
                hotItem.setEnd_time((String) map_ad_list_one_fl.get("end_time"));
                hotItem.setStart_time((String) map_ad_list_one_fl.get("start_time"));
                hotItem.setTitle((String) map_ad_list_one_fl.get("title"));
                hotItem.setUrl((String) map_ad_list_one_fl.get("url"));
                hotItem.setPicture_url((String) map_ad_list_one_fl.get("picture_url"));
                hotItem.setPic_style((String) map_ad_list_one_fl.get("pic_style"));
                hotItem.setCreate_time((String) map_ad_list_one_fl.get("create_time"));
                hotItem.setUpdate_time((String) map_ad_list_one_fl.get("update_time"));
            }
            // The try covers only the item list. If an entry throws, this column's parsing stops,
            // the stack trace is printed and the remaining columns are still parsed.
            try {
                // Only an ArrayList is accepted. A map or null here gives an empty column, which
                // is then left out.
                if (map.get("ad_list_one") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_one = (List<Map<String, Object>>) map.get("ad_list_one");
                    for (Map<String, Object> map_one : ad_list_one) {
                        RushItem rushItem = new RushItem();
                        rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                        rushItem.setGoodstype((String) map_one.get("goodstype"));
                        rushItem.setMarket_price((String) map_one.get("market_price"));
                        if (map_one.get("price") instanceof Double) {
                            // Hot items store the price as text in sPrice. The Double price field
                            // used by ad_three items is not set here.
                            rushItem.setsPrice((Double) map_one.get("price") + "");
                        } else {
                            rushItem.setsPrice((String) map_one.get("price"));
                        }
                        if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                            rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                        } else {
                            rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                        }
                        if (map_one.get("priceagrade") instanceof Double) {
                            rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                        } else {
                            rushItem.setPriceG((String) map_one.get("priceagrade"));
                        }
                        if (map_one.get("pricebgrade") instanceof Double) {
                            rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                        } else {
                            rushItem.setPriceS((String) map_one.get("pricebgrade"));
                        }
                        if (map_one.get("rewarda") instanceof Double) {
                            rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                        } else {
                            rushItem.setRewarda((String) map_one.get("rewarda"));
                        }
                        if (map_one.get("rewardb") instanceof Double) {
                            rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                        } else {
                            rushItem.setRewardb((String) map_one.get("rewardb"));
                        }
                        if (map_one.get("rewardc") instanceof Double) {
                            rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                        } else {
                            rushItem.setRewardc((String) map_one.get("rewardc"));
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
                        // The same nested floatAdd sum as the ad_eight items. With rewarda as
                        // Double 2.0, rewardb "1" and rewardc missing, the calls receive ("2.0",
                        // "1") and then that result's text with "0".
                        rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                        rushItem.setSale_name((String) map_one.get("sale_name"));
                        rushItem.setErp_nums((String) map_one.get("erp_nums"));
                        // Hot items are kept whatever their sale_no, while ad_three items are
                        // filtered on it.
                        rushItem.setSale_no((String) map_one.get("sale_no"));
                        rushItem.setPic_url((String) map_one.get("pic_url"));
                        rushItems.add(rushItem);
                    }
                }
            } catch (Exception e) {
                // Items added before the failing entry stay in rushItems. If the third entry
                // throws, the first two still form the column.
                e.printStackTrace();
            }
            // A column enters hotitems only if it has at least one item. The order of hotitems
            // follows the keys, but gaps close up: if column one is empty, column two becomes the
            // first HotItem.
            if (rushItems.size() > 0) {
                hotItem.setRushItems(rushItems);
                hotitems.add(hotItem);
            }
            //第二列
            ArrayList<RushItem> rushItems1 = new ArrayList<>();
            // Column two repeats column one's rules, with the ad_list_two_fl header and the
            // ad_list_two items.
            Map<String, Object> map_ad_list_two_fl = (Map<String, Object>) map.get("ad_list_two_fl");
            HotItem hotItem1 = new HotItem();
            if (map_ad_list_two_fl != null) {
                hotItem1.setId((String) map_ad_list_two_fl.get("id"));
                hotItem1.setAd_type((String) map_ad_list_two_fl.get("ad_type"));
                hotItem1.setHeight((String) map_ad_list_two_fl.get("height"));
                hotItem1.setWidth((String) map_ad_list_two_fl.get("width"));
                hotItem1.setIs_active((String) map_ad_list_two_fl.get("is_active"));
                hotItem1.setSale_no((String) map_ad_list_two_fl.get("sale_no"));
                hotItem1.setOrder_by((String) map_ad_list_two_fl.get("order_by"));
                if (map_ad_list_two_fl.get("price") instanceof Double) {
                    hotItem1.setPrice((Double) map_ad_list_two_fl.get("price") + "");
                } else {
                    hotItem1.setPrice((String) map_ad_list_two_fl.get("price"));
                }
                if (map_ad_list_two_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem1.setPriceagrade((Double) map_ad_list_two_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem1.setPriceagrade((String) map_ad_list_two_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_two_fl.get("priceagrade") instanceof Double) {
                    hotItem1.setPriceG((Double) map_ad_list_two_fl.get("priceagrade") + "");
                } else {
                    hotItem1.setPriceG((String) map_ad_list_two_fl.get("priceagrade"));
                }
                if (map_ad_list_two_fl.get("pricebgrade") instanceof Double) {
                    hotItem1.setPriceS((Double) map_ad_list_two_fl.get("pricebgrade") + "");
                } else {
                    hotItem1.setPriceS((String) map_ad_list_two_fl.get("pricebgrade"));
                }
                hotItem1.setEnd_time((String) map_ad_list_two_fl.get("end_time"));
                hotItem1.setStart_time((String) map_ad_list_two_fl.get("start_time"));
                hotItem1.setTitle((String) map_ad_list_two_fl.get("title"));
                hotItem1.setUrl((String) map_ad_list_two_fl.get("url"));
                hotItem1.setPicture_url((String) map_ad_list_two_fl.get("picture_url"));
                hotItem1.setPic_style((String) map_ad_list_two_fl.get("pic_style"));
                hotItem1.setCreate_time((String) map_ad_list_two_fl.get("create_time"));
                hotItem1.setUpdate_time((String) map_ad_list_two_fl.get("update_time"));
            }

            try {
                // The value has to be an ArrayList instance specifically. Any other List type
                // fails this test and leaves the column empty.
                if (map.get("ad_list_two") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_two = (List<Map<String, Object>>) map.get("ad_list_two");
                    if (ad_list_two != null)
                        for (Map<String, Object> map_one : ad_list_two) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems1.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With ad_list_one empty and four items in ad_list_two, this HotItem is added as the
            // first entry of hotitems.
            if (rushItems1.size() > 0) {
                hotItem1.setRushItems(rushItems1);
                hotitems.add(hotItem1);
            }

            //第三列
            ArrayList<RushItem> rushItems2 = new ArrayList<>();
            // Column three. The header's Priceagrade reads the column named by the application's
            // priceagrade setting, so when that setting names "pricebgrade", Priceagrade and
            // PriceS hold the same value.
            Map<String, Object> map_ad_list_three_fl = (Map<String, Object>) map.get("ad_list_three_fl");
            HotItem hotItem2 = new HotItem();
            if (map_ad_list_three_fl != null) {
                hotItem2.setId((String) map_ad_list_three_fl.get("id"));
                hotItem2.setAd_type((String) map_ad_list_three_fl.get("ad_type"));
                hotItem2.setHeight((String) map_ad_list_three_fl.get("height"));
                hotItem2.setWidth((String) map_ad_list_three_fl.get("width"));
                hotItem2.setIs_active((String) map_ad_list_three_fl.get("is_active"));
                hotItem2.setSale_no((String) map_ad_list_three_fl.get("sale_no"));
                hotItem2.setOrder_by((String) map_ad_list_three_fl.get("order_by"));
                if (map_ad_list_three_fl.get("price") instanceof Double) {
                    hotItem2.setPrice((Double) map_ad_list_three_fl.get("price") + "");
                } else {
                    hotItem2.setPrice((String) map_ad_list_three_fl.get("price"));
                }
                if (map_ad_list_three_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem2.setPriceagrade((Double) map_ad_list_three_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem2.setPriceagrade((String) map_ad_list_three_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_three_fl.get("priceagrade") instanceof Double) {
                    hotItem2.setPriceG((Double) map_ad_list_three_fl.get("priceagrade") + "");
                } else {
                    hotItem2.setPriceG((String) map_ad_list_three_fl.get("priceagrade"));
                }
                if (map_ad_list_three_fl.get("pricebgrade") instanceof Double) {
                    hotItem2.setPriceS((Double) map_ad_list_three_fl.get("pricebgrade") + "");
                } else {
                    hotItem2.setPriceS((String) map_ad_list_three_fl.get("pricebgrade"));
                }
                hotItem2.setEnd_time((String) map_ad_list_three_fl.get("end_time"));
                hotItem2.setStart_time((String) map_ad_list_three_fl.get("start_time"));
                hotItem2.setTitle((String) map_ad_list_three_fl.get("title"));
                hotItem2.setUrl((String) map_ad_list_three_fl.get("url"));
                hotItem2.setPicture_url((String) map_ad_list_three_fl.get("picture_url"));
                hotItem2.setPic_style((String) map_ad_list_three_fl.get("pic_style"));
                hotItem2.setCreate_time((String) map_ad_list_three_fl.get("create_time"));
                hotItem2.setUpdate_time((String) map_ad_list_three_fl.get("update_time"));
            }
            try {
                // A ClassCastException from an entry that is not a map, or from a field of an
                // unexpected type, is caught here like any other Exception.
                if (map.get("ad_list_three") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_three = (List<Map<String, Object>>) map.get("ad_list_three");
                    if (ad_list_three != null)
                        for (Map<String, Object> map_one : ad_list_three) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems2.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If ad_list_three_fl exists but ad_list_three is missing, hotItem2 and its header are
            // dropped.
            if (rushItems2.size() > 0) {
                hotItem2.setRushItems(rushItems2);
                hotitems.add(hotItem2);
            }
            //第四列
            ArrayList<RushItem> rushItems3 = new ArrayList<>();
            // Column four. Keys absent from the header map pass null to the setters, because
            // Map.get returns null for a missing key.
            Map<String, Object> map_ad_list_four_fl = (Map<String, Object>) map.get("ad_list_four_fl");
            HotItem hotItem3 = new HotItem();
            if (map_ad_list_four_fl != null) {
                hotItem3.setId((String) map_ad_list_four_fl.get("id"));
                hotItem3.setAd_type((String) map_ad_list_four_fl.get("ad_type"));
                hotItem3.setHeight((String) map_ad_list_four_fl.get("height"));
                hotItem3.setWidth((String) map_ad_list_four_fl.get("width"));
                hotItem3.setIs_active((String) map_ad_list_four_fl.get("is_active"));
                hotItem3.setSale_no((String) map_ad_list_four_fl.get("sale_no"));
                hotItem3.setOrder_by((String) map_ad_list_four_fl.get("order_by"));
                if (map_ad_list_four_fl.get("price") instanceof Double) {
                    hotItem3.setPrice((Double) map_ad_list_four_fl.get("price") + "");
                } else {
                    hotItem3.setPrice((String) map_ad_list_four_fl.get("price"));
                }
                if (map_ad_list_four_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem3.setPriceagrade((Double) map_ad_list_four_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem3.setPriceagrade((String) map_ad_list_four_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_four_fl.get("priceagrade") instanceof Double) {
                    hotItem3.setPriceG((Double) map_ad_list_four_fl.get("priceagrade") + "");
                } else {
                    hotItem3.setPriceG((String) map_ad_list_four_fl.get("priceagrade"));
                }
                if (map_ad_list_four_fl.get("pricebgrade") instanceof Double) {
                    hotItem3.setPriceS((Double) map_ad_list_four_fl.get("pricebgrade") + "");
                } else {
                    hotItem3.setPriceS((String) map_ad_list_four_fl.get("pricebgrade"));
                }
                hotItem3.setEnd_time((String) map_ad_list_four_fl.get("end_time"));
                hotItem3.setStart_time((String) map_ad_list_four_fl.get("start_time"));
                hotItem3.setTitle((String) map_ad_list_four_fl.get("title"));
                hotItem3.setUrl((String) map_ad_list_four_fl.get("url"));
                hotItem3.setPicture_url((String) map_ad_list_four_fl.get("picture_url"));
                hotItem3.setPic_style((String) map_ad_list_four_fl.get("pic_style"));
                hotItem3.setCreate_time((String) map_ad_list_four_fl.get("create_time"));
                hotItem3.setUpdate_time((String) map_ad_list_four_fl.get("update_time"));

            }
            try {
                // Within an item, setsPrice receives "price" as text, so a Double 25.0 is stored
                // as "25.0".
                if (map.get("ad_list_four") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_four = (List<Map<String, Object>>) map.get("ad_list_four");
                    if (ad_list_four != null)
                        for (Map<String, Object> map_one : ad_list_four) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            // With rewarda "3", rewardb defaulted to "0" and rewardc "0.5", the
                            // first floatAdd takes ("3", "0") and the second adds "0.5" to that
                            // result's text.
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems3.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fourth column is added under the same rule of at least one item.
            if (rushItems3.size() > 0) {
                hotItem3.setRushItems(rushItems3);
                hotitems.add(hotItem3);
            }

            //第五列
            ArrayList<RushItem> rushItems4 = new ArrayList<>();
            // Column five. The header is parsed outside the try, so a non-String sale_no or
            // order_by in ad_list_five_fl throws out of setHomeData instead of being caught.
            Map<String, Object> map_ad_list_five_fl = (Map<String, Object>) map.get("ad_list_five_fl");
            HotItem hotItem4 = new HotItem();
            if (map_ad_list_five_fl != null) {
                hotItem4.setId((String) map_ad_list_five_fl.get("id"));
                hotItem4.setAd_type((String) map_ad_list_five_fl.get("ad_type"));
                hotItem4.setHeight((String) map_ad_list_five_fl.get("height"));
                hotItem4.setWidth((String) map_ad_list_five_fl.get("width"));
                hotItem4.setIs_active((String) map_ad_list_five_fl.get("is_active"));
                hotItem4.setSale_no((String) map_ad_list_five_fl.get("sale_no"));
                hotItem4.setOrder_by((String) map_ad_list_five_fl.get("order_by"));
                if (map_ad_list_five_fl.get("price") instanceof Double) {
                    hotItem4.setPrice((Double) map_ad_list_five_fl.get("price") + "");
                } else {
                    hotItem4.setPrice((String) map_ad_list_five_fl.get("price"));
                }
                if (map_ad_list_five_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem4.setPriceagrade((Double) map_ad_list_five_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem4.setPriceagrade((String) map_ad_list_five_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_five_fl.get("priceagrade") instanceof Double) {
                    hotItem4.setPriceG((Double) map_ad_list_five_fl.get("priceagrade") + "");
                } else {
                    hotItem4.setPriceG((String) map_ad_list_five_fl.get("priceagrade"));
                }
                if (map_ad_list_five_fl.get("pricebgrade") instanceof Double) {
                    hotItem4.setPriceS((Double) map_ad_list_five_fl.get("pricebgrade") + "");
                } else {
                    hotItem4.setPriceS((String) map_ad_list_five_fl.get("pricebgrade"));
                }
                hotItem4.setEnd_time((String) map_ad_list_five_fl.get("end_time"));
                hotItem4.setStart_time((String) map_ad_list_five_fl.get("start_time"));
                hotItem4.setTitle((String) map_ad_list_five_fl.get("title"));
                hotItem4.setUrl((String) map_ad_list_five_fl.get("url"));
                hotItem4.setPicture_url((String) map_ad_list_five_fl.get("picture_url"));
                hotItem4.setPic_style((String) map_ad_list_five_fl.get("pic_style"));
                hotItem4.setCreate_time((String) map_ad_list_five_fl.get("create_time"));
                hotItem4.setUpdate_time((String) map_ad_list_five_fl.get("update_time"));

            }
            // Everything from here to the catch is guarded. The header parsing just above is not.
            try {
                if (map.get("ad_list_five") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_five = (List<Map<String, Object>>) map.get("ad_list_five");
                    if (ad_list_five != null)
                        for (Map<String, Object> map_one : ad_list_five) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems4.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fifth column's position in hotitems depends on how many earlier columns had
            // items. With only columns one and five filled, this is the second entry.
            if (rushItems4.size() > 0) {
                hotItem4.setRushItems(rushItems4);
                hotitems.add(hotItem4);
            }

            //第六列
            Map<String, Object> map_ad_list_six_fl = (Map<String, Object>) map.get("ad_list_six_fl");
            // Column six, with the ad_list_six_fl header and ad_list_six items.
            ArrayList<RushItem> rushItems5 = new ArrayList<>();
            HotItem hotItem5 = new HotItem();
            if (map_ad_list_six_fl != null) {
                hotItem5.setId((String) map_ad_list_six_fl.get("id"));
                hotItem5.setAd_type((String) map_ad_list_six_fl.get("ad_type"));
                hotItem5.setHeight((String) map_ad_list_six_fl.get("height"));
                hotItem5.setWidth((String) map_ad_list_six_fl.get("width"));
                hotItem5.setIs_active((String) map_ad_list_six_fl.get("is_active"));
                hotItem5.setSale_no((String) map_ad_list_six_fl.get("sale_no"));
                hotItem5.setOrder_by((String) map_ad_list_six_fl.get("order_by"));
                if (map_ad_list_six_fl.get("price") instanceof Double) {
                    hotItem5.setPrice((Double) map_ad_list_six_fl.get("price") + "");
                } else {
                    hotItem5.setPrice((String) map_ad_list_six_fl.get("price"));
                }
                if (map_ad_list_six_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem5.setPriceagrade((Double) map_ad_list_six_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem5.setPriceagrade((String) map_ad_list_six_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_six_fl.get("priceagrade") instanceof Double) {
                    hotItem5.setPriceG((Double) map_ad_list_six_fl.get("priceagrade") + "");
                } else {
                    hotItem5.setPriceG((String) map_ad_list_six_fl.get("priceagrade"));
                }
                if (map_ad_list_six_fl.get("pricebgrade") instanceof Double) {
                    hotItem5.setPriceS((Double) map_ad_list_six_fl.get("pricebgrade") + "");
                } else {
                    hotItem5.setPriceS((String) map_ad_list_six_fl.get("pricebgrade"));
                }
                hotItem5.setEnd_time((String) map_ad_list_six_fl.get("end_time"));
                hotItem5.setStart_time((String) map_ad_list_six_fl.get("start_time"));
                hotItem5.setTitle((String) map_ad_list_six_fl.get("title"));
                hotItem5.setUrl((String) map_ad_list_six_fl.get("url"));
                hotItem5.setPicture_url((String) map_ad_list_six_fl.get("picture_url"));
                hotItem5.setPic_style((String) map_ad_list_six_fl.get("pic_style"));
                hotItem5.setCreate_time((String) map_ad_list_six_fl.get("create_time"));
                hotItem5.setUpdate_time((String) map_ad_list_six_fl.get("update_time"));
            }
            // A string price such as "15" is stored as is, with no ".0" added, because only Double
            // values pass through concatenation.
            try {
                if (map.get("ad_list_six") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_six = (List<Map<String, Object>>) map.get("ad_list_six");
                    if (ad_list_six != null)
                        for (Map<String, Object> map_one : ad_list_six) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems5.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The sixth column is added only if ad_list_six produced at least one item.
            if (rushItems5.size() > 0) {
                hotItem5.setRushItems(rushItems5);
                hotitems.add(hotItem5);
            }
            //第七列
            Map<String, Object> map_ad_list_seven_fl = (Map<String, Object>) map.get("ad_list_seven_fl");
            // Column seven follows the same header and item rules, keyed by ad_list_seven_fl and
            // ad_list_seven.
            ArrayList<RushItem> rushItems6 = new ArrayList<>();
            HotItem hotItem6 = new HotItem();
            if (map_ad_list_seven_fl != null) {
                hotItem6.setId((String) map_ad_list_seven_fl.get("id"));
                hotItem6.setAd_type((String) map_ad_list_seven_fl.get("ad_type"));
                hotItem6.setHeight((String) map_ad_list_seven_fl.get("height"));
                hotItem6.setWidth((String) map_ad_list_seven_fl.get("width"));
                hotItem6.setIs_active((String) map_ad_list_seven_fl.get("is_active"));
                hotItem6.setSale_no((String) map_ad_list_seven_fl.get("sale_no"));
                hotItem6.setOrder_by((String) map_ad_list_seven_fl.get("order_by"));
                if (map_ad_list_seven_fl.get("price") instanceof Double) {
                    hotItem6.setPrice((Double) map_ad_list_seven_fl.get("price") + "");
                } else {
                    hotItem6.setPrice((String) map_ad_list_seven_fl.get("price"));
                }
                if (map_ad_list_seven_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem6.setPriceagrade((Double) map_ad_list_seven_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem6.setPriceagrade((String) map_ad_list_seven_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_seven_fl.get("priceagrade") instanceof Double) {
                    hotItem6.setPriceG((Double) map_ad_list_seven_fl.get("priceagrade") + "");
                } else {
                    hotItem6.setPriceG((String) map_ad_list_seven_fl.get("priceagrade"));
                }
                if (map_ad_list_seven_fl.get("pricebgrade") instanceof Double) {
                    hotItem6.setPriceS((Double) map_ad_list_seven_fl.get("pricebgrade") + "");
                } else {
                    hotItem6.setPriceS((String) map_ad_list_seven_fl.get("pricebgrade"));
                }
                hotItem6.setEnd_time((String) map_ad_list_seven_fl.get("end_time"));
                hotItem6.setStart_time((String) map_ad_list_seven_fl.get("start_time"));
                hotItem6.setTitle((String) map_ad_list_seven_fl.get("title"));
                hotItem6.setUrl((String) map_ad_list_seven_fl.get("url"));
                hotItem6.setPicture_url((String) map_ad_list_seven_fl.get("picture_url"));
                hotItem6.setPic_style((String) map_ad_list_seven_fl.get("pic_style"));
                hotItem6.setCreate_time((String) map_ad_list_seven_fl.get("create_time"));
                hotItem6.setUpdate_time((String) map_ad_list_seven_fl.get("update_time"));
            }
            // An ad_list_seven that is a keyed map, not a list, gives no items for this column.
            try {
                if (map.get("ad_list_seven") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_seven = (List<Map<String, Object>>) map.get("ad_list_seven");
                    if (ad_list_seven != null)
                        for (Map<String, Object> map_one : ad_list_seven) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems6.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The seventh column is added under the same rule of at least one item.
            if (rushItems6.size() > 0) {
                hotItem6.setRushItems(rushItems6);
                hotitems.add(hotItem6);
            }


            //第八列
            Map<String, Object> map_ad_list_eight_fl = (Map<String, Object>) map.get("ad_list_eight_fl");
            // Column eight, with the ad_list_eight_fl header and ad_list_eight items.
            ArrayList<RushItem> rushItems7 = new ArrayList<>();
            HotItem hotItem7 = new HotItem();
            if (map_ad_list_eight_fl != null) {
                hotItem7.setId((String) map_ad_list_eight_fl.get("id"));
                hotItem7.setAd_type((String) map_ad_list_eight_fl.get("ad_type"));
                hotItem7.setHeight((String) map_ad_list_eight_fl.get("height"));
                hotItem7.setWidth((String) map_ad_list_eight_fl.get("width"));
                hotItem7.setIs_active((String) map_ad_list_eight_fl.get("is_active"));
                hotItem7.setSale_no((String) map_ad_list_eight_fl.get("sale_no"));
                hotItem7.setOrder_by((String) map_ad_list_eight_fl.get("order_by"));
                if (map_ad_list_eight_fl.get("price") instanceof Double) {
                    hotItem7.setPrice((Double) map_ad_list_eight_fl.get("price") + "");
                } else {
                    hotItem7.setPrice((String) map_ad_list_eight_fl.get("price"));
                }
                if (map_ad_list_eight_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem7.setPriceagrade((Double) map_ad_list_eight_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem7.setPriceagrade((String) map_ad_list_eight_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_eight_fl.get("priceagrade") instanceof Double) {
                    hotItem7.setPriceG((Double) map_ad_list_eight_fl.get("priceagrade") + "");
                } else {
                    hotItem7.setPriceG((String) map_ad_list_eight_fl.get("priceagrade"));
                }
                if (map_ad_list_eight_fl.get("pricebgrade") instanceof Double) {
                    hotItem7.setPriceS((Double) map_ad_list_eight_fl.get("pricebgrade") + "");
                } else {
                    hotItem7.setPriceS((String) map_ad_list_eight_fl.get("pricebgrade"));
                }
                hotItem7.setEnd_time((String) map_ad_list_eight_fl.get("end_time"));
                hotItem7.setStart_time((String) map_ad_list_eight_fl.get("start_time"));
                hotItem7.setTitle((String) map_ad_list_eight_fl.get("title"));
                hotItem7.setUrl((String) map_ad_list_eight_fl.get("url"));
                hotItem7.setPicture_url((String) map_ad_list_eight_fl.get("picture_url"));
                hotItem7.setPic_style((String) map_ad_list_eight_fl.get("pic_style"));
                hotItem7.setCreate_time((String) map_ad_list_eight_fl.get("create_time"));
                hotItem7.setUpdate_time((String) map_ad_list_eight_fl.get("update_time"));
            }
            // Each entry of ad_list_eight produces one RushItem, in server order, until the list
            // ends or an entry throws.
            try {
                if (map.get("ad_list_eight") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_eight = (List<Map<String, Object>>) map.get("ad_list_eight");
                    if (ad_list_eight != null)
                        for (Map<String, Object> map_one : ad_list_eight) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems7.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The eighth column is added only with items. Its header alone never creates a column.
            if (rushItems7.size() > 0) {
                hotItem7.setRushItems(rushItems7);
                hotitems.add(hotItem7);
            }


            //第九列
            Map<String, Object> map_ad_list_nine_fl = (Map<String, Object>) map.get("ad_list_nine_fl");
            // Column nine, with the ad_list_nine_fl header and ad_list_nine items.
            ArrayList<RushItem> rushItems8 = new ArrayList<>();
            HotItem hotItem8 = new HotItem();
            if (map_ad_list_nine_fl != null) {
                hotItem8.setId((String) map_ad_list_nine_fl.get("id"));
                hotItem8.setAd_type((String) map_ad_list_nine_fl.get("ad_type"));
                hotItem8.setHeight((String) map_ad_list_nine_fl.get("height"));
                hotItem8.setWidth((String) map_ad_list_nine_fl.get("width"));
                hotItem8.setIs_active((String) map_ad_list_nine_fl.get("is_active"));
                hotItem8.setSale_no((String) map_ad_list_nine_fl.get("sale_no"));
                hotItem8.setOrder_by((String) map_ad_list_nine_fl.get("order_by"));
                if (map_ad_list_nine_fl.get("price") instanceof Double) {
                    hotItem8.setPrice((Double) map_ad_list_nine_fl.get("price") + "");
                } else {
                    hotItem8.setPrice((String) map_ad_list_nine_fl.get("price"));
                }
                if (map_ad_list_nine_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem8.setPriceagrade((Double) map_ad_list_nine_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem8.setPriceagrade((String) map_ad_list_nine_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_nine_fl.get("priceagrade") instanceof Double) {
                    hotItem8.setPriceG((Double) map_ad_list_nine_fl.get("priceagrade") + "");
                } else {
                    hotItem8.setPriceG((String) map_ad_list_nine_fl.get("priceagrade"));
                }
                if (map_ad_list_nine_fl.get("pricebgrade") instanceof Double) {
                    hotItem8.setPriceS((Double) map_ad_list_nine_fl.get("pricebgrade") + "");
                } else {
                    hotItem8.setPriceS((String) map_ad_list_nine_fl.get("pricebgrade"));
                }
                hotItem8.setEnd_time((String) map_ad_list_nine_fl.get("end_time"));
                hotItem8.setStart_time((String) map_ad_list_nine_fl.get("start_time"));
                hotItem8.setTitle((String) map_ad_list_nine_fl.get("title"));
                hotItem8.setUrl((String) map_ad_list_nine_fl.get("url"));
                hotItem8.setPicture_url((String) map_ad_list_nine_fl.get("picture_url"));
                hotItem8.setPic_style((String) map_ad_list_nine_fl.get("pic_style"));
                hotItem8.setCreate_time((String) map_ad_list_nine_fl.get("create_time"));
                hotItem8.setUpdate_time((String) map_ad_list_nine_fl.get("update_time"));
            }
            // As in the other columns, an exception on an entry leaves the items parsed so far in
            // rushItems8.
            try {
                if (map.get("ad_list_nine") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_nine = (List<Map<String, Object>>) map.get("ad_list_nine");
                    if (ad_list_nine != null)
                        for (Map<String, Object> map_one : ad_list_nine) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems8.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ninth column is added under the same rule of at least one item.
            if (rushItems8.size() > 0) {
                hotItem8.setRushItems(rushItems8);
                hotitems.add(hotItem8);
            }


            //第十列
            Map<String, Object> map_ad_list_ten_fl = (Map<String, Object>) map.get("ad_list_ten_fl");
            // Column ten, the last one, with the ad_list_ten_fl header and ad_list_ten items.
            ArrayList<RushItem> rushItems9 = new ArrayList<>();
            HotItem hotItem9 = new HotItem();
            if (map_ad_list_ten_fl != null) {
                hotItem9.setId((String) map_ad_list_ten_fl.get("id"));
                hotItem9.setAd_type((String) map_ad_list_ten_fl.get("ad_type"));
                hotItem9.setHeight((String) map_ad_list_ten_fl.get("height"));
                hotItem9.setWidth((String) map_ad_list_ten_fl.get("width"));
                hotItem9.setIs_active((String) map_ad_list_ten_fl.get("is_active"));
                hotItem9.setSale_no((String) map_ad_list_ten_fl.get("sale_no"));
                hotItem9.setOrder_by((String) map_ad_list_ten_fl.get("order_by"));
                if (map_ad_list_ten_fl.get("price") instanceof Double) {
                    hotItem9.setPrice((Double) map_ad_list_ten_fl.get("price") + "");
                } else {
                    hotItem9.setPrice((String) map_ad_list_ten_fl.get("price"));
                }
                if (map_ad_list_ten_fl.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                    hotItem9.setPriceagrade((Double) map_ad_list_ten_fl.get(SphShopApplication.getInstance().priceagrade) + "");
                } else {
                    hotItem9.setPriceagrade((String) map_ad_list_ten_fl.get(SphShopApplication.getInstance().priceagrade));
                }
                if (map_ad_list_ten_fl.get("priceagrade") instanceof Double) {
                    hotItem9.setPriceG((Double) map_ad_list_ten_fl.get("priceagrade") + "");
                } else {
                    hotItem9.setPriceG((String) map_ad_list_ten_fl.get("priceagrade"));
                }
                if (map_ad_list_ten_fl.get("pricebgrade") instanceof Double) {
                    hotItem9.setPriceS((Double) map_ad_list_ten_fl.get("pricebgrade") + "");
                } else {
                    hotItem9.setPriceS((String) map_ad_list_ten_fl.get("pricebgrade"));
                }
                hotItem9.setEnd_time((String) map_ad_list_ten_fl.get("end_time"));
                hotItem9.setStart_time((String) map_ad_list_ten_fl.get("start_time"));
                hotItem9.setTitle((String) map_ad_list_ten_fl.get("title"));
                hotItem9.setUrl((String) map_ad_list_ten_fl.get("url"));
                hotItem9.setPicture_url((String) map_ad_list_ten_fl.get("picture_url"));
                hotItem9.setPic_style((String) map_ad_list_ten_fl.get("pic_style"));
                hotItem9.setCreate_time((String) map_ad_list_ten_fl.get("create_time"));
                hotItem9.setUpdate_time((String) map_ad_list_ten_fl.get("update_time"));
            }
            // The ten item lists use the same field mapping, and each is guarded by its own try.
            try {
                if (map.get("ad_list_ten") instanceof ArrayList) {
                    List<Map<String, Object>> ad_list_ten = (List<Map<String, Object>>) map.get("ad_list_ten");
                    if (ad_list_ten != null)
                        for (Map<String, Object> map_one : ad_list_ten) {
                            RushItem rushItem = new RushItem();
                            rushItem.setMaxbonus((String) map_one.get("maxbonus"));
                            rushItem.setGoodstype((String) map_one.get("goodstype"));
                            rushItem.setMarket_price((String) map_one.get("market_price"));
                            if (map_one.get("price") instanceof Double) {
                                rushItem.setsPrice((Double) map_one.get("price") + "");
                            } else {
                                rushItem.setsPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                rushItem.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                rushItem.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                rushItem.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                rushItem.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                rushItem.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                rushItem.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                rushItem.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                rushItem.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                rushItem.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                rushItem.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                rushItem.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                rushItem.setRewardc((String) map_one.get("rewardc"));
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
                            rushItem.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(rushItem.getRewarda(), rushItem.getRewardb()), rushItem.getRewardc()) + "");
                            rushItem.setSale_name((String) map_one.get("sale_name"));
                            rushItem.setErp_nums((String) map_one.get("erp_nums"));
                            rushItem.setSale_no((String) map_one.get("sale_no"));
                            rushItem.setPic_url((String) map_one.get("pic_url"));
                            rushItems9.add(rushItem);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After this, hotitems holds between zero and ten HotItems, in column order, with
            // empty columns skipped.
            if (rushItems9.size() > 0) {
                hotItem9.setRushItems(rushItems9);
                hotitems.add(hotItem9);
            }


            // The type 7 section is added even when hotitems is empty, so a response with no hot
            // columns still gives a type 7 entry.
            HomeItem hotSection = new HomeItem();
            hotSection.setType(7);
            hotSection.setHotItems(hotitems);
            homeSections.add(hotSection);

            // The like section and the cache write happen only when "guess_love" is a map.
            // Otherwise homeSections (the adapter's own list) is refilled and the adapter is told.
            if (map.get("guess_love") instanceof Map) {
                // Only the "result" list inside guess_love is read. Other entries of that map are
                // ignored.
                Map<String, Object> map_guess_love = (Map<String, Object>) map.get("guess_love");
                ArrayList<ScrollContentItem> likeItems = new ArrayList<>();
                if (map_guess_love != null) {
                    // A missing result leaves likeItems empty. Then no type 8 section is built,
                    // but the cache and the adapter are still updated below.
                    List<Map<String, Object>> result = (List<Map<String, Object>>) map_guess_love.get("result");
                    if (result != null)
                        for (Map<String, Object> map_one : result) {
                            ScrollContentItem item = new ScrollContentItem();
                            item.setMaxbonus((String) map_one.get("maxbonus"));
                            item.setGoodstype((String) map_one.get("goodstype"));
                            item.setSale_no((String) map_one.get("sale_no"));
                            item.setMarket_price((String) map_one.get("market_price"));
                            // Like items use the same Double-or-String conversion as the hot
                            // columns, so 7.0 becomes "7.0".
                            if (map_one.get("price") instanceof Double) {
                                item.setPrice((Double) map_one.get("price") + "");
                            } else {
                                item.setPrice((String) map_one.get("price"));
                            }
                            if (map_one.get(SphShopApplication.getInstance().priceagrade) instanceof Double) {
                                item.setPriceagrade((Double) map_one.get(SphShopApplication.getInstance().priceagrade) + "");
                            } else {
                                item.setPriceagrade((String) map_one.get(SphShopApplication.getInstance().priceagrade));
                            }
                            if (map_one.get("priceagrade") instanceof Double) {
                                item.setPriceG((Double) map_one.get("priceagrade") + "");
                            } else {
                                item.setPriceG((String) map_one.get("priceagrade"));
                            }
                            if (map_one.get("pricebgrade") instanceof Double) {
                                item.setPriceS((Double) map_one.get("pricebgrade") + "");
                            } else {
                                item.setPriceS((String) map_one.get("pricebgrade"));
                            }
                            if (map_one.get("rewarda") instanceof Double) {
                                item.setRewarda((Double) map_one.get("rewarda") + "");
                            } else {
                                item.setRewarda((String) map_one.get("rewarda"));
                            }
                            if (map_one.get("rewardb") instanceof Double) {
                                item.setRewardb((Double) map_one.get("rewardb") + "");
                            } else {
                                item.setRewardb((String) map_one.get("rewardb"));
                            }
                            if (map_one.get("rewardc") instanceof Double) {
                                item.setRewardc((Double) map_one.get("rewardc") + "");
                            } else {
                                item.setRewardc((String) map_one.get("rewardc"));
                            }
                            if (TextUtils.isEmpty(item.getRewarda())) {
                                item.setRewarda("0");
                            }
                            if (TextUtils.isEmpty(item.getRewardb())) {
                                item.setRewardb("0");
                            }
                            if (TextUtils.isEmpty(item.getRewardc())) {
                                item.setRewardc("0");
                            }
                            // Same two-step floatAdd reward total as the hot items, run after the
                            // blank parts have been set to "0".
                            item.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(item.getRewarda(), item.getRewardb()), item.getRewardc()) + "");
                            item.setSale_name((String) map_one.get("sale_name"));
                            item.setErp_nums((String) map_one.get("erp_nums"));
                            item.setPic_url((String) map_one.get("pic_url"));
                            likeItems.add(item);
                        }
                }
                // A type 8 section is built only with at least one item. Pages fetched later by
                // searchLikeList are merged into this section.
                if (likeItems.size() > 0) {
                    HomeItem likeSection = new HomeItem();
                    likeSection.setType(8);
                    likeSection.setLikeItems(likeItems);
                    homeSections.add(likeSection);

                    // loadedLikeItems is set to the list just given to the section, so the next
                    // load-more tests this list's size.
                    loadedLikeItems = likeItems;
                    // With 20 items or fewer, for example exactly 20, setNoMore(true) is called
                    // here. With 21 or more, setNoMore(false) is called.
                    if (likeItems.size() <= 20) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        mRecyclerView.setNoMore(false);
                    }
                }

                mRecyclerView.setNoMore(false);

                // The rebuilt sections are stored as the application's mHomeItems. The raw
                // ArrayList cast relies on homeSections being an ArrayList.
                SphShopApplication.getInstance().mHomeItems = (ArrayList) homeSections;
                // The adapter receives the list again, followed by a full notifyDataSetChanged,
                // because one pass can add, remove or retype sections.
                adapter.setHomeItems((ArrayList<HomeItem>) homeSections);
                adapter.notifyDataSetChanged();


            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches one page of related items and merges it into the type 8 section. The callers advance
     * likePage before the response arrives, and the callback updates the setNoMore flag
     * afterwards.
     */
    private void searchLikeList(int page) {

        getLikeList = new SubscriberOnNextListener<LikeItem>() {
            @Override
            public void onNext(LikeItem result) {
                if (result != null) {
                    // Only a data value equal to the text "true" is processed. Any other value, or
                    // a null info, leaves everything unchanged, including the setNoMore flag.
                    if (TextUtils.equals(result.getData(), "true")) {
                        if (result.getInfo() != null) {
                            // An empty or missing related_data list leads to setNoMore(true) in
                            // the else branch below.
                            if (result.getInfo().getRelated_data() != null && result.getInfo().getRelated_data().size() > 0) {
                                ArrayList<ScrollContentItem> pageItems = new ArrayList<>();
                                for (int i = 0; i < result.getInfo().getRelated_data().size(); i++) {
                                    ScrollContentItem item = result.getInfo().getRelated_data().get(i);
                                    // Items arrive already typed, so only blank reward parts need
                                    // the "0" default before the two-step floatAdd sum.
                                    if (TextUtils.isEmpty(item.getRewarda())) {
                                        item.setRewarda("0");
                                    }
                                    if (TextUtils.isEmpty(item.getRewardb())) {
                                        item.setRewardb("0");
                                    }
                                    if (TextUtils.isEmpty(item.getRewardc())) {
                                        item.setRewardc("0");
                                    }
                                    item.setRewardTotal(Utils.floatAdd("" + Utils.floatAdd(item.getRewarda(), item.getRewardb()), item.getRewardc()) + "");
                                    // PriceG and PriceS keep the raw a and b grade prices before
                                    // Priceagrade may be overwritten below.
                                    item.setPriceG(item.getPriceagrade());
                                    item.setPriceS(item.getPricebgrade());
                                    // The application's priceagrade setting is matched by
                                    // substring, in the order a, b, c. "priceagrade" keeps the a
                                    // price, "pricebgrade" takes the b price and "pricecgrade"
                                    // takes the c price. If none matches, Priceagrade keeps the
                                    // value the item arrived with.
                                    if (SphShopApplication.getInstance().priceagrade.contains("priceagrade")) {
                                        item.setPriceagrade(item.getPriceagrade());
                                    } else if (SphShopApplication.getInstance().priceagrade.contains("pricebgrade")) {
                                        item.setPriceagrade(item.getPricebgrade());
                                    } else if (SphShopApplication.getInstance().priceagrade.contains("pricecgrade")) {
                                        // A blank c price falls back to the a price: with
                                        // pricecgrade empty and priceagrade "8.0", Priceagrade
                                        // stays "8.0".
                                        if (TextUtils.isEmpty(item.getPricecgrade())) {
                                            item.setPriceagrade(item.getPriceagrade());
                                        } else {
                                            item.setPriceagrade(item.getPricecgrade());
                                        }
                                    }
                                    pageItems.add(item);
                                }
                                if (pageItems.size() > 0) {
                                    boolean bHasLikeSection = false;
                                    HomeItem homeItem;
                                    // Items of each matching type 8 section are appended in place
                                    // to that section's list, so the adapter's like list and
                                    // loadedLikeItems grow together.
                                    for (int i = 0; i < homeSections.size(); i++) {
                                        // The type 8 section is found by scanning homeSections.
                                        // Its position can vary, because each merge moves it to
                                        // the end.
                                        homeItem = homeSections.get(i);
                                        if (homeItem.getType() == 8) {
                                            // The page is appended, in server order, to the list
                                            // returned by getLikeItems.
                                            ArrayList<ScrollContentItem> like = homeItem.getLikeItems();
                                            for (int j = 0; j < pageItems.size(); j++) {
                                                like.add(pageItems.get(j));
                                            }
                                            homeItem.setLikeItems(like);
                                            // The merged section is taken out and added again at
                                            // the end, which moves the like section to the bottom
                                            // of homeSections.
                                            homeSections.remove(i);
                                            homeSections.add(homeItem);

                                            // The adapter receives both the reordered section list
                                            // and the merged like list.
                                            adapter.setHomeItems((ArrayList<HomeItem>) homeSections);
                                            adapter.setLikeItems(like);

                                            // loadedLikeItems follows the merged list, so the next
                                            // onLoadMore tests its total size. For example, 20
                                            // first-page items plus a full page of 20 make 40, a
                                            // multiple of 20.
                                            loadedLikeItems = like;
                                            // At 100 or more merged items, for example five pages
                                            // of 20, setNoMore(true) is called here.
                                            if (like.size() >= 100) {
                                                mRecyclerView.setNoMore(true);
                                            }
                                            bHasLikeSection = true;
                                        }
                                    }
                                    // When there is no type 8 section yet, the page becomes a new
                                    // one at the end of homeSections.
                                    if (!bHasLikeSection) {
                                        HomeItem likeSection = new HomeItem();
                                        likeSection.setType(8);
                                        likeSection.setLikeItems(pageItems);
                                        homeSections.add(likeSection);

                                        // This branch does not set loadedLikeItems, so it keeps
                                        // its previous value, which may be null.
                                        adapter.setHomeItems((ArrayList<HomeItem>) homeSections);
                                        adapter.setLikeItems(pageItems);
                                    }
                                }

                                // This page's own size is checked after the merge. A page of 13
                                // items is below 20 and calls setNoMore(true); a page of 20 calls
                                // setNoMore(false).
                                if (result.getInfo().getRelated_data().size() < 20) {
                                    mRecyclerView.setNoMore(true);
                                } else {
                                    mRecyclerView.setNoMore(false);
                                }
                            } else {
                                // A successful response with no related data ends paging in the
                                // same way as a short page.
                                mRecyclerView.setNoMore(true);
                            }
                        }
                    }
                } else {
                    // A null response also calls setNoMore(true).
                    mRecyclerView.setNoMore(true);
                }
            }
        };
        // The page number is sent as a string, so 3 becomes "3", to index_related. The call runs
        // through RetrofitUtil's single instance, with a ProgressSubscriber bound to this listener
        // and the activity.
        RetrofitUtil.getInstance().index_related(page + "", new ProgressSubscriber(getLikeList, getActivity()));
    }

    /**
     * Required by OnActivityResultListener. Results that reach the fragment through it are
     * ignored.
     */
    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
