package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.stub.ShopOrders;
import com.eltevan.jsyx.stub.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the order, after-sale, review, favourite, coupon and group-order tests. */
final class OrderShop {
    /** a phone whose window is the size Screens.layout lays out (720 x 1280 px) */
    static final String PHONE = "w360dp-h640dp-xhdpi";

    private OrderShop() {
    }

    static ShopOrders server() {
        return ShopServer.start().state().orders;
    }

    /** 13800000001 signed in, as ActLogin keeps it */
    static void login() {
        SphShopApplication app = SphShopApplication.getInstance();
        app.userId = "10001";
        app.customId = "20001";
        app.setPrefString(Constants.PREF_USER_ID, app.userId);
        app.setPrefString(Constants.PREF_CUSTOM_ID, app.customId);
    }

    static <T extends Activity> T start(Class<T> c, Intent in) {
        return Robolectric.buildActivity(c, in == null ? new Intent() : in).setup().get();
    }

    /** builds the activity a screen started (it must be of class c) */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !c.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next);
        }
        return start(c, next);
    }

    static String text(Activity a) {
        Screens.layout(a);
        return Screens.texts(a.getWindow().getDecorView()).toString();
    }

    /** waits until the screen shows every one of the texts */
    static boolean shows(final Activity a, final String... texts) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String all = text(a);
                for (String t : texts) if (!all.contains(t)) return false;
                return true;
            }
        });
    }

    static boolean until(Callable<Boolean> c) throws Exception {
        return Screens.waitFor(c);
    }

    static boolean toast(final String t) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return t.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** taps row `which` of the list dialog on top */
    static void pick(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.lv_list);
        lv.performItemClick(lv.getChildCount() > which ? lv.getChildAt(which) : null, which, which);
    }

    /** the views with this id, in layout order */
    static List<View> all(Activity a, int id) {
        Screens.layout(a);
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** a small picture file on the device, as the album would list it */
    static LocalImageHelper.LocalFile picture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        return new LocalImageHelper.LocalFile(f.getPath(), Uri.fromFile(f));
    }

    static Map<String, Object> order(String id) {
        return server().order(id);
    }
}
