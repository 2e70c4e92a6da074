/*
 * Builds a MoveScrollView by hand around a LinearLayout that holds a MATRIX-scaled ImageView with
 * id R.id.image. It then checks that the image matrix maps the bitmap onto the full screen width.
 * The check runs after the bitmap is set, after a tap and after an 80-pixel drag, so none of these
 * gestures may disturb the fit.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.ShopRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(ShopRunner.class)
public class MoveScrollViewTest {

    /** A header bitmap half the screen wide fills the screen width, and stays fitted after a tap and after a pull. */
    @Test
    public void headerStaysFittedToScreenWidth() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MoveScrollView sv = new MoveScrollView(a);
        LinearLayout ll = new LinearLayout(a);
        ImageView image = new ImageView(a);
        image.setId(R.id.image);
        image.setScaleType(ImageView.ScaleType.MATRIX);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // For example, with w = 1080 the bitmap is 540 by 270 and must appear as 1080 by 540, a
        // uniform scale of 2.
        Bitmap bmp = Bitmap.createBitmap(w / 2, w / 4, Bitmap.Config.ARGB_8888);
        image.setImageBitmap(bmp);
        ll.addView(image);
        sv.addView(ll);
        // The view is attached by code, so onFinishInflate is called by hand to run the setup it
        // would get from inflation.
        sv.onFinishInflate(); // as the inflater does for a layout holding it
        a.setContentView(sv);
        sv.setImageBitMap(bmp);
        Fingers.settle();
        assertFitted(image, bmp, w, "set");
        Fingers.tap(sv);
        assertFitted(image, bmp, w, "tapped");
        Fingers.drag(sv, 80);
        assertFitted(image, bmp, w, "pulled");
    }

    private static void assertFitted(ImageView image, Bitmap bmp, int w, String when) {
        RectF r = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        image.getImageMatrix().mapRect(r);
        // An exact RectF match means no translation and the same scale on both axes, w / bitmap
        // width; the view itself must also span the width.
        assertEquals(when, new RectF(0, 0, w, w / 2f), r);
        assertEquals(when, w, image.getWidth());
    }
}
