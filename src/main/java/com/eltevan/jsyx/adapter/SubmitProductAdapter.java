/*
 * Fills the order-confirmation list with one row per myCartInfoItem: picture, name, price,
 * quantity and a style/colour line. Rows are recycled through a ViewHolder kept in the view's tag.
 * A null list counts as zero rows.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.eltevan.jsyx.api.vo.myCartInfoItem;
import com.eltevan.jsyx.api.vo.product_list_item;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

/**
 * 购物车listview的Adapter
 */
@SuppressLint("InflateParams")
public class SubmitProductAdapter extends BaseAdapter {

    // 菜单项数据
    ArrayList<myCartInfoItem> items;
    // 享成员用来填充菜单的视图
    LayoutInflater li;
    // 上下文
    Context context;

    /**
     * The list is stored as given; a null list is tolerated by getCount but not by getItem or
     * getView.
     */
    public SubmitProductAdapter(Context context,
                                ArrayList<myCartInfoItem> items) {
        this.items = items;
        this.context = context;
        li = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<myCartInfoItem> getArray() {
        return items;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the AdapterView from calling getView, so the null list
        // is never indexed.
        if(items == null){
            return 0;
        }else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        /**
         * 商品款式
         */
        TextView tvStyle;
        /**
         * 商品数量
         */
        TextView tvCount;
        /**
         * 商品名称
         */
        TextView tvTitle;
        /**
         * 商品价格
         */
        TextView tvPrice;
        /**
         * 商品图片
         */
        ImageView ivConver;

    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        ViewHolder holder = null;
        // 获取数据
        final myCartInfoItem item = items.get(pos);

        // 如果为空
        if (view == null) {

            holder = new ViewHolder();
            // Inflated without a parent, so the root's own layout params from the XML are not
            // applied.
            view = li.inflate(R.layout.view_submit_product_item, null);
            holder.tvStyle = (TextView) view.findViewById(R.id.tv_style);
            holder.ivConver = (ImageView) view.findViewById(R.id.iv_product_pic);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_product_title);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.tvCount = (TextView) view.findViewById(R.id.tv_product_count);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        ArrayList<product_list_item> list=item.getList_items();
        // Only the first entry of the item's sub-list supplies the style and colour. Each name
        // falls back to 共同 when it is empty or null. For example, style "M" with an empty colour
        // gives "款式:M 颜色:共同".
        if(list!=null && list.size()>0){
            String style_name="共同";
            String color_name="共同";
            if (!TextUtils.isEmpty(item.getList_items().get(0).getStyle_name())){
                style_name=item.getList_items().get(0).getStyle_name();
            }
            if(!TextUtils.isEmpty(item.getList_items().get(0).getColor_name())){
                color_name=item.getList_items().get(0).getColor_name();
            }
            holder.tvStyle.setText("款式:"+style_name+" "+"颜色:"+color_name);
        }
        // The quantity is prefixed with X, so a sale number of 3 shows as "X3".
        holder.tvCount.setText("X" + item.getSale_number());
        holder.tvTitle.setText(item.getSale_name());
        holder.tvPrice.setText("￥" + item.getPrice());
        Glide.with(context)
                .load(Utils.getImgUrl(item.getPic_url()))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_hot).into(holder.ivConver);


        return view;
    }


    /**
     * onClick here does nothing, so a subclass must override it to react to clicks; myOnClick
     * leaves subclasses a hook that takes a position, an id and a view.
     */
    public abstract static class MyClickListener implements
            View.OnClickListener {
        /**
         * 基类的onClick方法
         */
        @Override
        public void onClick(View v) {
        }

        public abstract void myOnClick(int position, int id, View v);

    }

}
