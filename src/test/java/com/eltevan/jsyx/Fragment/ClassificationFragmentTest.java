/*
 * Tests classificationFragment alone in a bare FragmentActivity. The category is chosen through
 * setItem, using a cateListItem parsed from JSON that holds only an id. Helpers re-lay out the
 * window and poll for a text, list every text shown, and wait until the recycler's adapter object
 * is replaced, which signals that another reply was shown. The tests cover one category's topic
 * modules and their taps, switching categories before a reply arrives, reloads that must not
 * duplicate rows, and a failed reply that must not block the next category.
 */
package com.eltevan.jsyx.Fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.cateListItem;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ClassificationFragmentTest {
    /**
     * The failure test adds topics to this shared state before the fragment loads.
     */
    final ShopState state = ShopServer.start().state();
    FragmentActivity host;
    classificationFragment fragment;

    @Before
    public void reset() {
        state.reset();
    }

    void open() {
        // setup() brings the host to resumed. executePendingTransactions ensures the fragment's
        // view exists before setItem is called.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new classificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
    }

    static cateListItem cate(String id) {
        // Only the id field is filled; Gson leaves every other field at its default.
        return new Gson().fromJson("{\"id\":\"" + id + "\"}", cateListItem.class);
    }

    boolean shows(final String text) {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Layout runs on every poll because rows are bound only when a reply arrives.
                Screens.layout(host);
                return Fingers.text(host.getWindow().getDecorView(), text) != null;
            }
        });
    }

    List<String> texts() {
        Screens.layout(host);
        return Screens.texts(host.getWindow().getDecorView());
    }

    RecyclerView list() {
        return (RecyclerView) host.findViewById(R.id.rv_recycler);
    }

    /** waits for the reply after the one whose adapter is shown now */
    void reloaded(final Object before) {
        // Compares by identity. It passes only once a reply installs a new adapter object; the
        // same object means no newer reply has been shown.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter() != before;
            }
        }));
    }

    /** 分类专题页：setItem 设定的分类显示 topic_cate 的模块，点商品、点优惠券与专题页一样 */
    @Test
    public void categoryShowsItsTopicModulesAndTheirTaps() throws Exception {
        // Builds its own host and fragment in local variables instead of using open().
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        classificationFragment fragment = new classificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        fragment.setItem(new Gson().fromJson("{\"id\":\"1\"}", cateListItem.class));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(host);
                return Fingers.text(host.getWindow().getDecorView(), "立即领取") != null;
            }
        }));
        List<String> texts = Screens.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("精选好货", "碎花雪纺连衣裙", "纯棉圆领T恤")));
        // Fingers.row climbs from the product name to its RecyclerView row; clicking that row
        // starts the detail screen.
        Fingers.row(host.getWindow().getDecorView(), "碎花雪纺连衣裙").performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(ActPrdouctDetail.class.getName(), i.getComponent().getClassName());
        assertEquals("S1001", i.getStringExtra("saleno"));
        Fingers.row(host.getWindow().getDecorView(), "立即领取").performClick();
        assertEquals(ActLogin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** 加载中换分类显示新分类；再次加载(换回、页面回来)各行与各张券只显示一次 */
    @Test
    public void switchWhileLoadingAndReloadsShowEachRowOnce() throws Exception {
        open();
        // Category 2 is replaced by category 1 immediately. Only category 1's modules may appear,
        // so the face cream must stay absent.
        fragment.setItem(cate("2"));
        fragment.setItem(cate("1"));
        assertTrue(shows("立即领取"));
        assertFalse(texts().contains("玻尿酸保湿面霜"));
        int rows = list().getAdapter().getItemCount();
        List<String> first = texts();

        // Loading the same category again must produce identical texts, so nothing is shown twice.
        fragment.setItem(cate("1"));
        reloaded(list().getAdapter());
        assertTrue(shows("立即领取"));
        assertEquals(first, texts());
        // mItem is set to category 1 before OnActivityResult reloads. The reload must give the
        // same row count as the first load.
        SphShopApplication.getInstance().mItem = cate("1");
        Object before = list().getAdapter();
        fragment.OnActivityResult(0, 0, null);
        reloaded(before);
        assertEquals(rows, list().getAdapter().getItemCount());
    }

    /** 一个分类的回复解析出错后，换分类照常加载；没有抢购商品的页面照样显示其他模块 */
    @Test
    public void failedReplyLetsTheNextCategoryLoad() throws Exception {
        state.topics.add(topic("31", "8", "空广告位", "S1005")); // 广告位没有广告：解析出错
        state.topics.add(topic("3", "2", "零食专区")); // 没有抢购商品：topic_sale_infos 为 []
        open();
        fragment.setItem(cate("31"));
        // Any toast counts as the sign that the failed reply was handled.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        // The next category must load and show its module title even though the previous reply
        // failed.
        fragment.setItem(cate("3"));
        assertTrue(texts().toString(), shows("零食专区"));
    }

    /** a topic of the category with one module of the type, with the goods given and no ads */
    Map<String, Object> topic(String cateId, String type, String title, String... goods) {
        // Builds one topic holding a single element. Ids are "9" + cateId, e.g. cateId "31" gives
        // "931". The goods key is added only when goods are given.
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", "9" + cateId);
        e.put("special_element_type", type);
        e.put("title", title);
        e.put("colum_title", title);
        e.put("sc_id", "9" + cateId);
        if (goods.length > 0) e.put("goods", Arrays.asList(goods));
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", "9" + cateId);
        t.put("title", title);
        t.put("cate_id", cateId);
        t.put("elements", Collections.singletonList(e));
        return t;
    }
}
