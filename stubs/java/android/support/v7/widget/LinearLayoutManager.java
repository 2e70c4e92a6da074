// Stand-in for support-v7's LinearLayoutManager: a thin subclass of android-all's own copy.
package android.support.v7.widget;

import android.content.Context;

/**
 * This lacks the library's (Context, AttributeSet, int, int) constructor, which is used when
 * inflating from XML.
 */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) { super(context); }
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) { super(context, orientation, reverseLayout); }
}
