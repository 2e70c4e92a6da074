/*
 * Robolectric tests cover the group-buy order list at phone size: each row's status and detail,
 * sharing a group to WeChat, paying or deleting an unpaid order, reopening a failed group, rows
 * updating when the activity comes back, and row text after a scrolled list reuses rows. Each test
 * resets ShopServer state and signs in, then edits OrderShop.server().ptOrders before or while the
 * list shows. row() takes views by position, so the assertions depend on the order of rows. Times
 * are epoch seconds from System.currentTimeMillis, so open groups end a day ahead and expired ones
 * end in the past.
 */
package com.eltevan.jsyx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
@Config(qualifiers = OrderShop.PHONE)
public class GroupOrderTest {
    @Before
    public void setUp() {
        ShopServer.start().state().reset();
        LoggedIn.first();
    }

    /** an unpaid group opened by 10001 on the 坚果2人团 */
    static void unpaidGroup() {
        // A LinkedHashMap keeps the keys in the order of the pairs below.
        Map<String, Object> o = new LinkedHashMap<>();
        // The keys and values alternate: each even index is a key and the next entry is its value.
        // create_tim is now in seconds, and package_endtime is 86400 seconds later, so the group
        // is still open.
        String[] kv = {"id", "9", "order_id", "P20240425009", "user_id", "10001", "package_id", "2", "group", "9", "is_headed", "1",
                "status", "1", "refund_status", "0", "style_id", "141", "color_id", "241", "all_count", "1", "pay_amount", "49.90",
                "addressid", "1", "create_time", "2024-04-25 10:00:00", "create_tim", "" + (System.currentTimeMillis() / 1000),
                "package_endtime", "" + (System.currentTimeMillis() / 1000 + 86400)};
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        // The row is appended after the two seeded rows, so it is ptOrders index 2, yet the list
        // shows it as row 0.
        OrderShop.server().ptOrders.add(o);
    }

    static View row(ActGroupOrderList a, int i) {
        // OrderShop.text is called and its result dropped; the child is then taken by index among
        // the views rv_list currently holds.
        OrderShop.text(a);
        return ((android.view.ViewGroup) a.findViewById(R.id.rv_list)).getChildAt(i);
    }

    /** 拼团订单：状态与详情，未付款的去支付（微信替身答未付）或删除 */
    @Test
    public void groupOrders() throws Exception {
        unpaidGroup();
        ActGroupOrderList a = LoggedIn.open(ActGroupOrderList.class, null);
        OrderShop.shows(a, "P20240425009", "坚果2人团", "开团中", "去支付", "P20240420001", "连衣裙3人团", "拼团中", "还差");

        // 详情：点拼团中的那一行
        row(a, 1).performClick();
        // The detail is an AlertDialog whose message holds the order id, the group name and the
        // members' names.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(d).getMessage().toString();
        assertTrue(msg, msg.contains("P20240420001") && msg.contains("连衣裙3人团") && msg.contains("小明、小红"));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // 邀请好友：拼团页以网页消息分享给微信好友
        final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // The activity's WeChat API is replaced with one that records the request, so the test can
        // inspect the share.
        a.api = new IWXAPI() {
            public boolean sendReq(BaseReq req) {
                sent[0] = (SendMessageToWX.Req) req;
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
        Fingers.tap(row(a, 1).findViewById(R.id.btn_share));
        // The share URL is the server host plus /pintuan/ plus the group id plus .html, here group
        // 1.
        assertEquals(Constants.SERVER_HOST + "/pintuan/1.html", sent[0].message.mediaObject.webpageUrl);
        assertEquals("连衣裙3人团", sent[0].message.title);
        // The message goes to a single chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);

        // 去支付
        row(a, 0).findViewById(R.id.btn_pay).performClick();
        // Paying finishes the list and starts the payment entry with a cancel code.
        assertTrue(Screens.waitFor(a::isFinishing));
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, wx.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        // bGroup marks the payment as a group order for the result page.
        assertTrue(SphShopApplication.getInstance().bGroup);
        assertEquals("P20240425009", SphShopApplication.getInstance().orderId);
        WXPayEntryActivity pay = LoggedIn.open(WXPayEntryActivity.class, wx);
        LoggedIn.toast("支付取消");
        // Status "1" stays, because the cancelled payment changes nothing on the server.
        assertEquals("1", OrderShop.server().ptOrders.get(2).get("status"));

        // 回到拼团订单，删除未付款的订单
        a = LoggedIn.open(ActGroupOrderList.class, LoggedIn.started(pay, ActGroupOrderList.class));
        OrderShop.shows(a, "P20240425009");
        row(a, 0).findViewById(R.id.btn_cancel).performClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks for confirmation; the positive button removes the row on the server, leaving
        // the two seeded rows.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedIn.toast("删除成功");
        final ActGroupOrderList l = a;
        assertTrue(Screens.waitFor(() -> !OrderShop.text(l).contains("P20240425009")));
        assertEquals(2, OrderShop.server().ptOrders.size());
    }

    /** 状态随服务器：满员为拼团成功，过期未成团为拼团失败，可再次开团 */
    @Test
    public void groupStatesAndReopen() throws Exception {
        unpaidGroup();
        Map<String, Object> late = OrderShop.server().ptOrders.get(2);
        // An end time 60 seconds in the past makes the unpaid group expired.
        late.put("package_endtime", "" + (System.currentTimeMillis() / 1000 - 60));
        // A copy of seeded row 1 with new ids joins as the third member. Inserting it at index 2
        // moves the unpaid row to index 3.
        Map<String, Object> third = new LinkedHashMap<>(OrderShop.server().ptOrders.get(1));
        third.putAll(Map.of("id", "8", "order_id", "P20240421008", "user_id", "10003", "addressid", "4"));
        OrderShop.server().ptOrders.add(2, third); // 第三人付款，1 号团满员
        ActGroupOrderList a = LoggedIn.open(ActGroupOrderList.class, null);
        OrderShop.shows(a, "P20240425009", "拼团失败", "P20240420001", "拼团成功");
        assertFalse(OrderShop.text(a).contains("拼团中"));
        // Reopen on the failed group starts the group detail with its pintuan item, whose id is
        // the row's package_id of 2.
        row(a, 0).findViewById(R.id.btn_reopen).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ActGropDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("2", ((com.eltevan.jsyx.api.vo.pintuanItem) open.getSerializableExtra("pintuan")).getId());
    }

    /** 离开后回到列表，行随服务器变：团满员不再显示已支付；进行中的团退了款显示拼团失败、已退款 */
    @Test
    public void rowsFollowTheServerWhenTheListComesBack() throws Exception {
        // The activity is built through a controller so the test can cycle its lifecycle; the list
        // must fetch again on the way back.
        ActivityController<ActGroupOrderList> c = Robolectric.buildActivity(ActGroupOrderList.class).setup();
        ActGroupOrderList a = c.get();
        OrderShop.shows(a, "P20240420001", "拼团中", "已支付");
        Map<String, Object> third = new LinkedHashMap<>(OrderShop.server().ptOrders.get(1));
        third.putAll(Map.of("id", "8", "order_id", "P20240421008", "user_id", "10003", "addressid", "4"));
        // A third member fills group 1, so after the restart the row reads as a success, offers
        // reopen and no longer shows paid.
        OrderShop.server().ptOrders.add(third); // 第三人付款，1 号团满员
        c.pause().stop().restart().start().resume();
        OrderShop.shows(a, "拼团成功", "再次开团");
        assertFalse(OrderShop.text(a), OrderShop.text(a).contains("已支付"));

        // Removing the third member and marking the first row refunded turns it into failed and
        // refunded.
        OrderShop.server().ptOrders.remove(third);
        OrderShop.server().ptOrders.get(0).put("refund_status", "1");
        c.pause().stop().restart().start().resume();
        OrderShop.shows(a, "拼团失败", "已退款");
    }

    /** 成团与拼团中的订单交替，上下滑动后拼团中的行仍显示还差几人成团 */
    @Test
    public void ongoingRowsKeepWhatIsMissingAfterScrolling() throws Exception {
        // All eight new groups end a day from now.
        long end = System.currentTimeMillis() / 1000 + 86400;
        for (int i = 0; i < 8; i++) {
            Map<String, Object> o = new LinkedHashMap<>(OrderShop.server().ptOrders.get(0));
            o.putAll(Map.of("id", "" + (11 + i), "order_id", "P2024050100" + i, "package_id", "2", "group", "" + (11 + i),
                    "package_endtime", "" + end));
            OrderShop.server().ptOrders.add(o);
            // Each even i gets a paid second member and becomes full, while odd i stay ongoing, so
            // full and ongoing rows alternate.
            if (i % 2 == 0) { // 第二人已付款，成团
                Map<String, Object> second = new LinkedHashMap<>(o);
                second.putAll(Map.of("id", "" + (31 + i), "order_id", "P2024050200" + i, "user_id", "10002", "is_headed", "0"));
                OrderShop.server().ptOrders.add(second);
            }
        }
        ActGroupOrderList a = LoggedIn.open(ActGroupOrderList.class, null);
        OrderShop.shows(a, "P20240501007", "拼团成功", "拼团中");
        View list = a.findViewById(R.id.rv_list);
        for (int i = 0; i < 3; i++) {
            // Three upward drags scroll the RecyclerView enough that rows are reused for other
            // orders.
            Fingers.drag(list, -600);
        }
        int ongoing = 0;
        // Each ongoing row is checked among the rows that are currently attached.
        for (View status : Fingers.all(list, R.id.tv_order_status)) {
            if ("拼团中".equals(((android.widget.TextView) status).getText().toString())) {
                ongoing++;
                assertEquals(View.VISIBLE, Fingers.near(status, R.id.tv_group_desc).getVisibility());
            }
        }
        // This makes sure the loop checked at least one ongoing row.
        assertTrue(ongoing > 0);
    }
}
