/*
 * Fills the search result list with searchListItem rows: a cover image, title, main price, S and G
 * prices, and reward total. Rows are recycled through a ViewHolder stored as the view's tag. The
 * main price depends on the application's userType. A private helper can open ActImaPager for a
 * CommentItem's images.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.CommentItem;
import com.eltevan.jsyx.api.vo.searchListItem;
import com.eltevan.jsyx.ui.ActImaPager;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SearchProductListAdapter extends BaseAdapter {

    // 菜单项数据
    ArrayList<searchListItem> items;
    // 享成员用来填充菜单的视图
    LayoutInflater li;
    // 当前选择项
    int index = 0;
    // 上下文
    Context context;
    //是否专题
    boolean isZhuanti = false;

    /**
     * The list is held by reference, and getArray hands back that same list.
     */
    public SearchProductListAdapter(Context context, ArrayList<searchListItem> items) {
        this.items = items;
        this.context = context;
        li = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<searchListItem> getArray() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so the ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's child views once per inflated row; tvMarkPrice is bound to the
     * tv_selling_price view.
     */
    class ViewHolder {

        TextView tvTitle;
        /**
         * 价格积分组件
         */
        TextView tvPrice, tvsPrice, tvgPrice, tvMarkPrice,tv_reward;
        ImageView ivConver;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        ViewHolder holder = null;
        // 获取数据
        final searchListItem item = items.get(pos);

        // 如果为空
        if (view == null) {

            holder = new ViewHolder();
            // A null parent means the root's layout params from the XML are dropped; SuppressLint
            // on the class covers this.
            view = li.inflate(R.layout.view_search_product_item, null);

            holder.ivConver = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.tvsPrice = (TextView) view.findViewById(R.id.tv_s_price);
            holder.tvgPrice = (TextView) view.findViewById(R.id.tv_g_price);
            holder.tvMarkPrice = (TextView) view.findViewById(R.id.tv_selling_price);
            holder.tv_reward = (TextView) view.findViewById(R.id.tv_reward);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvTitle.setText(item.getSale_name());
        // For goodstype "1002" the price is points only and the selling-price text is cleared.
        // Otherwise it is points plus the remainder that Utils.floatSubtract computes from the
        // price string and maxbonus.
        if (TextUtils.equals("1002", item.getGoodstype())) {
            holder.tvPrice.setText("积分:" + item.getMaxbonus());
            holder.tvMarkPrice.setText("");

        } else {
            holder.tvPrice.setText("积分:" + item.getMaxbonus() + "+ ￥"
                    + Utils.floatSubtract(item.getPrice() + "", item.getMaxbonus()));
        }
        // The points-based text is always overwritten (the cart counts no points): what shows is
        // the price of the user's type, the grade price for graded users.
        holder.tvPrice.setText("￥" + item.getPrice());
        // An empty userType or "9999" keeps the plain price; any other userType shows priceagrade.
        if (TextUtils.isEmpty(SphShopApplication.getInstance().userType)
                || TextUtils.equals(SphShopApplication.getInstance().userType, "9999")) {
            holder.tvPrice.setText("￥" + item.getPrice());
        } else {
            holder.tvPrice.setText("￥" + item.getPriceagrade());
        }
        holder.tvsPrice.setText("￥" + item.getPriceS());
        holder.tvgPrice.setText("￥" + item.getPriceG());
        holder.tv_reward.setText("￥" + item.getRewardTotal());
        // The picture URL goes through Utils.getImgUrl, results are cached on disk at every level,
        // and default_hot shows until loading ends.
        Glide.with(context)
                .load(Utils.getImgUrl(item.getPic_url()))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_hot).into(holder.ivConver);


        return view;
    }

    /**
     * Packs the CommentItem as a Serializable under "image_url" and the starting index under
     * "index", then starts ActImaPager from this adapter's context.
     */
    private void imageBrower(int position, CommentItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_url", item);
        bundle.putInt("index", position);

        Intent intent = new Intent(context, ActImaPager.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
