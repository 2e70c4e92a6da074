/*
 * Turns raw touch events into drag, fling and pinch callbacks on one OnGestureListener, which must
 * be set before events arrive. Each event first goes to the platform ScaleGestureDetector, then
 * the average position of the fingers is compared with the last reported point to get the drag
 * step. A VelocityTracker lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL and decides at
 * lift whether the drag ends in a fling.
 */
package com.eltevan.jsyx.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.eltevan.jsyx.photoview.log.Logger;
import com.eltevan.jsyx.photoview.log.LoggerDefault;

/**
 * Drag (focus point of all fingers), fling (velocity at lift) and pinch scale.
 */
public class DragScaleDetector implements GestureDetector {
    private static final Logger LOG = new LoggerDefault();

    private final ScaleGestureDetector mScaleDetector;
    /**
     * Slop and minimum fling speed come from the system's scaled configuration, so they follow
     * screen density.
     */
    private final float mTouchSlop, mMinFlingVelocity;
    private OnGestureListener mListener;
    private VelocityTracker mVelocityTracker;
    private float mLastX, mLastY;
    private boolean mDragging;

    public DragScaleDetector(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            mScaleDetector.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指快速抬起时系统偶尔给出无效的 pointer 序号
            LOG.w("DragScaleDetector", "scale gesture skipped", e);
        }
        // 焦点取所有手指的平均位置（ACTION_POINTER_UP 不算抬起的那根）
        int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                count++;
            }
        }
        // count is at least 1 here, since a POINTER_UP event still carries the remaining finger.
        float x = sumX / count, y = sumY / count;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mDragging = false;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Re-basing when a finger is added or lifted keeps the jump in the average from
                // being reported as a drag.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX, dy = y - mLastY;
                if (!mDragging) {
                    // Until slop is passed mLastX is not advanced, so small moves add up: two 5 px
                    // moves pass an 8 px slop on the second, and that first onDrag carries the
                    // whole 10 px.
                    mDragging = Math.hypot(dx, dy) >= mTouchSlop;
                }
                if (mDragging) {
                    mListener.onDrag(dx, dy);
                    mLastX = x;
                    mLastY = y;
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // Velocity is in pixels per second; a fling needs either axis to reach the
                    // system minimum, and only after a real drag.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity(), vy = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinFlingVelocity) {
                        mListener.onFling(mLastX, mLastY, vx, vy);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Both lift and cancel release the tracker; a new one is obtained on the next
                // ACTION_DOWN.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        return true;
    }
}
