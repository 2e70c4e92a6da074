/*
 * Gives access to both a public and an internal empty-view setter.
 */
package com.eltevan.jsyx.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
