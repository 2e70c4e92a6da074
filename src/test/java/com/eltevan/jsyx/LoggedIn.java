/*
 * Static helpers that store a logged-in session in SphShopApplication's fields and preferences,
 * and that wait on the main looper for a toast, for text in a window, or for the next started
 * activity. The waits go through Screens.waitFor, and each then asserts the result with a message
 * that shows what was found.
 */
package com.eltevan.jsyx;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the account screens: a session kept as ActLogin keeps it, toasts, started screens. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** The seed's user 13800000001 / 123456, kept as ActLogin keeps a phone login. */
    public static void first() {
        // The seeded user ids 10001 and 20001 belong to this phone and nickname.
        as("10001", "20001", "13800000001", "小明");
    }

    /**
     * Sets the in-memory ids and the stored preferences, so that screens reading either one see
     * the same user.
     */
    public static void as(String userId, String customId, String phone, String nickname) {
        SphShopApplication app = SphShopApplication.getInstance();
        app.userId = userId;
        app.customId = customId;
        app.setPrefString(Constants.PREF_USER_ID, userId);
        app.setPrefString(Constants.PREF_CUSTOM_ID, customId);
        app.setPrefString(Constants.PREF_USER_PHONE, phone);
        app.setPrefString("nickname", nickname);
    }

    /** Waits until the latest toast says text. */
    public static void toast(final String text) throws Exception {
        // Only the latest toast is checked; an earlier toast with the same text does not count.
        boolean shown = Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue("toast '" + text + "', latest: " + ShadowToast.getTextOfLatestToast(), shown);
    }

    /** Waits until the screen shows text. */
    public static void shows(final Activity activity, final String text) throws Exception {
        // Lays out on each poll, so list rows from a reply exist before their texts are read.
        boolean shown = Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(activity);
                return Screens.texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
        // On failure, the message lists every text found in the window.
        assertTrue("'" + text + "' in " + Screens.texts(activity.getWindow().getDecorView()), shown);
    }

    /** The next screen the activity started, which must be cls; returns its intent. */
    public static Intent started(final Activity activity, Class<?> cls) {
        // The wait's result is ignored; the null check below reports a start that never came.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // getNextStartedActivity removes the intent, so the next call sees the start after this
        // one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", next);
        assertTrue(String.valueOf(next.getComponent()), next.getComponent().getClassName().equals(cls.getName()));
        return next;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Builds the screen through its full lifecycle with the given intent, then lays it out at
        // phone size.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.layout(a);
        return a;
    }
}
