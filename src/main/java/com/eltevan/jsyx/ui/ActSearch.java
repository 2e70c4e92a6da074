/*
 * Shows the act_search layout in an ActBase screen and adds no behaviour of its own.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;

public class ActSearch extends ActBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
    }
}
