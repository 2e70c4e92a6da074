/*
 * Item decoration for grids. Each cell gets left and right insets that make every gap between
 * columns exactly space pixels and leave both outer edges at zero. Every row after the first gets
 * space on top.
 */
package com.eltevan.jsyx.adapter;

import android.graphics.Rect;
import android.view.View;

// android.support.v7.widget.RecyclerView 在本工程是这两个类的子类，重写的方法参数须用原类型
import com.android.internal.widget.GridLayoutManager;
import com.android.internal.widget.RecyclerView;

/**
 * 网格间距：列与列、行与行之间各留 space 像素，两侧不留。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, as during removal, so its
        // offsets stay zero.
        if (position < 0) {
            return;
        }
        // Any other layout manager counts as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // With space 30 and 3 columns, column 0 gets left 0 and right 20, column 1 gets left 10
        // and right 10, and column 2 gets left 20 and right 0, so each gap sums to 30.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
