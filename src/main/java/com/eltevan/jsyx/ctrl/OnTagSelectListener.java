/*
 * Callback with the layout and the list of selected tag indexes.
 */
package com.eltevan.jsyx.ctrl;

import java.util.List;

public interface OnTagSelectListener {

	void onItemSelect(FlowTagLayout parent, List<Integer> selectedlist);
}
