/*
 * Covers the group-buy flow: the ActGroup list, the ActGropDetail screen, opening or joining a
 * group, and the hand-off through WXPayEntryActivity to ActGroupOrderList. Each next screen is
 * built directly with Robolectric from the intent the previous screen started, which
 * ActTopicTest.next fetches by target class. Orders are proved by state.orders.ptOrders growing by
 * exactly one from the size captured before the tap. The show helper waits for a known text, so
 * every screen has finished loading before it is used.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActGroupTest {
    /**
     * Created with each test instance; seed resets it so the orders and addresses added by one
     * test never reach the next.
     */
    private final ShopState state = ShopServer.start().state();

    @Before
    public void seed() {
        state.reset();
    }

    /** 拼团：列表来自 getpintuanlist，点一个打开详情；详情开团下单，微信替身答未付，支付结果页转到拼团订单 */
    @Test
    public void groupListOpensTheDetailWhichOpensAGroupAndPays() throws Exception {
        // Logs in by setting the application's ids directly, without going through the login
        // screen.
        login("10002", "20002");
        ActGroup list = show(Robolectric.buildActivity(ActGroup.class).setup().get(), "坚果2人团");
        assertTrue(Screens.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("连衣裙3人团", "￥49.90")));
        // Clicks the ll_pintuan view that Fingers.near finds from the 坚果2人团 title, which is the
        // row a user would tap.
        Fingers.near(Fingers.text(list.getWindow().getDecorView(), "坚果2人团"), R.id.ll_pintuan).performClick();
        Intent i = ActTopicTest.next(list, ActGropDetail.class);
        // The item passed on must be package 2, the one that was tapped.
        assertEquals("2", ((pintuanItem) i.getSerializableExtra("pintuan")).getId());

        ActGropDetail detail = show(Robolectric.buildActivity(ActGropDetail.class, i).setup().get(), "拼团价 ￥49.90");
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("每日坚果礼盒"));
        final int before = state.orders.ptOrders.size();
        detail.findViewById(R.id.btn_open).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.orders.ptOrders.size() == before + 1;
            }
        }));
        Map<String, Object> order = state.orders.ptOrders.get(before);
        // The new order belongs to user 10002 for package 2, with status 1.
        assertEquals(Arrays.asList("10002", "2", "1"), Arrays.asList(order.get("user_id"), order.get("package_id"), order.get("status")));
        assertEquals(order.get("id"), order.get("group")); // 新开的团
        // The pay screen is built from the intent the detail screen started, and it must in turn
        // start the group order list.
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, ActTopicTest.next(detail, WXPayEntryActivity.class)).setup().get();
        ActTopicTest.next(pay, ActGroupOrderList.class);
        assertEquals("1", order.get("status")); // 未付
    }

    /** 未登录点拼团先去登录 */
    @Test
    public void loggedOutTapOpensLogin() throws Exception {
        ActGroup list = show(Robolectric.buildActivity(ActGroup.class).setup().get(), "坚果2人团");
        Fingers.near(Fingers.text(list.getWindow().getDecorView(), "坚果2人团"), R.id.ll_pintuan).performClick();
        ActTopicTest.next(list, ActLogin.class);
    }

    /** 详情列出团员和别人开的团，点团参团，下单进那个团 */
    @Test
    public void detailListsMembersAndJoinsAnOpenGroup() throws Exception {
        login("10003", "20003");
        // User 10003 gets a copy of the third seeded address under the new id 9;
        // openingWithoutAnAddressShowsWhyAndDoesNotPay runs without such an address and is
        // refused.
        Map<String, Object> addr = new LinkedHashMap<>(state.addresses.get(2));
        addr.put("id", "9");
        addr.put("user_id", "10003");
        state.addresses.add(addr);
        pintuanItem one = new pintuanItem();
        one.setId("1");
        // Only the id is set on the pintuanItem, so the title 连衣裙3人团 appearing shows the detail
        // screen loaded the rest itself.
        ActGropDetail detail = show(Robolectric.buildActivity(ActGropDetail.class, new Intent().putExtra("pintuan", one)).setup().get(), "连衣裙3人团");
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小明", "小红", "正在拼团，可直接参团")));
        final int before = state.orders.ptOrders.size();
        ListView groups = (ListView) detail.findViewById(R.id.mlv_groups);
        // Clicks the first open group in mlv_groups, then confirms the AlertDialog that the click
        // brings up.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.orders.ptOrders.size() == before + 1;
            }
        }));
        // Group 1 means the order joined the existing group, unlike the first test, where the new
        // order's group equals its own id.
        assertEquals("1", state.orders.ptOrders.get(before).get("group"));
    }

    /** 没有收货地址开不了团：提示服务器的原因，不下单也不去支付 */
    @Test
    public void openingWithoutAnAddressShowsWhyAndDoesNotPay() throws Exception {
        login("10003", "20003");
        pintuanItem two = new pintuanItem();
        two.setId("2");
        ActGropDetail detail = show(Robolectric.buildActivity(ActGropDetail.class, new Intent().putExtra("pintuan", two)).setup().get(), "坚果2人团");
        int before = state.orders.ptOrders.size();
        detail.findViewById(R.id.btn_open).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请先添加收货地址".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(before, state.orders.ptOrders.size());
        // No activity was started, so the payment screen never opened.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Sets both ids straight on the application singleton; loggedOutTapOpensLogin skips this call.
     */
    private static void login(String userId, String customId) {
        SphShopApplication.getInstance().userId = userId;
        SphShopApplication.getInstance().customId = customId;
    }

    /**
     * Lays out the screen and re-reads its texts on every poll until the text appears, fails with
     * that text as the message otherwise, and returns the screen so calls can be chained.
     */
    private static <T extends Activity> T show(final T screen, final String text) throws Exception {
        assertTrue(text, Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(screen);
                return Screens.texts(screen.getWindow().getDecorView()).contains(text);
            }
        }));
        return screen;
    }
}
