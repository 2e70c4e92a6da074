/*
 * ImageView that tints itself when its pressed state changes: pressing lays a translucent black
 * filter over the image with SRC_ATOP so only drawn pixels darken, and release clears any color
 * filter, including one set by other code.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that dims its picture while pressed.
 */
public class FilterImageView extends ImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
