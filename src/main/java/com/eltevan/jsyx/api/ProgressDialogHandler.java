/*
 * Shows and hides a LoadingFragment progress dialog in answer to Handler messages. handleMessage
 * routes SHOW_PROGRESS_DIALOG to initProgressDialog and DISMISS_PROGRESS_DIALOG to
 * dismissProgressDialog, and ignores any other what value. Both paths share the dialog field, so a
 * show first dismisses the fragment it last created. Exceptions in either path are printed and
 * swallowed, so the sender gets no error when a show fails.
 */
package com.eltevan.jsyx.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.eltevan.jsyx.ctrl.LoadingFragment;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private ProgressDialog pd;
    /**
     * Holds the most recently created LoadingFragment. Each show replaces it, and dismiss reads
     * it.
     */
    LoadingFragment dialog;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
        boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        try {
            if (dialog != null && dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            dialog = new LoadingFragment();
            // The cast needs context to be a FragmentActivity. Any other Context throws
            // ClassCastException, which the catch below handles.
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "Loading");
            dialog.setMsg("");
        } catch (Exception e) {
            if (dialog != null && dialog.getShowsDialog()) {
                dialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        try {
            if (dialog != null && dialog.getShowsDialog()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                try {
                    initProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
