/*
 * Grid manager that turns off auto measure and hands onMeasure to
 * FullyLinearLayoutManager.measureAll, passing spanCount so items are measured span per line and
 * the line sizes are summed.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager that measures every item, so its RecyclerView takes its full content size.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Off so the size comes from this onMeasure rather than RecyclerView's own auto-measure
        // pass.
        setAutoMeasureEnabled(false);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        FullyLinearLayoutManager.measureAll(this, recycler, state, widthSpec, heightSpec, getSpanCount(),
                getOrientation() == VERTICAL);
    }
}
