/*
 * Robolectric tests cover after-sale requests: applying for a return or exchange from an order
 * line, the checks on that form, taking a stored request through return shipping and cancellation,
 * and opening a request from an order row. Each test resets ShopServer state and signs in before
 * any activity opens. Activities are chained by hand: a click records the next intent,
 * LoggedIn.started fetches it and LoggedIn.open starts it, so each step runs in its own activity
 * instance. Results are checked on screen, through toasts and texts, and in
 * OrderShop.server().returns, the stored request rows.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.returnApplyItem;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
@Config(qualifiers = OrderShop.PHONE)
public class AfterSaleTest {
    @Before
    public void setUp() {
        ShopServer.start().state().reset();
        LoggedIn.first();
    }

    /**
     * Submissions are appended, so the newest request is last; an empty list makes this throw.
     */
    static Map<String, Object> lastReturn() {
        List<Map<String, Object>> l = OrderShop.server().returns;
        return l.get(l.size() - 1);
    }

    static ActAsDetail openRequest(String orderId) throws Exception {
        // The list opened with type 5 shows request rows with btn_as_view buttons, which this
        // helper uses to reach a request's detail.
        ActMyOrderList a = LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 5));
        OrderShop.shows(a, orderId);
        // findViewById returns the first such button, so the first request shown for the order is
        // opened.
        a.findViewById(R.id.btn_as_view).performClick();
        return LoggedIn.open(ActAsDetail.class, LoggedIn.started(a, ActAsDetail.class));
    }

    /** 申请售后：换货、原因、描述、数量与一张图片提交后出现在售后列表 */
    @Test
    public void afterSaleRequest() throws Exception {
        ActMyOrderList a = LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4));
        OrderShop.shows(a, "O20240410001", "风干牛肉干");
        // The second after-sale button belongs to the order's second item, sale S1006 with two
        // pieces.
        OrderShop.all(a, R.id.btn_as).get(1).performClick(); // S1006, 2 件
        final ActApplyAs as = LoggedIn.open(ActApplyAs.class, LoggedIn.started(a, ActApplyAs.class));
        assertEquals("S1006", ((OrderItem) as.getIntent().getSerializableExtra("OrderItem")).getSaleno());
        // Reasons load asynchronously; opening the chooser before reasonNames is filled would show
        // no choices.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return as.reasonNames.length > 0;
            }
        }));
        as.findViewById(R.id.rb_exchange).performClick();
        as.findViewById(R.id.tv_reason).performClick();
        // The third reason in the chooser, stored below as reason 1003.
        OrderShop.pick(2);
        // Two taps on add; the stored qty asserted below is 2.
        as.findViewById(R.id.btn_add).performClick();
        as.findViewById(R.id.btn_add).performClick();
        ((EditText) as.findViewById(R.id.et_desc)).setText("少发了一袋");
        as.findViewById(R.id.post_add_pic).performClick();
        // Picking a photo goes through LocalAlbum. The test then fills LocalImageHelper's shared
        // checked list and result flag itself before it delivers RESULT_OK to the apply screen.
        Intent album = shadowOf(as).getNextStartedActivity();
        assertEquals(LocalAlbum.class.getName(), album.getComponent().getClassName());
        LocalImageHelper.getInstance().getCheckedItems().add(OrderShop.picture());
        LocalImageHelper.getInstance().setResultOk(true);
        shadowOf(as).receiveResult(album, Activity.RESULT_OK, null);
        as.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("提交成功");
        assertTrue(as.isFinishing());
        Map<String, Object> r = lastReturn();
        assertEquals("O20240410001", r.get("orderid"));
        assertEquals("S1006", r.get("saleno"));
        // In this test, exchange was selected and the stored servicetype is "2".
        assertEquals("2", r.get("servicetype"));
        assertEquals("1003", r.get("reason"));
        assertEquals("2", r.get("qty")); // 最多为购买数量
        assertEquals("少发了一袋", r.get("memo"));
        // The uploaded image is stored as a URL under the server base.
        assertTrue(String.valueOf(r.get("imgurl1")).startsWith(ShopServer.BASE));

        a = LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 5));
        // The new request now shows on the request list with the awaiting-review status, next to
        // the seeded order's request.
        OrderShop.shows(a, "O20240410001", "提交申请，待审核", "O20240402001");
    }

    /** 申请售后须选原因、填描述，否则提示且不提交 */
    @Test
    public void afterSaleRequestNeedsReasonAndDescription() throws Exception {
        ActMyOrderList a = LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4));
        OrderShop.shows(a, "O20240410001");
        a.findViewById(R.id.btn_as).performClick();
        final ActApplyAs as = LoggedIn.open(ActApplyAs.class, LoggedIn.started(a, ActApplyAs.class));
        // This is the same wait for reasons as above, written as a lambda.
        assertTrue(Screens.waitFor(() -> as.reasonNames.length > 0));
        ((EditText) as.findViewById(R.id.et_desc)).setText("不喜欢");
        // The reason is checked before the description, so with text filled in, the reason message
        // comes first.
        as.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("请选择退换原因");
        ((EditText) as.findViewById(R.id.et_desc)).setText(" ");
        as.findViewById(R.id.tv_reason).performClick();
        OrderShop.pick(0);
        as.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("请填写问题描述");
        // Only the seeded request is stored: neither attempt submitted anything.
        assertEquals(1, OrderShop.server().returns.size());
    }

    /** 售后单：申请、商品与退货地址；选快递公司、填单号后提交，缺一项时提示 */
    @Test
    public void afterSaleDetail() throws Exception {
        // The seeded request for this order is approved and waits for the goods to be sent back.
        ActAsDetail d = openRequest("O20240402001");
        OrderShop.shows(d, "审核通过，待寄回", "尺码不合适", "偏小，想退货", "碎花雪纺连衣裙", "广州市天河区退货仓");
        // Submit requires a courier first and then a tracking number, one message each.
        d.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("请选择快递公司");
        d.findViewById(R.id.tv_express).performClick();
        // The second courier in the chooser, stored as carrierid 1002.
        OrderShop.pick(1);
        OrderShop.shows(d, "中通快递");
        d.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("请输入物流编号");
        ((EditText) d.findViewById(R.id.met_express_no)).setText("ZT1000200030");
        d.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("提交成功");
        assertTrue(d.isFinishing());
        Map<String, Object> r = OrderShop.server().returns.get(0);
        // Shipping sets the stored status to 1002, which the reopened detail shows as sent back
        // and awaiting receipt.
        assertEquals("1002", r.get("returnapplystatus"));
        assertEquals("1002", r.get("carrierid"));
        assertEquals("ZT1000200030", r.get("deliveryorderid"));

        // 已寄回：单号只读，不能再提交
        d = openRequest("O20240402001");
        OrderShop.shows(d, "已寄回，待接收", "ZT1000200030");
        assertTrue(OrderShop.all(d, R.id.btn_apply).isEmpty());
    }

    /** 待审核的申请可以取消，服务器上该申请变为已取消 */
    @Test
    public void cancelWithdrawsRequest() throws Exception {
        // Setting status 1000 puts the seeded request in the awaiting-review state, which offers
        // cancel and no submit button.
        OrderShop.server().returns.get(0).put("returnapplystatus", "1000");
        ActAsDetail d = openRequest("O20240402001");
        OrderShop.shows(d, "提交申请，待审核", "取消申请");
        assertTrue(OrderShop.all(d, R.id.btn_apply).isEmpty());
        d.findViewById(R.id.btn_cancel).performClick();
        LoggedIn.toast("已取消申请");
        assertTrue(d.isFinishing());
        // Cancelling stores status 1005 on the request.
        assertEquals("1005", OrderShop.server().returns.get(0).get("returnapplystatus"));
    }

    /** 订单行上已有申请的商品：按钮变为查看申请，打开该申请单 */
    @Test
    public void orderLineWithRequestOpensIt() throws Exception {
        ActMyOrderList a = LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4));
        OrderShop.shows(a, "O20240402001", "查看退换货申请");
        // The last after-sale button on the list belongs to the item that already has a request,
        // and its label reads as viewing that request.
        List<android.view.View> as = OrderShop.all(a, R.id.btn_as);
        as.get(as.size() - 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActAsDetail.class.getName(), next.getComponent().getClassName());
        // The whole request row travels as a serializable extra; id 1 is the seeded request.
        assertEquals("1", ((returnApplyItem) next.getSerializableExtra("item")).getReturnapplyid());
        ActAsDetail d = LoggedIn.open(ActAsDetail.class, next);
        // The detail shows the item's spec text, style and colour.
        OrderShop.shows(d, "审核通过，待寄回", "颜色分类：蓝色; 尺码：S");
    }
}
