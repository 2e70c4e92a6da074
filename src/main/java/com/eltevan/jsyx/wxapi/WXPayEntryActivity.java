/*
 * Receives the WeChat SDK's payment result and sends the user on to an order list screen. Each
 * incoming intent goes to the SDK in onCreate or onNewIntent, and the SDK calls back onResp with
 * an error code that picks a toast and a next screen. On success the server is told of the
 * payment, using the order id and total held on the shared SphShopApplication instance. Its bGroup
 * flag chooses the group-order or regular path, and bSubmit decides whether the order list opens.
 */
package com.eltevan.jsyx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.ui.ActGroupOrderList;
import com.eltevan.jsyx.ui.ActMyOrderList;
import com.eltevan.jsyx.utils.AppManager;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.simple.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Listener for the notify response; each notify method replaces it just before sending, so it
	 * holds the latest one.
	 */
	SubscriberOnNextListener payNotify;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;

	/**
	 * Sets a layout, then passes the launching intent to the SDK, which calls onReq or onResp on
	 * this activity.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
    	api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps later getIntent calls pointing at the newest delivery
		// rather than the first.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Any request delivered here shows a toast, opens the regular order list with type 0 and
	 * closes this screen.
	 */
	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();

		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		Intent intent = new Intent(getApplicationContext(), ActMyOrderList.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		Log.d(TAG, "onPayFinish, errCode = " + resp.errStr+resp);
		Log.e(TAG, "onPayFinish, errCode = " + resp.errStr+resp);
		Log.e(TAG, "onPayFinish, transaction = " + resp.transaction+resp);
		Log.e(TAG, "onPayFinish, openId = " + resp.openId+resp);
		// Only the cancel, success and communication-error codes get handling; every code, handled
		// or not, ends in the finish call below.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
				// bGroup chooses the target: the regular order list with type 0, or the group
				// order list.
				if (!SphShopApplication.getInstance().bGroup) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					Intent intent = new Intent(getApplicationContext(), ActMyOrderList.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					startActivity(new Intent(this, ActGroupOrderList.class));
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				// The background step returns "true" without doing any work, so onPostExecute runs
				// on the main thread with that value and takes the success branch.
				new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        return "true";
                    }

					@Override
					protected void onPostExecute(String s) {

						if (s == null) {
							Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						} else {
							Log.d("orderId", SphShopApplication.getInstance().orderId);
							Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
							if(SphShopApplication.getInstance().bGroup){
								pintuanpay_notify("");
							}else {
								pay_notify("");
								// When bSubmit is set, the notify is still sent but no order list
								// is opened from here.
								if (s.equals("true") && !SphShopApplication.getInstance().bSubmit) {
									Bundle bundle = new Bundle();
									bundle.putInt("type", 0);
									Intent intent = new Intent(getApplicationContext(), ActMyOrderList.class);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}
							}
						}
					}
				}.execute();
				break;
			case BaseResp.ErrCode.ERR_COMM:
				Toast.makeText(getApplicationContext(), "支付出错", Toast.LENGTH_SHORT).show();
				// Group payments only get the toast; regular ones close the WeChat activities
				// through AppManager and open the order list with sFromType "0".
				if (!SphShopApplication.getInstance().bGroup) {
					AppManager.getAppManager().finishAllWxActivity();
					Intent intent = new Intent(getApplicationContext(), ActMyOrderList.class);
					intent.putExtra("sFromType", "0");
					startActivity(intent);
				}
				break;
			default:
				break;
		}
		// Runs right after the success case schedules its task, so that task's callbacks still
		// fire after this activity has been asked to finish.
		finish();
	}

	/**
	 * Sends the same pay_notify request as pay_notify and differs only in its log tag.
	 */
	private void pay_ptnotify(String wait_send) {

		payNotify = new SubscriberOnNextListener<JSONObject>() {
			@Override
			public void onNext(JSONObject response) {
				Log.d("pay_ptnotify", response.toJSONString());
				"true".equals(response.get("data"));
			}
		};
		// The amount sent is Utils.mul of the shared total and 100, turned into a string by
		// concatenating it with an empty string.
		RetrofitUtil.getInstance().pay_notify(SphShopApplication.getInstance().orderId,wait_send,
				"" + Utils.mul(SphShopApplication.getInstance().total, 100.0F),
				new ProgressSubscriber<>(payNotify, this.getApplicationContext()));
	}

	private void pay_notify(String wait_send) {

		payNotify = new SubscriberOnNextListener<JSONObject>() {
			@Override
			public void onNext(JSONObject response) {
				Log.d("wx_result", response.toJSONString());
				"true".equals(response.get("data"));
			}
		};
		RetrofitUtil.getInstance().pay_notify(SphShopApplication.getInstance().orderId,wait_send,
				"" + Utils.mul(SphShopApplication.getInstance().total, 100.0F),
				new ProgressSubscriber<>(payNotify, this.getApplicationContext()));
	}

	private void pintuanpay_notify(String wait_send) {

		String orderId = SphShopApplication.getInstance().orderId;
		// Ensures the id carries the "102" prefix: "5678" becomes "1025678", while "1025678" is
		// sent unchanged.
		if (!SphShopApplication.getInstance().orderId.startsWith("102")) {
			orderId = "102" + SphShopApplication.getInstance().orderId;
		}

		payNotify = new SubscriberOnNextListener<JSONObject>() {
			@Override
			public void onNext(JSONObject response) {
				Log.d("pintuanpay_notify", response.toJSONString());
				// Whatever the reply, AppManager's WeChat activities are finished first; the group
				// order list then opens when data is "true" or bGroup is set.
				AppManager.getAppManager().finishAllWxActivity();
				if ("true".equals(response.get("data"))) {
					startActivity(new Intent(WXPayEntryActivity.this, ActGroupOrderList.class));
					finish();

				} else {
					if (SphShopApplication.getInstance().bGroup) {
						startActivity(new Intent(WXPayEntryActivity.this, ActGroupOrderList.class));
						finish();
					}
				}
			}
		};
		// Logs the stored id, which may lack the prefix that the request sent below carries.
		Log.d("orderId", SphShopApplication.getInstance().orderId);
		Log.d("Utils.mul(SphShopApplication.getInstance().total, 100) ",
				"" + Utils.mul(SphShopApplication.getInstance().total, 100.0F));
		RetrofitUtil.getInstance().pintuanpay_notify(orderId,wait_send,
				"" +Utils.mul(SphShopApplication.getInstance().total, 100.0F),
				new ProgressSubscriber<>(payNotify, this.getApplicationContext()));
	}
}
