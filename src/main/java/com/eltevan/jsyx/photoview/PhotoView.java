/*
 * Shows an image through two matrices: mBaseMatrix fits the drawable centered in the view, and
 * mSuppMatrix holds the user's zoom and pan on top of it. Drag, fling and pinch from
 * DragScaleDetector and double taps from the platform tap detector all change mSuppMatrix and then
 * call applyMatrix, which shifts it so the image stays centered or edge-to-edge before the
 * combined matrix is set. Fling and double-tap zoom run as frame callbacks; mAnimation marks the
 * one allowed to run, and a new touch or animation cancels it.
 */
package com.eltevan.jsyx.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.eltevan.jsyx.photoview.gestures.DragScaleDetector;
import com.eltevan.jsyx.photoview.gestures.GestureDetector;
import com.eltevan.jsyx.photoview.gestures.OnGestureListener;

/**
 * 可缩放的 ImageView：双指缩放、拖动、惯性滑动，双击在 1 / 1.75 / 3 倍间切换。
 * 图片先按 FIT_CENTER 放入，缩放后拖到边缘时把手势交还父容器（如 ViewPager）。
 */
public class PhotoView extends ImageView implements OnGestureListener {
    private static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * mDisplayRect and mValues are reused scratch objects: a rect returned by getDisplayRect is
     * overwritten by the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final GestureDetector mDragScaleDetector;
    private final android.view.GestureDetector mTapDetector;
    private final OverScroller mScroller;
    private Runnable mAnimation;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScroller = new OverScroller(context);
        mDragScaleDetector = new DragScaleDetector(context);
        mDragScaleDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // The 0.01 margin absorbs float drift: scale 1 goes to 1.75, 1.75 to 3, and 3 back
                // to 1.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE;
                animateScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用，此时字段还没建好
        if (mSuppMatrix != null) {
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /** 当前缩放倍数（相对适配屏幕时） */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getDrawable() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent is told not to intercept until onDrag hands the gesture back at an edge.
            getParent().requestDisallowInterceptTouchEvent(true);
            stopAnimation();
        }
        mTapDetector.onTouchEvent(ev);
        mDragScaleDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        applyMatrix();
        // 横向已到边缘时让父容器接管，以便翻页
        RectF rect = getDisplayRect();
        // A 0.5 px tolerance covers float rounding; dragging right with the left edge already at
        // 0, where applyMatrix has clamped it, means there is no more image to reveal on that
        // side.
        boolean atEdge = (dx > 0 && rect.left >= -0.5f) || (dx < 0 && rect.right <= getWidth() + 0.5f);
        if (atEdge && !mDragScaleDetector.isScaling() && Math.abs(dx) > Math.abs(dy)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // Maps the image position to scroller coordinates: scroll x is -rect.left, ranging from 0
        // to the overflow width maxX, and velocities are negated because moving the image right
        // lowers that offset.
        final int startLeft = Math.round(-rect.left), startTop = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - getWidth()));
        int maxY = Math.max(0, Math.round(rect.height() - getHeight()));
        mScroller.fling(startLeft, startTop, Math.round(-velocityX), Math.round(-velocityY), 0, maxX, 0, maxY);
        startAnimation(new Runnable() {
            int lastX = startLeft, lastY = startTop;

            @Override
            public void run() {
                if (mAnimation != this || !mScroller.computeScrollOffset()) {
                    return;
                }
                int x = mScroller.getCurrX(), y = mScroller.getCurrY();
                // The scroller moves forward in scroll space, so the image is translated by the
                // negative of each step.
                mSuppMatrix.postTranslate(lastX - x, lastY - y);
                applyMatrix();
                lastX = x;
                lastY = y;
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Clamped to the range: at scale 2.8 a pinch factor of 1.2 would give 3.36, so the matrix
        // is scaled by 3 / 2.8 instead.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private void animateScale(final float target, final float focusX, final float focusY) {
        final float from = getScale();
        final long start = System.currentTimeMillis();
        startAnimation(new Runnable() {
            @Override
            public void run() {
                if (mAnimation != this) {
                    return;
                }
                // Linear over 200 ms; each frame multiplies by wanted over current scale because
                // postScale compounds, so the scale lands exactly on target when t reaches 1.
                float t = Math.min(1f, (System.currentTimeMillis() - start) / 200f);
                float scale = from + (target - from) * t;
                float factor = scale / getScale();
                mSuppMatrix.postScale(factor, factor, focusX, focusY);
                applyMatrix();
                if (t < 1f) {
                    postOnAnimation(this);
                }
            }
        });
    }

    private void startAnimation(Runnable animation) {
        stopAnimation();
        mAnimation = animation;
        // Posted runnables are not removed; a stale one sees that mAnimation has changed and stops
        // itself.
        postOnAnimation(animation);
    }

    private void stopAnimation() {
        mAnimation = null;
        mScroller.forceFinished(true);
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // Waits until the view has been laid out and the drawable reports a positive size;
        // onSizeChanged calls again once a size exists.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    // 限制平移：图比视图小时居中，大时不露出空白
    private void applyMatrix() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getDisplayRect();
        mSuppMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(getDrawMatrix());
    }

    private static float offset(float start, float end, int size) {
        // Example with size 1000: span 100..700 fits, so it moves by 100 to sit at 200..800; span
        // 50..1550 moves by -50 to start at 0; span -600..900 moves by 100 so its end meets 1000.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
