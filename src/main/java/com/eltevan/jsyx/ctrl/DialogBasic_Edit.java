/*
 * Builder subclass that swaps in an input layout and keeps the created dialog and field in public
 * fields, so the positive listener can read the input and dismiss on its own.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.eltevan.jsyx.R;

/**
 * 带输入框的对话框；setMessage 的文字作输入框提示。
 */
public class DialogBasic_Edit extends DialogBasic {

    public DialogBasic_Edit(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends DialogBasic.Builder {
        private final int theme;
        /**
         * Set only once create runs through show; null before that.
         */
        public EditText metIntroducer;
        public Dialog dialog;

        public Builder(Context context, boolean cancelable, int theme) {
            super(context, cancelable);
            this.theme = theme;
        }

        @Override
        protected Dialog create() {
            // theme passes through DialogBasic's check, so a value without a resource byte falls
            // back to dialogs_basic.
            dialog = new DialogBasic_Edit(context, theme);
            View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_basic_edit, null);
            metIntroducer = (EditText) view.findViewById(R.id.et_input);
            metIntroducer.setHint(message);
            // 确定不关闭：由调用方检查输入，保存成功后自行 dismiss
            bind(dialog, view, false);
            return dialog;
        }
    }
}
