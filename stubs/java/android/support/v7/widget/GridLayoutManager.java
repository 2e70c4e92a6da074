// Stand-in for support-v7's GridLayoutManager: a thin subclass of android-all's own copy.
package android.support.v7.widget;

import android.content.Context;

/**
 * This lacks the library's (Context, AttributeSet, int, int) constructor, which is used when
 * inflating from XML.
 */
public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) { super(context, spanCount); }
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) { super(context, spanCount, orientation, reverseLayout); }
}
