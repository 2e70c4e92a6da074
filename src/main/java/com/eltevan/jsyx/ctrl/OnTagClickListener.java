/*
 * Callback with the layout, tapped view and position of a tag click.
 */
package com.eltevan.jsyx.ctrl;

import android.view.View;

public interface OnTagClickListener {
	void onItemClick(FlowTagLayout parent, View view, int position);
}
