/*
 * Tests the 我的体系 account screen and the screens it opens, against the stub shop server. @Before
 * logs in and reaches ActMySystem from the main screen by scrolling to its row and tapping it. It
 * then checks the two amounts the screen shows. The withdraw tests open ActFinalEstimate for a
 * result and submit amounts; on success they pass the result back so that ActMySystem reloads. The
 * last test opens each linked list or detail screen and checks what it shows or which extras it
 * receives.
 */
package com.eltevan.jsyx.ui;

import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
public class ActMySystemTest {
    final ShopState state = ShopServer.start().state();
    ActMySystem sys;

    @Before
    public void open() throws Exception {
        state.reset();
        // Sets up the logged-in first user before the main screen is built, so the 我的 tab shows 小明
        // as a member.
        LoggedIn.first();
        // 从“我的”标签点“我的体系”
        ActMain main = Robolectric.buildActivity(ActMain.class, new Intent(RuntimeEnvironment.getApplication(), ActMain.class)).setup().get();
        Screens.layout(main);
        Fingers.tap(main.findViewById(R.id.rb_my));
        LoggedIn.shows(main, "小明(普通会员)");
        View row = main.findViewById(R.id.ll_tixi);
        // The 我的体系 row's grandparent is dragged up by 600 before the row itself is tapped.
        Fingers.drag((View) row.getParent().getParent(), -600);
        Fingers.tap(row);
        sys = LoggedIn.open(ActMySystem.class, LoggedIn.started(main, ActMySystem.class));
        LoggedIn.shows(sys, "88.00");
        LoggedIn.shows(sys, "50.00");
    }

    /**
     * Opens the withdraw screen and returns its for-result request through the one-element array,
     * so the caller can later hand the result back to sys; the intent must carry the current
     * withdrawable amount 88.00 as tvCanTx.
     */
    private ActFinalEstimate withdrawScreen(ShadowActivity.IntentForResult[] req) {
        sys.findViewById(R.id.ll_withdraw).performClick();
        req[0] = shadowOf(sys).getNextStartedActivityForResult();
        assertEquals(ActFinalEstimate.class.getName(), req[0].intent.getComponent().getClassName());
        assertEquals("88.00", req[0].intent.getStringExtra("tvCanTx"));
        return LoggedIn.open(ActFinalEstimate.class, req[0].intent);
    }

    /**
     * Types an amount and presses apply.
     */
    private static void apply(ActFinalEstimate tx, String amount) {
        ((EditText) tx.findViewById(R.id.med_can_tx)).setText(amount);
        tx.findViewById(R.id.btn_apply).performClick();
    }

    /** 11. 申请提现：user_tx 提交，结果（1000）交回 ActMySystem，金额刷新 */
    @Test
    public void withdraw() throws Exception {
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        final ActFinalEstimate tx = withdrawScreen(req);
        // Withdrawing 20 from 88.00 leaves 68.00 on the server and raises the withdrawn total from
        // 50.00 to 70.00, the values asserted below.
        apply(tx, "20");
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tx.isFinishing();
            }
        }));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, shadowOf(tx).getResultCode());
        assertEquals("68.00", state.user("10001").get("can_tx"));
        // Passing result 1000 back makes ActMySystem show the new amounts.
        shadowOf(sys).receiveResult(req[0].intent, 1000, shadowOf(tx).getResultIntent());
        LoggedIn.shows(sys, "68.00");
        LoggedIn.shows(sys, "70.00");
    }

    /** 提现金额：空、小于 1、大于可提现金额时提示，不提交 */
    @Test
    public void withdrawAmountRules() throws Exception {
        ActFinalEstimate tx = withdrawScreen(new ShadowActivity.IntentForResult[1]);
        // Each input breaks a different rule: empty, 0.5 below the 1 yuan minimum, 88.01 one cent
        // over 88.00, and a lone dot that is no number; none of them finishes the screen.
        apply(tx, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        apply(tx, "0.5");
        assertEquals("提现金额不能小于1元", ShadowToast.getTextOfLatestToast());
        apply(tx, "88.01");
        assertEquals("提现金额大于可提现金额,最多可提现88.00", ShadowToast.getTextOfLatestToast());
        apply(tx, ".");
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        assertTrue(!tx.isFinishing());
        // 金额框只收数字和小数点
        EditText amount = (EditText) tx.findViewById(R.id.med_can_tx);
        amount.setText("");
        // Sends A, 2, period and 5 as real key events; the field drops the letter and keeps 2.5.
        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("2.5", amount.getText().toString());
    }

    /** 提现记录、我的收益、奖金明细（ButterKnife 绑定）、奖励详情、我的会员 */
    @Test
    public void screens() throws Exception {
        sys.findViewById(R.id.ll_withdraw_list).performClick();
        ActFinalEstimateList list = LoggedIn.open(ActFinalEstimateList.class, LoggedIn.started(sys, ActFinalEstimateList.class));
        LoggedIn.shows(list, "WX20240401001");
        LoggedIn.shows(list, "￥50.00");

        sys.findViewById(R.id.ll_earnings).performClick();
        LoggedIn.shows(LoggedIn.open(ActEarnings.class, LoggedIn.started(sys, ActEarnings.class)), "我的收益");

        sys.findViewById(R.id.ll_bonus).performClick();
        ActBounsList bonus = LoggedIn.open(ActBounsList.class, LoggedIn.started(sys, ActBounsList.class));
        LoggedIn.shows(bonus, "88.00");
        // The bonus list must hold 2 rows from the stub data.
        AccountScreensTest.rows((ListView) bonus.findViewById(R.id.lv_list), 2);
        assertEquals("奖金明细", ((TextView) bonus.findViewById(R.id.tv_title)).getText().toString());

        // ActBounsInfo opened without extras shows its empty-state text.
        LoggedIn.shows(LoggedIn.open(ActBounsInfo.class, new Intent(RuntimeEnvironment.getApplication(), ActBounsInfo.class)), "暂无奖励详情");

        sys.findViewById(R.id.ll_member).performClick();
        Intent member = LoggedIn.started(sys, ActMyMember.class);
        // ActMyMember receives the same two amounts that ActMySystem shows.
        assertEquals("88.00", member.getStringExtra("can_tx"));
        assertEquals("50.00", member.getStringExtra("txed"));
    }
}
