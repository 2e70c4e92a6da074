/*
 * RxJava subscriber that wraps a request in a progress dialog. onStart asks a
 * ProgressDialogHandler to show the dialog, onCompleted or onError asks it to dismiss it, and each
 * onNext value goes to the listener. The handler gets this object as its cancel listener, so
 * cancelling the dialog calls onCancelProgress, which unsubscribes the request. Errors end in a
 * short toast.
 */
package com.eltevan.jsyx.api;

import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 请求开始时显示加载框，结束或出错时关闭；结果交给 SubscriberOnNextListener。
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener<T> mListener;
    private ProgressDialogHandler mHandler;
    private Context context;

    public ProgressSubscriber(SubscriberOnNextListener<T> mListener, Context context) {
        this.mListener = mListener;
        this.context = context;
        mHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulled after the dismiss message so a second end callback sends nothing and this
            // subscriber cannot show the dialog again.
            mHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        String msg;
        // Timeouts and refused connections get a fixed network message; any other error shows its
        // own message after an error: prefix.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            msg = "网络中断，请检查您的网络状态";
        } else {
            msg = "error:" + e.getMessage();
        }
        // A failure to show the toast is only logged, so onError itself never throws.
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // Guarded so cancelling after the subscription has already ended does nothing.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
