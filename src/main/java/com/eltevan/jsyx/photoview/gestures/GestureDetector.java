/*
 * Consumes touch events, reports whether scaling is underway and notifies one settable listener.
 */
package com.eltevan.jsyx.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
