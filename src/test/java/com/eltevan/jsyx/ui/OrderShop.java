package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.stub.ShopOrders;
import com.eltevan.jsyx.stub.ShopServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** Helpers for the order, after-sale, review, favourite, coupon and group-order tests. */
final class OrderShop {
    /** a phone whose window is the size Screens.layout lays out (720 x 1280 px) */
    static final String PHONE = "w360dp-h640dp-xhdpi";

    private OrderShop() {
    }

    static ShopOrders server() {
        return ShopServer.start().state().orders;
    }

    /**
     * The window is laid out first so rows bound since the last frame are included in the text.
     */
    static String text(Activity a) {
        Screens.layout(a);
        return Screens.texts(a.getWindow().getDecorView()).toString();
    }

    /** waits until the screen shows every one of the texts (a part of a text will do) */
    static void shows(Activity a, String... texts) throws Exception {
        // text(a)::contains reads the screen once per poll and checks every text against that one
        // snapshot.
        boolean shown = Screens.waitFor(() -> Arrays.stream(texts).allMatch(text(a)::contains));
        assertTrue(text(a), shown);
    }

    /** taps row `which` of the list dialog on top */
    static void pick(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.lv_list);
        // A row not yet laid out is passed as null, and the position alone still reaches the
        // item-click listener.
        lv.performItemClick(lv.getChildCount() > which ? lv.getChildAt(which) : null, which, which);
    }

    /** the visible views with this id, in layout order */
    static List<View> all(Activity a, int id) {
        Screens.layout(a);
        List<View> out = Fingers.all(a.getWindow().getDecorView(), id);
        // Hidden views are dropped, so collapsed or blanked rows are not counted.
        out.removeIf(v -> v.getVisibility() != View.VISIBLE);
        return out;
    }

    /** a small picture file on the device, as the album would list it */
    static LocalImageHelper.LocalFile picture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        f.deleteOnExit();
        // Only the PNG file signature is written, eight bytes with no image data.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        return new LocalImageHelper.LocalFile(f.getPath(), Uri.fromFile(f));
    }

    static Map<String, Object> order(String id) {
        return server().order(id);
    }
}
