/*
 * Builds message dialogs through a Builder that stores the title, message and button texts with
 * their listeners, then inflates a layout in create and wires it up in bind. show calls create and
 * then shows the dialog; subclasses override create to inflate other layouts and reuse bind.
 * showTitle is shared with other builders so they hide an empty title the same way. Each button
 * click runs its listener first and then, if asked, dismisses.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevan.jsyx.R;

/**
 * 提示对话框：标题、内容、确定/取消按钮，由 Builder 创建并显示。
 */
public class DialogBasic extends Dialog {

    /**
     * Resource ids carry a nonzero top byte, so theme >>> 24 is zero for small ints; create passes
     * 0, which picks dialogs_basic.
     */
    public DialogBasic(Context context, int theme) {
        // 调用方传的 2 之类不是样式资源 id，此时用本对话框的样式
        super(context, theme >>> 24 != 0 ? theme : R.style.dialogs_basic);
    }

    // 标题为空时隐藏标题栏
    static void showTitle(View root, String title) {
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Fields are protected so subclass builders can read them in their own create; a null button
     * text hides that button.
     */
    public static class Builder {
        protected final Context context;
        protected final boolean cancelable;
        protected String title, message, positiveText, negativeText;
        protected DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this(context, true);
        }

        /** cancelable：能否用返回键或点击外部关闭 */
        public Builder(Context context, boolean cancelable) {
            this.context = context;
            this.cancelable = cancelable;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }

        protected Dialog create() {
            Dialog dialog = new DialogBasic(context, 0);
            // Inflated with the dialog's themed context and no parent, because setContentView in
            // bind attaches it.
            View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_basic, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(message);
            bind(dialog, view, true);
            return dialog;
        }

        /** 标题和按钮；positiveDismiss 为 false 时确定按钮不关闭对话框 */
        protected void bind(Dialog dialog, View view, boolean positiveDismiss) {
            showTitle(view, title);
            // The positive button dismisses only when positiveDismiss is true; the negative one
            // below always dismisses after its listener.
            setButton(dialog, (Button) view.findViewById(R.id.btn_positive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE, positiveDismiss);
            setButton(dialog, (Button) view.findViewById(R.id.btn_negative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE, true);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
        }

        private static void setButton(final Dialog dialog, Button btn, String text,
                                      final DialogInterface.OnClickListener listener, final int which, final boolean dismiss) {
            // Only null text hides the button; an empty string still shows a blank button.
            if (text == null) {
                btn.setVisibility(View.GONE);
                return;
            }
            btn.setText(text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it can still use the dialog; which is
                    // BUTTON_POSITIVE or BUTTON_NEGATIVE.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    if (dismiss) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
