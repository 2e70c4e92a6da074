/*
 * Shows rows of "hot" products in a list, each row with a banner image and a horizontal
 * RecyclerView of the RushItems that belong to that HotItem. getView reuses row views through
 * their tag and binds a fresh HorizontalAdapter to each row. Tapping a product opens
 * ActPrdouctDetail, which receives the product's sale number under the key "saleno". getCount and
 * getItem treat a null list as empty.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.ui.ActPrdouctDetail;

import java.util.List;

public class ClassHotProductAdapter extends BaseAdapter {

    private List<HotItem> mList;

    private Context mContext;


    public ClassHotProductAdapter(Context context, List<HotItem> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getView in that state.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView ivHot;
        RecyclerView rvList;
    }

    /**
     * Shared field reassigned on each getView call; it is not kept between calls.
     */
    ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no view is supplied for reuse; its holder is stored as
        // the tag so that later calls can fetch it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_hot_class_item, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The views are looked up on every call, including reused rows, which keeps the holder
        // correct for whichever view is passed in.
        holder.ivHot = (ImageView) convertView.findViewById(R.id.iv_pannel_icon);
        holder.rvList = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal);

        String imageUrl = mList.get(position).getImageUrl();
        // Only non-empty addresses that lack an "http" prefix are resolved against SERVER_HOST, so
        // "https" addresses stay as they are; for example, "/hot/1.jpg" becomes SERVER_HOST +
        // "/hot/1.jpg". An empty or null value goes to Glide unchanged.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            imageUrl = Constants.SERVER_HOST + imageUrl;
        }
        //设置水平滚动列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvList.setLayoutManager(layoutManager);

        //设置适配器
        final HorizontalAdapter adapter = new HorizontalAdapter(mContext, mList.get(position).getRushItems());
        holder.rvList.setAdapter(adapter);
        adapter.setOnItemClickLitsener(new HorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RushItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("saleno", item.getSale_no());
                // The activity is started from the adapter's context, so that context must be able
                // to start activities without extra flags, such as an Activity.
                Intent gotoItem = new Intent(mContext, ActPrdouctDetail.class);
                gotoItem.putExtras(bundle);
                mContext.startActivity(gotoItem);
            }
        });

        //使用Glide加载图片
        Glide.with(mContext).
                load(imageUrl).
                crossFade().
                placeholder(R.mipmap.default_new_product).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.ivHot);


        return convertView;

    }
}
