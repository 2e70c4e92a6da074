/*
 * Drives a FlowTagLayout in single-choice mode, fed by a TagAdapter of SytleItem rows, through
 * taps. Each tap is checked twice: by the list of selected positions handed to OnTagSelectListener
 * and by every tag view's selected state. The second argument of clearAndAddAll picks the shown
 * field: 0 gives colour names and 1 gives style names. After either fill, the first tag is
 * selected.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Activity;
import android.view.View;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.adapter.TagAdapter;
import com.eltevan.jsyx.api.vo.SytleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class FlowTagLayoutTest {

    /** Colour tags as ActPrdouctDetail sets them up: single choice, the first one chosen, sold-out ones not tappable. */
    @Test
    public void singleChoiceOfColourAndStyleTags() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTagLayout ftl = new FlowTagLayout(a, null);
        TagAdapter<SytleItem> adapter = new TagAdapter<>(a);
        ftl.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftl.setAdapter(adapter);
        // Holds the last list the listener received; it is set back to null before the sold-out
        // tap, so a missing callback shows up as null.
        final Object[] chosen = new Object[1];
        ftl.setOnTagSelectListener(new OnTagSelectListener() {
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedlist) {
                chosen[0] = selectedlist;
            }
        });
        // The quantities are 5, 2 and 0, so only 黑色 at index 2 has no stock and is expected to
        // ignore taps.
        List<SytleItem> rows = Arrays.asList(row("红色", "S", "5"), row("蓝色", "M", "2"), row("黑色", "L", "0"));
        adapter.clearAndAddAll(rows, 0);
        a.setContentView(ftl);
        Fingers.settle();
        assertEquals(Arrays.asList("红色", "蓝色", "黑色"), Screens.texts(ftl));
        assertSelected(ftl, true, false, false);

        Fingers.tap(ftl.getChildAt(1));
        assertEquals(Arrays.asList(1), chosen[0]);
        assertSelected(ftl, false, true, false);
        // A second tap on the selected tag clears it, and the listener gets an empty list rather
        // than no call at all.
        Fingers.tap(ftl.getChildAt(1));
        assertEquals(Arrays.asList(), chosen[0]);
        chosen[0] = null;
        Fingers.tap(ftl.getChildAt(2));
        assertEquals("sold out", null, chosen[0]);
        // Nothing is selected now: the tap before cleared tag 1, and the tap on the sold-out tag
        // did not take.
        assertSelected(ftl, false, false, false);
        Fingers.tap(ftl.getChildAt(0));
        assertEquals(Arrays.asList(0), chosen[0]);

        // Refilling with mode 1 swaps the labels to style names on the same three rows.
        adapter.clearAndAddAll(rows, 1);
        Fingers.settle();
        assertEquals(Arrays.asList("S", "M", "L"), Screens.texts(ftl));
        assertSelected(ftl, true, false, false);
    }

    private static SytleItem row(String color, String style, String qty) {
        SytleItem s = new SytleItem();
        s.setColornm(color);
        s.setStylenm(style);
        s.setAvailableqty(qty);
        return s;
    }

    /**
     * Only as many tags as there are values passed are checked; any further children are ignored.
     */
    private static void assertSelected(FlowTagLayout ftl, boolean... selected) {
        for (int i = 0; i < selected.length; i++) {
            View tag = ftl.getChildAt(i);
            if (selected[i]) assertTrue("tag " + i, tag.isSelected());
            else assertFalse("tag " + i, tag.isSelected());
        }
    }
}
