/*
 * Full-screen image viewer that pages through the pictures of one comment. The intent supplies the
 * CommentItem and a start index; ImagePagerAdapter creates one ImageDetailFragment per picture,
 * and a page listener keeps the "current of total" indicator in step with the pager.
 */
package com.eltevan.jsyx.ui;

import com.eltevan.jsyx.Constants;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.Fragment.ImageDetailFragment;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.CommentItem;
import com.eltevan.jsyx.api.vo.CommentPicItem;
import com.eltevan.jsyx.ctrl.HackyViewPager;

import java.util.ArrayList;

/**
 * 类功能描述：大图浏览页面
 */
public class ActImaPager extends ActBase {
    private HackyViewPager mPager;
    private int pagerPosition;
    TextView tvIndicator;
    CommentItem items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ima_pager);
        // Start page defaults to 0 when the intent has no "index" extra.
        pagerPosition = getIntent().getIntExtra("index", 0);
        items = (CommentItem)getIntent().getSerializableExtra("image_url");
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // items must be non-null here; a null picture list gives the adapter a count of 0.
        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), items.getCommentItems()));
        tvIndicator = (TextView) findViewById(R.id.indicator);
        // Shows page 1 first; jumping to pagerPosition below changes it through onPageSelected.
        tvIndicator.setText(getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount()));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page of five shows 3 and 5.
                tvIndicator.setText(getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount()));
            }
        });
        if (savedInstanceState != null) {
            // After recreation the saved index wins; Bundle.getInt returns 0 when the key is
            // absent.
            pagerPosition = savedInstanceState.getInt("index");
        }
        // The listener is already registered, so a start index other than 0 updates the indicator
        // here.
        mPager.setCurrentItem(pagerPosition);
    }

    /**
     * FragmentStatePagerAdapter drops off-screen fragments and keeps their saved state, which
     * suits long picture lists.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<CommentPicItem> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<CommentPicItem> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position).getPric_url();
            // Relative paths are joined to the server host; for example "/img/a.jpg" becomes
            // SERVER_HOST + "/img/a.jpg", while full http or https URLs pass unchanged.
            if (!url.startsWith("http")){
                url = Constants.SERVER_HOST + url;
            }

            return ImageDetailFragment.newInstance(url);
        }
    }
}
