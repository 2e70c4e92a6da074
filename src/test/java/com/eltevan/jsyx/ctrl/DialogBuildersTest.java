/*
 * Checks the three dialog builders by building each one on a bare Robolectric activity, tapping
 * its buttons or rows through Fingers and reading back what the click listener recorded. The
 * shared listener field writes the dialog and the which value into got, so each assertion reads
 * whatever the latest tap left there. The shown helper settles queued UI work before any dialog
 * state is checked, and every test calls it right after show.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class DialogBuildersTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own fully set-up activity
     * as the dialogs' context and its own got array.
     */
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 holds the DialogInterface passed to the last click and slot 1 the boxed which value;
     * both keep earlier values until a later click overwrites them.
     */
    final Object[] got = new Object[2]; // dialog, which
    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            got[0] = dialog;
            got[1] = which;
        }
    };

    /** Confirm dialogs (cart delete, logout): buttons call their listeners and close; not cancelable stays on back. */
    @Test
    public void basicButtonsCallTheirListeners() {
        Dialog d = new DialogBasic.Builder(a).setTitle("提示").setMessage("确定要删除吗？")
                .setPositiveButton("确认", listener).setNegativeButton("取消", listener).show();
        shown(d);
        // The expected list puts 取消 before 确认, so in the order Screens.texts walks the layout, the
        // negative button comes ahead of the positive one.
        assertEquals(Arrays.asList("提示", "确定要删除吗？", "取消", "确认"), Screens.texts(d.getWindow().getDecorView()));
        Fingers.tap(d.findViewById(R.id.btn_positive));
        assertSame(d, got[0]);
        assertEquals(DialogInterface.BUTTON_POSITIVE, got[1]);
        assertFalse(d.isShowing());

        // Passing false builds a dialog that is not cancelable; with no title or positive button
        // set, only the message and the negative text appear.
        d = new DialogBasic.Builder(a, false).setMessage("要退出登录").setNegativeButton("取消", listener).show();
        shown(d);
        assertEquals(Arrays.asList("要退出登录", "取消"), Screens.texts(d.getWindow().getDecorView()));
        // Back goes straight to the dialog, and it must still be showing afterwards because it was
        // built not cancelable.
        d.onBackPressed();
        assertTrue("not cancelable", d.isShowing());
        Fingers.tap(d.findViewById(R.id.btn_negative));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, got[1]);
        assertFalse(d.isShowing());
    }

    /** Nickname dialog: the hint is the message, OK leaves it open for the caller to check the input, 否 closes. */
    @Test
    public void editDialogKeepsOpenOnOk() {
        // The builder is kept in a final local so the positive listener can read its metIntroducer
        // field and the test can reach the shown dialog through b.dialog.
        final DialogBasic_Edit.Builder b = new DialogBasic_Edit.Builder(a, false, 2);
        final String[] typed = new String[1];
        b.setTitle("修改昵称").setMessage("请输昵称").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The text is read at click time, so the assertion below holds only if
                // metIntroducer is the same view that is found as R.id.et_input.
                typed[0] = b.metIntroducer.getText().toString();
            }
        }).setNegativeButton("否", listener).show();
        shown(b.dialog);
        EditText et = (EditText) b.dialog.findViewById(R.id.et_input);
        assertEquals("请输昵称", et.getHint().toString());
        et.setText("小明二号");
        Fingers.tap(b.dialog.findViewById(R.id.btn_positive));
        assertEquals("小明二号", typed[0]);
        // The positive button leaves this dialog open; closing it after checking the input is up
        // to the caller.
        assertTrue(b.dialog.isShowing());
        Fingers.tap(b.dialog.findViewById(R.id.btn_negative));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, got[1]);
        assertFalse(b.dialog.isShowing());
    }

    /** Reason list (ActCancelOrder, ActApplyAs): the current choice is checked, a tapped row is reported and closes. */
    @Test
    public void listDialogReportsTheTappedRow() {
        // Index 1 is passed as the current choice, so 尺码不合适 must be checked before any tap.
        Dialog d = new DialogList.Builder(a).setTitle("退换原因")
                .setSingleChoiceItems(new String[]{"质量问题", "尺码不合适", "不想要了"}, 1, listener).show();
        shown(d);
        ListView lv = (ListView) d.findViewById(R.id.lv_list);
        assertEquals(1, lv.getCheckedItemPosition());
        // Tapping row 2 (不想要了) must report which = 2 with the dialog itself as got[0], and then
        // dismiss it.
        Fingers.tap(lv.getChildAt(2));
        assertSame(d, got[0]);
        assertEquals(2, got[1]);
        assertFalse(d.isShowing());
    }

    /**
     * Lets queued main-thread work run before asserting that the dialog is on screen.
     */
    private static void shown(Dialog d) {
        Fingers.settle();
        assertTrue(d.isShowing());
    }
}
