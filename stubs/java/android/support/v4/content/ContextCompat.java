// Stand-in for the support-v4 ContextCompat member that r7 lacks: checkSelfPermission, over the framework's own check.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /**
     * There is no null check, unlike the library, which throws IllegalArgumentException for a null
     * permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
