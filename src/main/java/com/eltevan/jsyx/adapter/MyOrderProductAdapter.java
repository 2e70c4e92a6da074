/*
 * Binds a list of OrderItem rows into the view_my_product_item layout and decides, per row, which
 * action buttons are visible from the item's status, campaign sale type, goods type, products type
 * and order type. Each button carries its OrderItem as a tag. On click it either starts an
 * activity with that item in a Bundle or, for the re-buy button, posts a request through
 * RetrofitUtil and reports the result in a toast. The picture, and for statuses 1015 and 1005 a
 * review count, are fetched per row in the background. Their callbacks compare a view tag with the
 * captured item, so a recycled row ignores a reply meant for an earlier item.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.ui.ActApplyAs;
import com.eltevan.jsyx.ui.ActAsDetail;
import com.eltevan.jsyx.ui.ActEvaluation;
import com.eltevan.jsyx.ui.ActKuaidi;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

import org.json.simple.JSONObject;

import rx.Subscriber;

/**
 * The suppressed lint warning concerns inflating with a null parent, which getView does. With no
 * parent, the row root's layout_ attributes are not turned into LayoutParams.
 */
@SuppressLint("InflateParams")
public class MyOrderProductAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Backing list passed in by the caller and returned as the same reference by getArray. May be
     * null: getCount then reports 0, so a ListView never asks getItem or getView for a row.
     */
    ArrayList<OrderItem> items;
    /**
     * Replaced by a new listener on every re-buy click; each instance handles only the response of
     * the request it was handed to.
     */
    private SubscriberOnNextListener add_cartinfo;

    public MyOrderProductAdapter(Context context, ArrayList<OrderItem> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<OrderItem> getArray() {
        return this.items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final OrderItem item = items.get(position);
        // A new row looks up its child views once and keeps them in a ViewHolder stored as the
        // row's tag. A recycled row reads that holder back instead of searching the view tree
        // again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_my_product_item, null);
            viewHolder.llInfo = (LinearLayout) convertView.findViewById(R.id.ll_info);
            viewHolder.ivConver = (ImageView) convertView.findViewById(R.id.iv_product_pic);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_product_title);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_product_count);
            viewHolder.tvStyle = (TextView) convertView.findViewById(R.id.tv_style);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_campaigndesc);

            viewHolder.btnWuliu = (Button) convertView.findViewById(R.id.btn_wuliu);
            viewHolder.btnAs = (Button) convertView.findViewById(R.id.btn_as);
            viewHolder.btnComment = (Button) convertView.findViewById(R.id.btn_comment);
            viewHolder.btnReBuy = (Button) convertView.findViewById(R.id.btn_re_buy);
            viewHolder.btnIsComment = (Button) convertView.findViewById(R.id.btn_iscomment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind so a recycled row does not keep the reviewed button of a previous
        // item; get_comment_count may show it again for this item.
        viewHolder.btnIsComment.setVisibility(View.GONE);
        // The status chain sets the four action buttons. A status that matches none of the
        // branches sets none of them, so they keep whatever visibility the reused row had.
        if ("1001".equals(item.getStatus())
                || "1001".equals(item.getStatus())
                || "1010".equals(item.getStatus())
                || "1003".equals(item.getStatus())
                || "1002".equals(item.getStatus())
                ) {
            viewHolder.btnWuliu.setVisibility(View.GONE);
            viewHolder.btnAs.setVisibility(View.GONE);
            viewHolder.btnComment.setVisibility(View.GONE);
            viewHolder.btnReBuy.setVisibility(View.GONE);
        } else if ("1004".equals(item.getStatus())
                || "1014".equals(item.getStatus())) {
            viewHolder.btnWuliu.setVisibility(View.VISIBLE);
            viewHolder.btnAs.setVisibility(View.GONE);
            viewHolder.btnComment.setVisibility(View.GONE);
            // Campaign sale type 1013 or 1014 hides re-buy. The same test recurs in each later
            // branch and again for the price text further down.
            if (TextUtils.equals("1013", item.getCampaignsaletype()) || TextUtils.equals("1014", item.getCampaignsaletype())) {
                viewHolder.btnReBuy.setVisibility(View.GONE);
            } else {
                viewHolder.btnReBuy.setVisibility(View.VISIBLE);
            }
        } else if ("1015".equals(item.getStatus())
                || "1005".equals(item.getStatus())) {
            viewHolder.btnWuliu.setVisibility(View.VISIBLE);
            // In this branch btnAs is shown unless goods type is 1002. The products-type and
            // order-type checks further down can still hide it.
            if ("1002".equals(item.getGoodstype())) {
                viewHolder.btnAs.setVisibility(View.GONE);
            } else {
                viewHolder.btnAs.setVisibility(View.VISIBLE);
            }
            // The label follows isSev == 1, while the click handler below branches on isSev == 0.
            // Only 0 opens the apply screen; any other value opens the detail screen.
            if (item.getIsSev() == 1) {
                viewHolder.btnAs.setText("查看退换货申请");
            } else {
                viewHolder.btnAs.setText("退换货");
            }
            // Shown here at first; get_comment_count may later swap it for btnIsComment once a
            // review count of at least 1 comes back.
            viewHolder.btnComment.setVisibility(View.VISIBLE);

            if (TextUtils.equals("1013", item.getCampaignsaletype()) || TextUtils.equals("1014", item.getCampaignsaletype())) {
                viewHolder.btnReBuy.setVisibility(View.GONE);
            } else {
                viewHolder.btnReBuy.setVisibility(View.VISIBLE);
            }
        } else if ("1009".equals(item.getStatus())) {
            viewHolder.btnWuliu.setVisibility(View.GONE);
            viewHolder.btnAs.setVisibility(View.GONE);
            viewHolder.btnComment.setVisibility(View.GONE);
            if (TextUtils.equals("1013", item.getCampaignsaletype()) || TextUtils.equals("1014", item.getCampaignsaletype())) {
                viewHolder.btnReBuy.setVisibility(View.GONE);
            } else {
                viewHolder.btnReBuy.setVisibility(View.VISIBLE);
            }
        }else if ("1013".equals(item.getStatus())) {
            viewHolder.btnWuliu.setVisibility(View.GONE);
            viewHolder.btnAs.setVisibility(View.GONE);
            viewHolder.btnComment.setVisibility(View.GONE);
            if (TextUtils.equals("1013", item.getCampaignsaletype()) || TextUtils.equals("1014", item.getCampaignsaletype())) {
                viewHolder.btnReBuy.setVisibility(View.GONE);
            } else {
                viewHolder.btnReBuy.setVisibility(View.VISIBLE);
            }
        }else if ("1007".equals(item.getStatus())) {
            viewHolder.btnWuliu.setVisibility(View.GONE);
            viewHolder.btnAs.setVisibility(View.GONE);
            viewHolder.btnComment.setVisibility(View.GONE);
            if (TextUtils.equals("1013", item.getCampaignsaletype()) || TextUtils.equals("1014", item.getCampaignsaletype())) {
                viewHolder.btnReBuy.setVisibility(View.GONE);
            } else {
                viewHolder.btnReBuy.setVisibility(View.VISIBLE);
            }
        }
        // An empty or null campaign description hides the text view, so a recycled row does not
        // show the previous item's text.
        if (TextUtils.isEmpty(item.getCampaigndesc())){
            viewHolder.tvDesc.setVisibility(View.GONE);
        }else{
            viewHolder.tvDesc.setVisibility(View.VISIBLE);
            viewHolder.tvDesc.setText(item.getCampaigndesc());
        }
        // Runs after the status chain and overrides it: any products type other than 1001 hides
        // btnAs and re-buy. Example: status 1005 with products type 1002 leaves only btnWuliu and
        // btnComment visible.
        if(!TextUtils.equals("1001", item.getProductstype())){
            viewHolder.btnAs.setVisibility(View.GONE);
            viewHolder.btnReBuy.setVisibility(View.GONE);
        }

        // Each listener reads the item from the clicked view's tag at click time, and the tag is
        // reset on every bind. A click therefore always acts on the item the row currently shows.
        viewHolder.btnReBuy.setTag(item);
        viewHolder.btnReBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) v.getTag();
                // Sends the row's sale, style, colour and quantity with the current user id;
                // add_cartinfo handles the reply.
                add_cartinfo(item.getSaleno(), item.getSaleno(), item.getStyleid(),
                        item.getColorid(), item.getStyle(), item.getColor(), item.getOrderqty(), SphShopApplication.getInstance().userId);
            }
        });
        viewHolder.btnAs.setTag(item);
        viewHolder.btnAs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) v.getTag();
                // With isSev 0 the apply screen receives the order item under both keys. Otherwise
                // the detail screen gets the order item plus its return item under "item".
                if (item.getIsSev() == 0) {
                    // 跳转到申请售后页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OrderItem", item);
                    bundle.putSerializable("item", item);
                    Intent intent = new Intent(context, ActApplyAs.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OrderItem", item);
                    bundle.putSerializable("item", item.getReturnItem());
                    Intent intent = new Intent(context, ActAsDetail.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        viewHolder.btnComment.setTag(item);
        viewHolder.btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) v.getTag();
                Bundle bundle = new Bundle();
                // ActEvaluation receives type 0 together with the item.
                bundle.putInt("type", 0);
                bundle.putSerializable("item", item);
                Intent intent = new Intent(context, ActEvaluation.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        viewHolder.btnWuliu.setTag(item);
        viewHolder.btnWuliu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                Intent intent = new Intent(context, ActKuaidi.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Applied after every other visibility rule, so order type 1009 hides btnAs even in the
        // 1015/1005 branch.
        if("1009".equals(item.getOrderltype())){
            viewHolder.btnAs.setVisibility(View.GONE);
        }
        viewHolder.tvCount.setText("X" + item.getOrderqty());
        viewHolder.tvTitle.setText(item.getProdcut());
        if (TextUtils.equals("1013", item.getCampaignsaletype()) || TextUtils.equals("1014", item.getCampaignsaletype())) {
            viewHolder.tvPrice.setText("积分:" + Utils.Div(item.getBonusbalance(), item.getOrderqty()) + " + ￥" + item.getPayamount());
        } else if("1009".equals(item.getOrderltype())){
            viewHolder.tvPrice.setText("积分:" + item.getBonusbalance() + " + ￥" + item.getPayamount());
        } else{
            if(TextUtils.equals("1001", item.getGoodstype())){
                viewHolder.tvPrice.setText("积分:" + item.getMaxbonus() + " + ￥" + Utils.floatSubtract(""+item.getSaleamount(), item.getMaxbonus()));
            }else {
                viewHolder.tvPrice.setText("积分:" + item.getMaxbonus());
            }
        }
        viewHolder.tvPrice.setText("￥" + item.getSaleamount());
        viewHolder.tvStyle.setText("颜色分类：" + item.getColor() + "; 尺码：" + item.getStyle());

        // The picture and the comment count load asynchronously into views that may have been
        // recycled by the time the response arrives; such a late reply is dropped.
        getPic(item, viewHolder.ivConver);
        // The review count is requested only for the statuses whose branch shows btnComment.
        if ("1015".equals(item.getStatus())
                || "1005".equals(item.getStatus())) {
            get_comment_count(item, viewHolder.btnComment, viewHolder.btnIsComment);
        }

        // Uses the keyed tag R.id.tag_user, the same key getPic uses on the image view. The
        // product detail screen receives only the sale number.
        viewHolder.llInfo.setTag(R.id.tag_user, item);
        viewHolder.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) v.getTag(R.id.tag_user);
                Bundle bundle = new Bundle();
                bundle.putString("saleno", item.getSaleno());
                Intent intent2product = new Intent(context, ActPrdouctDetail.class);
                intent2product.putExtras(bundle);
                context.startActivity(intent2product);
            }
        });
        return convertView;
    }

    /**
     * Builds a fresh result listener and hands it, wrapped with the context in a
     * ProgressSubscriber, to bug_again_one. The toast shown depends on the reply's data and status
     * fields.
     */
    private void add_cartinfo(String threadId,
                              String saleNo, String styleId, String colorId,
                              String style, String color, String orderQty,
                              String userId) {

        add_cartinfo = new SubscriberOnNextListener<JSONObject>() {

            @Override
            public void onNext(JSONObject result) {
                Log.d("add_cartinfo", result.toJSONString());
                String ret = "";
                String status = "";
                // data may come as a String or a Boolean, and both are reduced to "true" or
                // "false". Any other type leaves ret empty, which leads to the failure toast.
                if (result.get("data") instanceof String) {
                    ret = (String) result.get("data");
                } else if (result.get("data") instanceof Boolean) {
                    ret = ((boolean) result.get("data")) ? "true" : "false";
                }

                // status arrives as a Double or a String and is turned into text that is parsed
                // again below. For example 1.0 becomes "1.0" and the String "1" becomes "1"; both
                // parse to 1.0.
                if (result.get("status") instanceof Double) {
                    status = "" + (double) result.get("status");
                } else {
                    status = "" + (String) result.get("status");
                }
                if ("true".equals(ret)) {// 添加购物车成功
                    if (Double.parseDouble(status) == 1.0) {
                        // A successful add raises the app-wide iMyCarCount by one.
                        SphShopApplication.getInstance().iMyCarCount = SphShopApplication.getInstance().iMyCarCount + Integer.parseInt("1");
                        Utils.ShowToast(context, "加入购物车成功");
                    } else {
                        // Added but with a status other than 1: the server's info text is shown
                        // instead.
                        Utils.ShowToast(context, (String) result.get("info"));
                    }
                } else {
                    Utils.ShowToast(context, "加入购物车失败");
                }
            }
        };
        RetrofitUtil.getInstance().bug_again_one(threadId, saleNo,
                styleId, colorId, style, color, orderQty,
                userId,
                new ProgressSubscriber(add_cartinfo, context));


    }

    /**
     * Holds a row's child views. It is created once per inflated row and kept as the row's tag.
     */
    class ViewHolder {
        LinearLayout llInfo;
        ImageView ivConver;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCount;
        TextView tvStyle;
        TextView tvDesc;

        Button btnWuliu;
        Button btnAs;
        Button btnComment;
        Button btnReBuy;
        Button btnIsComment;
    }

    /**
     * Shows the reviewed button instead of the comment button once the server reports a review.
     * Errors are ignored, which leaves the buttons unchanged.
     */
    private void get_comment_count(final OrderItem item, final Button btnComment, final Button btnisComment) {
        RetrofitUtil.getInstance().get_comment_count(item.getSaleno(), item.getOrderid(), SphShopApplication.getInstance().customId,
                new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        Log.d("tt", result.toString());
                        // getView resets btnComment's tag to the current item on every bind. An
                        // identity mismatch therefore means the row now shows another item.
                        if (btnComment.getTag() != item) {
                            return;
                        }
                        double datacount;
                        // info may be a Double or a String. A null or empty String counts as 0.
                        // For example "2" becomes 2.0, which hides btnComment and shows
                        // btnIsComment, while "0" keeps btnComment.
                        if (result.get("info") instanceof Double) {
                            datacount = (double) result.get("info");
                        } else {

                            String count = (String) result.get("info");
                            datacount = Double.parseDouble(TextUtils.isEmpty(count) ? "0" : count);
                        }
                        if (datacount >= 1) {
                            btnComment.setVisibility(View.GONE);
                            btnisComment.setVisibility(View.VISIBLE);
                        } else {
                            btnComment.setVisibility(View.VISIBLE);
                            btnisComment.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * The default panel goes in as a background, which stays behind whatever Glide later draws as
     * the image. The keyed tag records which item this ImageView belongs to, and the reply checks
     * it.
     */
    private void getPic(final OrderItem item, final ImageView ivCover) {
        ivCover.setBackgroundResource(R.mipmap.default_pannel);
        ivCover.setTag(R.id.tag_user, item);
        RetrofitUtil.getInstance().get_sale_pic(item.getSaleno(), item.getColorid(), item.getStyleid(),
                new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        Log.d("tt", result.toString());
                        if (ivCover.getTag(R.id.tag_user) != item) {
                            return;
                        }
                        // info holds an image path; Utils.getImgUrl turns it into the URL Glide
                        // loads, showing the default panel until it arrives.
                        Glide.with(context).load(Utils.getImgUrl((String) result.get("info")))
                                .crossFade()
                                .placeholder(R.mipmap.default_pannel)
                                .into(ivCover);

                    }
                });
    }

    public static abstract class MyClickListener implements View.OnClickListener {

        public abstract void myOnClick(int groupPosition, int childPosition, View v);

        @Override
        public void onClick(View v) {

        }
    }
}
