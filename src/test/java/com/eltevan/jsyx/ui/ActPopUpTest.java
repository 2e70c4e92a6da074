/*
 * Tests ActPopUp, which loads the web page named by a welcomeItem extra. The page URL gets the
 * user id appended, and a close link finishes the popup without starting anything. A product link
 * opens the product screen and also finishes the popup, and confirm dialogs report the user's
 * choice. open() builds the item from JSON with only its url set.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.welcomeItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActPopUpTest {
    private static final String PAGE = ShopServer.BASE + "/m/pop.html";

    /** 弹窗页：显示 item 的网页；带 close 的链接关掉弹窗，其他链接打开对应界面 */
    @Test
    public void popUpShowsTheItemsPageAndItsLinksCloseItOrOpenScreens() {
        SphShopApplication.getInstance().userId = "10001";
        ActPopUp pop = open();
        // The loaded URL is PAGE plus userid=10001 taken from the application, followed by a
        // usertype parameter.
        assertEquals(PAGE + "?userid=10001&usertype=", shadowOf(web(pop)).getLastLoadedUrl());
        assertTrue(shadowOf(web(pop)).getWebViewClient().shouldOverrideUrlLoading(web(pop), ShopServer.BASE + "/m/close.html"));
        assertTrue(pop.isFinishing());
        assertNull(shadowOf(pop).getNextStartedActivity());

        pop = open();
        // The sale_no path segment S1005 becomes the saleno extra of the product screen that is
        // started.
        shadowOf(web(pop)).getWebViewClient().shouldOverrideUrlLoading(web(pop), ShopServer.BASE + "/m/sale_no/S1005.html");
        assertEquals("S1005", ActTopicTest.next(pop, ActPrdouctDetail.class).getStringExtra("saleno"));
        assertTrue(pop.isFinishing());
    }

    /** 弹窗页的 confirm：等用户回答，取消答“否”，确定答“是” */
    @Test
    public void pageConfirmWaitsForTheUsersAnswer() {
        ActPopUp pop = open();
        assertEquals(Boolean.FALSE, ActWebviewTest.jsConfirm(web(pop), android.content.DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Boolean.TRUE, ActWebviewTest.jsConfirm(web(pop), android.content.DialogInterface.BUTTON_POSITIVE));
    }

    private static ActPopUp open() {
        welcomeItem item = new Gson().fromJson("{\"url\":\"" + PAGE + "\"}", welcomeItem.class);
        return Robolectric.buildActivity(ActPopUp.class, new Intent().putExtra("item", item)).setup().get();
    }

    /**
     * The WebView is reached as the first child of the ll_web container.
     */
    private static WebView web(ActPopUp pop) {
        return (WebView) ((ViewGroup) pop.findViewById(R.id.ll_web)).getChildAt(0);
    }
}
