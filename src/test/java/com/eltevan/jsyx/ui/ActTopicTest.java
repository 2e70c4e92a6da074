/*
 * Tests the topic screen built from the stub server's topic data: its modules, product and coupon
 * taps, sharing, grade prices and grid spacing. Tests that need extra modules edit state.topics
 * after the reset and before open, and open waits until a given text is displayed. Login is
 * simulated by setting ids on the application singleton. The static next helper, also used by the
 * popup and web view tests, takes the next started activity and checks its class.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.ADGridViewAdapter;
import com.eltevan.jsyx.adapter.DiscountGridViewAdapter;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActTopicTest {
    private final ShopState state = ShopServer.start().state();

    @Before
    public void seed() {
        state.reset();
    }

    /** 专题页：topic_info 的模块；点商品打开商品；点优惠券先登录，登录后领取并显示已领取；分享给出微信（替身不发送） */
    @Test
    public void topicShowsModulesOpensProductsClaimsCouponsAndShares() throws Exception {
        // open waits until the unclaimed coupon button is on screen.
        final ActTopic topic = open("立即领取");
        assertEquals("春装上新", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        List<String> texts = Screens.texts(topic.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("精选好货", "碎花雪纺连衣裙", "纯棉圆领T恤", "立即领取")));
        final View root = topic.getWindow().getDecorView();
        // Tapping the row holding a product name starts the product screen with that product's
        // sale number, here S1002.
        assertTrue(Fingers.row(root, "纯棉圆领T恤").performClick());
        assertEquals("S1002", next(topic, ActPrdouctDetail.class).getStringExtra("saleno"));

        // With no user logged in, the coupon tap starts ActLogin instead of claiming.
        assertTrue(Fingers.row(root, "立即领取").performClick());
        next(topic, ActLogin.class);
        // Logs user 10002 in by setting ids directly on the application, so that the next tap
        // claims.
        SphShopApplication.getInstance().userId = "10002";
        SphShopApplication.getInstance().customId = "20002";
        Fingers.row(root, "立即领取").performClick();
        // After reset the seed holds 3 coupons, so a fourth means the claim reached the server;
        // index 3 is that new record, tied to customer 20002 and group G1.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.orders.coupons.size() == 4;
            }
        }));
        Map<String, Object> claimed = state.orders.coupons.get(3);
        assertEquals(Arrays.asList("20002", "G1"), Arrays.asList(claimed.get("custom_id"), claimed.get("coupongroupid")));
        // The row changes asynchronously, so each poll lays the screen out again before reading
        // texts.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(topic);
                return Screens.texts(root).contains("已领取");
            }
        }));

        topic.findViewById(R.id.iv_share).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(Screens.texts(pop.getContentView()).containsAll(Arrays.asList("微信好友", "朋友圈")));
        // Choosing WeChat friends dismisses the popup and the topic page then closes, yet no
        // activity start is recorded.
        pop.getContentView().findViewById(R.id.iv_wx).performClick();
        assertFalse(pop.isShowing());
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return topic.isFinishing(); // 分享请求发出后关闭专题页
            }
        }));
        assertNull("nothing is sent", shadowOf(topic).getNextStartedActivity());
    }

    /** 已领过的券显示已领取，再点只提示领取失败，服务器不多发 */
    @Test
    public void claimedCouponShowsClaimedAndAClaimAgainFails() throws Exception {
        SphShopApplication.getInstance().userId = "10001";
        SphShopApplication.getInstance().customId = "20001";
        final ActTopic topic = open("已领取");
        // Customer 20001 already holds this coupon, so the tap must end in a failure toast and
        // leave the server at 3 coupons.
        Fingers.row(topic.getWindow().getDecorView(), "已领取").performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "领取失败".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(3, state.orders.coupons.size());
    }

    /** 金卡会员在专题的商品栏看到等级价 */
    @Test
    public void gradedMemberSeesGradePrices() throws Exception {
        // Inserts a list-style goods element of type 4 holding S1004 as the second topic element.
        Map<String, Object> list = new LinkedHashMap<>(); // 列表式商品栏
        list.put("id", "7");
        list.put("special_element_type", "4");
        list.put("sc_id", "13");
        list.put("goods", Arrays.asList("S1004"));
        ((List<Object>) state.topics.get(0).get("elements")).add(1, list);
        // With user type 1003 and priceagrade set, the price next to 丝绒哑光口红 must be the grade
        // price ￥85.00.
        SphShopApplication.getInstance().userType = "1003"; // 如 get_user_info 所留
        SphShopApplication.getInstance().priceagrade = "priceagrade";
        ActTopic topic = open("丝绒哑光口红");
        View name = Fingers.text(topic.getWindow().getDecorView(), "丝绒哑光口红");
        assertEquals("￥85.00", ((TextView) Fingers.near(name, R.id.tv_price)).getText().toString());
    }

    /** 两个领券模块：在前一个里领的券在它自己那一行显示已领取 */
    @Test
    public void aClaimMarksTheCouponInItsOwnRow() throws Exception {
        // Adds a second coupon element of type 14 holding G2 at index 4, after the first coupon
        // module.
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("id", "7");
        more.put("special_element_type", "14");
        more.put("title", "再领券");
        more.put("coupons", Arrays.asList("G2"));
        ((List<Object>) state.topics.get(0).get("elements")).add(4, more);
        SphShopApplication.getInstance().userId = "10002";
        SphShopApplication.getInstance().customId = "20002";
        final ActTopic topic = open("立即领取");
        final View root = topic.getWindow().getDecorView();
        // The row containing 100 is the G1 coupon in the first module; after the claim, that same
        // row must show 已领取.
        Fingers.tap(Fingers.row(root, "100")); // 满100减10 (G1)，在第一个模块里
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(topic);
                return Screens.texts(Fingers.row(root, "100")).contains("已领取");
            }
        }));
        assertEquals("G1", state.orders.coupons.get(3).get("coupongroupid"));
    }

    /** 上下滑动重新绑定后，广告格子和券格子的两格之间仍只隔一个间距 */
    @Test
    public void adAndCouponGridsKeepOneSpacingWhenScrolledBack() throws Exception {
        // An ad grid of type 6 with two cells goes in at index 1, so the topic has one ad grid and
        // one coupon grid.
        Map<String, Object> ad = new HashMap<>();
        ad.put("pic_url", "img:topic_1_ad");
        Map<String, Object> adGrid = new HashMap<>();
        adGrid.put("special_element_type", "6");
        adGrid.put("sc_id", "13");
        adGrid.put("ads", Arrays.asList(ad, ad));
        ((List<Object>) state.topics.get(0).get("elements")).add(1, adGrid);
        ActTopic topic = open("立即领取");
        View list = topic.findViewById(R.id.rv_recycler);
        // Four drags alternate up and down by 300, moving the grids off screen and back so their
        // views are bound again.
        for (int i = 0; i < 4; i++) {
            Fingers.drag(list, i % 2 == 0 ? -300 : 300);
        }
        Fingers.row(list, "立即领取");
        int grids = 0;
        for (View v : Fingers.all(list, R.id.rv_like)) {
            RecyclerView cells = (RecyclerView) v;
            if (cells.getAdapter() instanceof ADGridViewAdapter || cells.getAdapter() instanceof DiscountGridViewAdapter) {
                grids++;
                // The gap between the first cell's right edge and the second cell's left edge must
                // equal exactly one R.dimen.space.
                assertEquals(topic.getResources().getDimensionPixelSize(R.dimen.space),
                        cells.getChildAt(1).getLeft() - cells.getChildAt(0).getRight());
            }
        }
        // Both grids must be found, so a grid that is missing also fails the test.
        assertEquals(2, grids);
    }

    /**
     * Starts ActTopic for topic 1 and polls, laying out again on each poll, until the given text
     * appears, since the modules arrive after the topic data loads.
     */
    private ActTopic open(final String shown) throws Exception {
        Intent intent = new Intent().putExtra("tid", "1").putExtra("title", "春装上新")
                .putExtra("url", ShopServer.BASE + "/m/topic_id/1.html");
        final ActTopic topic = Robolectric.buildActivity(ActTopic.class, intent).setup().get();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(topic);
                return Fingers.text(topic.getWindow().getDecorView(), shown) != null;
            }
        }));
        return topic;
    }

    /**
     * Waits until some activity start is queued, then removes it and checks that it targets the
     * given screen.
     */
    static Intent next(final Activity from, Class<?> screen) {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }
}
