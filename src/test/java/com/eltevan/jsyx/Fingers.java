package com.eltevan.jsyx;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Finding what a screen shows and moving a finger over it, for the job tests. */
public final class Fingers {
    private Fingers() {
    }

    /** The first visible TextView under root that shows exactly text, else null. */
    public static TextView text(View root, String text) {
        // Views that are not VISIBLE are skipped along with their subtrees. Text is trimmed and
        // must match exactly, and the search is depth-first.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The row (child of a RecyclerView or AdapterView) under root that shows text, else null. Rows are rebound when a
     * late reply arrives, so the window is laid out again until the row shows (10 s at most).
     */
    public static View row(final View root, final String text) {
        final View[] row = new View[1];
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View top = root.getRootView();
                // The whole window is measured and laid out at 720×1280 on each try, so rows bound
                // since the last pass can be found.
                top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                top.layout(0, 0, 720, 1280);
                View v = text(root, text);
                // Climbs from the matching text until its parent is the list, so the row itself is
                // returned.
                while (v != null && !(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
                    v = v.getParent() instanceof View ? (View) v.getParent() : null;
                }
                row[0] = v;
                return v != null;
            }
        });
        return row[0];
    }

    /** The view with the id nearest above v (v's own subtree first, then each parent's). */
    public static View near(View v, int id) {
        // findViewById also checks p itself, so v's own id and subtree come first and each parent
        // widens the search.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            View found = p.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /** Every view with the id under root, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** One slow vertical stroke inside v by dy (positive: the finger moves down), then the finger lifts. */
    public static void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The stroke starts 10 px inside the edge opposite the direction of motion, so it stays
        // within v.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + (dy > 0 ? 10 : v.getHeight() - 10);
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis(), t = down;
        send(root, down, t, MotionEvent.ACTION_DOWN, x, y);
        // Moves in steps of at most 40 px every 20 ms, so dy 100 gives 40, 40 and 20. A dy of 0
        // sends no moves.
        for (int moved = 0; moved != dy; ) {
            int step = dy > 0 ? Math.min(40, dy - moved) : Math.max(-40, dy - moved);
            moved += step;
            send(root, down, t += 20, MotionEvent.ACTION_MOVE, x, y += step);
        }
        // The lift comes a second after the last move, so the stroke ends slowly.
        send(root, down, t + 1000, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** A finger's tap on the middle of v, sent through the window, then settle(). */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        send(v.getRootView(), t, t, MotionEvent.ACTION_DOWN, x, y);
        // The finger lifts 30 ms after going down, well under the long-press timeout.
        send(v.getRootView(), t, t + 30, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** Runs the main looper half a second on: posted clicks, animations and the window's own layout pass. */
    public static void settle() {
        // Advances the main looper's clock by 500 ms and runs everything that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void send(View root, long down, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        root.dispatchTouchEvent(e);
        // MotionEvents come from a pool, so each one is returned after it is dispatched.
        e.recycle();
    }
}
