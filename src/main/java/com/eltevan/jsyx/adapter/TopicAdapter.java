/*
 * Fills a RecyclerView with a mixed list of TopicItem sections, each drawn by its own holder type.
 * getItemViewType turns an item's numeric type code into an ITEM_TYPE ordinal, onCreateViewHolder
 * inflates the matching layout and holder for that ordinal, and onBindViewHolder fills the holder,
 * usually by building a nested list or grid adapter over one of the item's sub-lists. Taps inside
 * sections open product detail with a sale number, hand a link to Utils.startActivity, or, for
 * coupons, call receiveDiscount, which sends a claim and rewrites the tapped coupon in place. The
 * banner section shares the models list with loadBanner, the XBanner page callback, and the coupon
 * section shares discountInfoItems and couponnoAdapter with receiveDiscount.
 */
package com.eltevan.jsyx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.AdTwoItem;
import com.eltevan.jsyx.api.vo.DiscountInfoItem;
import com.eltevan.jsyx.api.vo.HotBrandItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.api.vo.TopicItem;
import com.eltevan.jsyx.ctrl.FullyGridLayoutManager;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ctrl.MyGridView;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;
import com.eltevan.jsyx.xbanner.XBanner;
import com.eltevan.jsyx.xbanner.transformers.Transformer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Implements XBanner.XBannerAdapter so that the banner asks this adapter, through loadBanner, to
 * fill each page image while the banner branch of onBindViewHolder supplies the data.
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements XBanner.XBannerAdapter {

    /**
     * Used for inflation, Glide loads and starting screens; every screen start casts it to
     * Activity for startActivityForResult, so it must be an Activity.
     */
    private Context context;
    /**
     * Backing sections, held by reference; a null list is treated as empty by getItemCount, and
     * setHomeItems replaces it as a whole.
     */
    private ArrayList<TopicItem> topicItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Ad list of the banner section bound most recently; the banner click listener and loadBanner
     * both index into it by page position.
     */
    List<ScrollContentItem> models;
    /**
     * Coupon list that receiveDiscount updates; set when a coupon section is bound and set again
     * to the tapped row's list on each claim.
     */
    ArrayList<DiscountInfoItem> discountInfoItems ;
    /**
     * Grid adapter paired with discountInfoItems; receiveDiscount pushes the updated list into it
     * and redraws it.
     */
    DiscountGridViewAdapter couponnoAdapter;

    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;


    /**
     * View types; getItemViewType returns their ordinal values and onCreateViewHolder compares
     * against the same ordinals, so both sides stay matched even if constants are reordered.
     */
    public enum ITEM_TYPE {
        TYPE_LIST,
        TYPE_MENU,
        TYPE_AD_PANNEL,
        TYPE_AD_IMAGE,
        TYPE_GRID,

        TYPE_AD_IMG,
        TYPE_TWO_LINE,
        TYPE_GRID_AD,//ADList
        TYPE_DISCOUNT, //优惠劵
        TYPE_THREE,
        TYPE_HORIZONTAL,
        TYPE_IMAGE_PRODUCT,
        TYPE_BANNER,
        TYPE_HOT_BRAND,
        TYPE_HOT_GRID,
        TYPE_THREE_IMG_GRID,
    }

    /**
     * Keeps the given list by reference, so later changes to that list show after a notify call on
     * this adapter.
     */
    public TopicAdapter(Context context, ArrayList<TopicItem> items) {
        this.topicItems = items;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Swaps in the new list and redraws every row, since notifyDataSetChanged carries no per-item
     * change information.
     */
    public void setHomeItems(ArrayList<TopicItem> items) {
        topicItems = items;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int typeInt) {
        View view = null;
        // Each ordinal maps to one layout and one holder; several types share view_topic or
        // view_grid_ad_item but get different holders, so the holder class, not the layout,
        // decides how onBindViewHolder fills the row.
        if (typeInt == ITEM_TYPE.TYPE_BANNER.ordinal()) {
            view = mLayoutInflater.inflate(R.layout.view_home_headview, parent, false);
            return new BannerViewHolder(view);
        } else if (typeInt == ITEM_TYPE.TYPE_LIST.ordinal()) {
            view = mLayoutInflater.inflate(R.layout.view_topic, parent, false);
            return new LikeHolder(view);
        } else if (typeInt == ITEM_TYPE.TYPE_MENU.ordinal()) {
            view = mLayoutInflater.inflate(R.layout.layout_sticky_header_view, parent, false);
            return new MenuHolder(view);
        } else if (typeInt == ITEM_TYPE.TYPE_AD_PANNEL.ordinal()) {
            view = mLayoutInflater.inflate(R.layout.view_ad_pannel, parent, false);
            return new AdPannelHolder(view);
        }else if (typeInt == ITEM_TYPE.TYPE_AD_IMAGE.ordinal()) {
            view = mLayoutInflater.inflate(R.layout.view_ad_img, parent, false);
            return new AdImageHolder(view);
        }else if(typeInt == ITEM_TYPE.TYPE_GRID.ordinal()){

            view = mLayoutInflater.inflate(R.layout.view_topic_prooducts, parent, false);
            return new ProductGridHolder(view);
        }else if(typeInt ==ITEM_TYPE.TYPE_AD_IMG.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_ad_img, parent, false);
            return new AdImgHolder(view);
        }else if(typeInt==ITEM_TYPE.TYPE_TWO_LINE.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_topic, parent, false);
            return new AdTwoLineImgHolder(view);
        }else if(typeInt==ITEM_TYPE.TYPE_GRID_AD.ordinal()){//ADList
            view = mLayoutInflater.inflate(R.layout.view_topic, parent, false);
            return new AdGridImgHolder(view);

        }else if(typeInt ==ITEM_TYPE.TYPE_DISCOUNT.ordinal()){//优惠劵
            view = mLayoutInflater.inflate(R.layout.view_topic_discount, parent, false);
            return new DiscountGridImgHolder(view);
        }else if(typeInt ==ITEM_TYPE.TYPE_THREE.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_topic, parent, false);
            return new DiscountGridImgHolder(view);
        }else if(typeInt==ITEM_TYPE.TYPE_HORIZONTAL.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_horizontal_item, parent, false);
            return new HorizontalList(view);
        }else if(typeInt==ITEM_TYPE.TYPE_IMAGE_PRODUCT.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_grid_ad_item, parent, false);
            return new ImageProduct(view);
        }else if(typeInt==ITEM_TYPE.TYPE_HOT_BRAND.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_hot_brand, parent, false);
            return new HotBrandViewHolder(view);
        }else if(typeInt==ITEM_TYPE.TYPE_HOT_GRID.ordinal()){
            view = mLayoutInflater.inflate(R.layout.class_product_item, parent, false);
            return new ProductHotGridHolder(view);
        }else if(typeInt==ITEM_TYPE.TYPE_THREE_IMG_GRID.ordinal()){
            view = mLayoutInflater.inflate(R.layout.view_grid_ad_item, parent, false);
            return new ThreeImgGridHolder(view);
        }
        else {
            // Every ITEM_TYPE constant is handled above, so this branch is only reached for a view
            // type int outside the enum.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding reads only topicItems at this position. Nested adapters and layout managers are
        // created again on every bind, so a recycled holder always shows the current item.
        TopicItem item = topicItems.get(position);
        // The row's position is kept as the view tag and as the content description; position 3
        // gives the description "3".
        holder.itemView.setTag(position);
        holder.itemView.setContentDescription("" + position);

        //轮播图输入数据
        if (holder instanceof BannerViewHolder) {
            // Banner: the item's ads go to XBanner and into models, and this adapter is set as the
            // page loader, so loadBanner later reads the same list that the banner was given.
            final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            bannerHolder.xb_banner.setPageTransformer(Transformer.Default); //设置页面切换效果
            models = topicItems.get(position).getAds();
            bannerHolder.xb_banner.setData(topicItems.get(position).getAds(),null);
            bannerHolder.xb_banner.setmAdapter(this);
            bannerHolder.xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    Bundle bundle = new Bundle();
                    // A page with an empty pic_link does nothing on tap; otherwise its link and
                    // name go to Utils.startActivity.
                    if(TextUtils.isEmpty(models.get(position).getPic_link())) {
                        return;
                    }
                    Utils.startActivity(context,models.get(position).getPic_link(),models.get(position).getName());

                }
            });
        } else if (holder instanceof LikeHolder) {
            // Vertical list of the item's rush items; a tap opens product detail with the item's
            // sale number under "saleno" and request code 1000.
            final LikeHolder ht = (LikeHolder) holder;
            FullyLinearLayoutManager flmManager = new FullyLinearLayoutManager(ht.rv_like.getContext());
            flmManager.setOrientation(LinearLayoutManager.VERTICAL);
            ht.rv_like.setLayoutManager(flmManager);
            ProductRecycleItemAdapter productRecycleItemAdapter = new ProductRecycleItemAdapter(context, topicItems.get(position).getRushItems());
            ht.rv_like.setAdapter(productRecycleItemAdapter);
            productRecycleItemAdapter.setOnItemClickLitsener(new ProductRecycleItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, RushItem item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno",item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 1000);
                }
            });

        } else if (holder instanceof MenuHolder) {


        }else if(holder instanceof AdPannelHolder){
            // Panel header section: only the item's title is shown.
            AdPannelHolder ht = (AdPannelHolder) holder;
            ht.tvTitle.setText(item.getTitle());
        }else if(holder instanceof ProductGridHolder){
            // Two-column vertical grid of the item's rush items, with the same product detail tap
            // as the list section.
            FullyGridLayoutManager flmManager = new FullyGridLayoutManager(context, 2,GridLayoutManager.VERTICAL,false);
            ProductGridHolder ht = (ProductGridHolder) holder;
            ht.rv_like.setLayoutManager(flmManager);

            int spaceCount = context.getResources().getDimensionPixelSize(R.dimen.space);

            RecyclerGridViewAdapter gridAdapter = new RecyclerGridViewAdapter(context, topicItems.get(position).getRushItems());
            ht.rv_like.setAdapter(gridAdapter);




            gridAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, int position, RushItem item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno",item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 1000);
                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });

        }else if(holder instanceof AdImageHolder){
            // Full-width image: the URL goes through Utils.getImgUrl, Glide caches every version
            // on disk, cross-fades in, and shows default_960 until the image arrives.
            AdImageHolder ht = (AdImageHolder) holder;
            Glide.with(context).load(Utils.getImgUrl(item.getImgUrl())).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_960).into(ht.ivPannel);
            // The item is stored as the view's tag so the listener reads the currently bound item,
            // not a captured one. When pic_link is empty, the listener is dropped.
            if(!TextUtils.isEmpty(item.getPic_link())){
                ht.ivPannel.setTag(R.id.tag_user,item);
                ht.ivPannel.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        TopicItem  item  =  (TopicItem )v.getTag(R.id.tag_user);
                        Utils.startActivity(context,item.getPic_link(),item.getTitle());
                    }
                });
            }else{
                // The holder is recycled, so clearing the listener keeps a previous item's link
                // from staying on the image.
                ht.ivPannel.setOnClickListener(null);
            }
        }else if(holder instanceof AdImgHolder){
            // Same image section as the AdImageHolder branch, but without the disk cache setting
            // or cross-fade.
            AdImgHolder ht = (AdImgHolder) holder;
            Glide.with(context).load(Utils.getImgUrl(item.getImgUrl())).placeholder(R.mipmap.default_960).into(ht.ivPannel);
            if(!TextUtils.isEmpty(item.getPic_link())){
                ht.ivPannel.setTag(R.id.tag_user,item);
                ht.ivPannel.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        TopicItem  item  =  (TopicItem )v.getTag(R.id.tag_user);
                        Utils.startActivity(context,item.getPic_link(),item.getTitle());
                    }
                });
            }else{
                ht.ivPannel.setOnClickListener(null);
            }
        }else if(holder instanceof ImageProduct){
            // Two-column grid of the item's AdTwoItem images; a tap opens pic_link labeled with
            // the item's name, and does nothing when pic_link is empty.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 2);
            ImageProduct ht = (ImageProduct) holder;
            ht.rv_hot_product.setLayoutManager(gridLayoutManager);
            ADTopicGridViewAdapter gridAdapter = new ADTopicGridViewAdapter(context, topicItems.get(position).getAdTwoItems());
            ht.rv_hot_product.setAdapter(gridAdapter);
            gridAdapter.setOnRecyclerViewItemListener(new ADTopicGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, int position, AdTwoItem item) {
                    if(!TextUtils.isEmpty(item.getPic_link())) {
                        Utils.startActivity(context,item.getPic_link(),item.getName());
                    }

                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });

        }else if(holder instanceof AdTwoLineImgHolder){
            // Vertical list of the item's ads drawn by TwoLineAdRecycleItemAdapter; no click
            // handling is attached in this branch.
            final AdTwoLineImgHolder ht = (AdTwoLineImgHolder) holder;
            FullyLinearLayoutManager flmManager = new FullyLinearLayoutManager(ht.rv_like.getContext());
            flmManager.setOrientation(LinearLayoutManager.VERTICAL);
            ht.rv_like.setLayoutManager(flmManager);
            TwoLineAdRecycleItemAdapter twoLineAdapter = new TwoLineAdRecycleItemAdapter(context, topicItems.get(position).getAds());
            ht.rv_like.setAdapter(twoLineAdapter);

        }
        else if(holder instanceof AdGridImgHolder){
            // Two-column ad grid; its spacing decoration was already added once by the holder's
            // constructor.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            final AdGridImgHolder ht = (AdGridImgHolder) holder;
            ht.rv_like.setLayoutManager(gridLayoutManager);

            final ADGridViewAdapter gridAdapter = new ADGridViewAdapter(context, topicItems.get(position).getAds());
            ht.rv_like.setAdapter(gridAdapter);



            gridAdapter.setOnRecyclerViewItemListener(new ADGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, int position, ScrollContentItem item) {

                    // The link is pic_link when set, else url, and the label is title when set,
                    // else name; with pic_link empty, url "u", title empty and name "n", the call
                    // opens "u" labeled "n".
                    if(!TextUtils.isEmpty(item.getPic_link())) {
                        if(TextUtils.isEmpty(item.getTitle())) {
                            Utils.startActivity(context,item.getPic_link(),item.getName());
                        }else{
                            Utils.startActivity(context,item.getPic_link(),item.getTitle());
                        }
                    }else{
                        if(TextUtils.isEmpty(item.getTitle())) {
                            Utils.startActivity(context,item.getUrl(),item.getName());
                        }else{
                            Utils.startActivity(context,item.getUrl(),item.getTitle());
                        }
                    }
                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });
        }else if(holder instanceof DiscountGridImgHolder){
            // Two-column coupon grid, used for both type 14 and type 10 items.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            final DiscountGridImgHolder ht = (DiscountGridImgHolder) holder;
            ht.rv_like.setLayoutManager(gridLayoutManager);
            // The most recently bound coupon section owns these two fields. receiveDiscount
            // updates the list by position, so a claim first points them back at the row that
            // was tapped.
            discountInfoItems = topicItems.get(position).getDiscountInfoItems();
            couponnoAdapter = new DiscountGridViewAdapter(context, topicItems.get(position).getDiscountInfoItems());
            // Per-row references captured by the listener, so a tap claims against the list of the
            // row that was tapped even if another coupon row was bound after it.
            final ArrayList<DiscountInfoItem> rowItems = discountInfoItems;
            final DiscountGridViewAdapter rowAdapter = couponnoAdapter;
            ht.rv_like.setAdapter(couponnoAdapter);
            couponnoAdapter.setOnRecyclerViewItemListener(new DiscountGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, final int postion, DiscountInfoItem item) {
                    // Without a customer id the user is sent to ActLogin with request code 1000
                    // and no claim is sent.
                    if(TextUtils.isEmpty(SphShopApplication.getInstance().customId)){
                        Intent loginIntent = new Intent(context, ActLogin.class);
                        ((Activity) context).startActivityForResult(loginIntent, 1000);
                    }else{

                        // The position passed here is the index inside discountInfoItems.
                        // receiveDiscount uses it later to replace that entry.
                        discountInfoItems = rowItems;
                        couponnoAdapter = rowAdapter;
                        receiveDiscount(item.getCoupongroupid(),postion);

                    }
                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });
        }else if(holder instanceof HorizontalList){
           // Horizontal strip of rush items; the strip is hidden when the item's list is empty,
           // and a tap opens product detail with "saleno".
           final LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            HorizontalList ht = (HorizontalList) holder;
            ht.rv_hot_product.setLayoutManager(linearLayout);
            if(topicItems.get(position).getHorizontalList().size()>0) {
                ht.rv_hot_product.setVisibility(View.VISIBLE);
            }else{
                ht.rv_hot_product.setVisibility(View.GONE);
            }
            HorizontalAdapter   horizontalAdapter = new HorizontalAdapter(context,topicItems.get(position).getHorizontalList());
            ht.rv_hot_product.setAdapter(horizontalAdapter);
            horizontalAdapter.setOnItemClickLitsener(new HorizontalAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, RushItem item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno",item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 1000);
                }
            });
        }else if(holder instanceof HotBrandViewHolder) {

            // Brand grid is an AdapterView, so the tapped item is read back from the grid's
            // adapter by position; it always opens pic_link, labeled by title or, when title is
            // empty, by name.
            HotBrandGridAdapter hotBrandGridAdapter = new HotBrandGridAdapter(context,topicItems.get(position).getHotBrandItems());

            final HotBrandViewHolder ht = (HotBrandViewHolder) holder;
            ht.mgvHotBrand.setAdapter(hotBrandGridAdapter);
            ht.mgvHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HotBrandItem item = (HotBrandItem) parent.getAdapter().getItem(position);
                    if(TextUtils.isEmpty(item.getTitle())) {
                        Utils.startActivity(context,item.getPic_link(),item.getName());
                    }
                    else{
                        Utils.startActivity(context,item.getPic_link(),item.getTitle());
                    }

                }
            });
        }else if(holder instanceof ProductHotGridHolder){
            // Two-column grid over the item's hot product list, with the same product detail tap
            // as the other product grids.
            FullyGridLayoutManager flmManager = new FullyGridLayoutManager(context, 2);
            ProductHotGridHolder hotGridHolder = (ProductHotGridHolder) holder;

            hotGridHolder.rv_like.setLayoutManager(flmManager);
            RecyclerGridViewAdapter gridAdapter = new RecyclerGridViewAdapter(context, topicItems.get(position).getHotProductList());
            hotGridHolder.rv_like.setAdapter(gridAdapter);

            gridAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, int position, RushItem item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno",item.getSale_no());
                    Intent intent = new Intent(context, ActPrdouctDetail.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 1000);
                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });

        }else if(holder instanceof ThreeImgGridHolder){

            // Three-column version of the AdTwoItem image grid, with the same pic_link rule on
            // tap.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 3);
            ThreeImgGridHolder ht = (ThreeImgGridHolder) holder;
            ht.rv_hot_product.setLayoutManager(gridLayoutManager);
            ADTopicGridViewAdapter gridAdapter = new ADTopicGridViewAdapter(context, topicItems.get(position).getAdTwoItems());
            ht.rv_hot_product.setAdapter(gridAdapter);
            gridAdapter.setOnRecyclerViewItemListener(new ADTopicGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, int position, AdTwoItem item) {
                    if(!TextUtils.isEmpty(item.getPic_link())) {
                        Utils.startActivity(context,item.getPic_link(),item.getName());
                    }

                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });

        }
    }

    /**
     * Claims coupon group couponId for the current customer and, when the reply reports success,
     * marks the coupon at postion as received and redraws the coupon grid.
     */
    private void receiveDiscount(String couponId,final int postion){
        // The row's list and adapter are kept as they are now, for the reply.
        final ArrayList<DiscountInfoItem> discountInfoItems = this.discountInfoItems;
        final DiscountGridViewAdapter couponnoAdapter = this.couponnoAdapter;

        // Runs when the ProgressSubscriber delivers the reply as a JSON object.
        SubscriberOnNextListener listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // Success is read from the reply's "success" field as the string "true"; any other
                // string, or a missing field, shows the failure toast and leaves the list as it
                // is.
                String retmsg = (String) jsonObject.get("success");
                Log.d("getDiscountHappy", jsonObject.toJSONString());

                if ("true".equals(retmsg)) {
                    Utils.ShowToast(context, "领取成功");

                    // Sets is_get to "1", then removes and reinserts the same item at the same
                    // index, so the order is kept; for postion 2 of 4 coupons the list stays 4
                    // long with the updated coupon at index 2.
                    DiscountInfoItem item = discountInfoItems.get(postion);
                    item.setIs_get("1");
                    discountInfoItems.remove(postion);

                    discountInfoItems.add(postion,item);

                    // setData hands the list back to the grid adapter, and notifyDataSetChanged
                    // then redraws the whole coupon grid.
                    couponnoAdapter.setData(discountInfoItems);

                    couponnoAdapter.notifyDataSetChanged();


                }else{
                    Utils.ShowToast(context, "领取失败");

                }
            }
        };

        // The request carries the customer id from SphShopApplication and the coupon group id;
        // ProgressSubscriber gets the context along with the listener.
        RetrofitOldUtil.getInstance().getDiscountHappy(SphShopApplication.getInstance().customId,couponId, new ProgressSubscriber<JSONObject>(listener,context));

    }



    @Override
    public int getItemViewType(int position) {

        // Maps TopicItem.getType() codes to view types, for example 15 to TYPE_BANNER and 14 to
        // TYPE_DISCOUNT; any code not listed, such as 3, falls back to TYPE_LIST and is drawn as a
        // rush item list.
        TopicItem item = topicItems.get(position);
        if (item.getType() == 1) {
            return ITEM_TYPE.TYPE_AD_IMG.ordinal();
        }else if(item.getType() ==2){
            return ITEM_TYPE.TYPE_AD_PANNEL.ordinal();
        }
        else if(item.getType() ==4){
            return ITEM_TYPE.TYPE_LIST.ordinal();
        }
        else if(item.getType() ==5){
            return ITEM_TYPE.TYPE_GRID.ordinal();
        }
        else if(item.getType() ==6){
            return ITEM_TYPE.TYPE_GRID_AD.ordinal();
        }
        else if(item.getType() ==7){
            return ITEM_TYPE.TYPE_MENU.ordinal();
        }else if(item.getType()==8){
            return ITEM_TYPE.TYPE_AD_IMAGE.ordinal();
        }
        else if(item.getType()==9){
            return ITEM_TYPE.TYPE_TWO_LINE.ordinal();
        }else if(item.getType()==10){
            return ITEM_TYPE.TYPE_THREE.ordinal();
        }
        else if(item.getType()==14){
            return ITEM_TYPE.TYPE_DISCOUNT.ordinal();
        }else if(item.getType()==17){
            return ITEM_TYPE.TYPE_HORIZONTAL.ordinal();
        }else if(item.getType()==91){
            return ITEM_TYPE.TYPE_IMAGE_PRODUCT.ordinal();
        }
        else if(item.getType()==15){
            return ITEM_TYPE.TYPE_BANNER.ordinal();
        }else if(item.getType() ==16){
            return ITEM_TYPE.TYPE_HOT_BRAND.ordinal();
        }else if(item.getType() ==100){
            return ITEM_TYPE.TYPE_HOT_GRID.ordinal();
        }else if(item.getType() ==101){
            return ITEM_TYPE.TYPE_THREE_IMG_GRID.ordinal();
        }
        else {
            return ITEM_TYPE.TYPE_LIST.ordinal();
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return topicItems == null ? 0 : topicItems.size();
    }

    //解析链接并跳转到对应页面
    private void startActivity(String link, String title) {
        // Turns a site link into a screen: topic links select ActTopic with tid, sale number links
        // select product detail, keyword links and /cate_id/ links select product search, and
        // other http links select the web view; a link matching nothing starts no screen. Spaces
        // are stripped first, and oldLink keeps that stripped form for the parameter scans below.
        Bundle bundle = new Bundle();
        Intent intent = null;
        link = link.replace(" ", "");
        String  oldLink = link;
        // Path form topic link: the id runs from after "topic_id/" to ".html" and is cut at the
        // first "/", so "h/topic_id/12/a.html" gives "12".
        if (link.contains("topic_id/")) {
            link = link.substring(link.indexOf("topic_id/") + "topic_id/".length(), link.indexOf(".html"));
            if(link.contains("/")){
                String[] strings = link.split("/");
                if(strings.length>0){
                    link = strings[0];
                }
            }
            bundle.putString("tid", link);
            intent = new Intent(context, ActTopic.class);
        }
        // This test starts a new chain rather than an else of the block above, so after a path
        // topic link the chain still runs on the shortened link, and any later branch that matches
        // replaces the intent.
        if (link.contains("topic_id=")) {
            // Query form topic link: the id runs to ".html" and is cut at the first "&", so
            // "h?topic_id=12&x=1.html" gives "12".
            link = link.substring(link.indexOf("topic_id=") + "topic_id=".length(), link.indexOf(".html"));
            if(link.contains("&")) {
                String[] strings = link.split("&");
                if (strings.length > 0) {
                    link = strings[0];
                }
            }

            bundle.putString("tid", link);
            intent = new Intent(context, ActTopic.class);

        } else if (link.contains("sale_no/")) {
            // The sale number is the text between "sale_no/" and ".html", so "h/sale_no/A1.html"
            // gives "A1".
            int startIndex = link.indexOf("sale_no/");
            int endIndex = link.indexOf(".html");
            if (endIndex < 0) {

                link = link.substring(startIndex + "sale_no/".length(), endIndex);
            } else {
                link = link.substring(startIndex + "sale_no/".length(), endIndex);
            }
            bundle.putString("saleno", link);
            intent = new Intent(context, ActPrdouctDetail.class);
            intent.putExtras(bundle);

        } else if (link.contains("sale_no=")) {

            // Same rule as the path form, with "sale_no=" as the marker.
            int startIndex = link.indexOf("sale_no=");
            int endIndex = link.indexOf(".html");
            if (endIndex < 0) {

                link = link.substring(startIndex + "sale_no=".length(), endIndex);
            } else {
                link = link.substring(startIndex + "sale_no=".length(), endIndex);
            }
            bundle.putString("saleno", link);
            intent = new Intent(context, ActPrdouctDetail.class);
            intent.putExtras(bundle);

        } else if (link.contains("/keyword/")) {
            // Keyword path form: the text after "keyword/" runs to ".html", or to the end when
            // there is none, and is cut at the first "/", so "h/keyword/tea/order_by/new/p.html"
            // gives "tea".
            int startIndex = link.indexOf("keyword/");
            int endIndex = link.indexOf(".html");
            if (endIndex < 0) {

                link = link.substring(startIndex + "keyword/".length(), link.length());
            } else {
                link = link.substring(startIndex + "keyword/".length(), endIndex);
            }
            if(link.contains("/")){
                String[] strings = link.split("/");
                if(strings.length>0){
                    link = strings[0];
                }
            }

            // order_by is taken from the full link, either in path form (cut at "/") or in query
            // form (cut at "&"). When neither form is present, order_by is left empty.
            String order_by = "";
            if(!TextUtils.isEmpty(oldLink)){
                if(oldLink.contains("order_by/")){
                    order_by = oldLink.substring(oldLink.indexOf("order_by/")+"order_by/".length(),oldLink.length());
                    if(order_by.contains("/")){
                        String[] strings = order_by.split("/");
                        if (strings.length > 0) {
                            order_by = strings[0];
                        }
                    }
                }else if(oldLink.contains("order_by=")){
                    order_by =oldLink.substring(oldLink.indexOf("order_by=")+"order_by=".length(),oldLink.length());
                    if(order_by.contains("&")){
                        String[] strings = order_by.split("&");
                        if (strings.length > 0) {
                            order_by = strings[0];
                        }
                    }
                }else{
                    order_by = "";
                }
            }else {
                order_by = "";
            }
            String cate_id = "";
            if(!TextUtils.isEmpty(oldLink)){
                if(oldLink.contains("cate_id/")){
                    cate_id = oldLink.substring(oldLink.indexOf("cate_id/") + "cate_id/".length(), oldLink.length());
                    if(cate_id.contains("/")){
                        String[] str= cate_id.split("/");
                        if(str.length>0){
                            cate_id = str[0];
                        }
                    }
                }
                else if(oldLink.contains("cate_id=")){
                    cate_id = oldLink.substring(oldLink.indexOf("cate_id=") + "cate_id=".length(), oldLink.length());
                    if(cate_id.contains("&")){
                        String[] str= cate_id.split("&");
                        if(str.length>0){
                            cate_id = str[0];
                        }
                    }
                }
            }else {
                cate_id ="";
            }

                bundle.putString("cate_id", cate_id);
                bundle.putString("order_by",order_by);
            // The keyword is decoded with URLDecoder before it goes in the bundle next to cate_id
            // and order_by, so "a+b" becomes "a b".
            bundle.putString("keyword",URLDecoder.decode(link));
            intent = new Intent(context, ActSearchProduct.class);
            intent.putExtras(bundle);


        }else if (link.contains("keyword=")) {
            // Query keyword: the text after "keyword=" is cut at "/" if present, else at "&";
            // "h?keyword=tea&order_by=new&cate_id=7" gives keyword "tea", and the scans below give
            // order_by "new" and cate_id "7".
            int startIndex = link.indexOf("keyword=");
            int endIndex = link.indexOf(".html");
            if (endIndex < 0) {

                link = link.substring(startIndex + "keyword=".length(), link.length());
            } else {
                link = link.substring(startIndex + "keyword=".length(), endIndex);
            }
            if(link.contains("/")){
                String[] strings = link.split("/");
                if(strings.length>0){
                    link = strings[0];
                }
            }else if(link.contains("&")){
                String[] strings = link.split("&");
                if(strings.length>0){
                    link = strings[0];
                }
            }

            // order_by follows the same path or query rules as in the keyword path branch, read
            // from oldLink.
            String order_by = "";
            if(!TextUtils.isEmpty(oldLink)){
                if(oldLink.contains("order_by/")){
                    order_by = oldLink.substring(oldLink.indexOf("order_by/")+"order_by/".length(),oldLink.length());
                    if(order_by.contains("/")){
                        String[] strings = order_by.split("/");
                        if (strings.length > 0) {
                            order_by = strings[0];
                        }
                    }
                }else if(oldLink.contains("order_by=")){
                    order_by =oldLink.substring(oldLink.indexOf("order_by=")+"order_by=".length(),oldLink.length());
                    if(order_by.contains("&")){
                        String[] strings = order_by.split("&");
                        if (strings.length > 0) {
                            order_by = strings[0];
                        }
                    }
                }else{
                    order_by = "";
                }
            }else {
                order_by = "";
            }
            // cate_id stays empty unless "cate_id/" or "cate_id=" is present.
            // With "cate_id=7&x=1" it becomes "7".
            String cate_id = "";
            if(!TextUtils.isEmpty(oldLink)){
                if(oldLink.contains("cate_id/")){
                    cate_id = oldLink.substring(oldLink.indexOf("cate_id/") + "cate_id/".length(), oldLink.length());
                    if(cate_id.contains("/")){
                        String[] str= cate_id.split("/");
                        if(str.length>0){
                            cate_id = str[0];
                        }
                    }
                }
                else if(oldLink.contains("cate_id=")){
                    cate_id = oldLink.substring(oldLink.indexOf("cate_id=") + "cate_id=".length(), oldLink.length());
                    if(cate_id.contains("&")){
                        String[] str= cate_id.split("&");
                        if(str.length>0){
                            cate_id = str[0];
                        }
                    }
                }
            }else {
                cate_id ="";
            }
            bundle.putString("cate_id", cate_id);
            bundle.putString("order_by",order_by);
            bundle.putString("keyword",URLDecoder.decode(link));
            intent = new Intent(context, ActSearchProduct.class);
            intent.putExtras(bundle);


        } else if (oldLink.contains("/cate_id/")) {
            // Category link without a keyword: the category comes from oldLink after "cate_id/",
            // up to ".html" and cut at "/" or "&", so "h/list/cate_id/7.html" gives cate_id "7"
            // with an empty order_by.
            int startIndex = oldLink.indexOf("cate_id/");
            int endIndex = oldLink.indexOf(".html");
            if (endIndex < 0) {
                link = oldLink.substring(startIndex + "cate_id/".length(), oldLink.length());
            } else {
                link = oldLink.substring(startIndex + "cate_id/".length(), endIndex);
            }
            if(link.contains("/")){
                String[] strings = link.split("/");
                if(strings.length>0){
                    link = strings[0];
                }
            }
            else if(link.contains("&")){
                String[] strings = link.split("&");
                if(strings.length>0){
                    link = strings[0];
                }
            }
            String order_by = "";
            if(!TextUtils.isEmpty(oldLink)){
                if(oldLink.contains("order_by/")){
                    order_by = oldLink.substring(oldLink.indexOf("order_by/")+"order_by/".length(),oldLink.length());
                    if(order_by.contains("/")){
                        String[] strings = order_by.split("/");
                        if (strings.length > 0) {
                            order_by = strings[0];
                        }
                    }
                }else if(oldLink.contains("order_by=")){
                    order_by =oldLink.substring(oldLink.indexOf("order_by=")+"order_by=".length(),oldLink.length());
                    if(order_by.contains("&")){
                        String[] strings = order_by.split("&");
                        if (strings.length > 0) {
                            order_by = strings[0];
                        }
                    }
                }
            }else {
                order_by = "";
            }
            // Unlike the keyword branches, no keyword is put in the bundle here, only cate_id and
            // order_by.
            bundle.putString("cate_id", link);
            bundle.putString("order_by",order_by);
            intent = new Intent(context, ActSearchProduct.class);
            intent.putExtras(bundle);

        }else if(!TextUtils.isEmpty(link) && link.startsWith("http")){
            bundle.putString("url", link);
            intent = new Intent(context, ActWebview.class);
            intent.putExtras(bundle);
        }
        // Request code 1000 matches the other screens this adapter starts; the cast needs context
        // to be an Activity.
        if (intent != null) {
            ((Activity) context).startActivityForResult(intent, 1000);

        }
    }


    /**
     * Holds the banner from view_home_headview; the banner branch of onBindViewHolder gives it
     * data and this adapter as its page loader.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        XBanner xb_banner;

        public BannerViewHolder(final View convertView) {
            super(convertView);
            xb_banner = (XBanner) convertView.findViewById(R.id.xb_banner);


        }

    }

    public static class ThreeHolder extends RecyclerView.ViewHolder {
        View view;
        RecyclerView rv_like;

        public ThreeHolder(final View convertView) {
            super(convertView);
            view = convertView;
            rv_like = (RecyclerView) view.findViewById(R.id.rv_like);

        }
    }

    /**
     * Holder for TYPE_LIST rows; rv_like gets a new layout manager and adapter on every bind.
     */
    public static class LikeHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_like;

        public LikeHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_like = (RecyclerView) viewLike.findViewById(R.id.rv_like);
        }
    }

    /**
     * Looks up the sticky header's radio group and its three buttons; the menu branch of
     * onBindViewHolder sets nothing on them.
     */
    public static class MenuHolder extends RecyclerView.ViewHolder {
        RadioGroup rgGroup;
        RadioButton rbOne, rbTwo, rbThree;

        public MenuHolder(final View convertView) {
            super(convertView);
            rgGroup = convertView.findViewById(R.id.rg_group);
            rbOne = convertView.findViewById(R.id.rb_one);
            rbTwo = convertView.findViewById(R.id.rb_two);
            rbThree = convertView.findViewById(R.id.rb_three);

        }
    }


    public static class HotProductHolder extends RecyclerView.ViewHolder {

        MyListView mlvList;

        public HotProductHolder(final View convertView) {
            super(convertView);
            mlvList = convertView.findViewById(R.id.mlv_list);
        }
    }

    public static class HotClassViewHolderClass extends RecyclerView.ViewHolder {

        MyGridView mgvHotClass;

        public HotClassViewHolderClass(final View convertView) {
            super(convertView);
            mgvHotClass = convertView.findViewById(R.id.mgv_hot_class);
        }
    }

    /**
     * Holds the brand MyGridView, whose adapter and click listener are replaced on every bind.
     */
    public static class HotBrandViewHolder extends RecyclerView.ViewHolder {

        MyGridView mgvHotBrand;

        public HotBrandViewHolder(final View convertView) {
            super(convertView);
            mgvHotBrand = convertView.findViewById(R.id.mgv_hot_brand);
        }
    }

    public static class PannelHolder extends RecyclerView.ViewHolder {

        MyGridView mgvPannel;

        public PannelHolder(final View convertView) {
            super(convertView);
            mgvPannel = convertView.findViewById(R.id.mgv_pannel);
        }
    }

    public static class HotClassProductHolder extends RecyclerView.ViewHolder {

        MyGridView mgvProduct;

        public HotClassProductHolder(final View convertView) {
            super(convertView);
            mgvProduct = convertView.findViewById(R.id.mgv_grid);
        }
    }

    /**
     * Title text for the panel header section, set from the item's title.
     */
    public static class AdPannelHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public AdPannelHolder(final View convertView) {
            super(convertView);
            tvTitle = convertView.findViewById(R.id.tv_title);
        }
    }
    /**
     * Holder for TYPE_AD_IMAGE rows on view_ad_img; ivPannel gets the image and, when there is a
     * link, the click listener.
     */
    public static class AdImageHolder extends RecyclerView.ViewHolder {

        ImageView ivPannel;
        LinearLayout llMain;

        public AdImageHolder(final View convertView) {
            super(convertView);
            ivPannel = (ImageView) convertView.findViewById(R.id.iv_pannel);
            llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);
        }
    }
    /**
     * Holder for TYPE_AD_IMG rows, on the same view_ad_img layout as AdImageHolder.
     */
    public static class AdImgHolder extends RecyclerView.ViewHolder {

        ImageView ivPannel;
        LinearLayout llMain;

        public AdImgHolder(final View convertView) {
            super(convertView);
            ivPannel =  convertView.findViewById(R.id.iv_pannel);
            llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);
        }
    }
    /**
     * Product grid holder on view_topic_prooducts; layout manager and adapter come from
     * onBindViewHolder.
     */
    public static class ProductGridHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_like;

        public ProductGridHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_like = (RecyclerView) viewLike.findViewById(R.id.rv_like);
        }
    }
    /**
     * Same view_topic layout as LikeHolder, but bound to the two-line ad adapter instead of the
     * rush item list.
     */
    public static class AdTwoLineImgHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_like;

        public AdTwoLineImgHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_like = (RecyclerView) viewLike.findViewById(R.id.rv_like);
        }
    }

    /**
     * Built on view_grid_ad_item and bound as a three-column AdTwoItem grid.
     */
    public static class ThreeImgGridHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_hot_product;

        public ThreeImgGridHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_hot_product = (RecyclerView) viewLike.findViewById(R.id.rv_hot_product);
        }
    }

    /**
     * Two-column ad grid holder on view_topic, for TYPE_GRID_AD rows.
     */
    public static class AdGridImgHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_like;

        public AdGridImgHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_like = (RecyclerView) viewLike.findViewById(R.id.rv_like);
            // The spacing is added once, when the row is made, so a rebind does not add more.
            rv_like.addItemDecoration(new GridSpacingItemDecoration(convertView.getResources().getDimensionPixelSize(R.dimen.space)));
        }
    }

    /**
     * Coupon grid holder for TYPE_DISCOUNT on view_topic_discount and for TYPE_THREE on
     * view_topic.
     */
    public static class DiscountGridImgHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_like;

        public DiscountGridImgHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_like = (RecyclerView) viewLike.findViewById(R.id.rv_like);
            // The spacing is added once, when the row is made, so a rebind does not add more.
            rv_like.addItemDecoration(new GridSpacingItemDecoration(convertView.getResources().getDimensionPixelSize(R.dimen.space)));
        }
    }

    /**
     * Built on view_horizontal_item; onBindViewHolder gives rv_hot_product a horizontal layout
     * manager.
     */
    public static class HorizontalList extends RecyclerView.ViewHolder{
        RecyclerView rv_hot_product;
        public HorizontalList(final View convertView) {
            super(convertView);
            rv_hot_product = (RecyclerView) convertView.findViewById(R.id.rv_hot_product);
        }
    }
    /**
     * Built on view_grid_ad_item and bound as a two-column AdTwoItem grid.
     */
    public static class ImageProduct extends RecyclerView.ViewHolder{
        RecyclerView rv_hot_product;
        public ImageProduct(final View convertView) {
            super(convertView);
            rv_hot_product = (RecyclerView) convertView.findViewById(R.id.rv_hot_product);
        }
    }

    /**
     * Built on class_product_item and bound as the two-column hot product grid.
     */
    public static class ProductHotGridHolder extends RecyclerView.ViewHolder {
        View viewLike;
        RecyclerView rv_like;

        public ProductHotGridHolder(final View convertView) {
            super(convertView);
            viewLike = convertView;
            rv_like = (RecyclerView) viewLike.findViewById(R.id.rv_like);
        }
    }


    /**
     * XBanner calls this for each page; position indexes models, so models must still hold the ads
     * from the banner bind, and view is cast to ImageView. Glide shows default_banner until the
     * pic_url image loads.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {

        Glide.with(context).load(Utils.getImgUrl(models.get(position).getPic_url())).placeholder(R.mipmap.default_banner).into(((ImageView)view));
    }
}
