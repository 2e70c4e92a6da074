/*
 * Lets the user request a withdrawal of up to the available amount passed in as "tvCanTx". The
 * amount is checked in order: empty, not a number, below 1, above the available amount; each check
 * stops at its own toast. A valid amount is sent through user_tx. When the reply's data is "true",
 * the screen returns result code 1000 to the caller and closes.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.utils.Utils;

import org.json.simple.JSONObject;

//申请结算
public class ActFinalEstimate extends ActBase {
    Button btnApply;
    MyEditText medTx;
    String openId;
    /**
     * Available amount text from the caller. Commas and "元" are stripped before it is compared as
     * a number.
     */
    String sCanTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_final_estimate);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            sCanTx = bundle.getString("tvCanTx");
        }

        initTitle("申请结算", this, false);
        btnApply = (Button) findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(onClickListener);
        medTx = (MyEditText) findViewById(R.id.med_can_tx);
        medTx.setHint("可提现金额为"+sCanTx);
        // Limits the keyboard to digits and a decimal point.
        medTx.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private SubscriberOnNextListener userTx;

    private void sendUserTx(String user_id) {
        userTx = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                // Success and failure both show the server's info text. Only success sets the
                // result and closes.
                if ("true".equals(data.get("data"))) {
                    Utils.ShowToast(ActFinalEstimate.this, (String) data.get("info"));
                    Intent settingResultIntent = new Intent(ActFinalEstimate.this, ActMySystem.class);
                    // Result code 1000 tells the opening activity that a withdrawal was submitted.
                    setResult(1000, settingResultIntent);
                    finish();
                } else {
                    Utils.ShowToast(ActFinalEstimate.this, (String) data.get("info"));
                }
            }
        };
        RetrofitUtil.getInstance().user_tx(user_id, medTx.getText().toString(), new ProgressSubscriber<JSONObject>(userTx, this));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_apply:
                    if(TextUtils.isEmpty(medTx.getText().toString())){
                        Toast.makeText(ActFinalEstimate.this, "请输入提现金额", Toast.LENGTH_LONG).show();
                        return;
                    }else if(!medTx.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")){
                        Toast.makeText(ActFinalEstimate.this, "请输入正确的提现金额", Toast.LENGTH_LONG).show();
                        return;
                    }else if(Float.parseFloat(medTx.getText().toString())<1) {
                        Toast.makeText(ActFinalEstimate.this,"提现金额不能小于1元", Toast.LENGTH_LONG).show();
                        return;
                    }else if(Float.parseFloat(medTx.getText().toString().replace("元",""))>Float.parseFloat(sCanTx.replace(",","").replace("元","")))  {
                        Toast.makeText(ActFinalEstimate.this, "提现金额大于可提现金额,最多可提现"+sCanTx.replace(",",""), Toast.LENGTH_LONG).show();
                        return;
                    }else {
                        sendUserTx(SphShopApplication.getInstance().userId);
                        return;
                    }

                    default:
                    break;
            }

        }

    };

}
