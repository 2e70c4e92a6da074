package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class AccountScreensTest {
    /**
     * ShopServer.start() runs as each test instance is built; its state is where tests put rows
     * and read back what the app wrote.
     */
    final ShopState state = ShopServer.start().state();

    @Before
    public void reset() {
        state.reset();
        // LoggedIn.first sets the default session; members switches to another user on top of it.
        LoggedIn.first();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Counts data rows only: the list adapter is a HeaderViewListAdapter around the screen's own
     * adapter, so header and footer views are left out, and a list with no adapter yet counts as
     * 0.
     */
    static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Polls until the count reaches n and then asserts it, so a timeout fails with the actual
     * count instead of a bare false.
     */
    static void rows(final ListView lv, final int n) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(lv) == n;
            }
        });
        assertEquals(n, rows(lv));
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 5. 积分明细：get_UserAccountDetails 每页 10 条，加载更多取下一页 */
    @Test
    public void pointsHistory() throws Exception {
        // Adds 12 credit records for customer 20001, dated the 1st to the 12th, on top of the
        // seeded records.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("transactionid", "T" + i);
            d.put("custom_id", "20001");
            d.put("accounttype", "2");
            d.put("debitcredit", "1");
            d.put("transactiondate", String.format("2024-06-%02d 10:00:00", i));
            d.put("transactionamount", i + ".00");
            d.put("referencetypename", "购物积分" + i);
            state.orders.details.add(d);
        }
        final ActUserAccount a = LoggedIn.open(ActUserAccount.class, intent(ActUserAccount.class));
        ListView lv = (ListView) a.findViewById(R.id.lv_list);
        rows(lv, 10);
        LoggedIn.shows(a, "购物积分12");
        // Clicking the footer asks for the next page; 15 rows with the footer gone means the
        // second page came back short and load more ended.
        lv.findViewById(R.id.xlistview_footer_content).performClick();
        rows(lv, 15); // 12 条加种子里的 3 条积分记录
        assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());

        // 服务器回 success 不为 true（账户已不在）时，下拉刷新也收起
        state.user("10001").put("custom_id", "20009");
        final String loading = a.getString(R.string.xlistview_header_hint_loading);
        Fingers.drag(lv, 300);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Lays the activity out on every poll so the header's current hint is read, and
                // waits until the loading text is gone.
                Screens.layout(a);
                return !Screens.texts(a.getWindow().getDecorView()).contains(loading);
            }
        }));
    }

    /** 6. 会员卡：卡类型、余额、合计（searchCustomerCoupon）与使用记录（searchCustomerCouponUseList） */
    @Test
    public void memberCard() throws Exception {
        ActMyCardInfo a = LoggedIn.open(ActMyCardInfo.class, intent(ActMyCardInfo.class));
        LoggedIn.shows(a, "O20240402001");
        LoggedIn.shows(a, "￥-150.00元");
        // K0001：类型 1003（非 1001 金卡）显示企业卡与企业卡余额
        assertEquals("企业卡", text(a, R.id.tv_type));
        assertEquals("30.00", text(a, R.id.tv_money));
        // tv_price and tv_pay_menoy show one decimal place (200.0, 170.0) while tv_money shows two
        // (30.00), so these fields are formatted differently.
        assertEquals("200.0", text(a, R.id.tv_price));
        assertEquals("170.0", text(a, R.id.tv_pay_menoy));
    }

    /** 7. 我的会员：my_member_list 的列表，按关键字搜索；无结果显示空页 */
    @Test
    public void members() throws Exception {
        // Switches to user 10002, whose member list holds two rows.
        LoggedIn.as("10002", "20002", "13800000002", "小红");
        // tv_pay_mount must show the can_tx extra exactly, so the screen takes that amount from
        // the intent.
        ActMyMember a = LoggedIn.open(ActMyMember.class, intent(ActMyMember.class).putExtra("can_tx", "356.50").putExtra("txed", "0.00"));
        ListView lv = (ListView) a.findViewById(R.id.mlv_list);
        rows(lv, 2);
        assertEquals("356.50", text(a, R.id.tv_pay_mount));
        ((EditText) a.findViewById(R.id.met_search)).setText("大华");
        a.findViewById(R.id.btn_search).performClick();
        rows(lv, 1);
        LoggedIn.shows(a, "大华商行");
        ((EditText) a.findViewById(R.id.met_search)).setText("没有这个人");
        a.findViewById(R.id.btn_search).performClick();
        // A search with no match is judged by ll_empty becoming visible, not by the row count.
        final View empty = a.findViewById(R.id.ll_empty);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
    }

    /** 8. 意见反馈：空内容提示；内容经 jyfk 发送并致谢 */
    @Test
    public void feedback() throws Exception {
        ActQuestion a = LoggedIn.open(ActQuestion.class, intent(ActQuestion.class));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        // An empty submit must show a toast and send nothing, which is proved by the feedback list
        // staying empty.
        assertTrue(state.feedback.isEmpty());
        ((EditText) a.findViewById(R.id.et_comment)).setText("发货再快一点");
        a.findViewById(R.id.btn_submit).performClick();
        LoggedIn.toast("感谢您的反馈");
        assertEquals("发货再快一点", state.feedback.get(0).get("content"));
        assertEquals("10001", state.feedback.get(0).get("user_id"));
        // After a successful send, the input box is cleared.
        assertEquals("", text(a, R.id.et_comment));
    }

    /** 9. 客服：首页数据里的电话、微信号与二维码；电话可拨；二维码存成文件 */
    @Test
    public void about() throws Exception {
        // Starts from a real launch so the home data loads customerwxpic; the wait makes sure it
        // is there before the about screen is opened.
        ActMain main = Screens.launch();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SphShopApplication.getInstance().customerwxpic != null;
            }
        }));
        main.findViewById(R.id.ll_customer).performClick();
        // LoggedIn.started takes the intent that main issued for ActAbout and opens the screen
        // with it.
        final ActAbout a = LoggedIn.open(ActAbout.class, LoggedIn.started(main, ActAbout.class));
        assertEquals("400-800-1234", text(a, R.id.tv_coustomer_phone));
        assertEquals("shop_service", text(a, R.id.tv_wxid));

        a.findViewById(R.id.ll_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // Dialling is an ACTION_VIEW of a tel: URI built from the phone number on screen.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());

        a.findViewById(R.id.ll_weixin).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_barcode).getVisibility());
        Screens.layout(a);
        // 手机上相机目录已存在
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Creates DCIM/Camera if it is missing, because the saved image is looked for there.
        assertTrue(camera.isDirectory() || camera.mkdirs());
        a.findViewById(R.id.iv_barcode_1).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        }));
        // The barcode click shows a popup window, and its content view holds the tv_save button.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_save).performClick();
        LoggedIn.toast("保存成功");
        // A non-empty file proves that the image was actually written.
        assertTrue(new File(camera, "sph_barcode.jpg").length() > 0);
    }

    /** 10. 会员卡激活：已激活的卡（searchCustomerCoupon），输入卡号与激活码后 openCoupon 绑定到本人 */
    @Test
    public void activation() throws Exception {
        ActActivation a = LoggedIn.open(ActActivation.class, intent(ActActivation.class));
        LoggedIn.shows(a, "卡号 K0001　面值 200.00元");
        ((EditText) a.findViewById(R.id.met_card_no)).setText("K0002");
        ((EditText) a.findViewById(R.id.met_card_pw)).setText("246810");
        a.findViewById(R.id.btn_submit).performClick();
        LoggedIn.toast("激活成功");
        // After activation, both cards are listed one per line, with K0001 first.
        LoggedIn.shows(a, "卡号 K0001　面值 200.00元\n卡号 K0002　面值 500.00元");
        Map<String, Object> card = null;
        // Scans every card for K0002; if several matched, the last one would be kept.
        for (Map<String, Object> c : state.orders.cards) if ("K0002".equals(c.get("couponno"))) card = c;
        assertNotNull(card);
        assertEquals("20001", card.get("custom_id"));
    }

    /** 激活：空卡号先提示；卡号或激活码错误时显示服务器的提示 */
    @Test
    public void activationRefused() throws Exception {
        ActActivation a = LoggedIn.open(ActActivation.class, intent(ActActivation.class));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.met_card_no)).setText("K0002");
        ((EditText) a.findViewById(R.id.met_card_pw)).setText("000000");
        a.findViewById(R.id.btn_submit).performClick();
        LoggedIn.toast("卡号或激活码错误");
        // The second seeded card still has an empty custom_id, so the refused activation bound
        // nothing.
        assertEquals("", state.orders.cards.get(1).get("custom_id"));
    }
}
