/*
 * Changes the user's nickname: the 完成 button checks for input and sends it with customId, and a
 * "true" reply shows the server's message, stores the nickname in preferences and closes the
 * screen; any other reply shows a failure toast.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import org.json.simple.JSONObject;

public class ActModifyNicName extends ActBase {

	TextView tvModify;
	MyEditText metName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_nic_name);
		initTitle("修改昵称", this, false);
		tvModify = (TextView) findViewById(R.id.tv_modify);
		metName = (MyEditText)findViewById(R.id.met_name);
		tvModify.setVisibility(View.VISIBLE);
		tvModify.setText("完成");
		tvModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is rejected before any request is sent; text made only of spaces is
				// not empty and is sent.
				if(TextUtils.isEmpty(metName.getText().toString())){
					Utils.ShowToast(ActModifyNicName.this,"请输入昵称");
					return;
				}
				modnickname(SphShopApplication.getInstance().customId, metName.getText().toString(), 0);
			}
		});
	}

	SubscriberOnNextListener modNickName;

	private void modnickname(String userId, String nickName, int insert) {
		modNickName = new SubscriberOnNextListener<JSONObject>() {

			@Override
			public void onNext(JSONObject result) {
				Log.d("modnickname",result.toJSONString());
				// Only the string "true" in "data" counts as success; any other value, or a
				// missing one, shows the failure toast and keeps the screen open.
				if ("true".equals(result.get("data"))) {
					Utils.ShowToast(ActModifyNicName.this, (String)result.get("info"));
					// The nickname is read from the field again when the reply arrives, and it is
					// stored before finish closes the screen.
					SphShopApplication.getInstance().setPrefString("nickname",metName.getText().toString());
					finish();
				}else{
					Utils.ShowToast(ActModifyNicName.this, "昵称保存失败");
				}

			}
		};
		RetrofitUtil.getInstance().modnickname(
				userId,
				nickName,
				new ProgressSubscriber<JSONObject>(modNickName, this));
	}
}
