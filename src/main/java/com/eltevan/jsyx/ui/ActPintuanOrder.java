/*
 * Shows the act_pintuan_order layout in a plain Activity and adds no other behaviour.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.os.Bundle;

import com.eltevan.jsyx.R;

public class ActPintuanOrder extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pintuan_order);
    }
}
