/*
 * Draws a spinning indicator by handing onDraw and animation to a BaseIndicatorController bound to
 * this view. The controller's animators run only while the view is both visible and attached:
 * setVisibility, onAttachedToWindow and onDetachedFromWindow start or stop them as those
 * conditions change.
 */
package com.eltevan.jsyx.ctrl.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltevan.jsyx.ctrl.progressindicator.indicator.BaseIndicatorController;
import com.eltevan.jsyx.ctrl.progressindicator.indicator.SemiCircleSpinIndicator;

/**
 * 加载指示器视图：只在可见且已挂到窗口时转动。
 */
public class LoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseIndicatorController mController;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff999999);
        setIndicatorId(0);
    }

    // 调用方用的样式（22 刷新、7 加载更多）都画成半圆旋转
    public void setIndicatorId(int style) {
        // The old controller is stopped before being replaced so its animators do not keep running
        // unseen.
        if (mController != null) {
            mController.stopAnimation();
        }
        mController = new SemiCircleSpinIndicator();
        mController.setTarget(this);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            mController.startAnimation();
        }
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // Ignores calls that do not change visibility, so a repeated setVisibility(VISIBLE) does
        // not restart anything.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (mController != null) {
                if (visibility == VISIBLE && isAttachedToWindow()) {
                    mController.startAnimation();
                } else {
                    mController.stopAnimation();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mController.startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mController.stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing is done by the controller with this view's gray anti-aliased paint.
        mController.draw(canvas, mPaint);
    }
}
