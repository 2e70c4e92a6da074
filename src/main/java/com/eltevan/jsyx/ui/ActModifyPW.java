/*
 * Lets a signed-in user change their password. Each of the two masked fields has an eye icon that
 * toggles whether its text is visible. The submit button checks that both fields are non-empty,
 * then sends the stored phone number with the new and old passwords to the old API. If the
 * response's success field is the string "true", the server message is shown,
 * AppManager.finishModifyActivity is called, the in-memory and stored user and customer ids are
 * cleared, and the login screen opens; any other response shows a failure toast. The activity
 * registers itself with AppManager in onCreate, which pairs with that finishModifyActivity call.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.utils.AppManager;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import org.json.simple.JSONObject;

/**
 * 修改密码
 * 
 */
public class ActModifyPW extends ActBase {
	MyEditText metOldPw;//原始密码
	MyEditText metNewPw;//新密码
	Button btnSubmit;//提交
	ImageView ivOldPw;
	ImageView ivNewPw;
	/**
	 * Track whether each field currently shows plain text; false matches the masked type set in
	 * onCreate, so the first tap on an icon reveals the text.
	 */
	boolean bOld = false;
	boolean bNew = false;

	/**
	 * Rebuilt by modifyPw on every submit.
	 */
	SubscriberOnNextListener modifyPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_pw);

		final AppManager appManager = AppManager.getAppManager();
		appManager.addModifyActivity(this);

		initTitle("修改密码", this, false);

		metNewPw = (MyEditText) findViewById(R.id.met_new_pw);
		metOldPw = (MyEditText) findViewById(R.id.met_old_pw);

		// Both fields start masked: the text class combined with the password variation renders
		// characters as dots.
		metNewPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		metOldPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		ivNewPw = (ImageView) findViewById(R.id.iv_new_pw);
		ivOldPw = (ImageView) findViewById(R.id.iv_old_pw);

		ivOldPw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bOld) {
					bOld = false;
					metOldPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					bOld = true;
					// Revealing sets only the visible-password variation without the class bit,
					// while masking restores the class plus password variation, so taps alternate
					// between these two values.
					metOldPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			}
		});

		ivNewPw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bNew) {
					bNew = false;
					metNewPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					bNew = true;
					metNewPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			}
		});

		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The old password is checked first, so when both fields are empty only the
				// old-password prompt appears; whitespace-only input counts as non-empty.
				if (TextUtils.isEmpty(metOldPw.getText().toString())) {
					Utils.ShowToast(ActModifyPW.this, "请输入原始密码");
					return;
				}
				if (TextUtils.isEmpty(metNewPw.getText().toString())) {
					Utils.ShowToast(ActModifyPW.this, "请输入新密码");
					return;
				}
				// The account id sent is the stored phone preference, not userId; the trailing 0
				// becomes index, which modifyPw does not read.
				modifyPw(SphShopApplication.getInstance().getPrefString(Constants.PREF_USER_PHONE), metNewPw.getText().toString(), metOldPw.getText().toString(), 0);
			}
		});
	}

	private void modifyPw(String id, String new_password, String old_password, final int index) {
		modifyPassword = new SubscriberOnNextListener<JSONObject>() {
			@Override
			public void onNext(JSONObject result) {
				Log.d("modifyPw", result.toJSONString());
				// Only the string "true" counts as success; any other value, including a
				// non-string one, takes the failure branch.
				if ("true".equals(result.get("success"))){
					Utils.ShowToast(ActModifyPW.this, (String) result.get("msg"));
					
					AppManager.getAppManager().finishModifyActivity();
					// Both ids are cleared in memory and in preferences, so none of the old
					// session's ids remain when the login screen opens.
					SphShopApplication.getInstance().userId = "";
					SphShopApplication.getInstance().customId = "";
					SphShopApplication.getInstance().setPrefString(Constants.PREF_CUSTOM_ID, "");
					SphShopApplication.getInstance().setPrefString(Constants.PREF_USER_ID, "");
					startActivity(new Intent(ActModifyPW.this, ActLogin.class));
					finish();
				} else{
					Utils.ShowToast(ActModifyPW.this, "修改密码失败");
				}
			}
		};

		// The request runs asynchronously, and its result reaches the modifyPassword listener's
		// onNext through the ProgressSubscriber.
		RetrofitOldUtil.getInstance().modPassword(id, new_password, old_password, new ProgressSubscriber<JSONObject>(modifyPassword, this));
	}

}
