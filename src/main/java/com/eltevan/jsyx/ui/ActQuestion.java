/*
 * Lets the signed-in user send written feedback. The submit button checks that the text box is not
 * empty, then posts its text with the application's userId through RetrofitUtil.jyfk. The answer
 * goes to a listener wrapped in a ProgressSubscriber, which on success shows the server's message
 * and empties the box.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import org.json.simple.JSONObject;

public class ActQuestion extends ActBase {

    EditText etComment;
    Button btnSubmit;
    /**
     * Listener for the feedback answer; a new one is put here on each submit.
     */
    SubscriberOnNextListener jyfk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question);
        initTitle("反馈意见", this, false);
        etComment = (EditText)findViewById(R.id.et_comment);
        btnSubmit = (Button)findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_submit:
                    // An empty box only shows a toast and sends nothing.
                    if (TextUtils.isEmpty(etComment.getText().toString())){
                        Utils.ShowToast(ActQuestion.this,"请输入反馈意见");
                    }else{
                        sendJyfk("");
                    }
                    break;
            }
        }
    };

    private void sendJyfk(String aContents){
        jyfk = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                Log.d("sendJyfk",t.toJSONString());
                // Success is only a data value equal to the string "true". Then the info text is
                // shown as a toast and the box is cleared; any other answer shows nothing here.
                if ("true".equals(t.get("data"))){
                    Utils.ShowToast(ActQuestion.this,(String)t.get("info"));
                    etComment.setText("");
                }
            }
        };
        RetrofitUtil.getInstance().jyfk(SphShopApplication.getInstance().userId,etComment.getText().toString(),
                new ProgressSubscriber<JSONObject>(jyfk,ActQuestion.this));
    }
}
