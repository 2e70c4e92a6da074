package com.eltevan.jsyx.Fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.api.vo.cateListItem;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ClassificationFragmentTest {

    /** 分类专题页：setItem 设定的分类显示 topic_cate 的模块，点商品、点优惠券与专题页一样 */
    @Test
    public void categoryShowsItsTopicModulesAndTheirTaps() throws Exception {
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
        Fingers.row(host.getWindow().getDecorView(), "碎花雪纺连衣裙").performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(ActPrdouctDetail.class.getName(), i.getComponent().getClassName());
        assertEquals("S1001", i.getStringExtra("saleno"));
        Fingers.row(host.getWindow().getDecorView(), "立即领取").performClick();
        assertEquals(ActLogin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
