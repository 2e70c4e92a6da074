/*
 * Dialog fragment showing a spinner layout and an optional message line; the message is kept in a
 * field so it can be set before or after the view exists, and showMsg pushes it into the TextView.
 */
package com.eltevan.jsyx.ctrl;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevan.jsyx.R;

/**
 * 请求进行中显示的加载框：转圈和一行可选文字。
 */
public class LoadingFragment extends DialogFragment {
    private String msg;
    private TextView tvMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, because setStyle only takes
        // effect then.
        setStyle(STYLE_NO_TITLE, R.style.dialogs_loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_fragment, container, false);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        showMsg();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so a later setMsg only stores the text instead of touching a destroyed view.
        tvMsg = null;
        super.onDestroyView();
    }

    /** 可在 show() 之后、界面建好之前调用：先保存，onCreateView 时显示 */
    public void setMsg(String msg) {
        this.msg = msg;
        if (tvMsg != null) {
            showMsg();
        }
    }

    private void showMsg() {
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
