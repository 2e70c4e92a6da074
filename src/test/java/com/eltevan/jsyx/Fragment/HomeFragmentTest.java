package com.eltevan.jsyx.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.eltevan.jsyx.api.vo.HomeItem;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.ctrl.XRecyclerView;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.ui.ActAbout;
import com.eltevan.jsyx.ui.ActGropDetail;
import com.eltevan.jsyx.ui.ActGroup;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActMain;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
public class HomeFragmentTest {
    private final ShopState state = ShopServer.start().state();
    private ActMain main;
    private XRecyclerView rv;

    @Before
    public void seed() {
        // Tests change home sections, goods and packages in place, so each one starts from the
        // seeded data.
        state.reset();
    }

    /** 首页：index_data 的各栏目按替身数据显示，客服电话和微信号留给“关于”页，下拉刷新重新加载 */
    @Test
    public void homeTabShowsEverySectionAndPullToRefreshReloads() throws Exception {
        open();
        List<Integer> types = new ArrayList<>();
        for (HomeItem item : SphShopApplication.getInstance().mHomeItems) types.add(item.getType());
        // The eight sections come in type order, which is what section(n) relies on: adapter
        // position 0 is the pull header, so position n holds the item of type n (for example
        // section(7) is the item of type 7).
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), types);
        List<String> texts = Screens.texts(rv);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("女装", "拼团", "丝绒哑光口红", "新品", "连衣裙3人团", "坚果2人团")));
        // 抢兑：游客看到商品价，倒计时在走
        assertEquals("￥99.0", ((TextView) Fingers.near(Fingers.text(rv, "丝绒哑光口红"), R.id.tv_price)).getText().toString());
        // A guest has no graded price, so a missing value must not show up as the literal text.
        assertFalse(texts.contains("￥null"));
        assertEquals("29", ((TextView) rv.findViewById(R.id.tv_hour)).getText().toString());
        // 十秒后倒计时仍是结束时间减当前时间
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long end = 0;
        // The rush section's end time is parsed as epoch milliseconds, because it is compared with
        // System.currentTimeMillis() below.
        for (HomeItem item : SphShopApplication.getInstance().mHomeItems) {
            if (item.getRushItem() != null) end = Long.parseLong(item.getRushItem().getEnd_time());
        }
        long shown = 0;
        // Folds hours, minutes and seconds into total seconds: 29, 59, 50 gives (29*60+59)*60+50 =
        // 107990.
        for (int id : new int[]{R.id.tv_hour, R.id.tv_minute, R.id.tv_second}) {
            shown = shown * 60 + Long.parseLong(((TextView) rv.findViewById(id)).getText().toString());
        }
        // A two-second tolerance covers the tick granularity and the time that passes while the
        // test runs.
        assertEquals((end - System.currentTimeMillis()) / 1000, shown, 2);
        Activity about = Robolectric.buildActivity(ActAbout.class).setup().get();
        assertTrue(Screens.texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("400-800-1234", "shop_service")));

        ((Map<String, Object>) ((List<?>) state.home.get("ad_nine")).get(0)).put("title", "男装");
        // Back at the top, the drag of 400 pixels downward pulls the refresh header, and the page
        // is fetched again with the changed ad title.
        rv.scrollToPosition(0);
        Screens.layout(main);
        Fingers.drag(rv, 400);
        assertTrue(shows("男装"));
        // The old title is gone, so the refresh replaced the sections and did not append to them.
        assertNull(Fingers.text(rv, "女装"));
    }

    /** 猜你喜欢翻页：滑到底加载 index_related 的下一页并接在后面，不满一页就不再加载 */
    @Test
    public void guessLikePagingAppendsPagesUntilAShortOne() throws Exception {
        // 26 件商品：首页 20 件，第 1 页 20 件，第 2 页 6 件
        List<Object> love = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Each new good is a copy of the seeded S1002 with its own number, name and sales
            // count; the copy leaves the seeded map unchanged.
            Map<String, Object> g = new LinkedHashMap<>(state.goods("S1002"));
            g.put("sale_no", "T" + (100 + i));
            g.put("sale_name", "加购商品" + i);
            g.put("sale_num", "" + i);
            state.goods.add(g);
            love.add("T" + (100 + i));
        }
        // These 20 numbers fill the home reply's own guess-you-like page.
        state.home.put("guess_love", love);
        open();
        List<HomeItem> items = SphShopApplication.getInstance().mHomeItems;
        // The guess-you-like grid belongs to the last home item.
        assertEquals(20, items.get(items.size() - 1).getLikeItems().size());
        // Each call drags to the end once per page: 20 grows to 40 and then to 46.
        assertTrue(pageTo(40));
        assertTrue(pageTo(46));
        // Five more drags, with real sleeps so that background replies can arrive, must load
        // nothing, because the short 6-item page ended the paging.
        for (int n = 0; n < 5; n++) {
            Fingers.drag(rv, -900);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Screens.texts(rv).contains("没有更多了"));
        assertEquals("a short page ends the paging", 46, likes());
    }

    /** 链接：轮播、广告、图标、品牌、爆款栏、抢兑/新品/猜你喜欢商品各自打开链接或商品所指的界面 */
    @Test
    public void tapsOpenTheScreensTheirLinksName() throws Exception {
        open();
        click(banner(0));
        Intent i = next(ActTopic.class);
        assertEquals("1", i.getStringExtra("tid"));
        assertEquals("春装上新", i.getStringExtra("title"));
        assertEquals(ShopServer.BASE + "/m/topic_id/1.html", i.getStringExtra("url"));
        click(rv.findViewById(R.id.iv_pannel));
        assertEquals("2", next(ActTopic.class).getStringExtra("tid"));
        click(Fingers.near(Fingers.text(rv, "女装"), R.id.iv_pannel_icon));
        assertEquals("1", next(ActSearchProduct.class).getStringExtra("cate_id"));
        click(Fingers.near(Fingers.text(rv, "拼团"), R.id.iv_pannel_icon));
        next(ActGroup.class);
        GridView rush = (GridView) rv.findViewById(R.id.mgv_pannel);
        // Item clicks on the rush grid go through performItemClick, which calls the grid's
        // item-click listener rather than a view click.
        rush.performItemClick(rush.getChildAt(0), 0, 0);
        assertEquals("S1004", next(ActPrdouctDetail.class).getStringExtra("saleno"));
        click(Fingers.near(Fingers.text(rv, "连衣裙3人团"), R.id.ll_pintuan));
        // A guest who taps a group item is sent to log in.
        next(ActLogin.class);
        click(rv.findViewById(R.id.ll_new));
        // The new-goods tab fills its list only after a layout pass, so the row can be found only
        // after this.
        Screens.layout(main);
        click(Fingers.row(rv.findViewById(R.id.rv_new), "风干牛肉干"));
        assertEquals("S1006", next(ActPrdouctDetail.class).getStringExtra("saleno"));

        click(section(6).findViewById(R.id.iv_pannel_icon)); // 品牌

        assertEquals("11", next(ActSearchProduct.class).getStringExtra("cate_id"));
        // The hot section's first column, whose first child is the column header that opens its
        // category.
        ViewGroup column = (ViewGroup) ((ViewGroup) section(7).findViewById(R.id.rv_hot_list)).getChildAt(0);
        click(column.getChildAt(0));
        i = next(ActSearchProduct.class);
        assertEquals("1", i.getStringExtra("cate_id"));
        click(Fingers.text(column, "纯棉圆领T恤"));
        assertEquals("S1002", next(ActPrdouctDetail.class).getStringExtra("saleno"));
        click(Fingers.row(section(8), "玻尿酸保湿面霜"));
        assertEquals("S1003", next(ActPrdouctDetail.class).getStringExtra("saleno"));
    }

    /** 金卡会员：猜你喜欢和爆款栏显示等级价；参团人数超过限购的团显示已满；不带 .html 的专题链接也打开专题 */
    @Test
    public void gradedPricesFullGroupsAndTopicLinksWithoutHtml() throws Exception {
        // The second seeded user, whose graded price is checked below.
        LoggedIn.as("10002", "20002", "13800000002", "小红");
        SphShopApplication.getInstance().userType = "1003"; // 如 get_user_info 所留
        SphShopApplication.getInstance().priceagrade = "priceagrade";
        state.orders.packages.get(0).put("is_limit", "1"); // 连衣裙3人团已有 2 人参团
        ((Map<String, Object>) ((List<?>) state.home.get("ad_one")).get(0)).put("url", ShopServer.BASE + "/m/cid/5");
        open();
        assertEquals("拼团\n已满", ((TextView) Fingers.near(Fingers.text(rv, "连衣裙3人团"), R.id.tv_ing)).getText().toString());
        Fingers.tap(banner(0));
        assertEquals("5", next(ActTopic.class).getStringExtra("tid"));
        ViewGroup column = (ViewGroup) ((ViewGroup) section(7).findViewById(R.id.rv_hot_list)).getChildAt(0);
        // The graded price shows in the hot column and in the guess-you-like grid alike.
        assertEquals("￥65.00", ((TextView) Fingers.near(Fingers.text(column, "纯棉圆领T恤"), R.id.tv_price)).getText().toString());
        assertEquals("￥65.00", ((TextView) Fingers.near(Fingers.text(section(8), "纯棉圆领T恤"), R.id.tv_price)).getText().toString());
    }

    /** 关键字轮播打开搜索，带上链接里的分类、排序和关键字；链接里没有的分类和排序留空 */
    @Test
    public void keywordBannerOpensTheSearchWithItsTerms() throws Exception {
        List<Map<String, Object>> ads = (List<Map<String, Object>>) state.home.get("ad_one");
        ads.get(0).put("url", ShopServer.BASE + "/m/keyword/%E5%9D%9A%E6%9E%9C.html");
        ads.get(1).put("url", ShopServer.BASE + "/m/search?keyword=%E5%9D%9A%E6%9E%9C");
        open();
        // banner() moves on from the current page, so n=0 taps the first ad, and n=1 and n=2 each
        // move one more page: the second ad, then the page after it.
        for (int n = 0; n < 3; n++) { // 路径式、查询式，都没有分类和排序；再是全的
            Fingers.tap(banner(n == 0 ? 0 : 1));
            Intent i = next(ActSearchProduct.class);
            assertEquals(n < 2 ? "[, , 坚果]" : "[31, saledown, 坚果]", Arrays.asList(i.getStringExtra("cate_id"),
                    i.getStringExtra("order_by"), i.getStringExtra("keyword")).toString());
        }
    }

    /** 普通网页链接的广告打开网页界面 */
    @Test
    public void webLinkOpensTheWebPage() throws Exception {
        ((Map<String, Object>) ((List<?>) state.home.get("ad_two")).get(0)).put("url", ShopServer.BASE + "/m/help.html");
        open();
        // The first iv_pannel in the list is the ad_two image whose link was changed above.
        click(rv.findViewById(R.id.iv_pannel));
        assertEquals(ShopServer.BASE + "/m/help.html", next(ActWebview.class).getStringExtra("url"));
    }

    /** 拼团栏的“更多”：拼团标签下打开拼团列表，新品标签下打开新品链接 */
    @Test
    public void moreFollowsTheVisibleTab() throws Exception {
        open();
        // With the group tab showing, "more" opens the group list.
        click(rv.findViewById(R.id.ll_group_more));
        next(ActGroup.class);
        // After switching to the new-goods tab, the same button opens a search with the keyword
        // and newest-first order.
        click(rv.findViewById(R.id.ll_new));
        Screens.layout(main);
        click(rv.findViewById(R.id.ll_group_more));
        Intent i = next(ActSearchProduct.class);
        assertEquals("[新品, timedown]", Arrays.asList(i.getStringExtra("keyword"), i.getStringExtra("order_by")).toString());
    }

    /** 登录后点拼团商品打开拼团详情，带上它的 id */
    @Test
    public void groupItemOpensItsDetailWhenLoggedIn() throws Exception {
        open();
        // The user id is set after the screen opened, so the check made at tap time sees a
        // logged-in user.
        SphShopApplication.getInstance().userId = "10001";
        click(Fingers.near(Fingers.text(rv, "坚果2人团"), R.id.ll_pintuan));
        Intent i = next(ActGropDetail.class);
        assertEquals("2", ((pintuanItem) i.getSerializableExtra("pintuan")).getId());
    }

    private void open() throws Exception {
        main = Screens.launch();
        rv = (XRecyclerView) main.findViewById(R.id.rv_recycler);
        // The group item arrives last in the loaded page, so waiting for it means the whole home
        // reply was shown.
        assertTrue(shows("连衣裙3人团"));
    }

    private boolean shows(final String text) throws Exception {
        // Lays out on each poll, because list rows exist only after a layout pass.
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(main);
                return Fingers.text(rv, text) != null;
            }
        });
    }

    /** the banner page on screen after the banner moved on by n pages */
    private View banner(int n) {
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) rv.findViewById(R.id.xb_banner)).getChildAt(0);
        // Jumps without animation, so the pager's scroll offset is final at once.
        pager.setCurrentItem(pager.getCurrentItem() + n, false);
        Screens.layout(main);
        // The page on screen is the child whose left edge equals the pager's scroll offset; the
        // method returns null if none does.
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) return pager.getChildAt(k);
        }
        return null;
    }

    private void click(View v) {
        assertTrue(v.performClick());
    }

    private Intent next(Class<?> screen) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** the row of the home list at the position (0 is the pull header), scrolled on screen */
    private View section(int position) {
        // The row must be on screen and laid out, or findViewHolderForAdapterPosition returns
        // null.
        rv.scrollToPosition(position);
        Screens.layout(main);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** drags up to the end until the next page loads, then waits until the like grid holds n items */
    private boolean pageTo(final int n) throws Exception {
        // At most 15 drags. A drag can start no load if the footer isn't yet on screen, so the
        // loop drags again until the count is reached.
        for (int k = 0; k < 15 && likes() != n; k++) {
            Fingers.drag(rv, -900);
            Screens.waitFor(new Callable<Boolean>() { // 加载中就等这一页回来（底部的“正在加载…”要在屏幕上才看得见）
                public Boolean call() {
                    // Keeps the last adapter position, the footer, laid out, so its loading text
                    // can be seen and the wait ends as soon as it disappears.
                    rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                    Screens.layout(main);
                    return likes() == n || !Screens.texts(rv).contains("正在加载…");
                }
            });
        }
        // A final wait confirms the count, and returns false after the time limit if the page
        // never arrived.
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(main);
                return likes() == n;
            }
        });
    }

    /** the guess-you-like items the screen holds (-1 while the grid is off screen) */
    private int likes() {
        List<View> like = Fingers.all(rv, R.id.rv_like);
        // An adapter count of 22 means 20 goods.
        return like.isEmpty() ? -1 : ((RecyclerView) like.get(0)).getAdapter().getItemCount() - 2; // XRecyclerView 的头和尾
    }
}
