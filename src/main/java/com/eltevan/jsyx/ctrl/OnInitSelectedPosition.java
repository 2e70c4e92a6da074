/*
 * Contract for asking whether an index is selected and for setting it.
 */
package com.eltevan.jsyx.ctrl;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int index);

    boolean setSelectedPosition(int index);
}
