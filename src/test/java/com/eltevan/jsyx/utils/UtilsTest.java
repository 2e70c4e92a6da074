package com.eltevan.jsyx.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.ui.ActGroup;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class UtilsTest {

    /** Prices as the screens chain them: results go back in as text, "" and null count as 0. */
    @Test
    public void priceArithmeticOnStrings() {
        // reward total a + b + c (HomeFragment, ActTopic...)
        assertEquals("3.3", "" + Utils.floatAdd("" + Utils.floatAdd("1.1", "2.2"), ""));
        // order total: price * qty, minus the discount (ActOrderSubmit)
        float goods = Utils.floatAdd("0.0", "" + Utils.mul("19.9", "3"));
        // 59.7 - 10 = 49.7.
        assertEquals("49.7", "" + Utils.floatSubtract(goods + "", "10"));
        assertEquals("0.1", "" + Utils.floatSubtract("10", "9.9"));
        // fen to yuan and back for the pay notice (ActMyOrderList, WXPayEntryActivity)
        assertEquals(99.5f, Utils.Div("9950", "100"), 0f);
        assertEquals("9950.0", "" + Utils.mul(Utils.Div("9950", "100"), 100f));
        // Division keeps float precision: 10 / 3 is 3.3333333.
        assertEquals(3.3333333f, Utils.Div("10", "3"), 0f);
        // empty is 0, and a division by 0 gives 0
        assertEquals(5f, Utils.floatAdd("", "5"), 0f);
        // null counts as 0, just as "" does.
        assertEquals(-2f, Utils.floatSubtract(null, "2"), 0f);
        assertEquals(0f, Utils.mul("", "3"), 0f);
        assertEquals(0f, Utils.Div("", "4"), 0f);
        // A zero divisor gives 0 rather than an exception or infinity.
        assertEquals(0f, Utils.Div("5", ""), 0f);
    }

    /** The links the home, topic and ad adapters pass, each to its screen with the extras that screen reads. */
    @Test
    public void linkRouterOpensTheScreenOfEachLink() {
        // A real activity, so started intents are recorded on its shadow.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String host = "http://127.0.0.1:18080/m/";

        // The id after topic_id becomes "tid". The title and the full link are passed through.
        Intent i = route(a, host + "topic_id/1.html", "夏日专题");
        assertEquals(ActTopic.class.getName(), i.getComponent().getClassName());
        assertExtras(i, "tid", "1", "title", "夏日专题", "url", host + "topic_id/1.html");
        assertExtras(route(a, host + "cid/7/x.html", ""), "tid", "7");

        i = route(a, host + "sale_no/S1001.html", "");
        assertEquals(ActPrdouctDetail.class.getName(), i.getComponent().getClassName());
        assertExtras(i, "saleno", "S1001");
        // sale_no is also read from the query string, and other parameters are ignored.
        assertExtras(route(a, host + "goods.html?sale_no=S1002&from=ad", ""), "saleno", "S1002");

        // A percent-encoded keyword arrives decoded.
        i = route(a, host + "keyword/%E5%9D%9A%E6%9E%9C/cate_id/31/order_by/saledown.html", "");
        assertEquals(ActSearchProduct.class.getName(), i.getComponent().getClassName());
        assertExtras(i, "keyword", "坚果", "cate_id", "31", "order_by", "saledown");
        // A missing cate_id becomes "", not null.
        assertExtras(route(a, host + "search.html?keyword=新品&order_by=timedown", ""),
                "keyword", "新品", "cate_id", "", "order_by", "timedown");

        i = route(a, host + "cate_id/11.html", "");
        assertEquals(ActSearchProduct.class.getName(), i.getComponent().getClassName());
        assertExtras(i, "cate_id", "11", "order_by", "");

        assertEquals(ActGroup.class.getName(), route(a, host + "pintuan/list.html", "").getComponent().getClassName());

        // sign-in page: logged out goes to login; logged in opens the web page with no url (ActWebview's sign-in)
        assertEquals(ActLogin.class.getName(), route(a, host + "qiandao/index.html", "").getComponent().getClassName());
        SphShopApplication.getInstance().userId = "10001";
        i = route(a, host + "qiandao/index.html", "");
        assertEquals(ActWebview.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getExtras());
        // Extras are present, but "url" is absent.
        assertNull(i.getExtras().getString("url"));

        // anything else is a web page, spaces removed
        i = route(a, host + "about us.html", "关于");
        assertEquals(ActWebview.class.getName(), i.getComponent().getClassName());
        assertExtras(i, "url", host + "aboutus.html");

        // An empty link starts nothing.
        Utils.startActivity(a, "", "");
        assertNull(shadowOf(a).getNextStartedActivity());

        // from a non-activity context the screen starts in a new task
        Application app = RuntimeEnvironment.getApplication();
        // An application context cannot start a screen in an existing task, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Utils.startActivity(app, host + "sale_no/S1003.html", "");
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(ActPrdouctDetail.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static Intent route(Activity a, String url, String title) {
        Utils.startActivity(a, url, title);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The link is the failure message, so a miss names the link that opened nothing.
        assertNotNull(url, i);
        return i;
    }

    private static void assertExtras(Intent i, String... kv) {
        Bundle b = i.getExtras();
        // kv alternates key and value. The key doubles as the failure message.
        for (int k = 0; k < kv.length; k += 2) {
            assertEquals(kv[k], kv[k + 1], b.getString(kv[k]));
        }
    }
}
