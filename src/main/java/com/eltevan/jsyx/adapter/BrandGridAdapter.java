package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.BrandItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆的适配器
 */
@SuppressLint("InflateParams")
public class BrandGridAdapter extends BaseAdapter {
    public static final int APP_PAGE_SIZE = 8;
    private List<BrandItem> mList = null;
    private Context mContext = null;

    /**
     * After this constructor, mList holds the caller's list itself, not a copy.
     */
    public BrandGridAdapter(Context mContext, List<BrandItem> mList) {
        super();

        this.mList = new ArrayList<BrandItem>();
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so they are not stable if the list changes.
        return position;
    }

    /**
     * Shared field that each getView call overwrites; it holds the image view only while that call
     * runs.
     */
    ViewHolder holder = null;

    private class ViewHolder {
        ImageView iv_pannel_icon;

    }

    /**
     * convertView is not read, so every call inflates a new row, passing parent for layout
     * parameters only.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_brand_gridview_item, parent, false);
        holder.iv_pannel_icon = (ImageView) rootView.findViewById(R.id.iv_pannel_icon);
        String pic_url = mList.get(position).getPicture_url();
        // For example, "/brand/1.png" becomes SERVER_HOST + "/brand/1.png".
        if (!pic_url.startsWith("http://")) {
            pic_url = Constants.SERVER_HOST + pic_url;
        }

        mContext.getResources().getDisplayMetrics();
        //使用Glide加载图片
        Glide.with(mContext).
                load(pic_url).
                placeholder(R.mipmap.default_hot).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.iv_pannel_icon);


        return rootView;
    }

}
