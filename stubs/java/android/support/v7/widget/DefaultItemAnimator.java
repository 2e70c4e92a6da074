// Stand-in for support-v7's DefaultItemAnimator: a thin subclass of android-all's own copy.
package android.support.v7.widget;

public class DefaultItemAnimator extends com.android.internal.widget.DefaultItemAnimator {
}
