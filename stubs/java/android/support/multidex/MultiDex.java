// Stand-in for support MultiDex: install does nothing, as on API 21 and later, where the runtime loads every dex.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
