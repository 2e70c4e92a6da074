/*
 * Launch tests: a start from the launcher reaches the home sections, denied permissions still hand
 * over to ActMain, and recreating ActMain leaves one fragment in its container.
 */
package com.eltevan.jsyx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.eltevan.jsyx.ui.ActIntro;
import com.eltevan.jsyx.ui.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class LaunchTest {
    /** 从桌面启动：闪屏交给 ActMain，首页显示服务器的首页各栏目 */
    @Test
    public void launcherOpensHomeTabWithServerSections() throws Exception {
        final ActMain main = Screens.launch();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(main);
                // Polls the whole window, with a layout pass each time, until the last loaded
                // section, the group item, shows.
                return Screens.texts(main.getWindow().getDecorView()).contains("连衣裙3人团");
            }
        }));
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        // 面板图标、抢购商品、拼团和底部四个标签
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("女装", "丝绒哑光口红", "坚果2人团", "首页", "我的")));
    }

    /** 用户拒绝权限：不再反复请求，闪屏照常交给 ActMain */
    @Test
    public void deniedPermissionsStillHandOver() throws Exception {
        // Built by hand rather than with Screens.launch(), so that no permission is granted first.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ActIntro.class.getName());
        // After setup, the shadow records the permission request that the splash screen made.
        final ActIntro intro = Robolectric.buildActivity(ActIntro.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        // Denies every permission asked for, in the same order.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(intro).getNextStartedActivity(); // 系统的权限对话框也在其中
                return next != null && next.getComponent() != null && ActMain.class.getName().equals(next.getComponent().getClassName());
            }
        }));
    }

    /** 旋转屏幕（重建）后只有一个首页，不重叠 */
    @Test
    public void recreatedMainShowsOneHomeTab() throws Exception {
        // The activity built directly, not through the splash screen.
        ActivityController<ActMain> c = Robolectric.buildActivity(ActMain.class,
                new Intent(RuntimeEnvironment.getApplication(), ActMain.class)).setup();
        Screens.layout(c.get());
        c.recreate();
        Screens.layout(c.get());
        // The recreated activity must not add a second home fragment next to the one restored by
        // the system.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fragment_controller)).getChildCount());
    }
}
