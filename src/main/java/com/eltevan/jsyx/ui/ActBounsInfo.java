/*
 * Displays the bonus-info layout and nothing more: no title, no data loading and no click
 * handlers.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;

public class ActBounsInfo extends ActBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_bouns_info);
    }
}
