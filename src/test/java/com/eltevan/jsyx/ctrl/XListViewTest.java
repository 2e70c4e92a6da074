/*
 * Exercises XListView's header pull-to-refresh and footer load-more with real drags and taps on a
 * list filled from an ArrayAdapter. setUp installs a listener that only counts calls, so the tests
 * judge behaviour by those counts and by the hint strings that the header and footer show. rows
 * must run before any gesture, because it sets the adapter and settles the layout.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class XListViewTest {
    Activity a;
    XListView lv;
    /**
     * Index 0 counts onRefresh and index 1 onLoadMore; both start at zero in each test, because
     * each test gets a new instance.
     */
    final int[] calls = new int[2]; // refresh, load more

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        lv = new XListView(a);
        lv.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                calls[0]++;
            }

            public void onLoadMore() {
                calls[1]++;
            }
        });
        a.setContentView(lv);
    }

    /**
     * Replaces the adapter with n rows labelled 第i行 and settles, so child views exist before a
     * drag.
     */
    void rows(int n) {
        String[] rows = new String[n];
        for (int i = 0; i < n; i++) rows[i] = "第" + i + "行";
        lv.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows));
        Fingers.settle();
    }

    /**
     * A pull past the header's height refreshes once; a short pull does not; stopRefresh allows the next one.
     * A short list (a few records) with loading more enabled, as ActFinalEstimateList has it: a pull is no load more.
     */
    @Test
    public void pullToRefresh() {
        rows(3);
        lv.setPullLoadEnable(true);
        Fingers.settle();
        // A 60-pixel pull stays short of the header's trigger height and fires nothing; a
        // 300-pixel pull passes it.
        Fingers.drag(lv, 60);
        assertEquals("short pull", 0, calls[0]);
        Fingers.drag(lv, 300);
        assertEquals(1, calls[0]);
        assertTrue(Screens.texts(lv).contains(a.getString(R.string.xlistview_header_hint_loading)));
        // While a refresh is running, another full pull must not call onRefresh again.
        Fingers.drag(lv, 300);
        assertEquals("already refreshing", 1, calls[0]);
        lv.stopRefresh();
        Fingers.settle();
        assertTrue(Screens.texts(lv).contains(a.getString(R.string.xlistview_header_hint_normal)));
        Fingers.drag(lv, 300);
        assertEquals(2, calls[0]);
        assertEquals("a pull is no load more", 0, calls[1]);
    }

    /** At the list's end the footer loads more only when enabled, once until stopLoadMore. */
    @Test
    public void footerLoadsMoreWhenEnabled() {
        rows(30);
        lv.setPullLoadEnable(false);
        // Each of the four upward drags moves almost one view height, which brings the 30 rows to
        // their last position.
        for (int i = 0; i < 4; i++) Fingers.drag(lv, -(lv.getHeight() - 40));
        assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
        // A click on the footer content while load more is disabled must not reach onLoadMore.
        lv.findViewById(R.id.xlistview_footer_content).performClick();
        assertEquals("disabled", 0, calls[1]);
        lv.setPullLoadEnable(true);
        Fingers.settle();
        // With loading enabled and the list at its end, one more upward drag fires exactly one
        // load.
        Fingers.drag(lv, -200);
        assertEquals("scrolled to the end", 1, calls[1]);
        assertTrue(Screens.texts(lv).contains(a.getString(R.string.xlistview_footer_hint_loading)));
        Fingers.tap(lv.findViewById(R.id.xlistview_footer_content));
        assertEquals("already loading", 1, calls[1]);
        lv.stopLoadMore();
        assertTrue(Screens.texts(lv).contains(a.getString(R.string.xlistview_footer_hint_normal)));
        // After stopLoadMore the footer works again, so a tap counts as the second load.
        Fingers.tap(lv.findViewById(R.id.xlistview_footer_content));
        assertEquals("tapped", 2, calls[1]);
        assertEquals(0, calls[0]);
    }
}
