/*
 * Fills a ListView of categories. Each row shows a category name above a MyGridView of that
 * category's products. getView reuses rows through a tagged ViewHolder but builds a new
 * ProductGridAdapter for the inner grid on every call. A tap on a product launches
 * ActSearchProduct with that product's id as "cate_id".
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.ProductGridViewItem;
import com.eltevan.jsyx.api.vo.RightProductItem;
import com.eltevan.jsyx.ctrl.MyGridView;
import com.eltevan.jsyx.ui.ActSearchProduct;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class RightMenuListAdapter extends BaseAdapter {

    // 菜单项数据
    ArrayList<RightProductItem> items;

    // 菜单项数据
    private List<ProductGridViewItem> mSubList = null;
    // 享成员用来填充菜单的视图
    LayoutInflater li;
    // 当前选择项
    int index = 0;
    // 上下文
    Context context;
    // 是否专题
    boolean isZhuanti = false;

    /**
     * The list is kept by reference, so getCount and getView always see the caller's current
     * contents.
     */
    public RightMenuListAdapter(Context context,
                                ArrayList<RightProductItem> items) {
        this.items = items;
        this.context = context;
        li = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the adapter's own list, so changes made through it appear in the rows after
     * notifyDataSetChanged.
     */
    public ArrayList<RightProductItem> getArray() {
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

    class ViewHolder {

        TextView tvTitle;
        MyGridView mgvProduct;

    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        // 获取数据
        final RightProductItem item = items.get(pos);
        ViewHolder holder = null;


        // 如果为空
        if (view == null) {

            holder = new ViewHolder();
            // Inflating with a null parent drops the root's layout params; the class-level
            // SuppressLint covers this.
            view = li.inflate(R.layout.view_product, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.mgvProduct = (MyGridView) view.findViewById(R.id.mgv_product);

            // The holder is stored as the row's tag so that a recycled row skips the findViewById
            // calls in the branch above.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Only the list of the row bound most recently is kept here, since each getView call
        // overwrites it.
        mSubList = item.getArrayList();

        // A fresh inner adapter and click listener are created on each bind, so a recycled row
        // always shows this row's products.
        ProductGridAdapter mAdapter = new ProductGridAdapter(context, item.getArrayList(), 0);
        holder.mgvProduct.setAdapter(mAdapter);
        holder.mgvProduct
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapter, View view,
                                            int position, long id) {

                        // The clicked cell's tag must be a ProductGridViewItem. Any other tag
                        // throws ClassCastException, and a null tag throws on getId.
                        final ProductGridViewItem product_item = (ProductGridViewItem) view
                                .getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("cate_id", product_item.getId());

                        Intent intent = new Intent(context,
                                ActSearchProduct.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }

                });
        holder.tvTitle.setText(item.getCate_name());


        return view;
    }


}
