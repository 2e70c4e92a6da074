/*
 * Builds the scrolling rows of a home screen from a list of HomeItem records, one row per item,
 * with the row kind chosen from the item's numeric type code. getItemViewType turns that code into
 * an ITEM_TYPE ordinal, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the holder, usually by nesting a child adapter with its own layout
 * manager and click listener. Most click handlers read link text, cut ids, keywords, sort keys and
 * category ids out of it by searching for path or query markers, and start a screen with those
 * values as Intent extras. Several values are shared across rows and callbacks: the banner ad
 * list, the countdown text views, the countdown end time with its Handler and Runnable, and the
 * newest like-grid adapter. The countdown starts at the first bind of a rush row, and setLikeItems
 * only has an effect after a like row has been bound.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.BrandItem;
import com.eltevan.jsyx.api.vo.GroupListItem;
import com.eltevan.jsyx.api.vo.HomeItem;
import com.eltevan.jsyx.api.vo.PannelItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.api.vo.ad_eight_info;
import com.eltevan.jsyx.api.vo.homeRushItem;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.ctrl.FullyGridLayoutManager;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ctrl.MyGridView;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.ctrl.XRecyclerView;
import com.eltevan.jsyx.ui.ActGropDetail;
import com.eltevan.jsyx.ui.ActGroup;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.TimeUtil;
import com.eltevan.jsyx.utils.Utils;
import com.eltevan.jsyx.xbanner.XBanner;
import com.eltevan.jsyx.xbanner.transformers.Transformer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the banner's page adapter: the banner row registers this object, so XBanner calls
 * loadBanner for each page image.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements XBanner.XBannerAdapter {

    /**
     * One entry per row, indexed by adapter position; a null list makes getItemCount return zero,
     * while the other methods read it without a null check.
     */
    private ArrayList<HomeItem> homeItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Every Intent, Glide request and child adapter in this class is built with this context, and
     * every screen is started through it.
     */
    private Context context;
    OnItemClickListener mItemClickListener;
    /**
     * These three countdown views are assigned by the RushHolder constructor, so they always point
     * at the views of the most recently created rush row; the bind code and the countdown Runnable
     * both write to them.
     */
    TextView tv_hour;
    TextView tv_minute;
    TextView tv_second;
    /**
     * Ad list of the most recently bound banner row; loadBanner and the banner click listener both
     * index it by page position, so it must match the data handed to the banner.
     */
    List<ScrollContentItem> models;
    /**
     * Created when a like row is bound and replaced on every later bind; it stays null until then,
     * which makes setLikeItems a no-op before the first like row.
     */
    LikeRecycleItemAdapter likeAdapter;
    /**
     * Set at the first rush bind so the countdown Runnable is posted only once; it is never reset,
     * so a finished countdown is not restarted by later binds.
     */
    boolean bTimerStarted ;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    homeRushItem rushItem  = new homeRushItem();
    /**
     * Only swaps the list reference; nothing here tells the RecyclerView, so the caller must call
     * one of the notify methods for the rows to be rebuilt.
     */
    public void setHomeItems(ArrayList<HomeItem> homeItems) {
        this.homeItems = homeItems;
    }

    /**
     * Forwards new items to the like grid's own adapter instead of rebinding the row; calls made
     * before any like row has been bound are dropped.
     */
    public void setLikeItems(ArrayList<ScrollContentItem> likeItems){
        if(likeAdapter!=null){
            likeAdapter.setList(likeItems);
        }
    }
    /**
     * The inflater is taken once from the given context and reused for every row layout.
     */
    public RecyclerViewAdapter(Context context, ArrayList<HomeItem> homeItems) {
        this.homeItems = homeItems;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * viewType is always one of the eight ITEM_TYPE ordinals produced by getItemViewType, so each
     * value has its branch here; the model and brand rows share the view_brand_pannel layout but
     * use separate holder classes, which lets onBindViewHolder fill them differently.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_BANNER.ordinal()) {//banner视图
            return new BannerViewHolder(mLayoutInflater.inflate(R.layout.view_home_headview, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_AD.ordinal()) {
            return new AdImageHolder(mLayoutInflater.inflate(R.layout.view_ad_img, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_MODEL.ordinal()) {
            return new AdPannelHolder(mLayoutInflater.inflate(R.layout.view_brand_pannel, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_RUSH.ordinal()) {
            return new RushHolder(mLayoutInflater.inflate(R.layout.view_rush_pannel, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_GROUP.ordinal()) {
            return new GroupHolder(mLayoutInflater.inflate(R.layout.view_group_item, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_BRAND.ordinal()) {
            return new BrandHolder(mLayoutInflater.inflate(R.layout.view_brand_pannel, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_HOT.ordinal()) {
            return new HotHolder(mLayoutInflater.inflate(R.layout.view_hot, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_LIKE.ordinal()) {
            return new LikeHolder(mLayoutInflater.inflate(R.layout.view_like, parent, false));
        }
        return null;
    }

    /**
     * Picks the branch by holder class. Each bind creates a fresh layout manager and child adapter
     * for the nested list, so a recycled holder never keeps the previous row's data.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            //设置banner样式
            bannerHolder.xb_banner.setPageTransformer(Transformer.Default);
            // Kept on the adapter because the banner's page callbacks only pass a page index,
            // which is then looked up in this list.
            models = homeItems.get(position).getAds();
            bannerHolder.xb_banner.setData(homeItems.get(position).getAds(), null);
            // Registers this adapter so the banner calls loadBanner to draw each page.
            bannerHolder.xb_banner.setmAdapter(this);
            // The position parameter of this listener is the banner page index and hides the row
            // position; it indexes models.
            bannerHolder.xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    String url = "";
                    Bundle bundle = new Bundle();
                    Intent intent = null;

                    // Link markers are tested in a fixed order: "topic_id", then "sale_no", then
                    // "/keyword/", then "keyword=", then "cid/" or an "http" prefix. The first
                    // match wins, so a link holding both "topic_id" and "sale_no" opens the topic
                    // screen.
                    if (models.get(position).getUrl().contains("topic_id")) {

                        url = models.get(position).getUrl();
                        // startIndex + 9 skips the nine characters of "topic_id/". For
                        // ".../topic_id/12.html" the id is "12"; with no ".html",
                        // ".../topic_id/12/p/2" becomes "12/p/2" and is then cut at the first
                        // slash to "12".
                        int startIndex = url.indexOf("topic_id/");
                        int endIndex = url.indexOf(".html");
                        if(endIndex<0){
                            url = url.substring(startIndex+9,url.length());
                            if (url.contains("/")){
                                String[] strs = url.split("/");
                                if(strs.length>0){
                                    url = strs[0];
                                }
                            }
                        }else{
                            url = url.substring(startIndex+9,endIndex);
                        }

                        // The topic screen receives the cut id, the ad title and the full link.
                        bundle.putString("tid", url);
                        bundle.putString("title", models.get(position).getTitle());
                        bundle.putString("url", models.get(position).getUrl());
                        intent = new Intent(context, ActTopic.class);
                    }else if (models.get(position).getUrl().contains("sale_no")) {
                        url = models.get(position).getUrl();
                        // startIndex + 8 skips "sale_no/"; "sale_no/A1.html" yields "A1". Without
                        // ".html" the whole remainder is taken and is not cut at any slash.
                        int startIndex = url.indexOf("sale_no/");
                        int endIndex = url.indexOf(".html");
                        if(endIndex<0){
                            url = url.substring(startIndex+8,url.length());
                        }else{
                            url = url.substring(startIndex+8,endIndex);
                        }

                        bundle.putString("saleno", url);
                        intent = new Intent(context, ActPrdouctDetail.class);
                    } else if (models.get(position).getUrl().contains("/keyword/")) {
                        int startIndex = models.get(position).getUrl().indexOf("keyword/");
                        int endIndex = models.get(position).getUrl().indexOf(".html");

                        String key;
                        // order_by and cate_id both begin as copies of the whole link and are
                        // narrowed separately, so each search sees the full text.
                        String order_by = models.get(position).getUrl();
                        String cate_id = models.get(position).getUrl();
                        {
                            if (endIndex < 0) {
                                key = models.get(position).getUrl().substring(startIndex + 8, models.get(position).getUrl().length());
                            } else {
                                key = models.get(position).getUrl().substring(startIndex + 8, endIndex);
                            }

                            if (key.contains("/")) {
                                String[] strs = key.split("/");
                                if (strs.length > 0) {
                                    key = strs[0];
                                }
                            }
                            // order_by starts as the full URL and is narrowed to the value after
                            // "order_by/" or "order_by="; if neither marker is present it is
                            // emptied.
                            if (!TextUtils.isEmpty(order_by)) {
                                if (order_by.contains("order_by/")) {
                                    int order_index = order_by.indexOf("order_by/");
                                    order_by = order_by.substring(order_index + 9, order_by.length());
                                    if (order_by.contains("/")) {
                                        String[] strs = order_by.split("/");
                                        if (strs.length > 0) {
                                            order_by = strs[0];
                                        }
                                    }
                                } else if (order_by.contains("order_by=")) {
                                    int order_index = order_by.indexOf("order_by=");
                                    order_by = order_by.substring(order_index + 9, order_by.length());
                                    if (order_by.contains("&")) {
                                        String[] strs = order_by.split("&");
                                        if (strs.length > 0) {
                                            order_by = strs[0];
                                        }
                                    }
                                } else {
                                    order_by = "";
                                }
                            } else {
                                order_by = "";
                            }

                            // cate_id follows the same path/query split as order_by; with no cate
                            // marker it is emptied.
                            if (!TextUtils.isEmpty(cate_id)) {
                                if (cate_id.contains("cate_id/")) {
                                    int cate_index = cate_id.indexOf("cate_id/");
                                    cate_id = cate_id.substring(cate_index + 8, cate_id.length());
                                    if (cate_id.contains("/")) {
                                        String[] strs = cate_id.split("/");
                                        if (strs.length > 0) {
                                            cate_id = strs[0];
                                        }
                                    }
                                } else if (cate_id.contains("cate_id=")) {
                                    int cate_index = cate_id.indexOf("cate_id=");
                                    cate_id = cate_id.substring(cate_index + 8, cate_id.length());
                                    if (cate_id.contains("&")) {
                                        String[] strs = cate_id.split("&");
                                        if (strs.length > 0) {
                                            cate_id = strs[0];
                                        }
                                    }
                                } else {
                                    cate_id = "";
                                }
                            } else {
                                cate_id = "";
                            }
                            bundle.putString("cate_id", cate_id);
                            bundle.putString("order_by", order_by);
                            // URLDecoder.decode turns percent escapes back into characters and '+'
                            // into a space, so an encoded keyword reaches the search screen as
                            // readable text.
                            bundle.putString("keyword", URLDecoder.decode(key));
                            intent = new Intent(context, ActSearchProduct.class);
                            intent.putExtras(bundle);

                        }
                    } else if (models.get(position).getUrl().contains("keyword=")) {

                        url = models.get(position).getUrl();
                        int startIndex = url.indexOf("keyword");
                        int endIndex = url.indexOf(".html");

                        String key;
                        String order_by;
                        {
                            if (endIndex < 0) {
                                key = url.substring(startIndex + 8, url.length());
                            } else {
                                key = url.substring(startIndex + 8, endIndex);
                            }

                            // A slash takes precedence over an ampersand when cutting the key; the
                            // ampersand is only checked when no slash is present.
                            if (key.contains("/")) {
                                String[] strs = key.split("/");
                                if (strs.length > 0) {
                                    key = strs[0];
                                }
                            } else if (key.contains("&")) {
                                String[] strs = key.split("&");
                                if (strs.length > 0) {
                                    key = strs[0];
                                }
                            }

                            // order_by is read from url before the cate_id step below overwrites
                            // url, so these two blocks must stay in this order.
                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("order_by/")) {
                                    int order_index = url.indexOf("order_by/");
                                    order_by = url.substring(order_index + 9, url.length());
                                    if (order_by.contains("/")) {
                                        String[] strs = order_by.split("/");
                                        if (strs.length > 0) {
                                            order_by = strs[0];
                                        }
                                    }
                                } else if (url.contains("order_by=")) {
                                    int order_index = url.indexOf("order_by=");
                                    order_by = url.substring(order_index + 9, url.length());
                                    if (order_by.contains("&")) {
                                        String[] strs = order_by.split("&");
                                        if (strs.length > 0) {
                                            order_by = strs[0];
                                        }
                                    }
                                } else {
                                    order_by = "";
                                }
                            } else {
                                order_by = "";
                            }


                            // Here url itself is narrowed to the category id, and that value is
                            // sent as "cate_id"; with no category marker it is sent empty.
                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("cate_id/")) {
                                    int cate_index = url.indexOf("cate_id/");
                                    url = url.substring(cate_index + 8, url.length());
                                    if (url.contains("/")) {
                                        String[] strs = url.split("/");
                                        if (strs.length > 0) {
                                            url = strs[0];
                                        }
                                    }
                                } else if (url.contains("cate_id=")) {
                                    int cate_index = url.indexOf("cate_id=");
                                    url = url.substring(cate_index + 8, url.length());
                                    if (url.contains("&")) {
                                        String[] strs = url.split("&");
                                        if (strs.length > 0) {
                                            url = strs[0];
                                        }
                                    }
                                } else {
                                    url = "";
                                }
                            } else {
                                url = "";
                            }

                            bundle.putString("cate_id", url);
                            bundle.putString("order_by", order_by);
                            bundle.putString("keyword", URLDecoder.decode(key));
                            intent = new Intent(context, ActSearchProduct.class);
                            intent.putExtras(bundle);
                        }
                    } else {
                        // An ad with an empty link sets no intent, so tapping it does nothing.
                        if (!TextUtils.isEmpty(models.get(position).getUrl())) {
                            // The id is taken between "cid/" and ".html" (or the end of the link)
                            // and trimmed at the first slash, e.g. "cid/7/a.html" gives "7".
                            if (models.get(position).getUrl().contains("cid/")) {

                                int startIndex = models.get(position).getUrl().indexOf("cid/");
                                int endIndex = models.get(position).getUrl().indexOf(".html");

                                String cid = models.get(position).getUrl().substring(startIndex + 4, endIndex < 0 ? models.get(position).getUrl().length() : endIndex);
                                if (cid.contains("/")) {
                                    String[] strs = cid.split("/");
                                    if (strs.length > 0) {
                                        cid = strs[0];
                                    }
                                }

                                bundle.putString("tid", cid);
                                bundle.putString("title", models.get(position).getTitle());
                                bundle.putString("url", models.get(position).getUrl());
                                intent = new Intent(context, ActTopic.class);
                                intent.putExtras(bundle);
                            } else if (models.get(position).getUrl().startsWith("http")) {
                                bundle.putString("url", models.get(position).getUrl());
                                bundle.putString("title", models.get(position).getTitle());
                                intent = new Intent(context, ActWebview.class);
                            }

                        }
                    }

                    // Single launch point for all banner branches; every branch that builds an
                    // intent has filled the shared bundle, which is attached here.
                    if (intent != null) {
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                }
            });
        } else if (holder instanceof AdImageHolder) {
            // Only the first ad of the row is shown, so an image row needs at least one ad in its
            // list.
            DrawableRequestBuilder<String> drawableRequestBuilder = null;
            AdImageHolder adImageHolder = (AdImageHolder) holder;

            // Loads the picture through Glide with a cross-fade, caches both original and resized
            // images on disk, and shows the default image until loading finishes.
            drawableRequestBuilder = Glide.with(context)
                    .load(Utils.getImgUrl(homeItems.get(position).getAds().get(0).getPicture_url()))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_960);
            drawableRequestBuilder.into(adImageHolder.ivPannel);
            // A click handler is only set when the ad has a link; the link is stored as a view tag
            // so the listener reads it from the clicked view rather than from the row position.
            if (!TextUtils.isEmpty(homeItems.get(position).getAds().get(0).getUrl())) {
                adImageHolder.ivPannel.setTag(R.id.tag_user, homeItems.get(position).getAds().get(0).getUrl());
                adImageHolder.ivPannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls the Utils helper, not this class's private startActivity, and
                        // passes an empty title.
                        Utils.startActivity(context,view.getTag(R.id.tag_user).toString(),"");
                    }
                });
            }
        } else if (holder instanceof AdPannelHolder) {
            // Span count equals the number of panel items, so in a vertical grid all items sit
            // side by side in a single row; three items give three columns.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(((AdPannelHolder) holder).rvHotBrand.getContext(), homeItems.get(position).getPannelItems().size());
            gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
            ((AdPannelHolder) holder).rvHotBrand.setLayoutManager(gridLayoutManager);
            AdPannelRecycleItemAdapter adPannelRecycleItemAdapter = new AdPannelRecycleItemAdapter(context, homeItems.get(position).getPannelItems());
            ((AdPannelHolder) holder).rvHotBrand.setAdapter(adPannelRecycleItemAdapter);
            // Null items are ignored; otherwise the item's link and title go to the shared Utils
            // navigation helper.
            adPannelRecycleItemAdapter.setOnItemClickLitsener(new AdPannelRecycleItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, PannelItem item) {
                    if(item!=null){
                    Utils.startActivity(context,item.getUrl(),item.getTitle());
                     }
                }
            });


        }  else if (holder instanceof RushHolder) {
            // Posts the one-second countdown only on the first rush bind; after that the Runnable
            // reposts itself.
            if (!bTimerStarted) {
                bTimerStarted = true;
                handler.postDelayed(runnable, 1000);
            }

            // end_time must be numeric text; it is parsed as a long and compared with
            // System.currentTimeMillis, so it is read as epoch milliseconds, and the Runnable
            // reads the same field on each tick.
            time = Long.parseLong(homeItems.get(position).getRushItem().getEnd_time());
            long cur = System.currentTimeMillis();
            if (time - cur > 0) {
                // The remaining time is formatted by TimeUtil and split on colons. With four
                // fields the first is folded into hours: "1:02:03:04" shows 26 hours, minute "03"
                // and second "04". With three fields they are shown as they are.
                String[] str = TimeUtil.getHHMMSS(time - cur).split(":");
                if (str.length == 4) {
                    tv_hour.setText((Long.parseLong(str[0]) * 24 + Long.parseLong(str[1])) + "");
                    tv_minute.setText(str[2]);
                    tv_second.setText(str[3]);
                } else {
                    tv_hour.setText(str[0]);
                    tv_minute.setText(str[1]);
                    tv_second.setText(str[2]);
                }
            } else {

                // Once the end time has passed, the bind shows zero hours and minutes and leaves
                // the seconds field blank.
                tv_hour.setText("00");
                tv_minute.setText("00");
                tv_second.setText("");
            }

            // The grid's click listener fetches the RushItem from the grid's own adapter by grid
            // position and opens the product detail screen with its sale number under "saleno".
            RushGridAdapter rushGridAdapter = new RushGridAdapter(context, homeItems.get(position).getRushItems());
            ((RushHolder) holder).mgvPannel.setAdapter(rushGridAdapter);
            ((RushHolder) holder).mgvPannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RushItem item = (RushItem) parent.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno", item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });


        } else if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).llGroup.setTag(holder);
            ((GroupHolder) holder).llNew.setTag(holder);
            ((GroupHolder) holder).llGroupMore.setTag(holder);
            ((GroupHolder) holder).llGroup.setOnClickListener(onClickListener);
            ((GroupHolder) holder).llNew.setOnClickListener(onClickListener);
            ((GroupHolder) holder).llGroupMore.setOnClickListener(onClickListener);
            ((GroupHolder) holder).tvDesc.setTag(homeItems.get(position).getEight_info());
            ((GroupHolder) holder).tvMore.setTag(homeItems.get(position).getEight_info());
            ((GroupHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad_eight_info eight_info =(ad_eight_info)view.getTag();
                    Utils.startActivity(context,eight_info.getMore_url(),eight_info.getId());
                }
            });
            // Each nested RecyclerView gets its own layout manager because a LayoutManager can be
            // attached to only one RecyclerView at a time.
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(((GroupHolder) holder).rvGroup.getContext());
            linearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
            ((GroupHolder) holder).rvGroup.setLayoutManager(linearLayoutManager);
            LinearLayout footer = (LinearLayout)View.inflate(context,R.layout.view_group_footer,null);
            // When the row has group items the layout is left as inflated; otherwise the group tab
            // and its more button are hidden and the new-product list is shown when it has items.
            // That check requires the new-product list to be non-null.
            if (homeItems.get(position).getGroupItem().getGroupListItems() != null&&homeItems.get(position).getGroupItem().getGroupListItems().size() > 0) {

            } else {
                ((GroupHolder) holder).llGroup.setVisibility(View.GONE);
                ((GroupHolder) holder).llGroupMore.setVisibility(View.GONE);
                if (homeItems.get(position).getGroupItem().getNewProductListItems().size() > 0) {
                    ((GroupHolder) holder).rvNew.setVisibility(View.VISIBLE);
                }
            }

            GroupRecycleItemAdapter adapter = new GroupRecycleItemAdapter(context, homeItems.get(position).getGroupItem().getGroupListItems());
            ((GroupHolder) holder).rvGroup.setAdapter(adapter);
            adapter.setOnItemClickLitsener(new GroupRecycleItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, GroupListItem item) {
                    // Joining a group needs a signed-in user: an empty userId on the application
                    // object sends the user to the login screen instead.
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                        Intent intent = new Intent(context, ActLogin.class);
                        context.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        // Passes id, sale number and package count (converted to text) to the
                        // group detail screen as one Serializable object under the key "pintuan".
                        pintuanItem pintuan = new pintuanItem();
                        pintuan.setId(item.getId());
                        pintuan.setSale_no(item.getSale_no());
                        pintuan.setPackage_count(item.getPackage_count() + "");
                        bundle.putSerializable("pintuan", pintuan);
                        Intent intent = new Intent(context, ActGropDetail.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });


            // A second manager for the new-product list, built with the same context as the group
            // list's.
            FullyLinearLayoutManager newLayoutManager = new FullyLinearLayoutManager(((GroupHolder) holder).rvGroup.getContext());
            newLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
            ((GroupHolder) holder).rvNew.setLayoutManager(newLayoutManager);

            footer = (LinearLayout)View.inflate(context,R.layout.view_group_footer,null);
            TextView tvMore = (TextView)footer.findViewById(R.id.tv_desc);
            tvMore.setText("更多");

            // New-product items open the product detail screen with their sale number, like the
            // rush and like grids.
            NewRecycleItemAdapter newAdapter = new NewRecycleItemAdapter(context, homeItems.get(position).getGroupItem().getNewProductListItems());
            ((GroupHolder) holder).rvNew.setAdapter(newAdapter);
            newAdapter.setOnItemClickLitsener(new NewRecycleItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, ScrollContentItem item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno", item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });


        }  else if (holder instanceof BrandHolder) {
            // Brand items always use a fixed three-column grid, unlike the panel row whose column
            // count follows its item count.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(((BrandHolder) holder).rvHotBrand.getContext(),3);
            gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
            ((BrandHolder) holder).rvHotBrand.setLayoutManager(gridLayoutManager);
            HotRecycleItemAdapter adapter = new HotRecycleItemAdapter(context, homeItems.get(position).getBrandItems());
            ((BrandHolder) holder).rvHotBrand.setAdapter(adapter);
            adapter.setOnItemClickLitsener(new HotRecycleItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, BrandItem item) {
                    if(item!=null){
                        // Null brand items are ignored; the link is opened through Utils with no
                        // title.
                        Utils.startActivity(context,item.getUrl(),"");
                    }
                }
            });

        }  else if (holder instanceof HotHolder) {
            //爆款数据处理
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(((HotHolder) holder).rv_hot_list.getContext());
            // The hot list is a plain vertical list; no click listener is set on its adapter here.
            linearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
            ((HotHolder) holder).rv_hot_list.setLayoutManager(linearLayoutManager);
            HotListRecycleItemAdapter adapter = new HotListRecycleItemAdapter(context, homeItems.get(position).getHotItems());
            ((HotHolder) holder).rv_hot_list.setAdapter(adapter);


        }  else if (holder instanceof LikeHolder) {
            // The like row uses a two-column grid; with nested scrolling off, the inner grid does
            // not scroll on its own and the outer list takes the scroll gestures.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(((LikeHolder) holder).rv_like.getContext(),2);
            gridLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
            ((LikeHolder) holder).rv_like.setLayoutManager(gridLayoutManager);
            ((LikeHolder) holder).rv_like.setNestedScrollingEnabled(false);

            // Kept in a field so setLikeItems can push later pages of items into this grid without
            // rebinding the row.
            likeAdapter = new LikeRecycleItemAdapter(context,homeItems.get(position).getLikeItems());
            ((LikeHolder) holder).rv_like.setAdapter(likeAdapter);

            likeAdapter.setOnItemClickLitsener(new LikeRecycleItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ScrollContentItem item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno", item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });


        }

    }


    /**
     * Maps the item's type code to a view type: 1 banner, 2 image ad, 3 panel, 4 rush, 5 group, 6
     * brand, 7 hot. Any other value, such as 0 or 8, falls through to the like grid, so every code
     * yields a row.
     */
    @Override
    public int getItemViewType(int position) {
        HomeItem item = homeItems.get(position);
        if (item.getType() == 1) {
            return ITEM_TYPE.TYPE_BANNER.ordinal();
        } else if (item.getType() == 2) {
            return ITEM_TYPE.TYPE_AD.ordinal();
        } else if (item.getType() == 3) {
            return ITEM_TYPE.TYPE_MODEL.ordinal();
        }else if (item.getType() == 4) {
            return ITEM_TYPE.TYPE_RUSH.ordinal();
        }else if (item.getType() == 5) {
            return ITEM_TYPE.TYPE_GROUP.ordinal();
        }else if (item.getType() == 6) {
            return ITEM_TYPE.TYPE_BRAND.ordinal();
        }else if (item.getType() == 7) {
            return ITEM_TYPE.TYPE_HOT.ordinal();
        }else
        {
            return ITEM_TYPE.TYPE_LIKE.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty so the RecyclerView shows no rows instead of failing.
        return homeItems == null ? 0 : homeItems.size();
    }

    /**
     * Called by XBanner for each page; the page index selects the ad in models, and the image is
     * loaded scaled to the view's width with the default image as placeholder.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        Utils.loadIntoUseFitWidth(context, Utils.getImgUrl(models.get(position).getPicture_url()), R.mipmap.default_960, (ImageView) view);
    }

    /**
     * Only the ordinals are used, as the int view types shared by getItemViewType and
     * onCreateViewHolder; reordering the constants changes the numbers but both methods stay in
     * step.
     */
    public enum ITEM_TYPE {
        TYPE_BANNER, TYPE_AD, TYPE_MODEL, TYPE_RUSH,TYPE_GROUP,TYPE_BRAND,TYPE_HOT,TYPE_LIKE
    }


    public static class AdViewHolder extends RecyclerView.ViewHolder {
        MyListView mlvList;

        public AdViewHolder(View view) {
            super(view);

            mlvList = (MyListView) view.findViewById(R.id.mlv_list);


        }
    }

    /**
     * Not static, so its constructor can store the countdown text views in the adapter's fields,
     * where the bind code and the Runnable share them.
     */
    public class RushHolder extends RecyclerView.ViewHolder {
        MyGridView mgvPannel;

        public RushHolder(View view) {
            super(view);
            mgvPannel = (MyGridView) view.findViewById(R.id.mgv_pannel);
            tv_hour = (TextView) view.findViewById(R.id.tv_hour);
            tv_minute = (TextView) view.findViewById(R.id.tv_minute);
            tv_second = (TextView) view.findViewById(R.id.tv_second);

        }
    }

    /**
     * Holds the banner view that onBindViewHolder configures with data, transformer and click
     * handling.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        XBanner xb_banner;

        public BannerViewHolder(View view) {
            super(view);
            xb_banner = (XBanner) view.findViewById(R.id.xb_banner);

        }
    }

    /**
     * ivPannel shows the first ad's picture and carries its link as a tag for the click handler.
     */
    public static class AdImageHolder extends RecyclerView.ViewHolder {
        LinearLayout llMain;
        ImageView ivPannel;

        public AdImageHolder(View view) {
            super(view);
            ivPannel = (ImageView) view.findViewById(R.id.iv_pannel);
            llMain = (LinearLayout) view.findViewById(R.id.ll_main);

        }
    }

    /**
     * rvHotBrand holds the panel grid whose column count follows the number of panel items.
     */
    public static class AdPannelHolder extends RecyclerView.ViewHolder {

        RecyclerView rvHotBrand;

        public AdPannelHolder(View view) {
            super(view);
            rvHotBrand = (RecyclerView) view.findViewById(R.id.rv_brand);
        }
    }

    /**
     * rv_like hosts the two-column grid driven by likeAdapter.
     */
    public static class LikeHolder extends RecyclerView.ViewHolder {
        MyListView hlvList;
        XRecyclerView rv_like;
        View viewLike;

        public LikeHolder(View view) {
            super(view);
            viewLike = view;
            hlvList = (MyListView) view.findViewById(R.id.mlv_list);

            rv_like = (XRecyclerView) view.findViewById(R.id.rv_like);

        }
    }

    /**
     * rv_hot_list hosts the vertical hot-item list.
     */
    public static class HotHolder extends RecyclerView.ViewHolder {
        MyListView hlvList;
        RecyclerView rv_hot_list;

        public HotHolder(View view) {
            super(view);
            hlvList = (MyListView) view.findViewById(R.id.mlv_list);

            rv_hot_list = (RecyclerView) view.findViewById(R.id.rv_hot_list);

        }
    }


    /**
     * Uses the same layout ids as AdPannelHolder but is bound with a fixed three-column brand
     * grid.
     */
    public static class BrandHolder extends RecyclerView.ViewHolder {

        RecyclerView rvHotBrand;

        public BrandHolder(View view) {
            super(view);
            rvHotBrand = (RecyclerView) view.findViewById(R.id.rv_brand);

        }
    }


    /**
     * Row with two tabs, group deals and new products, each with its own RecyclerView and
     * indicator image; tvDesc holds the text of the more button and the row's ad_eight_info tag.
     */
    public static class GroupHolder extends RecyclerView.ViewHolder {

        LinearLayout llGroup;
        LinearLayout llNew;
        LinearLayout llGroupMore;

        MyListView mlvGroup;
        MyListView mlvNew;
        ImageView ivGroup;
        ImageView ivNew;
        TextView tvDesc;
        TextView tvMore;
        RecyclerView rvGroup;
        RecyclerView rvNew;

        public GroupHolder(View view) {
            super(view);

            tvMore = (TextView)view.findViewById(R.id.tv_more_list);
            llGroup = (LinearLayout) view.findViewById(R.id.ll_group);
            llNew = (LinearLayout) view.findViewById(R.id.ll_new);
            llGroupMore = (LinearLayout) view.findViewById(R.id.ll_group_more);


            mlvGroup = (MyListView) view.findViewById(R.id.mlv_group);
            mlvNew = (MyListView) view.findViewById(R.id.mlv_new);
            ivGroup = (ImageView) view.findViewById(R.id.iv_group);
            ivNew = (ImageView) view.findViewById(R.id.iv_new);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            // The list view for new products is hidden from the start; new products are shown
            // through rvNew.
            mlvNew.setVisibility(View.GONE);

            rvGroup = (RecyclerView)view.findViewById(R.id.rv_group);
            rvNew = (RecyclerView) view.findViewById(R.id.rv_new);

        }
    }

    /**
     * Shared by every group row; the clicked view's tag is its GroupHolder. The group tab shows
     * the group list and its indicator and hides the new list, the new tab does the reverse, and
     * each tab sets the more button's text.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_group:
                    ((GroupHolder) view.getTag()).ivNew.setVisibility(View.INVISIBLE);
                    ((GroupHolder) view.getTag()).ivGroup.setVisibility(View.VISIBLE);
                    ((GroupHolder) view.getTag()).rvGroup.setVisibility(View.VISIBLE);
                    ((GroupHolder) view.getTag()).rvNew.setVisibility(View.GONE);
                    ((GroupHolder) view.getTag()).tvDesc.setText("更多拼团");
                    break;
                case R.id.ll_new:
                    ((GroupHolder) view.getTag()).ivNew.setVisibility(View.VISIBLE);
                    ((GroupHolder) view.getTag()).ivGroup.setVisibility(View.INVISIBLE);
                    ((GroupHolder) view.getTag()).rvGroup.setVisibility(View.GONE);
                    ((GroupHolder) view.getTag()).rvNew.setVisibility(View.VISIBLE);
                    ((GroupHolder) view.getTag()).tvDesc.setText("更多新品");
                    break;
                case R.id.ll_group_more:
                    // The group list's visibility serves as the tab state: while it shows, "more"
                    // opens the group screen; otherwise it opens the link and id from the row's
                    // ad_eight_info.
                    if(((GroupHolder) view.getTag()).rvGroup.getVisibility()== View.VISIBLE){
                        Intent intent = new Intent(context, ActGroup.class);
                        context.startActivity(intent);
                    }else{
                        ad_eight_info eight_info =(ad_eight_info) ((GroupHolder) view.getTag()).tvDesc.getTag();
                        Utils.startActivity(context,eight_info.getMore_url(),eight_info.getId());

                    }

                    break;
            }

        }
    };

    public static class PannelHolder extends RecyclerView.ViewHolder {

        MyGridView mgvPannel;


        public PannelHolder(View view) {
            super(view);

            mgvPannel = (MyGridView) view.findViewById(R.id.mgv_pannel);


        }
    }

    /**
     * Callback type for clicks on items of the like or new-product lists, passing the clicked
     * view, its position and its item.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position, ScrollContentItem item);
    }

    /**
     * Opens a screen chosen from a link. Spaces are removed first, then markers are tested in
     * order: "qiandao/", "topic_id/", "cid/", "sale_no/", "sale_no=", "/keyword/", "keyword=",
     * "/cate_id/", "/pintuan/", and anything else opens the web view. The first match wins.
     */
    private void startActivity(String url, String title) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // rawUrl keeps the original text, spaces included; the topic branches pass it as the "url"
        // extra while ids are cut from the cleaned copy.
        String rawUrl = url;
        url = url.replace(" ", "");
        // A link that is empty, or made only of spaces, starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.contains("qiandao/")) {
            // The sign-in link needs a user: with an empty userId the login screen opens,
            // otherwise the web view.
            if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                intent = new Intent(context, ActLogin.class);
            } else {
                intent = new Intent(context, ActWebview.class);
            }
            intent.putExtras(bundle);
        } else if (url.contains("topic_id/")) {

            int startIndex = url.indexOf("topic_id/");
            int endIndex = url.indexOf(".html");
            // startIndex + 9 skips "topic_id/"; without ".html" the id runs to the end.
            String cid = url.substring(startIndex + 9, endIndex < 0 ? url.length() : endIndex);
            if (cid.contains("/")) {
                String[] strs = cid.split("/");
                if (strs.length > 0) {
                    cid = strs[0];
                }
            }
            bundle.putString("tid", cid);
            bundle.putString("title", title);
            bundle.putString("url", rawUrl);
            intent = new Intent(context, ActTopic.class);
            intent.putExtras(bundle);
        } else if (url.contains("cid/")) {

            // startIndex + 4 skips "cid/"; "list/cid/9/p/1" becomes "9/p/1" and is cut at the
            // first slash to "9".
            int startIndex = url.indexOf("cid/");
            int endIndex = url.indexOf(".html");
            String cid = url.substring(startIndex + 4, endIndex < 0 ? url.length() : endIndex);
            if (cid.contains("/")) {
                String[] strs = cid.split("/");
                if (strs.length > 0) {
                    cid = strs[0];
                }
            }

            bundle.putString("tid", cid);
            bundle.putString("title", title);
            bundle.putString("url", rawUrl);
            intent = new Intent(context, ActTopic.class);
            intent.putExtras(bundle);
        } else if (url.contains("sale_no/")) {
            // Path form of a product link: "sale_no/A1.html" gives "A1"; without ".html" the rest
            // of the link is taken whole.
            int startIndex = url.indexOf("sale_no/");
            int endIndex = url.indexOf(".html");
            if (endIndex < 0) {
                url = url.substring(startIndex + 8, url.length());
            } else {
                url = url.substring(startIndex + 8, endIndex);
            }

            bundle.putString("saleno", url);
            intent = new Intent(context, ActPrdouctDetail.class);
        } else if (url.contains("sale_no=")) {
            // startIndex + 8 skips the eight characters of "sale_no=".
            int startIndex = url.indexOf("sale_no=");
            int endIndex = url.indexOf(".html");
            String saleNo;
            if (endIndex < 0) {
                saleNo = url.substring(startIndex + 8, endIndex);
            } else {
                saleNo = url.substring(startIndex + 8, endIndex);
            }
            if (url.contains("&")) {
                    String[] str = url.split("&");
                    if(str.length>0){
                        saleNo = str[0];
                    }


            }

            bundle.putString("saleno", saleNo);
            intent = new Intent(context, ActPrdouctDetail.class);
        } else if (url.contains("/keyword/")) {
            int startIndex = url.indexOf("keyword/");
            int endIndex = url.indexOf(".html");

            String key;
            if (endIndex < 0) {
                key = url.substring(startIndex + 8, url.length());
            } else {
                key = url.substring(startIndex + 8, endIndex);
            }

            if (key.contains("/")) {
                String[] strs = key.split("/");
                if (strs.length > 0) {
                    key = strs[0];
                }
            }

            String order_by;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("order_by/")) {
                    int order_index = url.indexOf("order_by/");
                    order_by = url.substring(order_index + 9, url.length());
                    if (order_by.contains("/")) {
                        String[] strs = order_by.split("/");
                        if (strs.length > 0) {
                            order_by = strs[0];
                        }
                    }
                } else if (url.contains("order_by=")) {
                    int order_index = url.indexOf("order_by=");
                    order_by = url.substring(order_index + 9, url.length());
                    if (order_by.contains("&")) {
                        String[] strs = order_by.split("&");
                        if (strs.length > 0) {
                            order_by = strs[0];
                        }
                    }
                } else {
                    order_by = "";
                }
            } else {
                order_by = "";
            }


            // From here on url holds the category id: the text after "cate_id/" up to the next
            // slash, or after "cate_id=" up to the next ampersand, or empty when neither marker is
            // present.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("cate_id/")) {
                    int cate_index = url.indexOf("cate_id/");
                    url = url.substring(cate_index + 8, url.length());
                    if (url.contains("/")) {
                        String[] strs = url.split("/");
                        if (strs.length > 0) {
                            url = strs[0];
                        }
                    }
                } else if (url.contains("cate_id=")) {
                    int cate_index = url.indexOf("cate_id=");
                    url = url.substring(cate_index + 8, url.length());
                    if (url.contains("&")) {
                        String[] strs = url.split("&");
                        if (strs.length > 0) {
                            url = strs[0];
                        }
                    }
                } else {
                    url = "";
                }
            } else {
                url = "";
            }

            bundle.putString("cate_id", url);
            bundle.putString("order_by", order_by);
            bundle.putString("keyword", URLDecoder.decode(key));
            intent = new Intent(context, ActSearchProduct.class);
            intent.putExtras(bundle);
        } else if (url.contains("keyword=")) {
            int startIndex = url.indexOf("keyword=");
            int endIndex = url.indexOf(".html");

            String key;
            if (endIndex < 0) {
                key = url.substring(startIndex + 8, url.length());
            } else {
                key = url.substring(startIndex + 8, endIndex);
            }

            if (key.contains("/")) {
                String[] strs = key.split("/");
                if (strs.length > 0) {
                    key = strs[0];
                }
            } else if (key.contains("&")) {
                String[] strs = key.split("&");
                if (strs.length > 0) {
                    key = strs[0];
                }
            }

            String order_by;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("order_by/")) {
                    int order_index = url.indexOf("order_by/");
                    order_by = url.substring(order_index + 9, url.length());
                    if (order_by.contains("/")) {
                        String[] strs = order_by.split("/");
                        if (strs.length > 0) {
                            order_by = strs[0];
                        }
                    }
                } else if (url.contains("order_by=")) {
                    int order_index = url.indexOf("order_by=");
                    order_by = url.substring(order_index + 9, url.length());
                    if (order_by.contains("&")) {
                        String[] strs = order_by.split("&");
                        if (strs.length > 0) {
                            order_by = strs[0];
                        }
                    }
                } else {
                    order_by = "";
                }
            } else {
                order_by = "";
            }


            if (!TextUtils.isEmpty(url)) {
                if (url.contains("cate_id/")) {
                    int cate_index = url.indexOf("cate_id/");
                    url = url.substring(cate_index + 8, url.length());
                    if (url.contains("/")) {
                        String[] strs = url.split("/");
                        if (strs.length > 0) {
                            url = strs[0];
                        }
                    }
                } else if (url.contains("cate_id=")) {
                    int cate_index = url.indexOf("cate_id=");
                    url = url.substring(cate_index + 8, url.length());
                    if (url.contains("&")) {
                        String[] strs = url.split("&");
                        if (strs.length > 0) {
                            url = strs[0];
                        }
                    }
                } else {
                    url = "";
                }
            } else {
                url = "";
            }

            bundle.putString("cate_id", url);
            bundle.putString("order_by", order_by);
            bundle.putString("keyword", URLDecoder.decode(key));
            intent = new Intent(context, ActSearchProduct.class);
            intent.putExtras(bundle);
        }
        else if (url.contains("/cate_id/")) {
            int startIndex = url.indexOf("cate_id/");
            int endIndex = url.indexOf(".html");

            String cate_id;
            if (endIndex < 0) {
                cate_id = url.substring(startIndex + 8, url.length());
            } else {
                cate_id = url.substring(startIndex + 8, endIndex);
            }

            // A slash takes precedence over an ampersand when cutting the category id.
            if (cate_id.contains("/")) {
                String[] strs = cate_id.split("/");
                if (strs.length > 0) {
                    cate_id = strs[0];
                }
            } else if (cate_id.contains("&")) {
                String[] strs = cate_id.split("&");
                if (strs.length > 0) {
                    cate_id = strs[0];
                }
            }

            // url is reused for order_by here; with no order marker order_by is sent empty.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("order_by/")) {
                    int order_index = url.indexOf("order_by/");
                    url = url.substring(order_index + 9, url.length());
                    if (url.contains("/")) {
                        String[] strs = url.split("/");
                        if (strs.length > 0) {
                            url = strs[0];
                        }
                    }
                } else if (url.contains("order_by=")) {
                    int order_index = url.indexOf("order_by=");
                    url = url.substring(order_index + 9, url.length());
                    if (url.contains("&")) {
                        String[] strs = url.split("&");
                        if (strs.length > 0) {
                            url = strs[0];
                        }
                    }
                } else {
                    url = "";
                }
            } else {
                url = "";
            }

            bundle.putString("cate_id", cate_id);
            bundle.putString("order_by", url);
            intent = new Intent(context, ActSearchProduct.class);
            intent.putExtras(bundle);
        }else if (url.contains("/pintuan/")) {
            Log.d("pintuan","pintuan1");
            intent = new Intent(context, ActGroup.class);
        } else {
            bundle.putString("url", url);
            intent = new Intent(context, ActWebview.class);
            intent.putExtras(bundle);
        }


        // Single launch point; only the empty-link case returns earlier without starting anything.
        if (intent != null) {
            context.startActivity(intent);

        }
    }
    /**
     * End of the rush countdown in epoch milliseconds; each rush bind overwrites it.
     */
    long time = 0;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * adapter, and the countdown runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Ticks once a second and reposts itself only while the end time is still ahead; once it has
     * passed, all three fields show "00" and the loop stops for good, since bTimerStarted stays
     * set.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The countdown state lives on the adapter, not the holder: time is overwritten from
            // the rush item on each bind, and each tick compares it with the current clock.
            long cur = System.currentTimeMillis();
            if (time - cur > 0) {

                String[] str = TimeUtil.getHHMMSS(time - cur).split(":");
                // Same field handling as the bind: four fields fold the first into hours, so
                // "0:05:10:20" shows 5 hours, minute "10" and second "20".
                if (str.length == 4) {
                    tv_hour.setText((Long.parseLong(str[0]) * 24 + Long.parseLong(str[1])) + "");
                    tv_minute.setText(str[2]);
                    tv_second.setText(str[3]);
                } else {
                    tv_hour.setText(str[0]);
                    tv_minute.setText(str[1]);
                    // An empty third field is shown as "00", so the seconds view is never blank
                    // while the countdown is running.
                    if(TextUtils.isEmpty(str[2])){
                        tv_second.setText("00");
                    }else{
                        tv_second.setText(str[2]);
                    }

                }

                // Posting again from inside run keeps a single chain of ticks, one second apart.
                handler.postDelayed(this, 1000);
            } else {
                tv_hour.setText("00");
                tv_minute.setText("00");
                tv_second.setText("00");
            }
        }
    };


}
