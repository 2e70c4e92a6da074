/*
 * Adds no behavior; it has only the two-argument constructor that layout inflation uses.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局里用的输入框。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
