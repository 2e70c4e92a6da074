/*
 * A single callback, onCancelProgress, invoked when a progress operation is cancelled.
 */
package com.eltevan.jsyx.api;

public interface ProgressCancelListener {

    void onCancelProgress();

}
