/*
 * Shows the earnings layout under the title 我的收益, with no data loading or handlers.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;

public class ActEarnings extends ActBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_earnings);
        initTitle("我的收益", this, false);
    }
}
