/*
 * Handles both login and registration on one screen: setMode switches between phone-and-password
 * login and registration by SMS code, and a single click listener routes all the buttons. Login,
 * code sending and registration go through RetrofitOldUtil, and their onNext callbacks act on the
 * replies. A successful phone login stores the user's fields in SphShopApplication and in prefs,
 * then finishes with result 1000. WeChat login sends an auth request through the SDK, and the
 * result arrives later through MyHandler, which onCreate registers in the application object and
 * onDestroy removes only if it still belongs to this activity.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * 登录 / 注册：手机号+密码登录（chkMobileLogin），短信验证码注册（addSmsVerifyCode、addCustomer），微信登录。
 * 成功后 setResult(1000, intent)：微信登录带 type=weixin 与微信资料，手机登录已写好 userId/customId 与 prefs。
 */
public class ActLogin extends ActBase {

    EditText metPhone, metPassword, metCode;
    Button btnLogin, btnGetCode;
    TextView tvSwitch;
    View llCode;
    /**
     * Current mode, read by the click listener to choose between login and registration; only
     * setMode changes it.
     */
    boolean bRegister = false;
    /**
     * Non-null once a code has been sent; onDestroy cancels it so its ticks stop updating the
     * button.
     */
    CountDownTimer timer;
    /**
     * Each request method assigns its own listener here before sending.
     */
    SubscriberOnNextListener chkMobileLogin, addSmsVerifyCode, addCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_login);
        initTitle("登录", this, false);
        metPhone = (EditText) findViewById(R.id.met_phone);
        metPassword = (EditText) findViewById(R.id.met_password);
        metCode = (EditText) findViewById(R.id.met_code);
        llCode = findViewById(R.id.ll_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        btnLogin.setOnClickListener(onClickListener);
        btnGetCode.setOnClickListener(onClickListener);
        tvSwitch.setOnClickListener(onClickListener);
        findViewById(R.id.ll_weixin).setOnClickListener(onClickListener);
        // 微信登录的结果经由 SphShopApplication 保存的 handler 送回本页
        SphShopApplication.getInstance().setHandler(new MyHandler(this));
        // Prefills the phone number saved by the last successful phone login.
        String phone = SphShopApplication.getInstance().getPrefString(Constants.PREF_USER_PHONE);
        metPhone.setText(phone);
        // Starts in login mode; this also sets the button text, the hint and the title.
        setMode(false);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Clears the shared handler only when it still points to this activity, so a handler
        // registered by a newer login screen stays in place.
        if (SphShopApplication.getInstance().getHandler() != null
                && SphShopApplication.getInstance().getHandler().getActivity() == this) {
            SphShopApplication.getInstance().setHandler(null);
        }
        super.onDestroy();
    }

    private void setMode(boolean register) {
        bRegister = register;
        llCode.setVisibility(register ? View.VISIBLE : View.GONE);
        btnLogin.setText(register ? "注册" : "登录");
        tvSwitch.setText(register ? "已有账号，去登录" : "没有账号？立即注册");
        metPassword.setHint(register ? "请设置密码（不少于6位）" : "请输入密码");
        // The title is set again so that it follows the mode.
        initTitle(register ? "注册" : "登录", this, false);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The phone is trimmed but the password is taken as typed, so spaces count toward its
            // length.
            String phone = metPhone.getText().toString().trim();
            String password = metPassword.getText().toString();
            switch (v.getId()) {
                case R.id.tv_switch:
                    setMode(!bRegister);
                    break;
                case R.id.btn_get_code:
                    if (checkPhone(phone)) {
                        sendSmsCode(phone);
                    }
                    break;
                case R.id.btn_login:
                    // Login needs a valid phone and a non-empty password. Registration also needs
                    // at least 6 characters and a non-blank code, checked in that order, and each
                    // failure shows a toast and stops.
                    if (!checkPhone(phone)) {
                        break;
                    }
                    if (TextUtils.isEmpty(password)) {
                        Utils.ShowToast(ActLogin.this, "请输入密码");
                    } else if (!bRegister) {
                        login(phone, password);
                    } else if (password.length() < 6) {
                        Utils.ShowToast(ActLogin.this, "密码不能少于6位");
                    } else if (TextUtils.isEmpty(metCode.getText().toString().trim())) {
                        Utils.ShowToast(ActLogin.this, "请输入验证码");
                    } else {
                        register(phone, password, metCode.getText().toString().trim());
                    }
                    break;
                case R.id.ll_weixin:
                    weixinLogin();
                    break;
            }
        }
    };

    private boolean checkPhone(String phone) {
        // The whole string must be 11 digits starting with 1: 13800000000 passes, while a 10-digit
        // number or one with a +86 prefix fails.
        if (!phone.matches("1\\d{10}")) {
            Utils.ShowToast(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void login(final String phone, String password) {
        chkMobileLogin = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                Map info = null;
                // Success needs success to equal the string "true" and root to be a non-empty
                // List; the first entry of root is taken as the user record.
                if ("true".equals(result.get("success")) && result.get("root") instanceof List
                        && !((List) result.get("root")).isEmpty()) {
                    info = (Map) ((List) result.get("root")).get(0);
                }
                if (info == null) {
                    // A null or empty msg falls back to 登录失败.
                    Utils.ShowToast(ActLogin.this, TextUtils.isEmpty((String) result.get("msg")) ? "登录失败" : (String) result.get("msg"));
                    return;
                }
                SphShopApplication app = SphShopApplication.getInstance();
                app.userId = (String) info.get("user_id");
                app.customId = (String) info.get("custom_id");
                // 价格列与会员类型（ActMain 启动时由 get_user_info 取），购物车角标按新用户重取
                app.priceagrade = (String) info.get("pricefield");
                app.userType = (String) info.get("vipcentertype");
                // Skipped when no cart handler is registered.
                if (app.getMyCarHandler() != null) {
                    app.getMyCarHandler().sendEmptyMessage(14);
                }
                // Persisted so later starts can restore the signed-in user and the phone field.
                app.setPrefString(Constants.PREF_USER_ID, app.userId);
                app.setPrefString(Constants.PREF_CUSTOM_ID, app.customId);
                app.setPrefString(Constants.PREF_USER_PHONE, phone);
                app.setPrefString("nickname", (String) info.get("nickname"));
                Intent intent = new Intent();
                intent.putExtra("headimgurl", (String) info.get("headimg"));
                // Result 1000 with no type extra marks a phone login; onWeixinLogin uses the same
                // code and adds type=weixin.
                setResult(1000, intent);
                finish();
            }
        };
        RetrofitOldUtil.getInstance().chkMobileLogin(phone, password, new ProgressSubscriber<JSONObject>(chkMobileLogin, this));
    }

    private void sendSmsCode(String phone) {
        addSmsVerifyCode = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                // msg is shown for either outcome, and the countdown starts only on success, so a
                // failed send leaves the button usable.
                Utils.ShowToast(ActLogin.this, (String) result.get("msg"));
                if ("true".equals(result.get("success"))) {
                    startCountDown();
                }
            }
        };
        RetrofitOldUtil.getInstance().addSmsVerifyCode(phone, new ProgressSubscriber<JSONObject>(addSmsVerifyCode, this));
    }

    private void startCountDown() {
        btnGetCode.setEnabled(false);
        // Counts 60 seconds with one tick per second while the button stays disabled; each tick
        // shows whole seconds left, e.g. 42500 ms shows 42秒后重发.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long ms) {
                btnGetCode.setText(ms / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
            }
        }.start();
    }

    private void register(String phone, String password, String code) {
        addCustomer = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                Utils.ShowToast(ActLogin.this, (String) result.get("msg"));
                if ("true".equals(result.get("success"))) {
                    // 注册成功后回到登录，手机号与密码保留，直接点登录即可
                    metCode.setText("");
                    setMode(false);
                }
            }
        };
        RetrofitOldUtil.getInstance().addCustomer(phone, password, code, new ProgressSubscriber<JSONObject>(addCustomer, this));
    }

    private void weixinLogin() {
        // A new API instance is created on each click; sendReq returning false means the request
        // could not be handed to WeChat, which shows a toast.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns the state value in the auth response.
        req.state = "login";
        if (!api.sendReq(req)) {
            Utils.ShowToast(this, "无法打开微信");
        }
    }

    /** 微信登录成功：把微信资料交给调用方（MyFragment 据此注册并登录） */
    void onWeixinLogin(Bundle data) {
        Intent intent = new Intent();
        intent.putExtra("type", "weixin");
        // Bundle.getString returns null for a missing key, so absent fields reach the caller as
        // null extras.
        intent.putExtra("unionid", data.getString("unionid"));
        intent.putExtra("nickname", data.getString("nickname"));
        intent.putExtra("openID", data.getString("openID"));
        intent.putExtra("headimgurl", data.getString("headimgurl"));
        setResult(1000, intent);
        finish();
    }

    /**
     * 微信登录结果：what 为 BaseResp.ErrCode；ERR_OK 时 data 带 unionid、nickname、openID、headimgurl。
     */
    public static class MyHandler extends Handler {
        /**
         * Held weakly because the application object keeps this handler, so a finished login
         * screen can still be collected.
         */
        private final WeakReference<ActLogin> ref;

        public MyHandler(ActLogin activity) {
            // Bound to the main looper so handleMessage runs on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            ref = new WeakReference<>(activity);
        }

        /**
         * onDestroy uses this to check ownership; it returns null once the activity has been
         * collected.
         */
        public ActLogin getActivity() {
            return ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
            ActLogin act = ref.get();
            // Drops results that arrive after the activity is gone or finishing.
            if (act == null || act.isFinishing()) {
                return;
            }
            if (msg.what == BaseResp.ErrCode.ERR_OK) {
                act.onWeixinLogin(msg.getData());
            } else if (msg.what == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Utils.ShowToast(act, "已取消微信登录");
            } else {
                Utils.ShowToast(act, "微信登录失败");
            }
        }
    }
}
