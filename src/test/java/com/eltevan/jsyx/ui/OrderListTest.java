/*
 * Robolectric tests for the order list screen and the screens it opens: cancelling and refunding,
 * WeChat payment, tracking, buying again, paging and replies that arrive late. Before each test,
 * setUp resets the ShopServer state and signs in. A test then opens ActMyOrderList with a "type"
 * extra that picks the tab, and waits for texts with OrderShop.shows. It checks both the screen
 * and the records the server stores. The late-reply test delays one chosen server reply through
 * the state's beforeReply hook and a latch, then lets the main looper run.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.MyOrderItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
@Config(qualifiers = OrderShop.PHONE)
public class OrderListTest {
    @Before
    public void setUp() {
        // Reset comes before sign-in, so every test starts from the same seeded orders, carts and
        // comments, and rows a test adds to the shared state do not carry into the next one.
        ShopServer.start().state().reset();
        LoggedIn.first();
    }

    /**
     * The tests pass 0 for all orders, 5 for after-sale applications, and other values for single
     * tabs such as unpaid, shipped and to-review.
     */
    static ActMyOrderList list(int type) {
        return LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", type));
    }

    /** 我的订单：各页签列出该类订单（积分抵扣只从实付中减一次），售后页签列出退换申请 */
    @Test
    public void orders() throws Exception {
        // A 30.00 bonus on this order means the row must show 136.0 and 136.0 - 30.0 = 106.0 paid;
        // deducting the bonus twice would show 76.0 instead.
        OrderShop.order("O20240422001").put("bonusbalance", "30.00");
        ActMyOrderList a = list(0);
        OrderShop.shows(a, "O20240425001", "待付款", "O20240418001", "已发货");
        // Only the texts of the row holding this order id are checked, so amounts from other rows
        // cannot satisfy the assertion.
        String row = Screens.texts(Fingers.row(a.getWindow().getDecorView(), "O20240422001")).toString();
        assertTrue(row, row.contains("￥ 136.0") && row.contains("￥ 106.0"));
        ListView lv = (ListView) a.findViewById(R.id.mlv_list);
        // Header and footer views (the load-more footer) are subtracted so only the seven seeded
        // order rows are counted.
        assertEquals(7, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // 最后一行（滚到底时显示）
        String last = Screens.texts(lv.getAdapter().getView(lv.getCount() - lv.getFooterViewsCount() - 1, null, lv)).toString();
        assertTrue(last, last.contains("O20240401001") && last.contains("已取消"));
        // The tab switches in place; the wait lasts until the reload shows the shipped order and
        // drops the unpaid one.
        a.findViewById(R.id.rb_ship).performClick();
        // The lambda needs an effectively final copy, because a is reassigned below.
        final ActMyOrderList l = a;
        assertTrue(OrderShop.text(a), Screens.waitFor(() -> OrderShop.text(l).contains("O20240422001") && !OrderShop.text(l).contains("O20240425001")));
        a = list(5);
        OrderShop.shows(a, "O20240402001", "审核通过，待寄回");
    }

    /** 未付款订单去支付：微信替身答未付，订单仍待付款；取消打开申请退款页 */
    @Test
    public void unpaidOrderPaysThroughWeChatAndCancelOpensRefund() throws Exception {
        ActMyOrderList a = list(1);
        OrderShop.shows(a, "O20240425001", "去支付");
        a.findViewById(R.id.btn_cancel).performClick();
        // Cancel hands ActCancelOrder the whole MyOrderItem, serialized under "item".
        Intent cancel = shadowOf(a).getNextStartedActivity();
        assertEquals(ActCancelOrder.class.getName(), cancel.getComponent().getClassName());
        assertEquals("O20240425001", ((MyOrderItem) cancel.getSerializableExtra("item")).getItem().getOrderid());

        a.findViewById(R.id.btn_pay).performClick();
        final ActMyOrderList l = a;
        // Paying ends with the list finishing, which happens after a server round trip, so the
        // test polls for it.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return l.isFinishing();
            }
        }));
        // The next started activity is WXPayEntryActivity, carrying ERR_USER_CANCEL as its error
        // code, and the application remembers the order id for it.
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, wx.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        assertEquals("O20240425001", SphShopApplication.getInstance().orderId);
        // Opening the entry activity with that intent runs its cancel branch: a toast, the list is
        // started again, and the order status stays "1001".
        WXPayEntryActivity pay = LoggedIn.open(WXPayEntryActivity.class, wx);
        LoggedIn.toast("支付取消");
        assertEquals(ActMyOrderList.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1001", OrderShop.order("O20240425001").get("status"));
    }

    /** 申请退款：选原因后提交，服务器取消订单；未选原因时提示 */
    @Test
    public void refund() throws Exception {
        ActMyOrderList a = list(1);
        OrderShop.shows(a, "O20240425001");
        a.findViewById(R.id.btn_cancel).performClick();
        // LoggedIn.started takes the intent the list launched for ActCancelOrder, and that intent
        // is then opened as a real activity.
        final ActCancelOrder c = LoggedIn.open(ActCancelOrder.class, LoggedIn.started(a, ActCancelOrder.class));
        // Refund reasons come from the server; the test waits for them so the taps below run
        // against a loaded reason list.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return c.reasonNames != null;
            }
        }));
        // Applying with no reason chosen only shows a toast; the server status is still unchanged
        // at this point.
        c.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("请选择退款原因");
        c.findViewById(R.id.tv_question).performClick();
        // Index 3 is the fourth row of the reason dialog, the one that then shows as "其他原因".
        OrderShop.pick(3);
        OrderShop.shows(c, "其他原因");
        c.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("申请退款成功");
        assertTrue(c.isFinishing());
        // Only a submit with a reason changes the stored status, here to "1007".
        assertEquals("1007", OrderShop.order("O20240425001").get("status"));
    }

    /** 物流：承运商、单号与路由，相似商品点开商品页 */
    @Test
    public void tracking() throws Exception {
        ActMyOrderList a = list(3);
        OrderShop.shows(a, "O20240418001");
        a.findViewById(R.id.btn_wuliu).performClick();
        final ActKuaidi k = LoggedIn.open(ActKuaidi.class, LoggedIn.started(a, ActKuaidi.class));
        OrderShop.shows(k, "已发货", "顺丰速运", "SF1234567890", "95338", "快递员正在派件", "快件已从广州发出");
        final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) k.findViewById(R.id.rv_recycler);
        // RecyclerView children exist only after layout; OrderShop.text lays out the screen on
        // every poll, so the wait can end.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                OrderShop.text(k);
                return rv.getChildCount() > 0;
            }
        }));
        OrderShop.shows(k, "碎花雪纺连衣裙", "奖励:", "￥13.0"); // 同类商品及其奖励
        // Tapping the first similar product opens the product page with that item's saleno.
        rv.getChildAt(0).performClick();
        Intent p = shadowOf(k).getNextStartedActivity();
        assertEquals(ActPrdouctDetail.class.getName(), p.getComponent().getClassName());
        assertEquals("S1001", p.getStringExtra("saleno"));
    }

    /** 订单多于一页（10 单）时，点底部加载下一页 */
    @Test
    public void ordersLoadTheNextPage() throws Exception {
        // Five copies of the last seeded order get ids O20240310001 to O20240314001 and dates
        // March 10 to 14: 7 + 5 = 12 orders, more than one page of 10.
        List<Map<String, Object>> all = OrderShop.server().orders;
        for (int i = 10; i < 15; i++) {
            Map<String, Object> o = new LinkedHashMap<>(all.get(all.size() - 1));
            o.put("orderid", "O202403" + i + "001");
            o.put("orderdate", "2024-03-" + i + " 10:00:00");
            all.add(o);
        }
        ActMyOrderList a = list(0);
        final ListView lv = (ListView) a.findViewById(R.id.mlv_list);
        // The 2 subtracted here is the list's header and footer.
        assertTrue(Screens.waitFor(() -> lv.getCount() - 2 == 10));
        OrderShop.text(a);
        // Scrolling to the end brings the footer on screen; text() lays the list out before and
        // after the scroll.
        lv.setSelection(lv.getCount() - 1);
        OrderShop.text(a);
        a.findViewById(R.id.xlistview_footer_content).performClick();
        // The second page adds the remaining 2 orders, making 12 rows. Adapter position 12,
        // shifted by the header, is the last row, the March 10 copy. The footer then hides because
        // there is nothing more to load.
        assertTrue(Screens.waitFor(() -> lv.getCount() - 2 == 12));
        assertEquals("O20240310001", ((MyOrderItem) lv.getAdapter().getItem(12)).getItem().getOrderid());
        assertEquals(View.GONE, a.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    /** 回得晚的查询只写回它自己那一行：同一订单里另一件商品的评价数、滚走的售后行的商品名都不串到别的行 */
    @Test
    public void lateLookupsStayOnTheirOwnRows() throws Exception {
        // A copy of seeded comment 2 with id "9" and user 10001 makes the signed-in user a
        // reviewer of the face cream in O20240410001.
        Map<String, Object> mine = new LinkedHashMap<>(ShopServer.start().state().comments.get(2));
        mine.putAll(Map.of("id", "9", "user_id", "10001")); // 小明评过 O20240410001 的面霜
        ShopServer.start().state().comments.add(mine);
        // The comment count for S1006, the other item in the same order, is held back until the
        // latch opens.
        CountDownLatch late = holdBack("zapiToApp/get_comment_count", "S1006"); // 同单牛肉干的评价数回得晚
        ActMyOrderList a = list(4);
        View reviewed = Fingers.row(a.getWindow().getDecorView(), "玻尿酸保湿面霜").findViewById(R.id.btn_iscomment);
        assertTrue(Screens.waitFor(() -> reviewed.getVisibility() == View.VISIBLE));
        // The delayed reply is let go only after the cream row shows as reviewed; if that reply
        // wrote into the wrong row, the button would change.
        late.countDown();
        settleReplies(a);
        assertEquals("面霜一行仍是已评价", View.VISIBLE, reviewed.getVisibility());

        // 售后：最上面一行是 T恤，滚走后它的行给了别的申请，T恤的商品信息才回来
        List<Map<String, Object>> returns = OrderShop.server().returns;
        // Twelve copies of the first return, with ids 10 to 21 and salenos cycling through S1003
        // to S1006, the last one S1002, make the list longer than the screen.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> r = new LinkedHashMap<>(returns.get(0));
            r.putAll(Map.of("returnapplyid", "" + (10 + i), "saleno", i == 11 ? "S1002" : "S100" + (3 + i % 4)));
            returns.add(r);
        }
        // Product info for S1002, the T-shirt in the top row, is held back.
        CountDownLatch tee = holdBack("zapiToApp/get_sale_info", "S1002");
        ActMyOrderList l = list(5);
        OrderShop.shows(l, "每日坚果礼盒");
        // Dragging up 900 px scrolls the top row away, so its view is reused for another
        // application before the T-shirt reply lands.
        Fingers.drag(l.findViewById(R.id.mlv_list), -900);
        assertTrue(Screens.waitFor(() -> OrderShop.all(l, R.id.tv_product_title).stream()
                .allMatch(t -> ((TextView) t).getText().length() > 0)));
        tee.countDown();
        settleReplies(l);
        // After the held reply arrives, the T-shirt name must not appear in any visible row.
        assertFalse(OrderShop.text(l), OrderShop.text(l).contains("纯棉圆领T恤"));
    }

    /** the server holds back its replies on the route for the sale until the latch opens (a slow reply) */
    private static CountDownLatch holdBack(String route, String saleno) {
        // The server thread waits at most 10 seconds, so a latch that is never opened only delays
        // the reply.
        CountDownLatch open = new CountDownLatch(1);
        // There is a single beforeReply hook, so each call replaces the previous one; the second
        // use in the test comes after the first latch is already open.
        ShopServer.start().state().beforeReply = (r, msg) -> {
            if (r.equals(route) && saleno.equals(msg.get("saleno"))) {
                try {
                    open.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared.
                    Thread.currentThread().interrupt();
                }
            }
        };
        return open;
    }

    /** runs the main looper for a second of real time, so that the replies let go arrive */
    private static void settleReplies(ActMyOrderList a) throws InterruptedException {
        // 50 steps of 20 ms give about one second of real time; idling the main looper at each
        // step runs callbacks posted from server threads.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lays the screen out again so views show the latest data before the asserts.
        Screens.layout(a);
    }

    /** 再次购买：该商品回到购物车，角标加一 */
    @Test
    public void buyAgain() throws Exception {
        // The badge count is zeroed so that one add must give exactly 1.
        SphShopApplication.getInstance().iMyCarCount = 0;
        ActMyOrderList a = list(3);
        OrderShop.shows(a, "O20240418001", "再次购买");
        List<Map<String, Object>> carts = ShopServer.start().state().carts;
        final int before = carts.size();
        a.findViewById(R.id.btn_re_buy).performClick();
        LoggedIn.toast("加入购物车成功");
        assertEquals(1, SphShopApplication.getInstance().iMyCarCount);
        assertEquals(before + 1, carts.size());
        // The new cart row is appended at the end; its five fields are compared as one list
        // string.
        Map<String, Object> c = carts.get(before);
        assertEquals("[10001, S1002, 112, 212, 1]", Arrays.asList(c.get("user_id"), c.get("sale_no"), c.get("style_id"), c.get("color_id"), c.get("qty")).toString());
    }
}
