package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActWebviewTest {
    private static final String M = ShopServer.BASE + "/m/";
    private ActWebview web;
    private WebView wv;

    @Before
    public void login() {
        SphShopApplication.getInstance().userId = "10001";
        SphShopApplication.getInstance().userType = "1001";
    }

    /** 网页：带上用户 id 和类型加载；页内链接打开专题、商品、拼团、搜索和登录界面 */
    @Test
    public void pageLoadsWithTheUserAndItsLinksOpenScreens() {
        open(new Intent().putExtra("url", M + "about.html").putExtra("title", "关于我们"));
        assertEquals(M + "about.html?userid=10001&sytemos=android&usertype=1001", shadowOf(wv).getLastLoadedUrl());
        assertTrue(Screens.texts(web.getWindow().getDecorView()).contains("关于我们"));
        assertEquals("2", tap("topic_id/2.html", ActTopic.class).getStringExtra("tid"));
        assertEquals("S1003", tap("sale_no/S1003.html", ActPrdouctDetail.class).getStringExtra("saleno"));
        assertEquals("1", ((pintuanItem) tap("pintuan/1.html", ActGropDetail.class).getSerializableExtra("pintuan")).getId());
        Intent search = tap("cate_id/31/order_by/priceup/keyword/%E5%9D%9A%E6%9E%9C.html", ActSearchProduct.class);
        assertEquals("[31, priceup, 坚果]", java.util.Arrays.asList(search.getStringExtra("cate_id"),
                search.getStringExtra("order_by"), search.getStringExtra("keyword")).toString());
        tap("sph_login/1.html", ActLogin.class);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        assertFalse("other pages load in place", client.shouldOverrideUrlLoading(wv, M + "help.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** 没有网址时打开签到页：服务器的签到页，带用户 id */
    @Test
    public void emptyUrlOpensTheCheckInPageTheServerServes() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.startActivity(from, M + "qiandao/index.html", "签到"); // 签到链接，已登录
        open(ActTopicTest.next(from, ActWebview.class));
        String url = shadowOf(wv).getLastLoadedUrl();
        assertEquals(Constants.SERVER_URL + "qiandao/index.html?debug=true&userid=10001", url);
        assertTrue(Screens.texts(web.getWindow().getDecorView()).contains("签到"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("小明") && page.contains("/m/topic_id/1.html"));
        }
    }

    private void open(Intent intent) {
        web = Robolectric.buildActivity(ActWebview.class, intent).setup().get();
        wv = (WebView) ((ViewGroup) web.findViewById(R.id.ll_web)).getChildAt(0);
    }

    private Intent tap(String link, Class<?> screen) {
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, M + link));
        return ActTopicTest.next(web, screen);
    }
}
