/*
 * Turns a list of classItem sections into the rows of a RecyclerView and opens another screen when
 * a row's content is tapped. getItemViewType maps each item's numeric type to an ITEM_TYPE
 * ordinal. onCreateViewHolder inflates a layout for that ordinal, and onBindViewHolder picks its
 * branch by holder class. Each branch fills the row with a nested grid, list, banner or two-column
 * RecyclerView. Click handlers put ids or link fragments into a Bundle and start ActSearchProduct,
 * ActPrdouctDetail, ActTopic or ActWebview. For banner rows the adapter is itself the
 * XBannerAdapter: the models field is set while a banner row is bound, and both loadBanner and the
 * banner click handler read it.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotBrandItem;
import com.eltevan.jsyx.api.vo.PannelItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.api.vo.classItem;
import com.eltevan.jsyx.ctrl.MyGridView;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;
import com.eltevan.jsyx.utils.Utils;
import com.eltevan.jsyx.xbanner.XBanner;
import com.eltevan.jsyx.xbanner.transformers.Transformer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements XBanner.XBannerAdapter so that the banner's page images are drawn by loadBanner here
 * rather than by a separate class.
 */
public class ClassViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements XBanner.XBannerAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * One element per section row, and the adapter position indexes it directly in every method.
     * The constructor keeps this reference, so later changes to the list appear only after a
     * RecyclerView notify call.
     */
    private ArrayList<classItem> classItems;
    /**
     * Used to inflate rows, to load images with Glide and to start activities from the click
     * handlers.
     */
    private Context context;

    /**
     * Builds the inflater once from the given context so that each onCreateViewHolder call can
     * reuse it.
     */
    public ClassViewAdapter(Context context, ArrayList<classItem> classItems) {
        this.classItems = classItems;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only the order of these constants matters. getItemViewType returns their ordinals and
     * onCreateViewHolder compares against the same ordinals, so adding or moving a constant
     * renumbers both sides together. The ordinals run from TYPE_HOT_BRAND = 0 to TYPE_BANNER = 19.
     */
    public enum ITEM_TYPE {
        TYPE_HOT_BRAND,
        TYPE_HOT_CLASS,
        TYPE_HOT_PRODUCT,
        TYPE_CLASS_HOT_PRODUCT,
        TYPE_RUSH,
        TYPE_GROUP,
        TYPE_BRAND,
        TYPE_HOT,
        TYPE_LIKE,
        TYPE_GRID,
        TYPE_AD_IMG,
        TYPE_AD_PANNEL,
        TYPE_LIST,
        TYPE_MENU,
        TYPE_TWO_LINE,
        TYPE_THREE,
        TYPE_DISCOUNT,
        TYPE_HORIZONTAL,
        TYPE_IMAGE_PRODUCT,
        TYPE_BANNER
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned. Each branch inflates with attachToRoot
        // false because the RecyclerView attaches the row itself. For example, type 15 gives
        // ordinal 19 and takes this first branch.
        if (viewType == ITEM_TYPE.TYPE_BANNER.ordinal()) {
            return new ClassViewAdapter.BannerViewHolder(mLayoutInflater.inflate(R.layout.view_home_headview, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_HOT_BRAND.ordinal()) {
            return new ClassViewAdapter.HotBrandViewHolder(mLayoutInflater.inflate(R.layout.view_hot_brand, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_HOT_CLASS.ordinal()) {
            return new ClassViewAdapter.HotClassViewHolderClass(mLayoutInflater.inflate(R.layout.view_hot_class, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_HOT_PRODUCT.ordinal()) {
            return new ClassViewAdapter.HotProductHolder(mLayoutInflater.inflate(R.layout.view_class_hot_product, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_CLASS_HOT_PRODUCT.ordinal()) {
            return new ClassViewAdapter.HotClassProductHolder(mLayoutInflater.inflate(R.layout.view_hot_product, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_GRID.ordinal()) {
            return new ClassViewAdapter.ProductGridHolder(mLayoutInflater.inflate(R.layout.class_product_item, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_AD_IMG.ordinal()) {
            return new ClassViewAdapter.AdImgHolder(mLayoutInflater.inflate(R.layout.view_ad_img, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_AD_PANNEL.ordinal()) {
            return new ClassViewAdapter.AdPannelHolder(mLayoutInflater.inflate(R.layout.view_ad_pannel, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_LIST.ordinal()) {
            // A type 4 item maps to TYPE_LIST (ordinal 12) and gets a LikeHolder built from the
            // view_topic layout.
            return new ClassViewAdapter.LikeHolder(mLayoutInflater.inflate(R.layout.view_topic, parent, false));
        }
        // The other view types have no layout here and show as an empty row.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }


    /**
     * Dispatches on the holder's class, not on the view type. Each bind creates new nested
     * adapters and listeners from the current row's classItem, so a recycled holder shows the new
     * row's data and drops the old row's handlers.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).xb_banner.setPageTransformer(Transformer.Default);
            // models must be set before setData and setmAdapter, because loadBanner and the click
            // handler index this field by page position. With more than one banner row, it holds
            // the ads of the row bound last.
            models=classItems.get(position).getAds();
            ((BannerViewHolder) holder).xb_banner.setData(classItems.get(position).getAds(), null);
            ((BannerViewHolder) holder).xb_banner.setmAdapter(this);
            ((BannerViewHolder) holder).xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                // Routes the banner link to a topic, a product, a search or a web page
                @Override
                public void onItemClick(XBanner banner, int position) {
                    // Stays null when the link matches nothing and is empty, in which case no
                    // activity starts.
                    Intent tempIntent = null;
                    Bundle bundle = new Bundle();
                    // The branch is chosen by testing pic_link, and the topic id is cut from
                    // pic_link too.
                    if (models.get(position).getPic_link().contains("topic_id")) {
                        String temp = models.get(position).getPic_link();
                        // The +9 skips the nine characters of "topic_id/". For a link ending in
                        // topic_id/12.html, startIndex lands on the 't', the cut begins at the
                        // '1', and endIndex stops it before ".html", giving 12.
                        int startIndex = temp.indexOf("topic_id/");
                        int endIndex = temp.indexOf(".html");
                        String topicId = "";
                        // With no .html, the text runs to the end and is then cut at the first
                        // '/'. For example, topic_id/12/p/2 gives 12.
                        if (endIndex < 0) {
                            topicId = temp.substring(startIndex + 9, temp.length());
                            if (topicId.contains("/")) {
                                String[] params = topicId.split("/");
                                if (params.length > 0) {
                                    topicId = params[0];
                                }
                            }
                        } else {
                            topicId = temp.substring(startIndex + 9, endIndex);
                        }
                        // ActTopic receives the id under the key "tid".
                        bundle.putString("tid", topicId);
                        tempIntent = new Intent(context, ActTopic.class);
                    } else if (models.get(position).getPic_link().contains("sale_no")) {
                        String temp = models.get(position).getPic_link();
                        // The +8 skips the eight characters of "sale_no/". A link ending in
                        // sale_no/A1.html gives A1, which is sent to the detail screen under
                        // "saleno".
                        int startIndex = temp.indexOf("sale_no/");
                        int endIndex = temp.indexOf(".html");
                        String sale_no = "";
                        if (endIndex < 0) {
                            sale_no = temp.substring(startIndex + 8, temp.length());
                        } else {
                            sale_no = temp.substring(startIndex + 8, endIndex);
                        }
                        bundle.putString("saleno", sale_no);
                        tempIntent = new Intent(context, ActPrdouctDetail.class);
                    } else if (models.get(position).getPic_link().contains("/keyword/")) {
                        String order_by = "";
                        String cate_id = "";
                        // The indexes come from pic_link, and both cases cut from pic_link.
                        int startIndex = models.get(position).getPic_link().indexOf("keyword/");
                        int endIndex = models.get(position).getPic_link().indexOf(".html");
                        String keyword = models.get(position).getPic_link();
                        String temp = models.get(position).getPic_link();
                        String temp2 = models.get(position).getPic_link();
                        if (endIndex < 0) {
                            keyword = temp.substring(startIndex + 8, temp.length());
                        } else {
                            keyword = temp.substring(startIndex + 8, endIndex);
                        }
                        // Keeps only the first path segment. For keyword/shoes/order_by/3.html the
                        // cut gives "shoes/order_by/3", and splitting on '/' leaves "shoes".
                        if (keyword.contains("/")) {
                            String[] params = keyword.split("/");
                            if (params.length > 0) {
                                keyword = params[0];
                            }
                        }
                        // If order_by is named in neither path nor query form, order_by is left
                        // empty.
                        if (!TextUtils.isEmpty(temp)) {
                            // order_by is searched in the whole link, not in the keyword. For
                            // order_by/3/cate_id/25.html, the +9 skips "order_by/" to give
                            // "3/cate_id/25.html", and the split keeps "3".
                            if (temp.contains("order_by/")) {
                                order_by = temp.substring(temp.indexOf("order_by/") + 9, temp.length());
                                if (order_by.contains("/")) {
                                    String[] params = order_by.split("/");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else if (temp.contains("order_by=")) {
                                // In query form the value ends at the next '&'. For example,
                                // order_by=2&cate_id=7 gives 2.
                                order_by = temp.substring(temp.indexOf("order_by=") + 9, temp.length());
                                if (order_by.contains("&")) {
                                    String[] params = order_by.split("&");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else {
                                order_by = "";
                            }
                        }
                        if (!TextUtils.isEmpty(temp2)) {
                            // Same for cate_id: if neither form is present, it is left empty.
                            cate_id = "";
                            // Same cut as order_by, with +8 for the eight characters of
                            // "cate_id/". For cate_id/25/x the result is 25.
                            if (temp2.contains("cate_id/")) {
                                cate_id = temp2.substring(temp2.indexOf("cate_id/") + 8, temp2.length());
                                if (cate_id.contains("/")) {
                                    String[] params = cate_id.split("/");
                                    if (params.length > 0) {
                                        cate_id = params[0];
                                    }
                                }
                            } else if (temp2.contains("cate_id=")) {
                                cate_id = temp2.substring(temp2.indexOf("cate_id=") + 8, temp2.length());
                                if (cate_id.contains("&")) {
                                    String[] params = cate_id.split("&");
                                    if (params.length > 0) {
                                        cate_id = params[0];
                                    }
                                }
                            }
                        }
                        bundle.putString("cate_id", cate_id);
                        bundle.putString("order_by", order_by);
                        // The keyword may be percent-encoded in the link. URLDecoder.decode turns
                        // %xx escapes and '+' into characters before the search screen receives
                        // the keyword.
                        bundle.putString("keyword", URLDecoder.decode(keyword));
                        tempIntent = new Intent(context, ActSearchProduct.class);
                        tempIntent.putExtras(bundle);
                    } else if (models.get(position).getPic_link().contains("keyword=")) {
                        String order_by = "";
                        String cate_id = "";
                        String temp = models.get(position).getPic_link();
                        // indexOf finds the first "keyword", and the +8 skips it together with the
                        // '=' after it. For ?keyword=shoes&order_by=2 the cut starts at 's' and
                        // runs to the end, since there is no .html.
                        int startIndex = temp.indexOf("keyword");
                        int endIndex = temp.indexOf(".html");
                        String keyword = "";
                        if (endIndex < 0) {
                            keyword = temp.substring(startIndex + 8, temp.length());
                        } else {
                            keyword = temp.substring(startIndex + 8, endIndex);
                        }
                        // '/' is tested before '&', so only one separator is applied. In the
                        // example above there is no '/', so the '&' split leaves "shoes".
                        if (keyword.contains("/")) {
                            String[] params = keyword.split("/");
                            if (params.length > 0) {
                                keyword = params[0];
                            }
                        } else if (keyword.contains("&")) {
                            String[] params = keyword.split("&");
                            if (params.length > 0) {
                                keyword = params[0];
                            }
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            if (temp.contains("order_by/")) {
                                order_by = temp.substring(temp.indexOf("order_by/") + 9, temp.length());
                                if (order_by.contains("/")) {
                                    String[] params = order_by.split("/");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else if (temp.contains("order_by=")) {
                                order_by = temp.substring(temp.indexOf("order_by=") + 9, temp.length());
                                if (order_by.contains("&")) {
                                    String[] params = order_by.split("&");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else {
                                order_by = "";
                            }
                        }
                        // cate_id starts empty and stays empty unless the link names it in path or
                        // query form.
                        if (!TextUtils.isEmpty(temp)) {
                            cate_id = "";
                            if (temp.contains("cate_id/")) {
                                cate_id = temp.substring(temp.indexOf("cate_id/") + 8, temp.length());
                                if (cate_id.contains("/")) {
                                    String[] params = cate_id.split("/");
                                    if (params.length > 0) {
                                        cate_id = params[0];
                                    }
                                }
                            } else if (temp.contains("cate_id=")) {
                                cate_id = temp.substring(temp.indexOf("cate_id=") + 8, temp.length());
                                if (cate_id.contains("&")) {
                                    String[] params = cate_id.split("&");
                                    if (params.length > 0) {
                                        cate_id = params[0];
                                    }
                                }
                            }
                        }
                        bundle.putString("cate_id", cate_id);
                        bundle.putString("order_by", order_by);
                        bundle.putString("keyword", URLDecoder.decode(keyword));
                        tempIntent = new Intent(context, ActSearchProduct.class);
                        tempIntent.putExtras(bundle);
                    } else if (models.get(position).getPic_link().contains("cate_id=")) {
                        String order_by = "";
                        String cate_id = "";
                        String temp = models.get(position).getPic_link();
                        // Without a "keyword" in the link, indexOf gives -1 and the cut starts at
                        // index 7.
                        int startIndex = temp.indexOf("keyword");
                        int endIndex = temp.indexOf(".html");
                        String keyword = "";
                        if (endIndex < 0) {
                            keyword = temp.substring(startIndex + 8, temp.length());
                        } else {
                            keyword = temp.substring(startIndex + 8, endIndex);
                        }
                        if (keyword.contains("/")) {
                            String[] params = keyword.split("/");
                            if (params.length > 0) {
                                keyword = params[0];
                            }
                        } else if (keyword.contains("&")) {
                            String[] params = keyword.split("&");
                            if (params.length > 0) {
                                keyword = params[0];
                            }
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            if (temp.contains("order_by/")) {
                                order_by = temp.substring(temp.indexOf("order_by/") + 9, temp.length());
                                if (order_by.contains("/")) {
                                    String[] params = order_by.split("/");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else if (temp.contains("order_by=")) {
                                order_by = temp.substring(temp.indexOf("order_by=") + 9, temp.length());
                                if (order_by.contains("&")) {
                                    String[] params = order_by.split("&");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else {
                                order_by = "";
                            }
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            // The branch is entered only when the link contains cate_id=, so one
                            // of the two arms below always replaces this starting value.
                            cate_id = temp;
                            if (temp.contains("cate_id/")) {
                                cate_id = temp.substring(temp.indexOf("cate_id/") + 8, temp.length());
                                if (cate_id.contains("/")) {
                                    String[] params = cate_id.split("/");
                                    if (params.length > 0) {
                                        cate_id = params[0];
                                    }
                                }
                            } else if (temp.contains("cate_id=")) {
                                // For ?cate_id=25&order_by=3 the +8 skips "cate_id=", leaving
                                // "25&order_by=3", and the '&' split keeps 25.
                                cate_id = temp.substring(temp.indexOf("cate_id=") + 8, temp.length());
                                if (cate_id.contains("&")) {
                                    String[] params = cate_id.split("&");
                                    if (params.length > 0) {
                                        cate_id = params[0];
                                    }
                                }
                            }
                        }
                        bundle.putString("cate_id", cate_id);
                        bundle.putString("order_by", order_by);
                        tempIntent = new Intent(context, ActSearchProduct.class);
                        tempIntent.putExtras(bundle);
                    } else if (models.get(position).getPic_link().contains("/cate_id/")) {
                        String order_by = "";
                        // For cate_id/25/order_by/3.html, startIndex + 8 starts at '2' and
                        // endIndex stops before ".html", giving "25/order_by/3". The split below
                        // then leaves 25.
                        int startIndex = models.get(position).getPic_link().indexOf("cate_id/");
                        int endIndex = models.get(position).getPic_link().indexOf(".html");
                        String keyword = models.get(position).getPic_link();
                        String temp = models.get(position).getPic_link();
                        String temp2 = models.get(position).getPic_link();
                        if (endIndex < 0) {
                            keyword = temp2.substring(startIndex + 8, models.get(position).getPic_link().length());
                        } else {
                            keyword = temp2.substring(startIndex + 8, endIndex);
                        }
                        if (keyword.contains("/")) {
                            String[] params = keyword.split("/");
                            if (params.length > 0) {
                                keyword = params[0];
                            }
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            if (temp.contains("order_by/")) {
                                order_by = temp.substring(temp.indexOf("order_by/") + 9, temp.length());
                                if (order_by.contains("/")) {
                                    String[] params = order_by.split("/");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else if (temp.contains("order_by=")) {
                                order_by = temp.substring(temp.indexOf("order_by=") + 9, temp.length());
                                if (order_by.contains("&")) {
                                    String[] params = order_by.split("&");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else {
                                order_by = "";
                            }
                        }
                        // keyword has already been cut at its first '/', so this block changes it
                        // only if it still contains "cate_id/" or "cate_id=".
                        if (!TextUtils.isEmpty(keyword)) {
                            if (keyword.contains("cate_id/")) {
                                keyword = keyword.substring(keyword.indexOf("cate_id/") + 8, keyword.length());
                                if (keyword.contains("/")) {
                                    String[] params = keyword.split("/");
                                    if (params.length > 0) {
                                        order_by = params[0];
                                    }
                                }
                            } else if (keyword.contains("cate_id=")) {
                                keyword = keyword.substring(keyword.indexOf("cate_id=") + 8, keyword.length());
                                if (keyword.contains("&")) {
                                    String[] params = keyword.split("&");
                                    if (params.length > 0) {
                                        keyword = params[0];
                                    }
                                }
                            }
                        }
                        // The cut id is sent to the search screen under "cate_id".
                        bundle.putString("cate_id", keyword);
                        bundle.putString("order_by", order_by);
                        tempIntent = new Intent(context, ActSearchProduct.class);
                        tempIntent.putExtras(bundle);
                    } else if (!TextUtils.isEmpty(models.get(position).getPic_link())) {
                        bundle.putString("url", models.get(position).getPic_link());
                        tempIntent = new Intent(context, ActWebview.class);
                    }
                    if (tempIntent != null) {
                        // Every branch's bundle is attached here before the activity starts.
                        tempIntent.putExtras(bundle);
                        context.startActivity(tempIntent);
                    }

                }
            });
        } else if (holder instanceof HotBrandViewHolder) {
            // Each bind gives the grid a new adapter over this row's brand items.
            HotBrandGridAdapter adapter = new HotBrandGridAdapter(context, classItems.get(position).getHotBrandItems());
            ((HotBrandViewHolder) holder).mgvHotBrand.setAdapter(adapter);
            ((HotBrandViewHolder) holder).mgvHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from the grid's adapter at the tapped position. Its id is
                    // sent to search under "cate_id", as for categories.
                    HotBrandItem item = (HotBrandItem) parent.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("cate_id", item.getId());
                    Intent tempIntent = new Intent(context, ActSearchProduct.class);
                    tempIntent.putExtras(bundle);
                    context.startActivity(tempIntent);
                }
            });
        } else if (holder instanceof HotClassViewHolderClass) {
            HotClassGridAdapter adapter = new HotClassGridAdapter(context, classItems.get(position).getPannelItems());
            ((HotClassViewHolderClass) holder).mgvHotClass.setAdapter(adapter);
            ((HotClassViewHolderClass) holder).mgvHotClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell's tag is cast, not the adapter item. Each cell view must
                    // therefore carry its PannelItem as its tag, or the cast fails.
                    PannelItem item = (PannelItem) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("cate_id", item.getId());
                    Intent tempIntent = new Intent(context, ActSearchProduct.class);
                    tempIntent.putExtras(bundle);
                    context.startActivity(tempIntent);
                }
            });
        } else if (holder instanceof HotProductHolder) {
            // This list and the grid below get adapters only, with no click handler set here.
            ClassHotProductAdapter adapter = new ClassHotProductAdapter(context, classItems.get(position).getHotItems());
            ((HotProductHolder) holder).mlvList.setAdapter(adapter);
        } else if (holder instanceof HotClassProductHolder) {
            HotProductGridAdapter adapter = new HotProductGridAdapter(context, classItems.get(position).getHotProducts());
            ((HotClassProductHolder) holder).mgvProduct.setAdapter(adapter);
        } else if (holder instanceof ClassViewAdapter.ProductGridHolder) {
            // Two columns. A new layout manager and adapter are set on every bind.
            final GridLayoutManager manager = new GridLayoutManager(context, 2);
            ((ClassViewAdapter.ProductGridHolder) holder).rv_like.setLayoutManager(manager);
            context.getResources().getDimensionPixelSize(R.dimen.space);
            final RecyclerGridViewAdapter adapter = new RecyclerGridViewAdapter(context, classItems.get(position).getHotProductList());
            ((ClassViewAdapter.ProductGridHolder) holder).rv_like.setAdapter(adapter);
            // A tap opens the product detail by the item's sale_no under "saleno". Long presses do
            // nothing.
            adapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
                @Override
                public void onItemClickListener(View view, int position,RushItem rushItem) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleno", rushItem.getSale_no());
                    Intent tempIntent = new Intent(context, ActPrdouctDetail.class);
                    tempIntent.putExtras(bundle);
                    context.startActivity(tempIntent);
                }

                @Override
                public void onItemLongClickListener(View view, int position) {

                }
            });
        }
    }

    /**
     * position is the banner page index into models, the same list the click handler reads.
     * Utils.getImgUrl builds the image address from pic_url. default_banner shows until the load
     * ends, and DiskCacheStrategy.ALL keeps both source and resized images on disk.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        Glide.with(context)
                .load(Utils.getImgUrl(models.get(position).getPic_url()))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_banner)
                .into((ImageView) view);
    }

    /**
     * Each holder looks up its child views once, in its constructor. A layout without the expected
     * id leaves that field null.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        XBanner xb_banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // The XBanner inside view_home_headview. It is reconfigured on each bind.
            xb_banner = (XBanner) itemView.findViewById(R.id.xb_banner);
        }
    }

    public static class HotBrandViewHolder extends RecyclerView.ViewHolder {
        MyGridView mgvHotBrand;

        public HotBrandViewHolder(View itemView) {
            super(itemView);
            // The grid for hot brands, filled by a HotBrandGridAdapter in onBindViewHolder.
            mgvHotBrand = (MyGridView) itemView.findViewById(R.id.mgv_hot_brand);
        }
    }

    public static class HotClassViewHolderClass extends RecyclerView.ViewHolder {
        MyGridView mgvHotClass;

        public HotClassViewHolderClass(View itemView) {
            super(itemView);
            // The grid for hot categories, filled from getPannelItems.
            mgvHotClass = (MyGridView) itemView.findViewById(R.id.mgv_hot_class);
        }
    }

    public static class PannelHolder extends RecyclerView.ViewHolder {
        MyGridView mgvPannel;

        public PannelHolder(View itemView) {
            super(itemView);
            // Looks up mgv_pannel in the view it is given.
            mgvPannel = (MyGridView) itemView.findViewById(R.id.mgv_pannel);
        }
    }

    public static class HotProductHolder extends RecyclerView.ViewHolder {
        MyListView mlvList;

        public HotProductHolder(View itemView) {
            super(itemView);
            // The list for type 4 hot items in the HotProductHolder branch.
            mlvList = (MyListView) itemView.findViewById(R.id.mlv_list);
        }
    }

    public static class HotClassProductHolder extends RecyclerView.ViewHolder {
        MyGridView mgvProduct;

        public HotClassProductHolder(View itemView) {
            super(itemView);
            // The grid in view_hot_product, filled from getHotProducts.
            mgvProduct = (MyGridView) itemView.findViewById(R.id.mgv_grid);
        }
    }

    public static class ProductGridHolder extends RecyclerView.ViewHolder {
        /**
         * A nested RecyclerView, given a two-column GridLayoutManager in onBindViewHolder.
         */
        RecyclerView rv_like;
        View viewLike;
        public ProductGridHolder(View view) {
            super(view);
            // viewLike keeps the inflated root view itself, not a child.
            this.viewLike = view;
            this.rv_like =(RecyclerView) view.findViewById(R.id.rv_like);
        }
    }

    public static class AdImgHolder extends RecyclerView.ViewHolder {
        ImageView ivPannel;
        LinearLayout llMain;

        public AdImgHolder(View itemView) {
            super(itemView);
            // Image view and container inside view_ad_img, used for type 1 and 8 items.
            ivPannel = (ImageView) itemView.findViewById(R.id.iv_pannel);
            llMain = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }

    public static class AdPannelHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public AdPannelHolder(View itemView) {
            super(itemView);
            // Title view inside view_ad_pannel, used for type 2 items.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public static class LikeHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_like;
        View viewLike;

        public LikeHolder(View view) {
            super(view);
            this.viewLike = view;
            // Looks up rv_like inside the view_topic layout that onCreateViewHolder inflates for
            // TYPE_LIST.
            this.rv_like = (RecyclerView) view.findViewById(R.id.rv_like);

        }
    }


    /**
     * Maps the server type code to a view type. Only the ordinals handled in onCreateViewHolder
     * get a layout; others get an empty row.
     */
    @Override
    public int getItemViewType(int position) {
        // Checks run from top to bottom, and the first matching type wins.
        classItem item = classItems.get(position);
        // Types 1 and 8 share a row kind, so both get ordinal 10.
        if (item.getType() == 1 || item.getType() == 8) {
            return ITEM_TYPE.TYPE_AD_IMG.ordinal();
        } else if (item.getType() == 2) {
            return ITEM_TYPE.TYPE_AD_PANNEL.ordinal();
        } else if (item.getType() == 4) {
            return ITEM_TYPE.TYPE_LIST.ordinal();
        } else if (item.getType() == 15) {
            return ITEM_TYPE.TYPE_BANNER.ordinal();
        } else if (item.getType() == 16) {
            return ITEM_TYPE.TYPE_HOT_BRAND.ordinal();
        } else if (item.getType() == 3) {
            return ITEM_TYPE.TYPE_HOT_CLASS.ordinal();
        } else if (item.getType() == 4) {
            return ITEM_TYPE.TYPE_HOT_PRODUCT.ordinal();
        } else if (item.getType() == 5) {
            return ITEM_TYPE.TYPE_CLASS_HOT_PRODUCT.ordinal();
        } else if (item.getType() == 6) {
            return ITEM_TYPE.TYPE_GRID.ordinal();
        } else if (item.getType() == 7) {
            // Types 7, 9, 10, 14, 17 and 91 map to ordinals that onCreateViewHolder has no layout
            // for, so they show as empty rows.
            return ITEM_TYPE.TYPE_MENU.ordinal();
        } else if (item.getType() == 9) {
            return ITEM_TYPE.TYPE_TWO_LINE.ordinal();
        } else if (item.getType() == 10) {
            return ITEM_TYPE.TYPE_THREE.ordinal();
        } else if (item.getType() == 14) {
            return ITEM_TYPE.TYPE_DISCOUNT.ordinal();
        } else if (item.getType() == 17) {
            return ITEM_TYPE.TYPE_HORIZONTAL.ordinal();
        } else if (item.getType() == 91) {
            return ITEM_TYPE.TYPE_IMAGE_PRODUCT.ordinal();
        } else {
            // Any type not listed, such as 12, falls back to TYPE_HOT_CLASS and is shown as a
            // hot-category grid.
            return ITEM_TYPE.TYPE_HOT_CLASS.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty. The other methods index classItems with no null check, and
        // they run only when the count is above zero.
        if (classItems == null) return 0;
        // Reports the list's current size, so every index from 0 to size - 1 is valid in the other
        // methods.
        return classItems.size();
    }

    /**
     * The ads of the banner row bound most recently. onBindViewHolder writes it, and loadBanner
     * and the banner click handler read it by page position.
     */
    List<ScrollContentItem> models;
}
