// Stand-in for Xiaomi's push SDK (not on Maven Central): registration does nothing, no push ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
