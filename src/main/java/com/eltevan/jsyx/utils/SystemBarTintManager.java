/*
 * Adds a coloured strip the height of the status bar to the top of an activity's decor view, so a
 * translucent status bar shows a colour behind it. The constructor adds the strip hidden;
 * setStatusBarTintEnabled shows or hides it and setStatusBarTintResource sets its background.
 */
package com.eltevan.jsyx.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 在透明状态栏下面垫一块着色的 View */
public class SystemBarTintManager {

    private final View tintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Looks up the platform's status_bar_height dimension; a missing id gives a zero-height
        // strip.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        tintView = new View(activity);
        // Full width, with top gravity pinning the strip to the top edge of the decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.TOP;
        tintView.setLayoutParams(lp);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        tintView.setBackgroundResource(res);
    }
}
