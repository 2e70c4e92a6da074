/*
 * Binds a list of topic sections into one RecyclerView, where each row is inflated from the same
 * layout and shaped by its item's type code. Binding shows or hides the title, ad image, tab radio
 * group and nested product list. For product sections it builds a new nested adapter over the
 * section's rush items. Taps on an ad image, a grid cell or a list row all start another screen
 * for a result with request code 1000 through the stored context. Ad links are read back from the
 * image's tag and parsed into a topic id, a sale number or a search keyword.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.api.vo.TopicItem;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

/**
 * Uses one view type and one holder for every row, so rows differ only in which child views the
 * bind step shows and fills.
 */
public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row markers: the type-7 and type-6 cases put HAS_STICKY_VIEW and NONE_STICKY_VIEW on the
     * item view's tag.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private Context context;
    /**
     * Holds the caller's list itself, so counting and binding read that list directly, and a null
     * list counts as zero rows.
     */
    private ArrayList<TopicItem> topicItems;


    public TopicListAdapter(Context context, ArrayList<TopicItem> items) {
        this.context = context;
        this.topicItems = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_topic_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            TopicItem topicItem = topicItems.get(position);
            // The products list of an earlier bind is dropped; types 5 and 6 set their own.
            viewHolder.rvProducts.setAdapter(null);
            // The type code picks the row's shape, and a code with no case below changes no
            // visibility here.
            switch (topicItem.getType()) {
                // Type 3 shows none of the title, image and radio group.
                case 3:
                    viewHolder.ivAdPannel.setVisibility(View.GONE);
                    viewHolder.tvTitle.setVisibility(View.GONE);
                    viewHolder.rgGroup.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.ivAdPannel.setVisibility(View.GONE);
                    viewHolder.tvTitle.setVisibility(View.VISIBLE);
                    viewHolder.rgGroup.setVisibility(View.GONE);
                    viewHolder.tvTitle.setText(topicItem.getTitle());
                    break;
                // Type 1 has no statements and falls through into type 8, so both show only the ad
                // image.
                case 1:

                case 8:
                    viewHolder.tvTitle.setVisibility(View.GONE);
                    viewHolder.rgGroup.setVisibility(View.GONE);
                    viewHolder.ivAdPannel.setVisibility(View.VISIBLE);
                    // Glide shows the default placeholder in the recycled view until the new image
                    // arrives.
                    Glide.with(context).load(Utils.getImgUrl(topicItem.getImgUrl()))
                            .crossFade().placeholder(R.mipmap.default_hot).into(viewHolder.ivAdPannel);
                    // The click listener is set only when a link exists, and dropped otherwise.
                    if (!TextUtils.isEmpty(topicItem.getPic_link())) {
                        // The link is kept on the image's tag so the listener reads it back from
                        // the clicked view rather than from the bound item.
                        viewHolder.ivAdPannel.setTag(topicItem.getPic_link());
                        viewHolder.ivAdPannel.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = null;
                                        String strTag = view.getTag().toString();
                                        Bundle bundle = null;
                                        String id = null;
                                        // The checks run in the order topic_id, sale_no, keyword,
                                        // and the first match wins. Example: a tag ending in
                                        // topic_id/12/a.html gives the text between the
                                        // 9-character topic_id/ marker and .html, which is 12/a,
                                        // and the split trims it to 12.
                                        if (strTag.contains("topic_id")) {
                                            bundle = new Bundle();
                                            id = strTag.substring(strTag.indexOf("topic_id/") + 9, strTag.indexOf(".html"));
                                            if (id.contains("/")) {
                                                String[] ids = id.split("/");
                                                if (ids.length > 0) {
                                                    id = ids[0];
                                                }
                                            }
                                            bundle.putString("tid", id);
                                            intent = new Intent(context, ActTopic.class);
                                        } else if (strTag.contains("sale_no")) {
                                            bundle = new Bundle();
                                            // The 8 skips the sale_no/ marker, so a tag ending in
                                            // sale_no/345.html yields 345 as the product's sale
                                            // number.
                                            id = strTag.substring(strTag.indexOf("sale_no/") + 8, strTag.indexOf(".html"));
                                            bundle.putString("saleno", id);
                                            intent = new Intent(context, ActPrdouctDetail.class);
                                        } else if (strTag.contains("/keyword/")) {
                                            bundle = new Bundle();
                                            // The 8 skips the keyword/ marker, and as with topic
                                            // ids only the part before the first slash is kept, so
                                            // keyword/shoes/2.html gives shoes.
                                            id = strTag.substring(strTag.indexOf("keyword/") + 8, strTag.indexOf(".html"));
                                            if (id.contains("/")) {
                                                String[] keys = id.split("/");
                                                if (keys.length > 0) {
                                                    id = keys[0];
                                                }
                                            }
                                            bundle.putString("keyword", id);
                                            intent = new Intent(context, ActSearchProduct.class);
                                        }
                                        // Links that match no known target open nothing
                                        if (intent == null) {
                                            return;
                                        }
                                        // The bundle key matches the target screen: tid for a
                                        // topic, saleno for a product, keyword for a search. The
                                        // context is cast to Activity here, so the adapter must be
                                        // built with one.
                                        intent.putExtras(bundle);
                                        ((Activity) context).startActivityForResult(
                                                intent,
                                                1000);
                                    }
                                }
                        );
                    } else {
                        viewHolder.ivAdPannel.setOnClickListener(null);
                    }

                    break;
                case 7:
                    viewHolder.ivAdPannel.setVisibility(View.GONE);
                    viewHolder.tvTitle.setVisibility(View.GONE);
                    // Records this row's adapter position on the application singleton, so when
                    // several type-7 rows bind, the position of the last one bound is what
                    // remains.
                    SphShopApplication.getInstance().currentIndex = position;
                    viewHolder.rgGroup.setVisibility(View.VISIBLE);
                    String maoName = topicItem.getMaoName();
                    viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                    // maoName holds entries separated by #, and each label is the text before the
                    // first | in its entry. Example: A|1#B|2 sets rbOne to A and rbTwo to B, while
                    // rbThree keeps its earlier text.
                    String[] maoItems = maoName.split("#");
                    String one = maoItems[0];
                    RadioButton rbOne = viewHolder.rbOne;
                    int index = one.indexOf("|");
                    one = one.substring(0, index);
                    rbOne.setText(one);
                    if (maoItems.length >= 2) {
                        String two = maoItems[1];
                        RadioButton rbTwo = viewHolder.rbTwo;
                        int twoIndex = two.indexOf("|");
                        two = two.substring(0, twoIndex);
                        rbTwo.setText(two);
                    }
                    if (maoItems.length >= 3) {
                        String three = maoItems[2];
                        RadioButton rbThree = viewHolder.rbThree;
                        int threeIndex = three.indexOf("|");
                        three = three.substring(0, threeIndex);

                        rbThree.setText(three);
                    }

                    break;
                case 5:
                    viewHolder.ivAdPannel.setVisibility(View.GONE);
                    viewHolder.tvTitle.setVisibility(View.GONE);
                    viewHolder.rgGroup.setVisibility(View.GONE);
                    // A new two-column grid manager is made on every bind and replaces the one an
                    // earlier bind gave this nested list.
                    final GridLayoutManager mgr = new GridLayoutManager(context, 2);
                    viewHolder.rvProducts.setLayoutManager(mgr);
                    // The gap size comes from the space dimension resource, read in pixels.
                    int space = context.getResources().getDimensionPixelSize(R.dimen.space);
                    // The spacing is added on the first type-5 bind of this view only, so a
                    // recycled view does not collect one more each time.
                    if (viewHolder.spacing == null) {
                        viewHolder.spacing = new GridSpacingItemDecoration(space);
                        viewHolder.rvProducts.addItemDecoration(viewHolder.spacing);
                    }
                    // Each bind builds a new grid adapter over this section's rush items, so the
                    // nested list always matches the bound section.
                    RecyclerGridViewAdapter recyclerGridViewAdapter = new RecyclerGridViewAdapter(context,
                            topicItems.get(position).getRushItems());
                    viewHolder.rvProducts.setAdapter(recyclerGridViewAdapter);
                    // A tapped grid cell opens product detail with its sale number under saleno,
                    // and long presses do nothing.
                    recyclerGridViewAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
                        @Override
                        public void onItemClickListener(View view, int position, RushItem rushItem) {
                            Intent intent = null;
                            Bundle bundle = null;
                            bundle = new Bundle();
                            bundle.putString("saleno", rushItem.getSale_no());
                            intent = new Intent(context, ActPrdouctDetail.class);
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(
                                    intent,
                                    1000);
                        }

                        @Override
                        public void onItemLongClickListener(View view, int position) {
                        }
                    });
                    break;
                case 6:
                    viewHolder.ivAdPannel.setVisibility(View.GONE);
                    viewHolder.tvTitle.setVisibility(View.GONE);
                    viewHolder.rgGroup.setVisibility(View.GONE);
                    viewHolder.itemView.setTag(NONE_STICKY_VIEW);
                    // The manager takes the nested RecyclerView's own context, and its orientation
                    // is set to vertical before it is attached.
                    FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(viewHolder.rvProducts.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    viewHolder.rvProducts.setLayoutManager(layoutManager);
                    ProductRecycleItemAdapter itemAdapter = new ProductRecycleItemAdapter(context,
                            topicItems.get(position).getRushItems());
                    viewHolder.rvProducts.setAdapter(itemAdapter);
                    // Tapping a product row opens the same detail screen, with request code 1000,
                    // carrying that row's sale number.
                    itemAdapter.setOnItemClickLitsener(new ProductRecycleItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, RushItem rushItem) {
                            Intent intent = null;
                            Bundle bundle = null;
                            bundle = new Bundle();
                            bundle.putString("saleno", rushItem.getSale_no());
                            intent = new Intent(context, ActPrdouctDetail.class);
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(
                                    intent,
                                    1000);
                        }
                    });
                    break;
            }
            // These run after the switch for every row type, so the position set as the itemView
            // tag here replaces any sticky marker a case put there. Both content descriptions
            // carry the position as text.
            viewHolder.rgGroup.setTag(position);
            viewHolder.rgGroup.setContentDescription(position + "");
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setContentDescription(position + "");
        }
    }

    @Override
    public int getItemCount() {
        return ((topicItems == null) ? 0 : topicItems.size());
    }

    /**
     * Looks up every child view once from view_topic_item, and spacing stays null until this
     * holder first binds a type-5 row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivAdPannel;
        RadioGroup rgGroup;
        RadioButton rbOne;
        RadioButton rbTwo;
        RadioButton rbThree;
        public RecyclerView rvProducts;
        public RecyclerView rvProducts1;
        GridSpacingItemDecoration spacing;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivAdPannel = (ImageView) itemView.findViewById(R.id.iv_pannel);
            rgGroup = (RadioGroup) itemView.findViewById(R.id.rg_group);
            rbOne = (RadioButton) itemView.findViewById(R.id.rb_one);
            rbTwo = (RadioButton) itemView.findViewById(R.id.rb_two);
            rbThree = (RadioButton) itemView.findViewById(R.id.rb_three);
            rvProducts = (RecyclerView) itemView.findViewById(R.id.rv_products);
            rvProducts1 = (RecyclerView) itemView.findViewById(R.id.rv_products1);
        }
    }
}
