/*
 * Pull-to-refresh header whose container height follows the drag. pull grows the container and
 * switches between NORMAL and READY around the full height; release either starts REFRESHING at
 * the full height or collapses; reset collapses back to NORMAL. Height changes go through
 * setVisibleHeight, and smoothTo animates them after cancelling any running animation. setState
 * updates the arrow, the caller's spinner view and the hint only when the state actually changes.
 */
package com.eltevan.jsyx.ctrl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevan.jsyx.R;

/**
 * XListView 与 XRecyclerView 共用的下拉刷新头：容器高度随下拉变化，箭头、转圈和提示随状态变化。
 */
class XHeader extends LinearLayout {

    static final int NORMAL = 0, READY = 1, REFRESHING = 2;

    final ImageView ivArrow;
    private final View llContainer, vSpinner;
    private final TextView tvHint;
    private final int mFullHeight;
    private ValueAnimator mAnim;
    int mState = NORMAL;

    XHeader(Context context, View spinner) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.xlistview_header, this);
        llContainer = findViewById(R.id.xlistview_header_container);
        ivArrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        tvHint = (TextView) findViewById(R.id.xlistview_header_hint);
        vSpinner = spinner;
        // Hidden until REFRESHING, then added to the arrow's parent and filling it, so it takes
        // the arrow's place.
        spinner.setVisibility(GONE);
        ((ViewGroup) ivArrow.getParent()).addView(spinner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
    }

    int visibleHeight() {
        return llContainer.getLayoutParams().height;
    }

    // 手指下拉 dy（已按阻尼缩小）
    void pull(float dy) {
        if (mAnim != null) {
            mAnim.cancel();
        }
        setVisibleHeight((int) (visibleHeight() + dy));
        // Example: with a full height of 60, pulling to 70 gives READY and pushing back to 50
        // gives NORMAL; pulling during REFRESHING also leaves that state.
        setState(visibleHeight() > mFullHeight ? READY : NORMAL);
    }

    // 松手：拉够了就进入刷新并返回 true，否则收起
    boolean release() {
        if (mState == READY) {
            setState(REFRESHING);
            smoothTo(mFullHeight);
            return true;
        }
        // REFRESHING returns false and keeps its height; only NORMAL with some height showing
        // collapses.
        if (mState == NORMAL && visibleHeight() > 0) {
            smoothTo(0);
        }
        return false;
    }

    void reset() {
        setState(NORMAL);
        smoothTo(0);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = llContainer.getLayoutParams();
        // Negative heights are clamped to 0, because dy is negative when the finger pushes back
        // up.
        lp.height = Math.max(0, height);
        llContainer.setLayoutParams(lp);
    }

    private void smoothTo(int to) {
        if (mAnim != null) {
            mAnim.cancel();
        }
        mAnim = ValueAnimator.ofInt(visibleHeight(), to).setDuration(250);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnim.start();
    }

    private void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        ivArrow.setVisibility(state == REFRESHING ? GONE : VISIBLE);
        vSpinner.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        // The arrow turns to 180 degrees in READY and back to 0 otherwise.
        ivArrow.animate().rotation(state == READY ? 180 : 0).setDuration(180);
        tvHint.setText(state == READY ? R.string.xlistview_header_hint_ready
                : state == REFRESHING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
    }
}
