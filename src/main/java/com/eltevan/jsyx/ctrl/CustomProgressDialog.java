/*
 * The message set in the constructor is kept until LoadingFragment builds its view.
 */
package com.eltevan.jsyx.ctrl;

/**
 * 提交时用的进度框，与 LoadingFragment 相同，默认文字“请稍候...”。
 */
public class CustomProgressDialog extends LoadingFragment {

    public CustomProgressDialog() {
        setMsg("请稍候...");
    }
}
