/*
 * Pager adapter that makes one center-cropped ImageView per item, has Glide load the item's
 * IMG_URL into it and adds it to the pager. The view itself is returned as the page key, so
 * isViewFromObject is an identity check and destroyItem removes that same view.
 */
package com.eltevan.jsyx.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.api.vo.MainPagerItem;

import java.util.ArrayList;

/**
 * 引导页：每页一张全屏图片（IMG_URL），listener 不为空时点图片回调它。
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final ArrayList<MainPagerItem> items;
    private final Activity activity;
    /**
     * One listener serves every page; it receives the clicked ImageView, not the page position.
     */
    private final View.OnClickListener listener;

    public IntroPagerAdapter(ArrayList<MainPagerItem> items, Activity activity, View.OnClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView ivPic = new ImageView(activity);
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPic.setOnClickListener(listener);
        // Glide is bound to the activity's lifecycle, so pending loads stop when the activity is
        // destroyed.
        Glide.with(activity).load(items.get(position).IMG_URL).into(ivPic);
        container.addView(ivPic);
        return ivPic;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
