/*
 * Tests the web view screen: the URL it loads, which page links it turns into app screens and
 * which it loads in place. It also covers the check-in page used when no url is given, and how
 * JavaScript confirm dialogs are answered. Links are fed straight to the WebViewClient's
 * shouldOverrideUrlLoading, and the started intent is then checked through ActTopicTest.next.
 * jsConfirm is shared with the popup test and drives a confirm through the WebChromeClient and the
 * dialog it shows.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.Fingers;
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
import org.robolectric.shadows.ShadowAlertDialog;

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
    /**
     * Base for page links; each tested link is the server's /m/ path plus a relative part.
     */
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
        // The screen appends userid, sytemos=android and usertype to the given url before loading
        // it.
        assertEquals(M + "about.html?userid=10001&sytemos=android&usertype=1001", shadowOf(wv).getLastLoadedUrl());
        assertTrue(Screens.texts(web.getWindow().getDecorView()).contains("关于我们"));
        assertEquals("2", tap("topic_id/2.html", ActTopic.class).getStringExtra("tid"));
        assertEquals("S1003", tap("sale_no/S1003.html", ActPrdouctDetail.class).getStringExtra("saleno"));
        assertEquals("1", ((pintuanItem) tap("pintuan/1.html", ActGropDetail.class).getSerializableExtra("pintuan")).getId());
        // A search link carries category 31, sort order priceup and a URL-encoded keyword as path
        // segments; the keyword decodes to 坚果.
        Intent search = tap("cate_id/31/order_by/priceup/keyword/%E5%9D%9A%E6%9E%9C.html", ActSearchProduct.class);
        assertEquals("[31, priceup, 坚果]", java.util.Arrays.asList(search.getStringExtra("cate_id"),
                search.getStringExtra("order_by"), search.getStringExtra("keyword")).toString());
        tap("sph_login/1.html", ActLogin.class);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // A link that matches no screen returns false, so the WebView loads it itself and nothing
        // is started.
        assertFalse("other pages load in place", client.shouldOverrideUrlLoading(wv, M + "help.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** 没有网址时打开签到页：服务器的签到页，带用户 id */
    @Test
    public void emptyUrlOpensTheCheckInPageTheServerServes() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Utils.startActivity turns the check-in link into an ActWebview intent, and the screen
        // then builds the check-in address itself.
        Utils.startActivity(from, M + "qiandao/index.html", "签到"); // 签到链接，已登录
        open(ActTopicTest.next(from, ActWebview.class));
        String url = shadowOf(wv).getLastLoadedUrl();
        // The address is Constants.SERVER_URL plus the check-in path, with debug=true and the user
        // id.
        assertEquals(Constants.SERVER_URL + "qiandao/index.html?debug=true&userid=10001", url);
        assertTrue(Screens.texts(web.getWindow().getDecorView()).contains("签到"));
        // Fetches that address over HTTP from the stub server, whose page must contain the
        // nickname 小明 and a link to topic 1.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("小明") && page.contains("/m/topic_id/1.html"));
        }
    }

    /** 链接的其他写法：无 .html 的签到链接、签到页链接都开签到页；topic_id= 参数；只含 cid 字样的页面在页内打开；keyword= 不带分类与排序 */
    @Test
    public void linkVariantsOpenTheRightScreen() {
        open(new Intent().putExtra("url", M + "about.html"));
        // Both check-in links, with or without .html, open ActWebview with an empty url extra.
        assertEquals("", tap("qiandao/index", ActWebview.class).getStringExtra("url"));
        assertEquals("", tap("qiandao/index.html", ActWebview.class).getStringExtra("url"));
        assertEquals("7", tap("topic.html?topic_id=7&from=app", ActTopic.class).getStringExtra("tid"));
        assertEquals("S1003", tap("goods.html?sale_no=S1003", ActPrdouctDetail.class).getStringExtra("saleno"));
        // decide.html contains the letters cid, yet it opens no screen and loads in place.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, M + "decide.html"));
        Intent search = tap("keyword=%E5%9D%9A%E6%9E%9C", ActSearchProduct.class);
        // Only a keyword is given, so the category and sort order arrive as empty strings.
        assertEquals("[, , 坚果]", java.util.Arrays.asList(search.getStringExtra("cate_id"),
                search.getStringExtra("order_by"), search.getStringExtra("keyword")).toString());
    }

    /** 网页的 confirm：等用户回答，点取消答“否”，点确定答“是” */
    @Test
    public void pageConfirmWaitsForTheUsersAnswer() {
        open(new Intent().putExtra("url", M + "about.html"));
        assertEquals(Boolean.FALSE, jsConfirm(wv, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Boolean.TRUE, jsConfirm(wv, DialogInterface.BUTTON_POSITIVE));
    }

    /** the page's confirm() as the WebView hands it to the screen; a finger taps the dialog's button; the page's answer */
    static Boolean jsConfirm(WebView wv, int button) {
        // The one-element array lets the anonymous receiver hand the page's answer back.
        final Boolean[] answer = new Boolean[1];
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult r) {
                answer[0] = r.getResult();
            }
        });
        // onJsConfirm must return true, meaning the screen takes over the confirm, and no answer
        // may arrive before a button is tapped.
        assertTrue(shadowOf(wv).getWebChromeClient().onJsConfirm(wv, wv.getUrl(), "确定吗？", result));
        assertNull("the page waits for the user", answer[0]);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Fingers.settle();
        Fingers.tap(dialog.getButton(button));
        return shadowOf(result).wasCancelled() ? Boolean.FALSE : answer[0]; // Robolectric 的 cancel 只记下被取消
    }

    private void open(Intent intent) {
        web = Robolectric.buildActivity(ActWebview.class, intent).setup().get();
        wv = (WebView) ((ViewGroup) web.findViewById(R.id.ll_web)).getChildAt(0);
    }

    /**
     * Feeds a link to the WebViewClient, requires that it be intercepted, then returns the intent
     * of the screen it started.
     */
    private Intent tap(String link, Class<?> screen) {
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, M + link));
        return ActTopicTest.next(web, screen);
    }
}
