/*
 * Callback shape for forwarding an activity's onActivityResult arguments to another object.
 */
package com.eltevan.jsyx.utils;

import android.content.Intent;

public interface OnActivityResultListener {
    void OnActivityResult(int requestCode, int resultCode, Intent data);
}
