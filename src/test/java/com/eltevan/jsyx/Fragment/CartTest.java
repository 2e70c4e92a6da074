/*
 * Robolectric tests of ActMain's cart tab against the stub shop server, whose state is reset
 * before each test. openCart signs in the first test user, launches ActMain, waits for the price
 * grade and opens the tab. row finds a control in a product's cart row, and shows asserts texts on
 * screen. addLine and qty write and read lines in the server's cart list. Each test clicks row
 * controls or buttons, then checks totals, counts, server lines and started activities.
 */
package com.eltevan.jsyx.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.myCartInfoItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActMain;
import com.eltevan.jsyx.ui.ActOrderSubmit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class CartTest {
    /**
     * This state object is shared with the server. Tests change it directly to set up cases and
     * read it to check what the app sent.
     */
    final ShopState state = ShopServer.start().state();
    ActMain main;

    @Before
    public void reset() {
        state.reset();
    }

    /** 小明 signed in; the app started (ActMain has read his grade) and the cart tab open */
    void openCart() throws Exception {
        LoggedIn.first();
        main = Screens.launch();
        // The tab is opened only after the application's priceagrade reads "price". The assertion
        // fails if waitFor reports false.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "price".equals(SphShopApplication.getInstance().priceagrade);
            }
        }));
        main.findViewById(R.id.rb_shop_car).performClick();
    }

    /** the view with id in the cart row of the product */
    View row(String name, int id) {
        // The list is laid out first so that its rows exist. The search starts at the product
        // name's TextView and climbs through its parents, so the first match is the control in
        // that name's row. If the name is not shown, text() gives null and near() returns null.
        Screens.layout(main);
        return Fingers.near(Fingers.text(main.findViewById(R.id.lv_list), name), id);
    }

    void shows(String... texts) throws Exception {
        for (String t : texts) LoggedIn.shows(main, t);
    }

    void addLine(String userId, String saleNo, String styleId, String colorId, String qty) {
        // Every added line gets the cart key c9, so qty("c9") can read back only one such line.
        Map<String, Object> line = new HashMap<>();
        line.put("cart_key", "c9");
        line.put("user_id", userId);
        line.put("sale_no", saleNo);
        line.put("style_id", styleId);
        line.put("color_id", colorId);
        line.put("qty", qty);
        state.carts.add(line);
    }

    String qty(String cartKey) {
        // The first line with the key wins; null is returned when no line has it.
        for (Map<String, Object> c : state.carts) if (cartKey.equals(c.get("cart_key"))) return (String) c.get("qty");
        return null;
    }

    /** 购物车：各行、合计减直降优惠；加减数量改服务器；取消勾选改合计；去结算带勾选的行进确认订单 */
    @Test
    public void cart() throws Exception {
        openCart();
        // 252.0 is the T-shirt line at 158 plus the lipstick line at 99, minus the 5 direct
        // discount. The count 3 is 2 + 1 pieces.
        shows("纯棉圆领T恤", "丝绒哑光口红", "￥252.0", "(不含运费,已优惠5.0)", "去结算(3)");
        row("纯棉圆领T恤", R.id.tv_add).performClick();
        // One more T-shirt at 79 each gives 3 × 79 + 99 − 5 = 331.
        shows("￥331.0", "去结算(4)");
        assertEquals("3", qty("c1"));
        row("纯棉圆领T恤", R.id.tv_reduce).performClick();
        shows("￥252.0", "去结算(3)");
        assertEquals("2", qty("c1"));

        // Unticking the lipstick drops both its 99 and its 5 discount: 252 − 99 + 5 = 158.
        row("丝绒哑光口红", R.id.cb_check).performClick();
        shows("￥158.0", "去结算(2)");
        Fingers.tap(main.findViewById(R.id.btn_pay));
        Intent order = LoggedIn.started(main, ActOrderSubmit.class);
        // The order screen receives the ticked total as a string. The application's mCartList
        // holds only the ticked line.
        assertEquals("158.0", order.getStringExtra("total"));
        List<myCartInfoItem> lines = SphShopApplication.getInstance().mCartList;
        assertEquals(1, lines.size());
        assertEquals("c1", lines.get(0).getCart_key());
    }

    /** 全选 / 全不选：合计与优惠随之重算；一行未选时去结算提示 */
    @Test
    public void tickAllRecomputesTotalAndDiscount() throws Exception {
        openCart();
        shows("￥252.0");
        View all = main.findViewById(R.id.cb_all);
        // With every row ticked, cb_all unticks them all.
        all.performClick();
        shows("￥0.0", "去结算(0)");
        main.findViewById(R.id.btn_pay).performClick();
        LoggedIn.toast("请选择购买商品");
        assertNull(shadowOf(main).getNextStartedActivity());
        all.performClick();
        shows("￥252.0", "去结算(3)");
        row("丝绒哑光口红", R.id.cb_check).performClick();
        shows("￥158.0");
        // With one row unticked, cb_all ticks every row again, so the total and the discount both
        // return.
        all.performClick();
        shows("￥252.0", "(不含运费,已优惠5.0)");
    }

    /** 直降活动结束后再加数量：新回复不再有的优惠不再计入合计 */
    @Test
    public void endedDiscountNoLongerCounts() throws Exception {
        openCart();
        shows("￥252.0", "(不含运费,已优惠5.0)");
        state.promotions.remove(1); // 口红直降5元 结束
        // The tap brings a new reply that lacks the promotion: 3 × 79 + 99 = 336, with nothing
        // subtracted.
        Fingers.tap(row("纯棉圆领T恤", R.id.tv_add));
        shows("￥336.0", "去结算(4)");
    }

    /** 加到超过库存：服务器不加，提示加入失败，数量不变 */
    @Test
    public void plusBeyondStockSaysSo() throws Exception {
        // The lipstick is the second line of user 10001's cart. At 40 pieces the count reads 2 +
        // 40 = 42.
        state.cartOf("10001").get(1).put("qty", "40");
        openCart();
        shows("丝绒哑光口红", "去结算(42)");
        row("丝绒哑光口红", R.id.tv_add).performClick();
        LoggedIn.toast("加入购物车失败");
        assertEquals("40", qty("c2"));
        assertEquals("40", ((TextView) row("丝绒哑光口红", R.id.et_count)).getText().toString());
    }

    /** 满减：服务器的规则显示在行上，达到门槛的减额计入合计 */
    @Test
    public void reductionRulesShowAndCount() throws Exception {
        addLine("10001", "S1001", "102", "201", "2");
        openCart();
        // 398 + 158 + 99 − 20 (满200减20) − 5 (直降)
        shows("碎花雪纺连衣裙", "满200.0减20.0 满400.0减50.0", "￥630.0", "(不含运费,已优惠25.0)");
        // Thresholds apply per product line. Two dresses at 398 meet 200 but not 400, so 20 is
        // taken off. One dress at 199 meets neither threshold, leaving 199 + 158 + 99 − 5 = 451.
        row("碎花雪纺连衣裙", R.id.tv_reduce).performClick();
        shows("￥451.0", "(不含运费,已优惠5.0)");
    }

    /** 编辑模式下删除：确认后服务器删去勾选的行，角标随之；删空后“去逛逛”回首页 */
    @Test
    public void deleteInEditModeThenGoHome() throws Exception {
        openCart();
        shows("丝绒哑光口红", "￥252.0");
        TextView modify = (TextView) main.findViewById(R.id.tv_modify);
        modify.performClick();
        assertEquals("完成", modify.getText().toString());
        row("纯棉圆领T恤", R.id.cb_check).performClick();
        Fingers.tap(main.findViewById(R.id.btn_delete));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("确定要删除吗？"));
        d.findViewById(R.id.btn_positive).performClick();
        // Deletion goes through the server asynchronously, so the test waits for user 10001's cart
        // to shrink to one line.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.cartOf("10001").size() == 1;
            }
        }));
        assertEquals("c1", state.cartOf("10001").get(0).get("cart_key"));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(main);
                return Fingers.text(main.findViewById(R.id.lv_list), "丝绒哑光口红") == null;
            }
        }));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_my_car_count)).getText().toString());

        main.findViewById(R.id.cb_all).performClick();
        main.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shows("购物车还是空的");
        assertTrue(state.cartOf("10001").isEmpty());
        // An empty cart hides the bottom bar.
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        main.findViewById(R.id.btn_goto_home).performClick();
        final RadioButton home = (RadioButton) main.findViewById(R.id.rb_home);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.isChecked();
            }
        }));
    }

    /** 游客点购物车先登录(1000)；登录回来再点购物车，按其等级价显示各行与合计，角标为其件数 */
    @Test
    public void guestLogsInFirstThenSeesTheCart() throws Exception {
        addLine("10002", "S1002", "111", "211", "2");
        main = Screens.launch();
        main.findViewById(R.id.rb_shop_car).performClick();
        // With nobody signed in, the tab click starts the login screen for a result instead of
        // showing the cart.
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, toLogin.requestCode);
        final ActLogin login = LoggedIn.open(ActLogin.class, toLogin.intent);
        ((EditText) login.findViewById(R.id.met_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.met_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }));
        // Robolectric does not pass results back by itself, so the login screen's result code and
        // intent are handed to main here.
        shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        main.findViewById(R.id.rb_shop_car).performClick();
        // User 10002's line has 2 pieces at 65.00 each, giving 130.0.
        shows("纯棉圆领T恤", "￥65.00", "￥130.0", "去结算(2)");
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_my_car_count)).getText().toString());
    }
}
