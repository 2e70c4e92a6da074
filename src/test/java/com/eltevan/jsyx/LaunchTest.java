package com.eltevan.jsyx;

import com.eltevan.jsyx.ui.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class LaunchTest {
    /** 从桌面启动：闪屏交给 ActMain，首页显示服务器的首页各栏目 */
    @Test
    public void launcherOpensHomeTabWithServerSections() throws Exception {
        final ActMain main = Screens.launch();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(main);
                return Screens.texts(main.getWindow().getDecorView()).contains("连衣裙3人团");
            }
        }));
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        // 面板图标、抢购商品、拼团和底部四个标签
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("女装", "丝绒哑光口红", "坚果2人团", "首页", "我的")));
    }
}
