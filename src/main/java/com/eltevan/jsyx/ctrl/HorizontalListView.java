/*
 * AdapterView that places every adapter item side by side and scrolls by moving its own scroll
 * offset. setAdapter and data changes only flag mDataChanged and request a layout; onMeasure then
 * rebuilds all children from the adapter before measuring them. onLayout places the children left
 * to right and stores mMaxScroll, which caps scrolling from touch, from setSelection and from
 * relayout. Horizontal drags past the touch slop are taken from the children and scroll the row.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out in one row; dragging scrolls the row sideways.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by the observer and cleared in onMeasure, the only place children are rebuilt.
     */
    private boolean mDataChanged;
    /**
     * The largest scrollX that still keeps the last item's right edge plus padding inside the
     * view.
     */
    private int mMaxScroll;
    private float mLastX;
    private final int mTouchSlop;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // The scroll resets to the start so a new adapter never opens at an old offset.
        scrollTo(0, 0);
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // position counts children, which after a measure are all the adapter items; the scroll to
        // that child's left edge is clamped to mMaxScroll.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(Math.min(mMaxScroll, getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT), true);
            }
        }
        int pad = getPaddingTop() + getPaddingBottom();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // An exact height is passed on minus padding; otherwise children choose their own height
        // and the tallest sets this view's height.
        int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - pad), MeasureSpec.EXACTLY)
                : free;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(free, 0, child.getLayoutParams().width), heightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width comes from the spec, not from the children, whose total only affects mMaxScroll.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + pad, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: children 500 px wide in total, a view width of 300 and no padding give
        // mMaxScroll 200; the scroll is then clamped in case the content shrank.
        mMaxScroll = Math.max(0, x + getPaddingRight() - (right - left));
        scrollTo(Math.min(getScrollX(), mMaxScroll), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        }
        // Only a MOVE farther than touch slop from the DOWN point is intercepted, so taps still
        // reach the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Dragging left raises scrollX by the finger's movement since the last event, kept
            // between 0 and mMaxScroll.
            scrollTo(Math.max(0, Math.min(mMaxScroll, getScrollX() + (int) (mLastX - ev.getX()))), 0);
        }
        mLastX = ev.getX();
        return true;
    }
}
