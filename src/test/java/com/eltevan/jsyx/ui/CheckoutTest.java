/*
 * Robolectric tests cover checkout started from the cart. fromCart launches the main screen, trims
 * the cart to one line of one piece, taps pay and returns the order-submit activity. checkout then
 * picks another address through the address list for result, submits, follows the WeChat payment
 * page with a cancel code to the order list, and checks the stored order, the application's order
 * id and amounts, and what is left in the cart. gradePriceAndNoAddress gives a graded member a
 * cart line and no address, then checks the discounted amounts and the address prompt. State is
 * reset before each test.
 */
package com.eltevan.jsyx.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class CheckoutTest {
    final ShopState state = ShopServer.start().state();

    @Before
    public void reset() {
        state.reset();
    }

    /**
     * A false result from Screens.waitFor becomes a test failure.
     */
    static void until(Callable<Boolean> c) throws Exception {
        assertTrue(Screens.waitFor(c));
    }

    /**
     * The signed-in user starts the app, opens the cart, keeps only the line of product (one piece)
     * and pays: the checkout as the cart starts it.
     */
    public static ActOrderSubmit fromCart(String product, String total) throws Exception {
        final ActMain main = Screens.launch();
        // Cart prices depend on the price grade column, so the cart is opened only once the
        // application holds one.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return SphShopApplication.getInstance().priceagrade.length() > 0;
            }
        });
        main.findViewById(R.id.rb_shop_car).performClick();
        LoggedIn.shows(main, product);
        // Every other known cart line that is shown gets unchecked; a line that is not listed is
        // skipped.
        for (String other : new String[]{"纯棉圆领T恤", "丝绒哑光口红"}) {
            Screens.layout(main);
            if (!other.equals(product) && Fingers.text(main.findViewById(R.id.lv_list), other) != null) {
                Fingers.near(Fingers.text(main.findViewById(R.id.lv_list), other), R.id.cb_check).performClick();
            }
        }
        Screens.layout(main);
        // That line starts at two pieces, counted as 去结算(2), and one tap on reduce brings it down
        // to one.
        if ("纯棉圆领T恤".equals(product)) {
            LoggedIn.shows(main, "去结算(2)");
            Fingers.near(Fingers.text(main.findViewById(R.id.lv_list), product), R.id.tv_reduce).performClick();
        }
        // The total and then the count confirm the cart state before pay.
        LoggedIn.shows(main, "￥" + total);
        LoggedIn.shows(main, "去结算(1)");
        main.findViewById(R.id.btn_pay).performClick();
        return LoggedIn.open(ActOrderSubmit.class, LoggedIn.started(main, ActOrderSubmit.class));
    }

    /** 确认订单：默认地址，可从地址列表另选；商品与金额；提交后生成订单、微信替身答未付，支付结果页进订单列表 */
    @Test
    public void checkout() throws Exception {
        LoggedIn.first();
        final ActOrderSubmit a = fromCart("纯棉圆领T恤", "79.0");
        LoggedIn.shows(a, "北京市朝阳区建国路88号");
        List<String> texts = Screens.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("张三  13800000001", "纯棉圆领T恤",
                "款式:M 颜色:白色", "X1", "￥79.00", "-￥0.00", "￥79.0")));

        a.findViewById(R.id.ll_address).performClick();
        // The address pick uses a result request, with request code 1001.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        ActAddressList list = LoggedIn.open(ActAddressList.class, pick.intent);
        // Setting the calling activity makes the list act as opened from checkout, so the row tap
        // returns the address and finishes the list.
        shadowOf(list).setCallingActivity(new ComponentName(a, ActOrderSubmit.class));
        LoggedIn.shows(list, "广东省广州市天河区天河路100号");
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        // The second row is the 天河路 address, stored below as addressid 2.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertTrue(list.isFinishing());
        // The list's result is handed back by hand, as the framework would on return.
        shadowOf(a).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LoggedIn.shows(a, "广东省广州市天河区天河路100号");

        a.findViewById(R.id.btn_submit).performClick();
        // Submit creates the order asynchronously and finishes this activity once payment starts.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        Intent wx = LoggedIn.started(a, WXPayEntryActivity.class);
        // The payment intent carries the user-cancel code, so nothing is paid.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, wx.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        SphShopApplication app = SphShopApplication.getInstance();
        Map<String, Object> order = state.orders.order(app.orderId);
        // Status 1001 is checked again after the cancelled payment, and it has not changed.
        assertEquals("1001", order.get("status"));
        assertEquals("2", order.get("addressid"));
        assertEquals("0.00", order.get("carriage"));
        assertEquals(79.0f, app.total, 0.001);
        // total_fee is the total in cents: 79.0 becomes 7900.
        assertEquals("7900", app.total_fee);
        // The checked-out line leaves the cart; the unchecked line, sale S1004, stays.
        assertEquals(1, state.cartOf("10001").size());
        assertEquals("S1004", state.cartOf("10001").get(0).get("sale_no"));

        WXPayEntryActivity pay = LoggedIn.open(WXPayEntryActivity.class, wx);
        LoggedIn.toast("支付取消");
        // After the cancelled payment, the result page opens the order list with type 0.
        assertEquals(0, LoggedIn.started(pay, ActMyOrderList.class).getIntExtra("type", -1));
        assertEquals("1001", state.orders.order(app.orderId).get("status"));
    }

    /** 企业会员按其价格列结算（80 减直降 5）；没有收货地址时提交会提示 */
    @Test
    public void gradePriceAndNoAddress() throws Exception {
        // This adds a one-piece cart line for user 10003, who otherwise has nothing to check out.
        Map<String, Object> line = new HashMap<>();
        line.put("cart_key", "c9");
        line.put("user_id", "10003");
        line.put("sale_no", "S1004");
        line.put("style_id", "131");
        line.put("color_id", "231");
        line.put("qty", "1");
        state.carts.add(line);
        LoggedIn.as("10003", "20003", "13800000003", "大华商行");
        final ActOrderSubmit a = fromCart("丝绒哑光口红", "75.0");
        LoggedIn.shows(a, "请选择收货地址 ＞");
        // The price, discount and payable amount read 80.00, -5.00 and 75.0.
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("￥80.00", "-￥5.00", "￥75.0")));
        a.findViewById(R.id.btn_submit).performClick();
        LoggedIn.toast("请选择收货地址");
        // With no address, submit starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
