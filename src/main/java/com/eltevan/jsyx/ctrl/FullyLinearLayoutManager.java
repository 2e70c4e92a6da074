/*
 * Measures a RecyclerView's whole content by binding every adapter item. onMeasure delegates to
 * the static measureAll, which FullyGridLayoutManager also calls with its span count. measureAll
 * fetches each position from the Recycler, measures it with margins and decoration insets,
 * recycles it, and groups items into lines of span. Lines add up along the scroll axis, the widest
 * line sets the cross size, and padding is added to both.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures every item, so its RecyclerView takes its full content size
 * (e.g. inside a ScrollView).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Off so the onMeasure override below sets the size.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        measureAll(this, recycler, state, widthSpec, heightSpec, 1, getOrientation() == VERTICAL);
    }

    /**
     * Measures all items, span of them per line, and sets the total size on the RecyclerView.
     * A dimension whose spec is EXACTLY keeps the spec's size.
     */
    static void measureAll(RecyclerView.LayoutManager lm, RecyclerView.Recycler recycler, RecyclerView.State state,
                           int widthSpec, int heightSpec, int span, boolean vertical) {
        boolean exactW = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY;
        boolean exactH = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        int padW = lm.getPaddingLeft() + lm.getPaddingRight(), padH = lm.getPaddingTop() + lm.getPaddingBottom();
        int main = 0, cross = 0;
        // When both specs are EXACTLY, no item is bound or measured.
        if (!exactW || !exactH) {
            int crossSpec = vertical ? widthSpec : heightSpec;
            // Each cell gets an equal share of the cross size inside padding; for example, width
            // 360, padding 0 and span 3 give 120 per item in a vertical list.
            int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - (vertical ? padW : padH)) / span;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.getMode(crossSpec));
            // Along the scroll axis items are measured unbounded, so each one reports its full
            // length.
            int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            Rect insets = new Rect();
            int line = 0, lineCross = 0, count = state.getItemCount();
            for (int i = 0; i < count; i++) {
                View view = recycler.getViewForPosition(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                lm.calculateItemDecorationsForChild(view, insets);
                int mw = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
                int mh = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
                view.measure(ViewGroup.getChildMeasureSpec(vertical ? cellSpec : free, mw, lp.width),
                        ViewGroup.getChildMeasureSpec(vertical ? free : cellSpec, mh, lp.height));
                int w = view.getMeasuredWidth() + mw, h = view.getMeasuredHeight() + mh;
                line = Math.max(line, vertical ? h : w);
                lineCross += vertical ? w : h;
                recycler.recycleView(view);
                // A line closes after every span items or at the last item. Example: vertical,
                // span 2 and heights 50, 80, 40 give lines of 80 and 40, so main is 120.
                if ((i + 1) % span == 0 || i == count - 1) {
                    main += line;
                    cross = Math.max(cross, lineCross);
                    line = 0;
                    lineCross = 0;
                }
            }
        }
        lm.setMeasuredDimension(exactW ? MeasureSpec.getSize(widthSpec) : (vertical ? cross : main) + padW,
                exactH ? MeasureSpec.getSize(heightSpec) : (vertical ? main : cross) + padH);
    }
}
