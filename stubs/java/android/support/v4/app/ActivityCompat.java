// Stand-in for support-v4's ActivityCompat (shadows r7's, whose members the app never calls): requestPermissions,
// over the framework's Activity.requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Unlike the library, there is no API-level check, and Activity.requestPermissions exists only
     * from API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
