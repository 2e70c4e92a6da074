/*
 * Receives WeChat SDK callbacks for the login flow. onCreate passes the launching intent to a
 * WeChat API object, which dispatches it to onReq or onResp here, and then the activity finishes.
 * onResp forwards the response's errCode to the login screen's handler that the application holds.
 */
package com.eltevan.jsyx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.ui.ActLogin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信登录回调：把结果交给登录页保存在 SphShopApplication 里的 MyHandler */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        ActLogin.MyHandler handler = SphShopApplication.getInstance().getHandler();
        if (handler != null) {
            // The error code becomes the message's what value. When no handler is set, the
            // response is dropped.
            handler.sendEmptyMessage(resp.errCode);
        }
    }
}
