/*
 * Drives the login screen in Robolectric against a stub shop server. It covers phone and password
 * login, a refusal sent by the server, local input checks, SMS registration followed by login, and
 * a cancelled WeChat login. Each test resets the shared stub state first and opens ActLogin either
 * from the main screen or directly. It then types into the phone and password fields and clicks
 * login. Results are read from toasts, from the activity's result, and from the ids and prefs kept
 * on the SphShopApplication singleton, and Screens.waitFor polls until the login calls complete.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.widget.EditText;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActLoginTest {
    final ShopState state = ShopServer.start().state();
    final SphShopApplication app = SphShopApplication.getInstance();

    @Before
    public void reset() {
        state.reset();
    }

    /**
     * Opens ActLogin directly rather than through the main screen, for tests that need no result
     * passed back.
     */
    private static ActLogin open() {
        return LoggedIn.open(ActLogin.class, new Intent(RuntimeEnvironment.getApplication(), ActLogin.class));
    }

    private static void type(ActLogin login, String phone, String password) {
        ((EditText) login.findViewById(R.id.met_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.met_password)).setText(password);
    }

    /**
     * Polls until the login screen finishes, which happens only after a successful login call
     * returns; the assertion fails if Screens.waitFor gives up.
     */
    private static void waitFinished(final ActLogin login) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }));
    }

    /** 1. 游客点“我的”→ 登录页（1000）：手机号+密码登录，ids、手机号、昵称按 prefs 保存，回到首页后“我的”显示登录状态 */
    @Test
    public void login() throws Exception {
        ActMain main = Screens.launch();
        main.findViewById(R.id.rb_my).performClick();
        // A guest's tap on the 我的 tab starts ActLogin for a result instead of showing the tab,
        // with request code 1000 as the next two assertions pin down.
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActLogin.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(1000, toLogin.requestCode);

        ActLogin login = LoggedIn.open(ActLogin.class, toLogin.intent);
        type(login, "13800000001", "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFinished(login);
        // Result code 1000 is what goes back to ActMain; ids 10001 and 20001 are the stub account
        // behind 13800000001.
        assertEquals(1000, shadowOf(login).getResultCode());
        assertEquals("10001", app.userId);
        assertEquals("20001", app.customId);
        assertEquals("10001", app.getPrefString(Constants.PREF_USER_ID));
        assertEquals("20001", app.getPrefString(Constants.PREF_CUSTOM_ID));
        assertEquals("13800000001", app.getPrefString(Constants.PREF_USER_PHONE));
        assertEquals("小明", app.getPrefString("nickname"));

        // Hands the login result back to ActMain as the system would; only after that does a
        // second tap on 我的 show the logged-in view with nickname and member level.
        shadowOf(main).receiveResult(toLogin.intent, 1000, shadowOf(login).getResultIntent());
        main.findViewById(R.id.rb_my).performClick();
        LoggedIn.shows(main, "小明(普通会员)");
        LoggedIn.shows(main, "退出登录");
    }

    /** 密码错误：显示服务器的提示，不登录 */
    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        ActLogin login = open();
        type(login, "13800000001", "000000");
        login.findViewById(R.id.btn_login).performClick();
        // The toast text is the server's message, the screen stays open and no user id is set.
        LoggedIn.toast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", app.userId);
    }

    /** 输入检查：手机号格式、注册时密码不少于 6 位与验证码必填，不合格时不发请求 */
    @Test
    public void inputChecks() throws Exception {
        ActLogin login = open();
        // 1380000000 has 10 digits, one short of a phone number, so the phone check fires first.
        type(login, "1380000000", "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Register mode adds the password-length and code checks; abc12 has 5 characters, below
        // the minimum of 6, and abc123 passes that check but has no code.
        login.findViewById(R.id.tv_switch).performClick();
        type(login, "13900000009", "abc12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(login, "13900000009", "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The user list still holds 3 entries, so none of the refused attempts registered anyone
        // on the stub server.
        assertEquals(3, state.users.size());
    }

    /** 注册：获取验证码（addSmsVerifyCode），注册（addCustomer），新用户再登录 */
    @Test
    public void registeredUserCanLogIn() throws Exception {
        ActLogin login = open();
        login.findViewById(R.id.tv_switch).performClick();
        type(login, "13900000009", "abcdef");
        login.findViewById(R.id.btn_get_code).performClick();
        LoggedIn.toast("验证码已发送");
        ((EditText) login.findViewById(R.id.met_code)).setText(state.smsCode("13900000009"));
        login.findViewById(R.id.btn_login).performClick();
        LoggedIn.toast("注册成功");
        Map<String, Object> user = null;
        // Finds the new account by phone so that its ids can be compared with what login stores.
        for (Map<String, Object> u : state.users) if ("13900000009".equals(u.get("phone"))) user = u;
        assertNotNull(user);

        // Clicking the same button again logs the new account in, as the stored ids then show.
        login.findViewById(R.id.btn_login).performClick();
        waitFinished(login);
        assertEquals(user.get("user_id"), app.userId);
        assertEquals(user.get("custom_id"), app.customId);
    }

    /** 微信登录：SendAuth 交给微信（替身），替身回答“取消”，经 WXEntryActivity 与 MyHandler 回到登录页 */
    @Test
    public void weixinLoginCancelled() throws Exception {
        ActLogin login = open();
        login.findViewById(R.id.ll_weixin).performClick();
        // The captured intent to WXEntryActivity already carries ERR_USER_CANCEL; opening it
        // routes that answer back to the login page, which toasts and stays open.
        Intent wx = LoggedIn.started(login, WXEntryActivity.class);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, wx.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        LoggedIn.open(WXEntryActivity.class, wx);
        LoggedIn.toast("已取消微信登录");
        assertFalse(login.isFinishing());
        assertEquals("", app.userId);
    }
}
