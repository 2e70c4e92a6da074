/*
 * Callback for a tapped item, passing its view and position.
 */
package com.eltevan.jsyx.adapter;

import android.view.View;

public interface RecyclerInterface {
    void onItemClick(View v, int postion);
}
