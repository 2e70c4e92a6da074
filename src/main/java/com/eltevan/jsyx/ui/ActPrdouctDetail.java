/*
 * Shows one product, identified by the saleno extra, and lets the user pick colour, style and
 * quantity, add the product to the cart, toggle it as a favourite and open its reviews. onCreate
 * binds the views and fires five independent requests: detail, style stock table, tags, reviews
 * and favourite state. The style table is kept as styleRows and merged into colour and style tag
 * lists. The selected colorId and styleId filter those rows in updateStock, and the resulting
 * stock bounds both the quantity counter and the add-to-cart check. Cart and favourite actions
 * first send a guest to login with request 1000, and returning logged in reloads the price and
 * favourite state.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.CommentListAdapter;
import com.eltevan.jsyx.adapter.TagAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.CommentListItem;
import com.eltevan.jsyx.api.vo.SytleItem;
import com.eltevan.jsyx.ctrl.FlowTagLayout;
import com.eltevan.jsyx.ctrl.MyListView;
import com.eltevan.jsyx.ctrl.OnTagSelectListener;
import com.eltevan.jsyx.utils.Utils;
import com.eltevan.jsyx.xbanner.XBanner;
import com.google.gson.Gson;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//商品详情：图片、价格、库存、颜色款式、数量、加入购物车、收藏、评价
public class ActPrdouctDetail extends ActBase {
    /**
     * Product number taken from the intent; every request on this screen is keyed by it.
     */
    String saleno;
    XBanner xbBanner;
    TextView tvName, tvPrice, tvMarketPrice, tvTags, tvStock, tvIntro, tvNum, tvComment, tvFavorite;
    FlowTagLayout ftlColor, ftlStyle;
    TagAdapter<SytleItem> colorAdapter, styleAdapter;
    MyListView mlvComment;
    List<String> pics = new ArrayList<>();
    /**
     * styleRows holds one entry per colour-style pair from the stock table. colors and styles hold
     * the merged tags, and their positions match the tag layouts' selection indices.
     */
    List<SytleItem> styleRows = new ArrayList<>(), colors = new ArrayList<>(), styles = new ArrayList<>();
    /**
     * An empty id means nothing is selected, which updateStock treats as matching any value.
     */
    String colorId = "", styleId = "";
    /**
     * stock is the available quantity for the current selection. num is the chosen quantity and
     * starts at 1.
     */
    int stock = 0, num = 1;
    /**
     * Null until the review reply arrives, so clicks on the review row do nothing before then.
     */
    CommentListItem commentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_prdouct_detail);
        initTitle("商品详情", this, false);
        saleno = getIntent().getStringExtra("saleno");
        xbBanner = (XBanner) findViewById(R.id.xb_banner);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        // The market price is drawn struck through.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvTags = (TextView) findViewById(R.id.tv_tags);
        tvStock = (TextView) findViewById(R.id.tv_stock);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvFavorite = (TextView) findViewById(R.id.tv_favorite);
        mlvComment = (MyListView) findViewById(R.id.mlv_comment);
        ftlColor = (FlowTagLayout) findViewById(R.id.ftl_color);
        ftlStyle = (FlowTagLayout) findViewById(R.id.ftl_style);
        colorAdapter = new TagAdapter<>(this);
        styleAdapter = new TagAdapter<>(this);
        ftlColor.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlStyle.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlColor.setAdapter(colorAdapter);
        ftlStyle.setAdapter(styleAdapter);
        ftlColor.setOnTagSelectListener(onTagSelectListener);
        ftlStyle.setOnTagSelectListener(onTagSelectListener);
        xbBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // pics is read at bind time, so the banner always loads from whatever list is
                // current.
                Glide.with(ActPrdouctDetail.this).load(pics.get(position)).placeholder(R.mipmap.default_960).into((ImageView) view);
            }
        });
        for (int id : new int[]{R.id.tv_reduce, R.id.tv_add, R.id.btn_add_cart, R.id.tv_favorite, R.id.ll_comment}) {
            findViewById(id).setOnClickListener(onClickListener);
        }
        // The five requests run independently, and their replies can arrive in any order.
        getDetail();
        getStyle();
        getTags();
        getComments();
        isFavorite();
    }

    // 数字回复为 Double，整数去掉 ".0"
    static String str(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            // For example, 3.0 becomes "3", 2.5 stays "2.5" and null gives "".
            return d == (long) d ? "" + (long) d : "" + d;
        }
        return o == null ? "" : o.toString();
    }

    private boolean needLogin() {
        if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            // The login result is matched by request code 1000 only.
            startActivityForResult(new Intent(this, ActLogin.class), 1000);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录回来后按会员等级刷新价格和收藏状态
        if (requestCode == 1000 && !TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            getDetail();
            isFavorite();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_reduce:
                    // The quantity never goes below 1.
                    if (num > 1) {
                        tvNum.setText("" + (--num));
                    }
                    break;
                case R.id.tv_add:
                    // The quantity can rise only while it is below the current stock. With stock 0
                    // it stays at 1 and the warning shows.
                    if (num < stock) {
                        tvNum.setText("" + (++num));
                    } else {
                        Utils.ShowToast(ActPrdouctDetail.this, "库存不足");
                    }
                    break;
                case R.id.btn_add_cart:
                    if (needLogin()) {
                        return;
                    }
                    // A missing colour or style blocks the add only when the product has options
                    // of that kind. num is rechecked against stock because a later selection can
                    // lower the stock.
                    if (TextUtils.isEmpty(colorId) && !colors.isEmpty()) {
                        Utils.ShowToast(ActPrdouctDetail.this, "请选择颜色");
                    } else if (TextUtils.isEmpty(styleId) && !styles.isEmpty()) {
                        Utils.ShowToast(ActPrdouctDetail.this, "请选择款式");
                    } else if (num > stock) {
                        Utils.ShowToast(ActPrdouctDetail.this, "库存不足");
                    } else {
                        addCart();
                    }
                    break;
                case R.id.tv_favorite:
                    if (!needLogin()) {
                        favorite();
                    }
                    break;
                case R.id.ll_comment:
                    // Opens only when at least one review was loaded, and passes the full loaded
                    // list as a serializable extra.
                    if (commentList != null && !commentList.getCommentItems().isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("comment_list", commentList);
                        startActivity(new Intent(ActPrdouctDetail.this, ActCommentList.class).putExtras(bundle));
                    }
                    break;
            }
        }
    };

    private OnTagSelectListener onTagSelectListener = new OnTagSelectListener() {
        @Override
        public void onItemSelect(FlowTagLayout parent, List<Integer> selectedlist) {
            // Both layouts are in single-choice mode, so only the first selected index is used.
            // Clearing a selection resets the id to "".
            boolean none = selectedlist == null || selectedlist.isEmpty();
            if (parent == ftlColor) {
                colorId = none ? "" : colors.get(selectedlist.get(0)).getColorid();
                if (!none) {
                    // Only a colour pick fetches a colour picture; a style pick does not.
                    getColorPic();
                }
            } else {
                styleId = none ? "" : styles.get(selectedlist.get(0)).getStyleid();
            }
            updateStock();
        }
    };

    // 选中的颜色+款式的库存；未选全时为各组合之和
    private void updateStock() {
        // For example, rows (red, S, 2), (red, M, 3) and (blue, S, 4) with red and no style
        // selected give 2 + 3 = 5. With both red and M selected, the result is 3.
        stock = 0;
        for (SytleItem row : styleRows) {
            if ((colorId.isEmpty() || colorId.equals(row.getColorid())) && (styleId.isEmpty() || styleId.equals(row.getStyleid()))) {
                stock += Integer.parseInt(row.getAvailableqty());
            }
        }
        tvStock.setText("库存：" + stock + "件");
    }

    private void showPics(List<String> list) {
        // The list is replaced even when it is empty, but the banner is given new data only when
        // there is at least one picture.
        pics = list;
        if (!pics.isEmpty()) {
            xbBanner.setData(pics, null);
        }
    }

    private void getDetail() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                if (!"true".equals(t.get("data")) || !(t.get("info") instanceof Map)) {
                    Utils.ShowToast(ActPrdouctDetail.this, t.get("info") instanceof String ? (String) t.get("info") : "商品不存在");
                    return;
                }
                Map<String, Object> info = (Map<String, Object>) t.get("info");
                // 价格取会员等级对应的列，未登录或该列为空时取 price
                String price = str(info.get(SphShopApplication.getInstance().priceagrade));
                tvName.setText(str(info.get("sale_name")));
                tvPrice.setText("￥" + (TextUtils.isEmpty(price) ? str(info.get("price")) : price));
                tvMarketPrice.setText("￥" + str(info.get("market_price")));
                tvIntro.setText(str(info.get("sale_indro")));
                // The total erp_nums figure is used only while no style rows are loaded. Once
                // getStyle has run, updateStock owns stock, so a detail refresh after login does
                // not overwrite it.
                if (styleRows.isEmpty()) {
                    // Adding "0" through floatAdd and casting to int turns a value such as "12" or
                    // 12.0 into 12.
                    stock = (int) Utils.floatAdd(str(info.get("erp_nums")), "0");
                    tvStock.setText("库存：" + stock + "件");
                }
                List<String> list = new ArrayList<>();
                // A pics list takes priority, and pic_url is used only as a single-image fallback.
                // With neither, the list stays empty.
                if (info.get("pics") instanceof List) {
                    list.addAll((List<String>) info.get("pics"));
                } else if (!TextUtils.isEmpty(str(info.get("pic_url")))) {
                    list.add(str(info.get("pic_url")));
                }
                showPics(list);
            }
        };
        RetrofitUtil.getInstance().goods_detail(saleno, SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(listener, this));
    }

    // 款式×颜色的库存表，拆成颜色、款式两组标签（默认选第一个）
    private void getStyle() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                if (!"true".equals(t.get("success")) || !(t.get("root") instanceof List)) {
                    return;
                }
                Map<String, SytleItem> colorMap = new LinkedHashMap<>(), styleMap = new LinkedHashMap<>();
                for (Map<String, Object> m : (List<Map<String, Object>>) t.get("root")) {
                    SytleItem row = new SytleItem();
                    row.setSaleno(str(m.get("saleno")));
                    row.setProductid(str(m.get("productid")));
                    row.setColorid(str(m.get("colorid")));
                    row.setColornm(str(m.get("colornm")));
                    row.setStyleid(str(m.get("styleid")));
                    row.setStylenm(str(m.get("stylenm")));
                    // Each quantity is normalised to an integer string, because updateStock and
                    // sum parse it with Integer.parseInt.
                    row.setAvailableqty("" + (int) Utils.floatAdd(str(m.get("availableqty")), "0"));
                    styleRows.add(row);
                    sum(colorMap, row.getColorid(), row);
                    sum(styleMap, row.getStyleid(), row);
                }
                // LinkedHashMap keeps colours and styles in first-seen order, so the tag order
                // follows the reply.
                colors = new ArrayList<>(colorMap.values());
                styles = new ArrayList<>(styleMap.values());
                colorAdapter.clearAndAddAll(colors, 0);
                styleAdapter.clearAndAddAll(styles, 1);
                // The first colour and style become the current selection, so the stock right
                // after loading is that pair's quantity.
                colorId = colors.isEmpty() ? "" : colors.get(0).getColorid();
                styleId = styles.isEmpty() ? "" : styles.get(0).getStyleid();
                updateStock();
            }
        };
        RetrofitOldUtil.getInstance().getProductStyle(saleno, new ProgressSubscriber<JSONObject>(listener, this));
    }

    // 同一颜色（或款式）的各行合成一个标签，库存相加
    private static void sum(Map<String, SytleItem> map, String key, SytleItem row) {
        // The merged tag copies both ids and both names from the first row with this key; a colour
        // tag uses only its colour fields and a style tag only its style fields. For example,
        // red/S with 2 and red/M with 3 make one red tag with 5.
        SytleItem item = map.get(key);
        if (item == null) {
            item = new SytleItem();
            item.setColorid(row.getColorid());
            item.setColornm(row.getColornm());
            item.setStyleid(row.getStyleid());
            item.setStylenm(row.getStylenm());
            item.setAvailableqty("0");
            map.put(key, item);
        }
        item.setAvailableqty("" + (Integer.parseInt(item.getAvailableqty()) + Integer.parseInt(row.getAvailableqty())));
    }

    private void getTags() {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The reply arrives as a raw string and is parsed with Gson; the null check covers
                // an empty body.
                JSONObject t = new Gson().fromJson(s, JSONObject.class);
                StringBuilder sb = new StringBuilder();
                if (t != null && "true".equals(t.get("data")) && t.get("info") instanceof List) {
                    for (Map<String, Object> m : (List<Map<String, Object>>) t.get("info")) {
                        sb.append(sb.length() > 0 ? "  " : "").append(str(m.get("tag_name")));
                    }
                }
                tvTags.setText(sb);
                // Tags are joined with two spaces. The line is hidden when there are none, which
                // includes a failed reply.
                tvTags.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        RetrofitUtil.getInstance().goods_tag(saleno, new ProgressSubscriber<String>(listener, this));
    }

    // 选中颜色的图片放在第一张
    private void getColorPic() {
        SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                JSONObject t = new Gson().fromJson(s, JSONObject.class);
                if (t != null && "true".equals(t.get("data")) && t.get("info") instanceof String) {
                    // Works on a copy of the current pictures. The colour's picture is removed if
                    // present and inserted first, so it is never listed twice; for example, [a, b,
                    // c] with b gives [b, a, c].
                    List<String> list = new ArrayList<>(pics);
                    list.remove(t.get("info"));
                    list.add(0, (String) t.get("info"));
                    showPics(list);
                }
            }
        };
        RetrofitUtil.getInstance().get_color_pic(saleno, colorId, new ProgressSubscriber<String>(listener, this));
    }

    // 评价：显示条数和前两条，点击进入全部评价
    private void getComments() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                List<Map<String, Object>> out = new ArrayList<>();
                Object info = t.get("info");
                // Anything other than a Map holding a result list counts as no reviews.
                List<Map<String, Object>> list = info instanceof Map && ((Map) info).get("result") instanceof List
                        ? (List<Map<String, Object>>) ((Map) info).get("result") : new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : list) {
                    Map<String, Object> comment = new HashMap<>(m);
                    List<Map<String, String>> picItems = new ArrayList<>();
                    if (m.get("pics") instanceof List) {
                        for (Object p : (List) m.get("pics")) {
                            Map<String, String> pic = new HashMap<>();
                            // Each picture URL is wrapped in a map under the key pric_url, the
                            // shape the comment items take after the Gson round trip below.
                            pic.put("pric_url", str(p));
                            picItems.add(pic);
                        }
                    }
                    comment.put("commentItems", picItems);
                    comment.put("create_time", str(m.get("create_time")));
                    out.add(comment);
                }
                Map<String, Object> all = new HashMap<>();
                all.put("commentItems", out);
                Gson gson = new Gson();
                // Serialising the built maps and parsing them back is what converts them into a
                // CommentListItem.
                commentList = gson.fromJson(gson.toJson(all), CommentListItem.class);
                tvComment.setText("商品评价(" + (info instanceof Map ? str(((Map) info).get("total")) : "0") + ")");
                mlvComment.setAdapter(new CommentListAdapter(ActPrdouctDetail.this,
                        new ArrayList<>(commentList.getCommentItems().subList(0, Math.min(2, out.size())))));
            }
        };
        RetrofitUtil.getInstance().sale_commentlist(saleno, "1", new ProgressSubscriber<JSONObject>(listener, this));
    }

    private void isFavorite() {
        // Guests are not asked, so the favourite button keeps its initial state.
        if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            return;
        }
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Only data "true" together with info "1" counts as favourited.
                showFavorite("true".equals(t.get("data")) && "1".equals(t.get("info")));
            }
        };
        RetrofitUtil.getInstance().is_favorite(saleno, SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(listener, this));
    }

    private void showFavorite(boolean on) {
        tvFavorite.setSelected(on);
        tvFavorite.setText(on ? "已收藏" : "收藏");
    }

    // 收藏为开关：errid 1 已收藏，2 已取消
    private void favorite() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // errid is read only when info is a map. Any other errid value, or data other than
                // "true", is reported as a failure and leaves the button unchanged.
                Object errid = t.get("info") instanceof Map ? ((Map) t.get("info")).get("errid") : null;
                if ("true".equals(t.get("data")) && ("1".equals(errid) || "2".equals(errid))) {
                    showFavorite("1".equals(errid));
                    Utils.ShowToast(ActPrdouctDetail.this, "1".equals(errid) ? "收藏成功" : "取消收藏成功");
                } else {
                    Utils.ShowToast(ActPrdouctDetail.this, "收藏失败");
                }
            }
        };
        RetrofitUtil.getInstance().favorite(saleno, SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(listener, this));
    }

    private void addCart() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                String info = t.get("info") instanceof String ? (String) t.get("info") : "";
                // status must be a Double equal to 1.0, matching the numeric form noted on str; a
                // string "1" counts as failure. When the server sends info text, it replaces
                // either default message.
                if ("true".equals(t.get("data")) && Double.valueOf(1).equals(t.get("status"))) {
                    // 购物车角标：加上本次数量，通知 ActMain 刷新
                    SphShopApplication.getInstance().iMyCarCount += num;
                    if (SphShopApplication.getInstance().getMyCarHandler() != null) {
                        SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(15);
                    }
                    Utils.ShowToast(ActPrdouctDetail.this, TextUtils.isEmpty(info) ? "加入购物车成功" : info);
                } else {
                    Utils.ShowToast(ActPrdouctDetail.this, TextUtils.isEmpty(info) ? "加入购物车失败" : info);
                }
            }
        };
        // styleId or colorId is sent as "" only when the product has no options of that kind, as
        // enforced by the add-to-cart checks.
        RetrofitUtil.getInstance().add_cartinfo(SphShopApplication.getInstance().userId, saleno, styleId, colorId, "" + num,
                new ProgressSubscriber<JSONObject>(listener, this));
    }
}
