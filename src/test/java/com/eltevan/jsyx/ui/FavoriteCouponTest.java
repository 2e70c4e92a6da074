/*
 * Robolectric tests cover the favourites list and the coupon list at phone size. Each test resets
 * ShopServer state and signs in. favorites() returns the live favourites rows, so tests edit them
 * before an activity opens and read them afterwards to see what the server kept. The favourites
 * tests check opening a product, cancelling, grade prices and the empty page. The coupon test
 * checks each tab, pull-down refresh and load-more, and that an empty tab does not keep the
 * previous tab's rows.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
@Config(qualifiers = OrderShop.PHONE)
public class FavoriteCouponTest {
    @Before
    public void setUp() {
        ShopServer.start().state().reset();
        LoggedIn.first();
    }

    /**
     * This returns the state's own list, so removes and puts made here change what the server
     * serves.
     */
    static List<Map<String, Object>> favorites() {
        return ShopServer.start().state().favorites;
    }

    /** 收藏：列出收藏的商品，点开商品页，取消收藏后从列表移除 */
    @Test
    public void favourites() throws Exception {
        ActFavoriteList f = LoggedIn.open(ActFavoriteList.class, null);
        OrderShop.shows(f, "每日坚果礼盒", "玻尿酸保湿面霜", "取消收藏");
        // findViewById finds the first row's view target, whose product is sale S1005.
        f.findViewById(R.id.ll_view).performClick();
        Intent p = shadowOf(f).getNextStartedActivity();
        assertEquals(ActPrdouctDetail.class.getName(), p.getComponent().getClassName());
        assertEquals("S1005", p.getStringExtra("saleno"));

        // This cancels the first row; the remaining favourite must be S1003.
        f.findViewById(R.id.btn_cancel).performClick();
        LoggedIn.toast("取消收藏成功");
        // The screen text is the failure message, so a failure shows what is listed.
        assertTrue(OrderShop.text(f), Screens.waitFor(() -> !OrderShop.text(f).contains("每日坚果礼盒")
                && OrderShop.text(f).contains("玻尿酸保湿面霜")));
        assertEquals(1, favorites().size());
        assertEquals("S1003", favorites().get(0).get("sale_no"));
    }

    /** 金卡会员（小红）的收藏显示她的等级价 */
    @Test
    public void gradedMemberSeesGradePrices() throws Exception {
        // One favourite is kept and moved to user 10002 with product S1002.
        favorites().remove(1);
        favorites().get(0).put("user_id", "10002");
        favorites().get(0).put("sale_no", "S1002");
        LoggedIn.as("10002", "20002", "13800000002", "小红");
        // The member fields are set on the application directly before the list opens; the
        // expected row price is 65.00.
        SphShopApplication.getInstance().userType = "1003"; // 如 get_user_info 所留
        SphShopApplication.getInstance().priceagrade = "priceagrade";
        ActFavoriteList f = LoggedIn.open(ActFavoriteList.class, null);
        OrderShop.shows(f, "纯棉圆领T恤");
        assertEquals("￥65.00", ((TextView) Fingers.near(Fingers.text(f.getWindow().getDecorView(), "纯棉圆领T恤"), R.id.tv_price)).getText().toString());
    }

    /** 取消最后一件收藏：列表清空并显示空页 */
    @Test
    public void cancellingTheLastFavouriteShowsEmpty() throws Exception {
        favorites().remove(1);
        final ActFavoriteList f = LoggedIn.open(ActFavoriteList.class, null);
        OrderShop.shows(f, "玻尿酸保湿面霜");
        // 商品图载入后再取消
        assertTrue(Screens.waitFor(() -> ((ImageView) f.findViewById(R.id.iv_product_pic)).getDrawable() instanceof TransitionDrawable));
        f.findViewById(R.id.btn_cancel).performClick();
        LoggedIn.toast("取消收藏成功");
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return f.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        }));
        // The list view has no child rows left.
        assertEquals(0, ((ListView) f.findViewById(R.id.lv_list)).getChildCount());
        assertFalse(OrderShop.text(f).contains("玻尿酸保湿面霜"));
        assertTrue(favorites().isEmpty());
    }

    /** 优惠券：未使用、使用中、已过期三个页签各列出其优惠券；下拉刷新、点“查看更多”重新取回，取回后收起 */
    @Test
    public void coupons() throws Exception {
        ActDiscountList d = LoggedIn.open(ActDiscountList.class, null);
        OrderShop.shows(d, "满100减10", "全场通用", "2030-12-31");
        d.findViewById(R.id.rb_using).performClick();
        OrderShop.shows(d, "满300减40", "女装专用");
        assertFalse(OrderShop.text(d).contains("满100减10"));
        d.findViewById(R.id.rb_timeout).performClick();
        OrderShop.shows(d, "满100减10", "2024-03-31");
        ListView lv = (ListView) d.findViewById(R.id.mlv_list);
        // The adapter count includes the list's header and footer views, so subtracting two leaves
        // one coupon on the expired tab.
        assertEquals(1, lv.getAdapter().getCount() - 2);

        // Coupon 1 gets the status this tab lists, so the pull-down refetch must add it.
        OrderShop.server().coupons.get(1).put("status", "1002");
        Fingers.drag(lv, 300);
        // After the refresh, the header is back to its normal hint and no loading hint remains.
        OrderShop.shows(d, "满300减40", d.getString(R.string.xlistview_header_hint_normal));
        assertFalse(OrderShop.text(d).contains(d.getString(R.string.xlistview_header_hint_loading)));
        OrderShop.server().coupons.get(0).put("status", "1002");
        // A tap on the footer loads again; with coupon 0 also changed, three coupons are listed.
        Fingers.tap(d.findViewById(R.id.xlistview_footer_content));
        assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() - 2 == 3));
        OrderShop.shows(d, d.getString(R.string.xlistview_footer_hint_normal));

        // 没有券的页签不留着上一页签的券
        Fingers.tap(d.findViewById(R.id.rb_using));
        // Both coupons now have the other status, so the using tab has none and shows the empty
        // page.
        assertTrue(Screens.waitFor(() -> d.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        assertFalse(OrderShop.text(d).contains("满300减40"));
    }
}
