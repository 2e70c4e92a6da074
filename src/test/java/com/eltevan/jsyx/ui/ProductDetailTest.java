/*
 * Robolectric tests of the product detail screen: member and guest prices, colour and style tags
 * with stock, adding to cart, favourites, the login redirect and comments with their pictures.
 * Each test resets the shared ShopState held in state. Screens are opened through LoggedIn with a
 * "saleno" extra, and later checks read the server's carts and favourites. vipStarted signs in a
 * gold-card user and launches ActMain, so the price grade and cart badge are live before the
 * detail page opens.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.CommentItem;
import com.eltevan.jsyx.api.vo.CommentListItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ProductDetailTest {
    final ShopState state = ShopServer.start().state();

    @Before
    public void reset() {
        state.reset();
    }

    static ActPrdouctDetail open(String saleno) {
        return LoggedIn.open(ActPrdouctDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActPrdouctDetail.class).putExtra("saleno", saleno));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void until(Callable<Boolean> c) throws Exception {
        assertTrue(Screens.waitFor(c));
    }

    /**
     * Scans the stored favourites and returns true on the first row matching both user and sale
     * number.
     */
    boolean faved(String userId, String saleNo) {
        for (Map<String, Object> f : state.favorites) {
            if (userId.equals(f.get("user_id")) && saleNo.equals(f.get("sale_no"))) return true;
        }
        return false;
    }

    /** the colour a tag shows behind its name */
    static int look(View tag) {
        // getCurrent picks the drawable for the tag's current state from its state-list
        // background, so the colour changes with selection.
        return ((ColorDrawable) tag.findViewById(R.id.tv_tag).getBackground().getCurrent()).getColor();
    }

    /** 小红 (金卡) signed in and the app started, so ActMain has read her grade and holds the badge */
    static ActMain vipStarted() throws Exception {
        // User 10002 is signed in before launch. The wait lasts until the application's
        // priceagrade holds "priceagrade", read from that user's grade.
        LoggedIn.as("10002", "20002", "13800000002", "小红");
        ActMain main = Screens.launch();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "priceagrade".equals(SphShopApplication.getInstance().priceagrade);
            }
        });
        return main;
    }

    /** 商品详情：会员价、图片、标签、库存；选颜色款式（选中可见）、数量，加入购物车，角标增加 */
    @Test
    public void detail() throws Exception {
        final ActMain main = vipStarted();
        final ActPrdouctDetail a = open("S1001");
        LoggedIn.shows(a, "碎花雪纺连衣裙");
        // A member price of 169.00; the guest test sees 199.00 for the same item.
        LoggedIn.shows(a, "￥169.00");
        LoggedIn.shows(a, "库存：5件");
        assertEquals("￥299.00", text(a, R.id.tv_market_price));
        LoggedIn.shows(a, "新品  包邮");
        assertEquals(2, a.pics.size());
        ViewGroup color = (ViewGroup) a.findViewById(R.id.ftl_color), style = (ViewGroup) a.findViewById(R.id.ftl_style);
        assertEquals("蓝色", ((TextView) color.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals(3, style.getChildCount());

        // The second colour and the third style are chosen; stock for that combination is 2.
        color.getChildAt(1).performClick();
        style.getChildAt(2).performClick();
        assertEquals("库存：2件", text(a, R.id.tv_stock));
        assertTrue(color.getChildAt(1).isSelected() && !color.getChildAt(0).isSelected());
        // the chosen tag looks different from the others
        assertTrue(style.getChildAt(2).findViewById(R.id.tv_tag).isSelected());
        // Selected and unselected tags differ in colour, and selected tags in both groups share
        // one colour.
        assertFalse(look(style.getChildAt(2)) == look(style.getChildAt(0)));
        assertEquals(look(color.getChildAt(1)), look(style.getChildAt(2)));
        // The main picture switches to the chosen colour's image, which loads asynchronously.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.pics.get(0).endsWith("goods_s1001_pink.png");
            }
        });

        // The first tap raises the quantity to 2; the second would exceed stock 2, so a toast
        // shows and the quantity stays 2.
        a.findViewById(R.id.tv_add).performClick();
        a.findViewById(R.id.tv_add).performClick();
        LoggedIn.toast("库存不足");
        assertEquals("2", text(a, R.id.tv_num));
        a.findViewById(R.id.btn_add_cart).performClick();
        LoggedIn.toast("加入购物车成功");
        List<Map<String, Object>> cart = state.cartOf("10002");
        assertEquals(1, cart.size());
        assertEquals("S1001|103|202|2", cart.get(0).get("sale_no") + "|" + cart.get(0).get("style_id") + "|"
                + cart.get(0).get("color_id") + "|" + cart.get(0).get("qty"));
        // The badge lives on ActMain, not on this page, and must show the added quantity of 2.
        until(new Callable<Boolean>() {
            public Boolean call() {
                TextView badge = (TextView) main.findViewById(R.id.tv_my_car_count);
                return badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString());
            }
        });
    }

    /** 未登录：按游客价显示；加入购物车、收藏先去登录(1000)，登录回来后加入成功 */
    @Test
    public void loggedOutAddToCartAsksForLoginFirst() throws Exception {
        ActPrdouctDetail a = open("S1001");
        LoggedIn.shows(a, "￥199.00");
        a.findViewById(R.id.btn_add_cart).performClick();
        // Adding to cart while signed out starts ActLogin for a result with request code 1000,
        // instead of calling the server.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActLogin.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);
        a.findViewById(R.id.tv_favorite).performClick();
        assertEquals(ActLogin.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Nothing reached the server: user 10001 still has the 2 seeded cart rows.
        assertEquals(2, state.cartOf("10001").size());

        // Signing in here and then delivering result 1000 acts out a login round trip.
        LoggedIn.first(); // ActLogin signed 小明 in and answered 1000
        shadowOf(a).receiveResult(login.intent, 1000, new Intent());
        a.findViewById(R.id.btn_add_cart).performClick();
        LoggedIn.toast("加入购物车成功");
        assertEquals(3, state.cartOf("10001").size());
    }

    /** 收藏开关：已收藏 / 收藏，服务器随之增删 */
    @Test
    public void favouriteOnAndOff() throws Exception {
        LoggedIn.first();
        final ActPrdouctDetail a = open("S1003");
        // The seed already has S1003 favourited by user 10001, so the button starts as "已收藏".
        LoggedIn.shows(a, "已收藏");
        a.findViewById(R.id.tv_favorite).performClick();
        LoggedIn.toast("取消收藏成功");
        assertEquals("收藏", text(a, R.id.tv_favorite));
        assertFalse(faved("10001", "S1003"));
        a.findViewById(R.id.tv_favorite).performClick();
        LoggedIn.toast("收藏成功");
        assertEquals("已收藏", text(a, R.id.tv_favorite));
        assertTrue(faved("10001", "S1003"));
    }

    /** 评价：条数和前两条；点进全部评价，评价里的图片进大图 */
    @Test
    public void commentsAndTheirPictures() throws Exception {
        ActPrdouctDetail a = open("S1001");
        LoggedIn.shows(a, "商品评价(2)");
        LoggedIn.shows(a, "面料很舒服，颜色好看。");
        LoggedIn.shows(a, "匿名");
        a.findViewById(R.id.ll_comment).performClick();
        Intent all = LoggedIn.started(a, ActCommentList.class);
        // The whole CommentListItem travels in "comment_list"; both comments are in it.
        assertEquals(2, ((CommentListItem) all.getSerializableExtra("comment_list")).getCommentItems().size());
        ActCommentList list = LoggedIn.open(ActCommentList.class, all);
        LoggedIn.shows(list, "尺码偏小一点。");
        GridView pics = null;
        // Comment rows are found through the parent of each tv_content; the last visible GridView
        // found is kept.
        for (View content : Fingers.all(list.findViewById(R.id.lv_list), R.id.tv_content)) {
            ViewGroup row = (ViewGroup) content.getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof GridView && row.getChildAt(i).getVisibility() == View.VISIBLE) {
                    pics = (GridView) row.getChildAt(i);
                }
            }
        }
        // Layout comes before the click so the grid has child views to tap.
        Screens.layout(list);
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        Intent big = LoggedIn.started(list, ActImaPager.class);
        // The index passed on is the tapped picture's position, 0.
        assertEquals(0, big.getIntExtra("index", -1));
        CommentItem item = (CommentItem) big.getSerializableExtra("image_url");
        assertTrue(item.getCommentItems().get(0).getPric_url().endsWith("comment_1.png"));
        ActImaPager pager = LoggedIn.open(ActImaPager.class, big);
        // "1/1" shows that the comment has a single picture.
        assertEquals("1/1", text(pager, R.id.indicator));
    }
}
