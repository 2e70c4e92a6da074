/*
 * Drives the product search screen while signed in and checks the titles its list shows after
 * sorting, searching and opening a row. Each check goes through lists, which lays the screen out,
 * reads every title view in the list and polls until the titles match before it asserts, because
 * the rows may only appear after a wait.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class SearchTest {
    /** the product names the result list shows, top to bottom */
    static List<String> names(ActSearchProduct a) {
        // Lay out first so the list has created its row views; otherwise Fingers.all may find no
        // titles yet.
        Screens.layout(a);
        List<String> out = new ArrayList<>();
        for (View v : Fingers.all(a.findViewById(R.id.lv_product_list), R.id.tv_title)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static void lists(final ActSearchProduct a, String... expected) throws Exception {
        final List<String> want = Arrays.asList(expected);
        // The result of waitFor is ignored here; the assertEquals below then fails with both lists
        // shown if they never matched.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names(a).equals(want);
            }
        });
        assertEquals(want, names(a));
    }

    static ActSearchProduct open(Intent in) {
        // setClass replaces the intent's target but keeps the extras the caller put on it.
        return LoggedIn.open(ActSearchProduct.class, in.setClass(RuntimeEnvironment.getApplication(), ActSearchProduct.class));
    }

    /** 搜索结果：按销量/价格/时间排序，各自升降切换；新关键字重搜，空关键字提示；点行进详情 */
    @Test
    public void search() throws Exception {
        // With cate_id 1 the default order puts the T-shirt first; each sort button reverses the
        // order on its second click.
        ActSearchProduct a = open(new Intent().putExtra("cate_id", "1"));
        lists(a, "纯棉圆领T恤", "碎花雪纺连衣裙");
        // The first sales click puts the dress first, and the second puts the T-shirt back on top,
        // so a repeated click flips the direction.
        a.findViewById(R.id.rb_sale).performClick();
        lists(a, "碎花雪纺连衣裙", "纯棉圆领T恤");
        a.findViewById(R.id.rb_sale).performClick();
        lists(a, "纯棉圆领T恤", "碎花雪纺连衣裙");
        // Price works the other way round: its first click leaves the T-shirt first and only the
        // second click reverses the order.
        a.findViewById(R.id.rb_price).performClick();
        lists(a, "纯棉圆领T恤", "碎花雪纺连衣裙");
        a.findViewById(R.id.rb_price).performClick();
        lists(a, "碎花雪纺连衣裙", "纯棉圆领T恤");
        a.findViewById(R.id.rb_time).performClick();
        lists(a, "纯棉圆领T恤", "碎花雪纺连衣裙");
        a.findViewById(R.id.rb_time).performClick();
        lists(a, "碎花雪纺连衣裙", "纯棉圆领T恤");

        EditText kw = (EditText) a.findViewById(R.id.met_search);
        // An empty keyword must not search and only shows the prompt toast, so the list keeps its
        // last order.
        kw.setText("");
        a.findViewById(R.id.btn_search).performClick();
        LoggedIn.toast("请输入搜索语");
        kw.setText("连衣裙");
        a.findViewById(R.id.btn_search).performClick();
        // The new keyword runs a new search, which narrows the list to the single dress.
        lists(a, "碎花雪纺连衣裙");

        ListView lv = (ListView) a.findViewById(R.id.lv_product_list);
        // After the keyword search, row 0 is the only row, and its click must start the detail
        // screen with that product's saleno.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals("S1001", LoggedIn.started(a, ActPrdouctDetail.class).getStringExtra("saleno"));
    }

    /** 金卡会员（小红）看到她的等级价 */
    @Test
    public void gradedMemberSeesGradePrices() throws Exception {
        // Both fields are set on the shared application before the screen opens, so it already
        // prices the rows by this grade when it builds them.
        SphShopApplication.getInstance().userType = "1003"; // 如 get_user_info 所留
        SphShopApplication.getInstance().priceagrade = "priceagrade";
        ActSearchProduct a = open(new Intent().putExtra("cate_id", "1"));
        lists(a, "纯棉圆领T恤", "碎花雪纺连衣裙");
        View lv = a.findViewById(R.id.lv_product_list);
        assertEquals("￥65.00", ((TextView) Fingers.near(Fingers.text(lv, "纯棉圆领T恤"), R.id.tv_price)).getText().toString());
        assertEquals("￥169.00", ((TextView) Fingers.near(Fingers.text(lv, "碎花雪纺连衣裙"), R.id.tv_price)).getText().toString());
    }

    /** 关键字与排序来自调用方；无结果时显示空页 */
    @Test
    public void keywordAndOrderFromCallerAndNoResult() throws Exception {
        // The caller's keyword fills the search box and order_by sets the starting sort, which
        // here puts the beef jerky first.
        ActSearchProduct a = open(new Intent().putExtra("keyword", "零食").putExtra("order_by", "priceup"));
        assertEquals("零食", ((EditText) a.findViewById(R.id.met_search)).getText().toString());
        lists(a, "风干牛肉干", "每日坚果礼盒");
        ((EditText) a.findViewById(R.id.met_search)).setText("没有这个");
        a.findViewById(R.id.btn_search).performClick();
        // lists with no names waits for an empty list, and the empty page is then polled
        // separately because it may become visible after the rows clear.
        lists(a);
        final View empty = a.findViewById(R.id.ll_empty);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
    }

    /** ActSearch 只打开自己的布局 */
    @Test
    public void searchScreenOpensItsLayout() {
        ActSearch a = LoggedIn.open(ActSearch.class, new Intent(RuntimeEnvironment.getApplication(), ActSearch.class));
        // Screens.texts gathers the text of every view under the window, so this only checks that
        // the layout was inflated.
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("请输入关键字搜索商品"));
    }
}
