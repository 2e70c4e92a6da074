/*
 * Shows a looping image carousel with indicator dots and an optional caption. setData stores the
 * models and tips, rebuilds the dots and installs a pager adapter. With more than one model the
 * adapter's count is size × LOOPS, and the pager jumps to the middle of that range. Each pager
 * position gets an ImageView, and XBannerAdapter loads its image for position mod size. mPages
 * tracks the live pages so that an adapter set later can still fill them. A self-reposting
 * runnable turns one page per PLAY_DELAY ms and pauses while a finger is down or the view is
 * detached. Every page change recolours the dots and updates the caption.
 */
package com.eltevan.jsyx.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevan.jsyx.xbanner.transformers.Transformer;

import java.util.List;

/**
 * 轮播图：ViewPager 循环翻页、自动播放、底部圆点指示；每页是一个 ImageView，图片由 XBannerAdapter 加载。
 */
public class XBanner extends RelativeLayout {
    /**
     * Milliseconds between automatic turns; also the wait before the first turn after every
     * restart.
     */
    private static final int PLAY_DELAY = 3000;
    // 多于一张时页数为 size * LOOPS，从中间开始，两边都能滑
    private static final int LOOPS = 200;

    private final ViewPager mPager;
    private final LinearLayout llPoint;
    private TextView tvTip;
    /**
     * One entry per real page. Its size gives the dot count and the modulus that maps pager
     * positions back to real indexes.
     */
    private List<?> mModels;
    /**
     * Indexed by real index. Positions past its end keep the previous caption.
     */
    private List<String> mTips;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private Transformer mTransformer = Transformer.Default;
    /**
     * Maps a pager position to the ImageView currently instantiated for it. It is filled in
     * instantiateItem and emptied by destroyItem and by setData.
     */
    private final SparseArray<ImageView> mPages = new SparseArray<ImageView>();

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    /**
     * Keeps the position from reaching the end of the count. With 3 models the count is 600, so
     * from 599 the next position, 600, jumps without animation to 300 + 600 % 3 = 300, which is
     * the same real page 0. The task reposts itself, so it keeps running until removeCallbacks.
     */
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int size = mModels.size();
            int next = mPager.getCurrentItem() + 1;
            if (next >= size * LOOPS) {
                mPager.setCurrentItem(size * LOOPS / 2 + next % size, false);
            } else {
                mPager.setCurrentItem(next);
            }
            postDelayed(this, PLAY_DELAY);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llPoint = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(dp(10), 0, dp(10), dp(8));
        addView(llPoint, lp);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts a pager position to a real index; e.g. 301 with 3 models is page 1.
                showPosition(position % mModels.size());
            }
        });
    }

    /** models：每页的数据；tips：每页的说明文字，可为 null */
    public void setData(List<?> models, List<String> tips) {
        mModels = models;
        mTips = tips;
        int size = models.size();
        llPoint.removeAllViews();
        // 只有一张时不显示圆点
        for (int i = 0; i < (size > 1 ? size : 0); i++) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dp(6), dp(6));
            p.leftMargin = p.rightMargin = dp(3);
            llPoint.addView(new View(getContext()), p);
        }
        // The caption view is created only once, the first time tips are given. The dots then move
        // to the right edge and stay there, even if later calls pass null tips.
        if (tips != null && tvTip == null) {
            tvTip = new TextView(getContext());
            tvTip.setTextColor(Color.WHITE);
            tvTip.setSingleLine(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.setMargins(dp(10), 0, 0, dp(4));
            addView(tvTip, lp);
            // 有文字时圆点靠右
            LayoutParams pointLp = (LayoutParams) llPoint.getLayoutParams();
            pointLp.addRule(CENTER_HORIZONTAL, 0);
            pointLp.addRule(ALIGN_PARENT_RIGHT);
        }
        if (tvTip != null) {
            tvTip.setVisibility(tips == null ? GONE : VISIBLE);
        }
        // The keys belong to the old adapter's positions. The new adapter refills the map as it
        // creates pages.
        mPages.clear();
        mPager.setAdapter(new BannerPagerAdapter());
        if (size > 1) {
            // size × LOOPS / 2 equals size × 100, a multiple of size, so the middle position is
            // real page 0, which showPosition(0) below marks. With 3 models this is position 300.
            mPager.setCurrentItem(size * LOOPS / 2, false);
        }
        showPosition(0);
        startPlay();
    }

    /**
     * Stores the loader and fills the pages already created, each with its real index. Before
     * setData the map is empty, so nothing is loaded.
     */
    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        // 已建好的页补上图片
        for (int i = 0; i < mPages.size(); i++) {
            adapter.loadBanner(this, mPages.valueAt(i), mPages.keyAt(i) % mModels.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** support-v4 r7 的 ViewPager 没有 PageTransformer；Default 就是普通的平移翻页 */
    public void setPageTransformer(Transformer transformer) {
        mTransformer = transformer;
    }

    /**
     * position is a real index. Each call gives every dot a new oval: opaque white for the current
     * page and half-transparent white for the rest.
     */
    private void showPosition(int position) {
        for (int i = 0; i < llPoint.getChildCount(); i++) {
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            point.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            llPoint.getChildAt(i).setBackgroundDrawable(point);
        }
        if (mTips != null && position < mTips.size()) {
            tvTip.setText(mTips.get(position));
        }
    }

    /**
     * Removing first keeps setData, attach and finger lift from queuing a second timer. One model
     * or none never autoplays.
     */
    private void startPlay() {
        removeCallbacks(mPlayTask);
        if (mModels != null && mModels.size() > 1) {
            postDelayed(mPlayTask, PLAY_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动播放
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lift or cancel restarts the wait from a full PLAY_DELAY. The event itself still
            // reaches the pager below.
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the reposting task would keep running for a detached view.
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度未指定时按宽:高 = 2:1
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Only a non-exact height is replaced; e.g. a width of 720 px gives an exact height of
            // 360 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int size = mModels.size();
            // With one model or none, the pager is plain and does not loop.
            return size > 1 ? size * LOOPS : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured so that a click reports the real index rather than the pager position; e.g.
            // position 301 with 3 models reports 1.
            final int real = position % mModels.size();
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, real);
                    }
                }
            });
            container.addView(iv);
            // Recorded so that setmAdapter can reach pages built before it was called.
            mPages.put(position, iv);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, iv, real);
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mPages.remove(position);
        }
    }
}
