/*
 * Tests the profile screen and the screens it starts: nickname change, password change followed by
 * a fresh login, the read-only enterprise case, and avatar upload through pick, crop and upload.
 * Before each test the stub state is reset and the first user is logged in. The headimg and source
 * prefs are also written, because the profile screen reads them. Results are checked in the stub
 * state, the app's prefs and ids, toasts and started activities.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActUserInfomationTest {
    final ShopState state = ShopServer.start().state();
    final SphShopApplication app = SphShopApplication.getInstance();

    @Before
    public void reset() {
        state.reset();
        LoggedIn.first();
        // 我的标签的 get_user_info 写下的头像与来源
        app.setPrefString("headimg", (String) state.user("10001").get("headimg"));
        app.setPrefString("source", "1001");
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Polls until the activity finishes, which happens once its server call succeeds.
     */
    private static void waitFinished(final Activity a) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }));
    }

    /** 4. 个人资料：昵称与头像；ActModifyNicName 改昵称，回来后显示新昵称 */
    @Test
    public void profile() throws Exception {
        ActivityController<ActUserInfomation> c = Robolectric.buildActivity(ActUserInfomation.class, intent(ActUserInfomation.class)).setup();
        ActUserInfomation info = c.get();
        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // The avatar comes from the headimg pref; shown waits only until any drawable is set.
        shown((ImageView) info.findViewById(R.id.iv_my_icon));

        info.findViewById(R.id.ll_nickname).performClick();
        ActModifyNicName modify = LoggedIn.open(ActModifyNicName.class, LoggedIn.started(info, ActModifyNicName.class));
        ((EditText) modify.findViewById(R.id.met_name)).setText("明明");
        modify.findViewById(R.id.tv_modify).performClick();
        waitFinished(modify);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明明", state.user("10001").get("nickname"));
        // Pausing and resuming the still-open profile screen makes it show the nickname again, now
        // 明明.
        c.pause().resume();
        assertEquals("明明", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** ActModifyPW：原密码错误时提示失败、密码不变；修改成功后资料页关闭、登录状态清除，用新密码重新登录 */
    @Test
    public void passwordChange() throws Exception {
        ActUserInfomation info = LoggedIn.open(ActUserInfomation.class, intent(ActUserInfomation.class));
        info.findViewById(R.id.ll_password).performClick();
        ActModifyPW pw = LoggedIn.open(ActModifyPW.class, LoggedIn.started(info, ActModifyPW.class));
        ((EditText) pw.findViewById(R.id.met_old_pw)).setText("111111");
        ((EditText) pw.findViewById(R.id.met_new_pw)).setText("abc123");
        pw.findViewById(R.id.btn_submit).performClick();
        LoggedIn.toast("修改密码失败");
        assertEquals("123456", state.user("10001").get("password"));
        assertFalse(pw.isFinishing());

        ((EditText) pw.findViewById(R.id.met_old_pw)).setText("123456");
        pw.findViewById(R.id.btn_submit).performClick();
        waitFinished(pw);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", state.user("10001").get("password"));
        // A successful change finishes the profile screen and clears both ids, logging the user
        // out.
        assertTrue(info.isFinishing());
        assertEquals("", app.userId);
        assertEquals("", app.customId);

        // ActLogin is started from the password screen with the phone already filled in, so only
        // the new password is typed.
        ActLogin login = LoggedIn.open(ActLogin.class, LoggedIn.started(pw, ActLogin.class));
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.met_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.met_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        waitFinished(login);
        assertEquals("10001", app.userId);
    }

    /** source 不小于 1004（企业用户）：不能改密码（行隐藏），点头像、昵称无反应 */
    @Test
    public void enterpriseUserCannotEdit() throws Exception {
        // Switches to the third stub user, with source 1004 for the enterprise case.
        LoggedIn.as("10003", "20003", "13800000003", "大华商行");
        app.setPrefString("source", "1004");
        ActUserInfomation info = LoggedIn.open(ActUserInfomation.class, intent(ActUserInfomation.class));
        assertEquals(android.view.View.GONE, info.findViewById(R.id.ll_password).getVisibility());
        info.findViewById(R.id.ll_nickname).performClick();
        info.findViewById(R.id.ll_my_icon).performClick();
        // Neither tap starts a screen or shows the avatar popup.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** 新头像：相册选图 → 裁剪 → 上传 addhearder，显示新图并记下文件 */
    @Test
    public void avatarUpload() throws Exception {
        ActUserInfomation info = LoggedIn.open(ActUserInfomation.class, intent(ActUserInfomation.class));
        info.findViewById(R.id.ll_my_icon).performClick();
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Child 1 of the avatar popup is the album choice.
        assertEquals("从相册选择", ((TextView) popup.getChildAt(1)).getText().toString());
        popup.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // Request code 4 is the gallery pick; returning a content Uri for it makes the screen
        // start the crop with request code 5.
        assertEquals(4, pick.requestCode);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(5, crop.requestCode);
        // The crop result is a 200 by 200 red bitmap in the data extra, and the screen uploads it.
        Bitmap picked = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        // 服务器回复存图的地址，界面以 toast 显示
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String t = ShadowToast.getTextOfLatestToast();
                // The screen toasts the upload's reply, a URL under the server's /img/avatar_
                // path.
                return t != null && t.startsWith(ShopServer.BASE + "/img/avatar_");
            }
        }));
        // The uploaded image is kept as a file whose path is stored in icon_path.
        String path = app.getPrefString("icon_path");
        assertTrue(path, new File(path).isFile());
        shown((ImageView) info.findViewById(R.id.iv_my_icon));
    }

    private static void shown(final ImageView iv) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return iv.getDrawable() != null;
            }
        }));
    }
}
