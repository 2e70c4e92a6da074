package com.eltevan.jsyx.ctrl;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Finger gestures sent through the window, as a user's touch arrives. */
final class Touch {
    private Touch() {
    }

    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        stroke(v, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
    }

    /** One slow vertical stroke inside v by dy (positive: the finger moves down), then the finger lifts. */
    static void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        stroke(v, at[0] + v.getWidth() / 2f, at[1] + (dy > 0 ? 10 : v.getHeight() - 10), dy);
    }

    private static void stroke(View v, float x, float y, int dy) {
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis(), t = down;
        send(root, down, t, MotionEvent.ACTION_DOWN, x, y);
        for (int moved = 0; moved != dy; ) {
            int step = dy > 0 ? Math.min(40, dy - moved) : Math.max(-40, dy - moved);
            moved += step;
            send(root, down, t += 20, MotionEvent.ACTION_MOVE, x, y += step);
        }
        send(root, down, t + (dy == 0 ? 30 : 1000), MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void send(View root, long down, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }
}
