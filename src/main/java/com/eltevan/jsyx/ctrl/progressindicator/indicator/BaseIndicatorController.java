/*
 * Holds the view an indicator draws on and the animators that drive it, which the subclass's
 * createAnimation() builds on first start. setTarget must come before getWidth, getHeight or
 * postInvalidate, since each of them reads the target.
 */
package com.eltevan.jsyx.ctrl.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器的画法与动画，画在 target 视图上。
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    // 首次调用时创建动画，之后重启已停止的动画
    public void startAnimation() {
        if (mAnimators == null) {
            mAnimators = createAnimation();
        }
        for (Animator animator : mAnimators) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public void stopAnimation() {
        if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                // cancel() keeps the list, so a later startAnimation() restarts the same animators
                // instead of creating new ones.
                animator.cancel();
            }
        }
    }
}
