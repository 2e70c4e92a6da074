package com.eltevan.jsyx;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.eltevan.jsyx.ui.ActIntro;
import com.eltevan.jsyx.ui.ActMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: run the main looper until a screen shows what a reply brought, and read the visible texts. */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the app as a phone's launcher does: the launcher intent to ActIntro (the user allows the permissions it
     * asks for), waits for the splash to hand over, and starts the activity it handed over to.
     */
    public static ActMain launch() throws Exception {
        // Granted before ActIntro is built, so its permission checks during setup already see them
        // allowed.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_TASKS);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, ActIntro.class.getName());
        final ActIntro intro = Robolectric.buildActivity(ActIntro.class, launcher).setup().get();
        // A one-element array, because the anonymous Callable cannot assign a local variable.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Consumes the started intent and keeps it, so ActMain is built from the exact
                // intent the splash handed over, extras included.
                next[0] = shadowOf(intro).getNextStartedActivity();
                return next[0] != null;
            }
        });
        ActMain main = Robolectric.buildActivity(ActMain.class, next[0]).setup().get();
        layout(main);
        return main;
    }

    /** Runs the main looper until the condition holds (10 s at most); false if it never did. */
    public static boolean waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time. Each round idles the main looper, checks the condition,
        // then sleeps 20 ms so network threads can post their replies. That gives at most about
        // 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // A null result counts as not yet.
                if (Boolean.TRUE.equals(condition.call())) return true;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition ends the wait at once instead of counting as false.
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Lays the window out at phone size, so that lists make their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 720 x 1280 px window. Layout must use the same size as the EXACTLY measure.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The texts of the visible TextViews (buttons and edits included), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and empty or whitespace-only ones are dropped. Parents come
            // before their children, depth first.
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
