/*
 * Robolectric tests of the "my" tab of ActMain, with a session that LoggedIn stores before the
 * activity is built. openMyTab starts ActMain directly and switches to the tab. logout confirms
 * the dialog, and returnFrom hands a login result to ActMain between pause and resume, the order
 * in which a device delivers it. The tests check what the tab shows, which screens its entries
 * start, logging out and back in, signing up with Weixin, and renaming.
 */
package com.eltevan.jsyx.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.ui.ActActivation;
import com.eltevan.jsyx.ui.ActAddressList;
import com.eltevan.jsyx.ui.ActDiscountList;
import com.eltevan.jsyx.ui.ActFavoriteList;
import com.eltevan.jsyx.ui.ActGroupOrderList;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActMain;
import com.eltevan.jsyx.ui.ActMyCardInfo;
import com.eltevan.jsyx.ui.ActMyOrderList;
import com.eltevan.jsyx.ui.ActMySystem;
import com.eltevan.jsyx.ui.ActQuestion;
import com.eltevan.jsyx.ui.ActUserAccount;
import com.eltevan.jsyx.ui.ActUserInfomation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class MyFragmentTest {
    final ShopState state = ShopServer.start().state();
    final SphShopApplication app = SphShopApplication.getInstance();
    ActMain main;
    /**
     * Kept so returnFrom can pause and resume the same activity.
     */
    ActivityController<ActMain> controller;

    @Before
    public void reset() {
        state.reset();
    }

    /** 已登录用户打开首页（ActIntro 交来，无 extras）并点“我的” */
    private void openMyTab() throws Exception {
        // The session must be stored before the activity is created, so the tab reads it on its
        // first load.
        LoggedIn.first();
        // A bare intent without extras, like the one the splash screen hands over.
        controller = Robolectric.buildActivity(ActMain.class, new Intent(RuntimeEnvironment.getApplication(), ActMain.class)).setup();
        main = controller.get();
        Screens.layout(main);
        main.findViewById(R.id.rb_my).performClick();
        // Waits until the nickname and grade come back from the server.
        LoggedIn.shows(main, "小明(普通会员)");
    }

    private void logout() throws Exception {
        main.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("要退出登录", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        // Runs the work posted by the confirm button, so the guest state is in place before the
        // test checks it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A type of -1 skips the extra check. getIntExtra returns -1 when the extra is absent, so a
     * negative type can't be checked this way.
     */
    private void opens(int id, Class<?> cls, int type) {
        main.findViewById(id).performClick();
        Intent next = LoggedIn.started(main, cls);
        if (type >= 0) assertEquals(type, next.getIntExtra("type", -1));
    }

    private static boolean visible(ActMain main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** 3. 我的：昵称与会员等级、积分、消费金额、累计收益；各入口打开其界面（订单 type 0–5）；确认后退出，回到游客状态 */
    @Test
    public void myTab() throws Exception {
        openMyTab();
        LoggedIn.shows(main, "120");
        LoggedIn.shows(main, "￥1500.00");
        // Only the format is fixed: a yuan sign and an amount with two decimals.
        assertTrue(((TextView) main.findViewById(R.id.tv_contribution)).getText().toString().matches("￥\\d+\\.\\d\\d"));
        LoggedIn.shows(main, "您由[小红]推荐");

        opens(R.id.tv_view_all_order, ActMyOrderList.class, 0);
        opens(R.id.ll_stay_pay, ActMyOrderList.class, 1);
        opens(R.id.ll_back_order, ActMyOrderList.class, 2);
        opens(R.id.ll_receive, ActMyOrderList.class, 3);
        opens(R.id.ll_comment, ActMyOrderList.class, 4);
        opens(R.id.ll_as, ActMyOrderList.class, 5);
        opens(R.id.ll_my_group_order, ActGroupOrderList.class, -1);
        opens(R.id.ll_discount, ActDiscountList.class, -1);
        opens(R.id.ll_favorite, ActFavoriteList.class, -1);
        opens(R.id.ll_address, ActAddressList.class, -1);
        opens(R.id.ll_point_histroy, ActUserAccount.class, -1);
        opens(R.id.ll_my_system, ActMyCardInfo.class, -1);
        opens(R.id.ll_tixi, ActMySystem.class, -1);
        opens(R.id.ll_activation, ActActivation.class, -1);
        opens(R.id.ll_question, ActQuestion.class, -1);
        opens(R.id.tv_user_info, ActUserInfomation.class, -1);

        logout();
        assertTrue(visible(main, R.id.btn_login));
        assertTrue(visible(main, R.id.tv_not_login));
        assertTrue(!visible(main, R.id.btn_logout) && !visible(main, R.id.ll_info));
        // Logging out clears the in-memory user id and the stored custom id.
        assertEquals("", app.userId);
        assertEquals("", ((TextView) main.findViewById(R.id.tv_user_type)).getText().toString());
        assertEquals("", app.getPrefString(Constants.PREF_CUSTOM_ID));
        // 游客点入口去登录（1000），登录后“我的”回到登录状态
        main.findViewById(R.id.ll_address).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActLogin.class.getName(), toLogin.intent.getComponent().getClassName());
        // A request started from a fragment carries the fragment's index in the upper 16 bits, so
        // only the low 16 bits are compared with 1000.
        assertEquals(1000, toLogin.requestCode & 0xffff);
        final ActLogin login = LoggedIn.open(ActLogin.class, toLogin.intent);
        ((EditText) login.findViewById(R.id.met_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.met_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after the server reply, so its result intent is ready
        // only after this wait.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }));
        returnFrom(toLogin, shadowOf(login).getResultIntent());
        LoggedIn.shows(main, "小明(普通会员)");
        assertTrue(visible(main, R.id.btn_logout));
    }

    /** 登录页结束：首页暂停，收到结果（1000），再回到前台 */
    private void returnFrom(ShadowActivity.IntentForResult request, Intent data) {
        // Pause, then result, then resume is the order in which a device delivers the result.
        controller.pause();
        shadowOf(main).receiveResult(request.intent, 1000, data);
        controller.resume();
    }

    /** 2. 微信注册：登录页带回 weixin 资料 → user_reg → UserLogin，用户最终登录 */
    @Test
    public void weixinSignUp() throws Exception {
        openMyTab();
        logout();
        main.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        // The result that the login screen would return after a Weixin authorization, built here
        // directly instead of running that screen.
        Intent data = new Intent().putExtra("type", "weixin").putExtra("unionid", "wx-union-9").putExtra("nickname", "微信小李")
                .putExtra("openID", "openid-9").putExtra("headimgurl", ShopServer.BASE + "/img/wx_head.png");
        returnFrom(toLogin, data);
        // The sign-up and the follow-up login are two server calls; a user id appears only when
        // both are done.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"".equals(app.userId);
            }
        }));
        Map<String, Object> user = state.user(app.userId);
        assertNotNull(user);
        // The server created the user from the Weixin data, and the app keeps that user's custom
        // id and stores its user id.
        assertEquals("wx-union-9", user.get("unionid"));
        assertEquals(user.get("custom_id"), app.customId);
        assertEquals(app.userId, app.getPrefString(Constants.PREF_USER_ID));
        LoggedIn.shows(main, "微信小李(普通会员)");
        assertTrue(visible(main, R.id.btn_logout));
    }

    /** 4. 我的标签里的修改昵称对话框：modnickname 后显示新昵称，服务器已改，随后打开的个人资料页也是新昵称 */
    @Test
    public void nicknameDialog() throws Exception {
        openMyTab();
        // Opens the nickname input dialog, the latest dialog shown.
        main.findViewById(R.id.tv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("明明");
        dialog.findViewById(R.id.btn_positive).performClick();
        LoggedIn.toast("修改成功");
        assertEquals("明明", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // The new nickname was stored on the server, not only shown.
        assertEquals("明明", state.user("10001").get("nickname"));
        assertTrue(!dialog.isShowing());
        Screens.layout(main);
        // The profile screen is opened with a tap, after a layout pass gives the view its size.
        Fingers.tap(main.findViewById(R.id.tv_user_info));
        ActUserInfomation info = LoggedIn.open(ActUserInfomation.class, LoggedIn.started(main, ActUserInfomation.class));
        assertEquals("明明", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
