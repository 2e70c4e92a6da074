/*
 * Setters for customising a loading layout: the labels for the pull, release and refreshing states
 * and last update, its loading image and text typeface.
 */
package com.eltevan.jsyx.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	public void setPullLabel(CharSequence pullLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable imageDrawable);

	public void setTextTypeface(Typeface tf);
}
