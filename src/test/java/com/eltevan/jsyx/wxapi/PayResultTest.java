package com.eltevan.jsyx.wxapi;

import android.content.Intent;
import android.os.AsyncTask;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.ui.ActGroupOrderList;
import com.eltevan.jsyx.ui.ActMyOrderList;
import com.eltevan.jsyx.ui.ActOrderSubmit;
import com.eltevan.jsyx.ui.CheckoutTest;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class PayResultTest {
    /**
     * Each test instance gets the server handle, and reset before every test restores its data so
     * that orders added or paid in one test do not leak into the next.
     */
    final ShopState state = ShopServer.start().state();
    final SphShopApplication app = SphShopApplication.getInstance();

    @Before
    public void reset() {
        state.reset();
    }

    /**
     * Fails the test if the condition never holds within Screens.waitFor's polling.
     */
    static void until(Callable<Boolean> c) throws Exception {
        assertTrue(Screens.waitFor(c));
    }

    /** the pay-result screen as the WeChat stand-in starts it with its answer to a pay request */
    static WXPayEntryActivity answered(int errCode) {
        // The answer must be queued before sendReq, because sendReq consumes it when it starts the
        // result screen; the intent is then taken from the application's started activities.
        WXAPIFactory.setNextAnswer(errCode);
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WX_APP_ID").sendReq(new PayReq());
        return LoggedIn.open(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 已付（测试自己设定的回答）：通知服务器，订单变为已付，进订单列表，列表中该单为待发货 */
    @Test
    public void paidOrderIsToldToTheServer() throws Exception {
        LoggedIn.first();
        final ActOrderSubmit a = CheckoutTest.fromCart("纯棉圆领T恤", "79.0");
        LoggedIn.shows(a, "北京市朝阳区建国路88号");
        // Queued before submit, so the pay request made by the order screen gets ERR_OK.
        WXAPIFactory.setNextAnswer(BaseResp.ErrCode.ERR_OK);
        a.findViewById(R.id.btn_submit).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        Intent wx = LoggedIn.started(a, WXPayEntryActivity.class);
        // The -9 default makes a missing error code fail here rather than pass silently.
        assertEquals(BaseResp.ErrCode.ERR_OK, wx.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, -9));
        // The order id is read only after submit, because the checkout stores the new order's id
        // on the application.
        final String orderId = app.orderId;
        WXPayEntryActivity pay = LoggedIn.open(WXPayEntryActivity.class, wx);
        LoggedIn.toast("支付成功");
        // The server update happens in the background, so the status is polled rather than read
        // once.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "1002".equals(state.orders.order(orderId).get("status"));
            }
        });
        Intent list = LoggedIn.started(pay, ActMyOrderList.class);
        // Type 0 is the list the paid order is then expected to appear in, as waiting for
        // shipment.
        assertEquals(0, list.getIntExtra("type", -1));
        ActMyOrderList orders = LoggedIn.open(ActMyOrderList.class, list);
        LoggedIn.shows(orders, orderId);
        LoggedIn.shows(orders, "待发货");
    }

    /** 拼团订单：取消回拼团订单列表；外来的“已付”不算；已付通知拼团接口，订单变为已付，回拼团订单列表 */
    @Test
    public void groupOrderGoesBackToGroupOrders() throws Exception {
        LoggedIn.first();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> pt = (List<Map<String, Object>>) state.data.get("pt_orders");
        // A copy of the first group order with its own ids and status 1, so the test can watch its
        // status change to 2 without touching the original entry.
        Map<String, Object> o = new LinkedHashMap<>(pt.get(0));
        o.put("id", "9");
        o.put("order_id", "P20240501009");
        o.put("group", "9");
        o.put("status", "1");
        pt.add(o);
        // as the group screens leave it before paying (ActMyOrderList.wxPay with bGroup)
        app.bGroup = true;
        app.orderId = "P20240501009";
        app.total = 159f;

        WXPayEntryActivity cancelled = answered(BaseResp.ErrCode.ERR_USER_CANCEL);
        LoggedIn.toast("支付取消");
        LoggedIn.started(cancelled, ActGroupOrderList.class);
        // Cancelling must leave the stored status at 1.
        assertEquals("1", o.get("status"));

        LoggedIn.open(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK));
        final boolean[] before = new boolean[1]; // 在它之前排队的结果已交回主线程
        // A task queued on AsyncTask's serial executor runs only after the tasks queued before it,
        // so once it has run, any work that screen started is done, and settle delivers its
        // results before the toast is checked.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> before[0] = true);
        until(() -> before[0]);
        Fingers.settle();
        assertFalse(ShadowToast.showedToast("支付成功"));

        final WXPayEntryActivity paid = answered(BaseResp.ErrCode.ERR_OK);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(o.get("status"));
            }
        });
        until(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued, so the drain below still counts it.
                Intent next = org.robolectric.Shadows.shadowOf(paid).peekNextStartedActivity();
                return next != null && ActGroupOrderList.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // 只通知拼团接口一次，只进一次拼团订单列表
        final int[] lists = new int[1];
        // Expected to time out: each poll drains every started intent and counts group order
        // lists, and only a second one ends the wait early.
        assertFalse(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Intent n; (n = shadowOf(paid).getNextStartedActivity()) != null; ) {
                    if (ActGroupOrderList.class.getName().equals(n.getComponent().getClassName())) lists[0]++;
                }
                return lists[0] > 1;
            }
        }));
        assertEquals(1, lists[0]);
    }
}
