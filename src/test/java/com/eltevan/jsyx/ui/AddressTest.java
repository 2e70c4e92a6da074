/*
 * Robolectric tests drive the address list through listing, adding an address with a three-step
 * province/city/district picker, editing, setting the default and deleting, and check both the
 * screen and the address rows that ShopServer's state holds. The state is fetched when the test
 * instance is built and reset before every test, so each test starts from the same seeded rows.
 * open() launches the activity as a logged-in user. inRow and pick find controls by their visible
 * text: inRow lays out the activity first so list rows exist, and pick waits for a titled list
 * dialog and then clicks the matching item. server() flattens one user's stored rows into
 * "address:is_default" strings, so assertions can compare both order and default flags.
 */
package com.eltevan.jsyx.ui;

import android.app.Dialog;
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
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class AddressTest {
    /**
     * ShopServer.start() runs for every test instance, and JUnit builds a new instance for each
     * test method; reset() below restores the seeded rows.
     */
    final ShopState state = ShopServer.start().state();
    ActAddressList a;

    @Before
    public void reset() {
        // Without this reset, rows that one test adds or deletes would change the counts of 3 and
        // 2 that the other tests expect.
        state.reset();
    }

    /** opened as the My tab opens it */
    void open() {
        // The intent has no extras and no calling activity is set, so the list is not opened for
        // picking, and a row tap must not finish it.
        a = LoggedIn.open(ActAddressList.class, new Intent(RuntimeEnvironment.getApplication(), ActAddressList.class));
    }

    /** the user's addresses on the server: "address:is_default" */
    List<String> server(String userId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> x : state.addresses) {
            // Rows are filtered on user_id and kept in state order, and is_default is printed as
            // stored, so after the change of default a row reads like 天河路100号:1.
            if (userId.equals(x.get("user_id"))) out.add(x.get("address") + ":" + x.get("is_default"));
        }
        return out;
    }

    /** the showing dialog titled title, else null */
    static Dialog titled(String title) {
        // Only dialogs still showing count, because the shadow's list also holds dismissed ones;
        // the first dialog whose text includes the title wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(title)) return d;
        }
        return null;
    }

    /** taps name in the list dialog titled title, once it shows */
    static void pick(final String title, String name) throws Exception {
        // The dialog can appear after asynchronous work, so the test polls for it. The title is
        // the failure message, so a failure names the picker step that never opened.
        assertTrue(title, Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return titled(title) != null;
            }
        }));
        ListView lv = (ListView) titled(title).findViewById(R.id.lv_list);
        // Each adapter item is compared to name directly, so the items must be plain strings.
        // getChildAt(i) assumes that item i's row is child i, which holds only while the list has
        // not scrolled.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(lv.getChildAt(i), i, i);
                return;
            }
        }
        // This is reached when no item equals name, for example a district that is not offered for
        // the chosen city.
        throw new AssertionError(name + " not in " + title);
    }

    View inRow(String address, int id) {
        // The layout pass comes first so the ListView has child rows for Fingers.text to search.
        Screens.layout(a);
        // The lookup finds the view that shows the address, then the view with the given id near
        // it, which is the control in that same row.
        return Fingers.near(Fingers.text(a.findViewById(R.id.lv_list), address), id);
    }

    void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 收货地址：列表；新增（省市区逐级选）、编辑、设默认、删除（确认后）都改服务器；不是确认订单打开的，点行不返回 */
    @Test
    public void addresses() throws Exception {
        // The assertions below read user 10001's server rows: two seeded rows, three after the
        // add.
        LoggedIn.first();
        open();
        LoggedIn.shows(a, "广东省广州市天河区天河路100号");
        // The seeded default is the 建国路 row, and its tv_default shows the default label.
        assertEquals("默认地址", ((TextView) inRow("北京市朝阳区建国路88号", R.id.tv_default)).getText().toString());
        ListView lv = (ListView) a.findViewById(R.id.lv_list);
        // A row tap with no calling activity leaves the list open; CheckoutTest covers the case
        // where the tap returns an address.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertFalse(a.isFinishing());

        // Add switches this same activity to the form, which the title change shows; back, later,
        // switches from ll_form to ll_list.
        a.findViewById(R.id.btn_add).performClick();
        assertEquals("新增地址", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        type(R.id.et_consignee, "王五");
        type(R.id.et_telephone, "13900000009");
        type(R.id.et_address, "中关村1号");
        // The area is chosen through three dialogs, each opened after the previous choice. The
        // area label joins the parts with spaces, while a list row joins area and detail with no
        // spaces.
        a.findViewById(R.id.tv_area).performClick();
        pick("选择省份", "北京市");
        pick("选择城市", "北京市");
        pick("选择区县", "海淀区");
        assertEquals("北京市 北京市 海淀区", ((TextView) a.findViewById(R.id.tv_area)).getText().toString());
        a.findViewById(R.id.btn_save).performClick();
        LoggedIn.toast("保存成功");
        LoggedIn.shows(a, "北京市海淀区中关村1号");
        assertEquals("收货地址", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The two seeded rows plus the new one.
        assertEquals(3, server("10001").size());

        // Edit fills the form from the row, including the detail text and the area label.
        inRow("北京市海淀区中关村1号", R.id.tv_edit).performClick();
        assertEquals("中关村1号", ((EditText) a.findViewById(R.id.et_address)).getText().toString());
        assertEquals("北京市 北京市 海淀区", ((TextView) a.findViewById(R.id.tv_area)).getText().toString());
        type(R.id.et_address, "中关村2号");
        a.findViewById(R.id.btn_save).performClick();
        LoggedIn.shows(a, "北京市海淀区中关村2号");
        // The server stores only the detail part, and the edited row is not the default, hence
        // ":0".
        assertTrue(server("10001").contains("中关村2号:0"));

        inRow("广东省广州市天河区天河路100号", R.id.tv_default).performClick();
        LoggedIn.toast("设置成功");
        // Exact order and flags: rows keep insertion order, and setting a new default clears the
        // flag on the other rows.
        assertEquals(java.util.Arrays.asList("建国路88号:0", "天河路100号:1", "中关村2号:0"), server("10001"));
        // The server changes before the list refreshes, so each poll lays out again and reads the
        // row's label until it updates.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(a);
                return "默认地址".equals(((TextView) inRow("广东省广州市天河区天河路100号", R.id.tv_default)).getText().toString());
            }
        }));

        inRow("北京市朝阳区建国路88号", R.id.tv_delete).performClick();
        // Delete asks first. If the confirmation dialog never showed, titled returns null and this
        // line throws.
        titled("确定要删除该地址吗？").findViewById(R.id.btn_positive).performClick();
        LoggedIn.toast("删除成功");
        assertEquals(java.util.Arrays.asList("天河路100号:1", "中关村2号:0"), server("10001"));
        // The row leaves the list asynchronously after the toast, so the test polls with a fresh
        // layout.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Screens.layout(a);
                return Fingers.text(a.findViewById(R.id.lv_list), "北京市朝阳区建国路88号") == null;
            }
        }));
    }

    /** 表单各项缺漏时提示，不发请求；返回键关表单回列表 */
    @Test
    public void formSaysWhatIsMissing() throws Exception {
        LoggedIn.first();
        open();
        a.findViewById(R.id.btn_add).performClick();
        // Save checks the fields in a fixed order: consignee, phone, area, then detail address.
        // Each step fills one field and exposes the next message.
        a.findViewById(R.id.btn_save).performClick();
        LoggedIn.toast("请输入收货人");
        type(R.id.et_consignee, "王五");
        // A 7-digit number fails the phone check, while the 11-digit number typed next passes it.
        type(R.id.et_telephone, "1390000");
        a.findViewById(R.id.btn_save).performClick();
        LoggedIn.toast("请输入正确的手机号");
        type(R.id.et_telephone, "13900000009");
        a.findViewById(R.id.btn_save).performClick();
        LoggedIn.toast("请选择所在地区");
        a.findViewById(R.id.tv_area).performClick();
        pick("选择省份", "广东省");
        pick("选择城市", "深圳市");
        pick("选择区县", "南山区");
        a.findViewById(R.id.btn_save).performClick();
        LoggedIn.toast("请输入详细地址");
        // None of the refused saves reached the server: only the two seeded rows remain.
        assertEquals(2, server("10001").size());
        // Back on the form returns to the list instead of closing the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_form).getVisibility());
    }

    /** 没有地址的用户看到空页 */
    @Test
    public void noAddressShowsEmpty() throws Exception {
        // This user has no seeded address rows.
        LoggedIn.as("10003", "20003", "13800000003", "大华商行");
        open();
        // The view is fetched once; polling its visibility is enough because loading only changes
        // whether it shows.
        final View empty = a.findViewById(R.id.ll_empty);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
    }
}
