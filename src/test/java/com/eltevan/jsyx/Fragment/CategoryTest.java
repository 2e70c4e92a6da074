/*
 * Runs ActMain's category tab against the stub server with nobody signed in. The first side-menu
 * category's products show. Picking the second entry replaces the list, and tapping a product
 * starts the detail screen with its sale number. The search button refuses an empty keyword, then
 * starts the search screen with a keyword once one is typed.
 */
package com.eltevan.jsyx.Fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.ui.ActMain;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class CategoryTest {
    /** 分类页：左侧一级分类，选一个列出其商品，点商品进详情；搜索框进搜索结果，空关键字提示 */
    @Test
    public void category() throws Exception {
        ActMain main = Screens.launch();
        main.findViewById(R.id.rb_classify).performClick();
        LoggedIn.shows(main, "食品");
        LoggedIn.shows(main, "纯棉圆领T恤");
        LoggedIn.shows(main, "碎花雪纺连衣裙");
        assertFalse(Screens.texts(main.getWindow().getDecorView()).contains("丝绒哑光口红"));

        ListView left = (ListView) main.findViewById(R.id.lv_side_menu);
        // Clicking the child at index 1 selects the second category, whose products replace the
        // first category's.
        left.performItemClick(left.getChildAt(1), 1, 1);
        LoggedIn.shows(main, "丝绒哑光口红");
        assertFalse(Screens.texts(main.getWindow().getDecorView()).contains("纯棉圆领T恤"));
        ListView products = (ListView) main.findViewById(R.id.mlv_product);
        products.performItemClick(products.getChildAt(0), 0, 0);
        Intent detail = LoggedIn.started(main, ActPrdouctDetail.class);
        assertEquals("S1004", detail.getStringExtra("saleno"));

        main.findViewById(R.id.btn_search).performClick();
        LoggedIn.toast("请输入关键字");
        // An empty keyword only raises a toast; no activity is queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((EditText) main.findViewById(R.id.met_search)).setText("面霜");
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("面霜", LoggedIn.started(main, ActSearchProduct.class).getStringExtra("keyword"));
    }
}
