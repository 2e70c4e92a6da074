/*
 * Robolectric tests of writing reviews and viewing comments: rating, text, anonymity and up to
 * three album pictures, the text length limits, avatar reuse in a scrolled comment list, and the
 * picture pager with double-tap zoom. Media stands in as the device picture library: photos()
 * fills its static paths and registers it under MediaStore.AUTHORITY. album() and pickDone() then
 * act out the round trip through LocalAlbum, sharing the launched intent in the static pick field.
 * Results are checked against the server's stored comments and the order list.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.LoggedIn;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.photoview.PhotoView;
import com.eltevan.jsyx.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopRunner.class)
@Config(qualifiers = OrderShop.PHONE)
public class ReviewTest {
    @Before
    public void setUp() {
        // Reset and sign in, so the review tab shows the seeded order O20240410001 for user 10001.
        ShopServer.start().state().reset();
        LoggedIn.first();
    }

    static List<Map<String, Object>> comments() {
        return ShopServer.start().state().comments;
    }

    /**
     * findViewById returns the first btn_comment in the tree, which belongs to the row waited for
     * here.
     */
    static ActEvaluation reviewFirstLine(ActMyOrderList a) throws Exception {
        OrderShop.shows(a, "O20240410001", "玻尿酸保湿面霜", "评价");
        a.findViewById(R.id.btn_comment).performClick();
        return LoggedIn.open(ActEvaluation.class, LoggedIn.started(a, ActEvaluation.class));
    }

    /** 评价：评分、文字、匿名和在相册里选的两张图上传；订单行随后显示已评价 */
    @Test
    public void review() throws Exception {
        photos(2);
        final ActEvaluation e = reviewFirstLine(LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4)));
        ((RatingBar) e.findViewById(R.id.rb_evaluation)).setRating(4);
        ((EditText) e.findViewById(R.id.met_memo)).setText("很滋润，会回购");
        ((CheckBox) e.findViewById(R.id.cb_anonymity)).setChecked(true);
        LocalAlbum album = album(e);
        GridView gv = (GridView) album.findViewById(R.id.gv_photos);
        // The album lists exactly the 2 rows that Media returns.
        assertEquals(2, gv.getAdapter().getCount());
        gv.performItemClick(null, 0, 0);
        gv.performItemClick(null, 1, 1);
        // Two chosen out of at most 3.
        assertEquals("已选2/3张", ((TextView) album.findViewById(R.id.tv_count)).getText().toString());
        pickDone(e, album);
        // Three children: the two pictures and the add button.
        assertEquals(3, ((android.view.ViewGroup) e.findViewById(R.id.post_pic_container)).getChildCount());

        e.findViewById(R.id.btn_apply).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return e.isFinishing();
            }
        }));
        LoggedIn.toast("发表成功");
        Map<String, Object> c = comments().get(comments().size() - 1);
        // Anonymity is stored as "1" and the rating as "4", next to the sale, order and user of
        // the reviewed line.
        assertEquals(Arrays.asList("S1003", "O20240410001", "10001", "很滋润，会回购", "4", "1"),
                Arrays.asList(c.get("sale_no"), c.get("orderid"), c.get("user_id"), c.get("comment"), c.get("score"), c.get("anon")));
        assertEquals(2, ((List<?>) c.get("pics")).size());

        // Reopening the review tab shows the line as reviewed.
        ActMyOrderList a = LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4));
        OrderShop.shows(a, "O20240410001", "已评价");
    }

    /** 相册里的 n 张图（MediaStore） */
    static void photos(int n) throws Exception {
        // paths is static, so it is cleared to keep rows from earlier tests out.
        Media.paths.clear();
        for (int i = 0; i < n; i++) Media.paths.add(OrderShop.picture().getDefaultUrl());
        // Registering under MediaStore.AUTHORITY sends the album's media queries to Media.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Holds the intent album() launched so pickDone can return a result to it; album must be
     * called before pickDone.
     */
    static Intent pick;

    /** 点加图，打开评价页启动的相册 */
    static LocalAlbum album(ActEvaluation e) {
        e.findViewById(R.id.post_add_pic).performClick();
        pick = shadowOf(e).getNextStartedActivity();
        return LoggedIn.open(LocalAlbum.class, pick);
    }

    /** 相册点确定，评价页收到结果 */
    static void pickDone(ActEvaluation e, LocalAlbum album) {
        album.findViewById(R.id.btn_ok).performClick();
        assertTrue(album.isFinishing());
        // The result arrives with RESULT_OK and null data.
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, null);
    }

    /** 相册只能再选剩下的张数，评价最多三张图；点缩略图去掉该图；未发表的图不留给下一次评价 */
    @Test
    public void reviewTakesAtMostThreePictures() throws Exception {
        photos(3);
        ActEvaluation e = reviewFirstLine(LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4)));
        LocalAlbum album = album(e);
        GridView gv = (GridView) album.findViewById(R.id.gv_photos);
        gv.performItemClick(null, 0, 0);
        gv.performItemClick(null, 1, 1);
        pickDone(e, album);
        album = album(e);
        gv = (GridView) album.findViewById(R.id.gv_photos);
        // With 2 already attached, the album allows 3 - 2 = 1 more and has chosen 0 so far.
        assertEquals("已选0/1张", ((TextView) album.findViewById(R.id.tv_count)).getText().toString());
        gv.performItemClick(null, 2, 2);
        // A second pick would exceed the 1 left, so it is refused with a toast and the total stays
        // at 3.
        gv.performItemClick(null, 0, 0);
        LoggedIn.toast("最多选择1张图片");
        pickDone(e, album);
        android.view.ViewGroup pics = (android.view.ViewGroup) e.findViewById(R.id.post_pic_container);
        // Three pictures plus the add button, which is hidden once the limit is reached.
        assertEquals(4, pics.getChildCount()); // 三张图和隐藏的加图按钮
        assertEquals(android.view.View.GONE, e.findViewById(R.id.post_add_pic).getVisibility());
        // Tapping a thumbnail removes it, and the add button shows again.
        pics.getChildAt(1).performClick();
        assertEquals(3, pics.getChildCount());
        assertEquals(android.view.View.VISIBLE, e.findViewById(R.id.post_add_pic).getVisibility());
        // 未发表就离开：下一次评价又可选三张
        e.finish();
        e = reviewFirstLine(LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4)));
        assertEquals("已选0/3张", ((TextView) album(e).findViewById(R.id.tv_count)).getText().toString());
    }

    /** 评价文字为空或超过200字时提示，不上传 */
    @Test
    public void reviewTextMustBe1To200Chars() throws Exception {
        ActEvaluation e = reviewFirstLine(LoggedIn.open(ActMyOrderList.class, new Intent().putExtra("type", 4)));
        int before = comments().size();
        e.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("请输入评价内容");
        // 201 characters, one over the 200 limit.
        char[] long201 = new char[201];
        Arrays.fill(long201, '好');
        ((EditText) e.findViewById(R.id.met_memo)).setText(new String(long201));
        e.findViewById(R.id.btn_apply).performClick();
        LoggedIn.toast("评论内容不能超过200字");
        // Neither rejected attempt stored a comment.
        assertEquals(before, comments().size());
    }

    /** 评论列表滑动后，复用的行换成匿名评论时头像处只有默认图标，不留别人的头像 */
    @Test
    public void anonymousCommentsShowNoAvatarAfterScrolling() throws Exception {
        // Sixteen copies that alternate between the first two seeded comments, with ids 100 to 115
        // and no pictures, make the list long enough that rows get reused while scrolling.
        for (int i = 0; i < 16; i++) {
            Map<String, Object> c = new java.util.HashMap<>(comments().get(i % 2));
            c.put("id", "" + (100 + i));
            c.put("pics", Arrays.asList());
            comments().add(c);
        }
        final ActPrdouctDetail p = LoggedIn.open(ActPrdouctDetail.class, new Intent().putExtra("saleno", "S1001"));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return p.commentList != null;
            }
        }));
        // 全部评价页照商品页的样子打开（同样的 comment_list）
        ActCommentList l = LoggedIn.open(ActCommentList.class, new Intent().putExtra("comment_list", p.commentList));
        android.view.View lv = l.findViewById(R.id.lv_list);
        // Two 500 px drags upward scroll far enough for recycled rows to take on new comments.
        Fingers.drag(lv, -500);
        Fingers.drag(lv, -500);
        int anonymous = 0;
        for (android.view.View name : Fingers.all(lv, R.id.tv_user_name)) {
            if ("匿名".equals(((TextView) name).getText().toString())) {
                anonymous++;
                // The avatar near an anonymous name must have no drawable, so no other user's
                // picture is left behind.
                assertNull(((android.widget.ImageView) Fingers.near(name, R.id.user_conver)).getDrawable());
            }
        }
        // Checks that at least one anonymous row was examined.
        assertTrue(anonymous > 0);
    }

    /** 商品评论列表：用户名或匿名、内容；点图片打开大图页，可翻页、双击放大 */
    @Test
    public void commentsAndPictures() throws Exception {
        // Three picture URLs on the first comment, so the pager has three pages.
        comments().get(0).put("pics", Arrays.asList(ShopServer.BASE + "/img/c1.png", ShopServer.BASE + "/img/c2.png", ShopServer.BASE + "/img/c3.png"));
        final ActPrdouctDetail p = LoggedIn.open(ActPrdouctDetail.class, new Intent().putExtra("saleno", "S1001"));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return p.commentList != null;
            }
        }));
        p.findViewById(R.id.ll_comment).performClick();
        ActCommentList l = LoggedIn.open(ActCommentList.class, LoggedIn.started(p, ActCommentList.class));
        OrderShop.shows(l, "小红", "面料很舒服，颜色好看。", "匿名", "尺码偏小一点。");
        android.widget.ListView lv = (android.widget.ListView) l.findViewById(R.id.lv_list);
        // The first visible GridView holds the first comment's pictures; index 1 is its second
        // picture.
        GridView g = (GridView) all(lv, GridView.class).get(0);
        g.performItemClick(g.getChildAt(1), 1, 1);
        final ActImaPager pager = LoggedIn.open(ActImaPager.class, LoggedIn.started(l, ActImaPager.class));
        assertEquals(1, pager.getIntent().getIntExtra("index", -1));
        final android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) pager.findViewById(R.id.pager);
        assertEquals(1, vp.getCurrentItem());
        // Moving to the third page makes the indicator read "3/3".
        vp.setCurrentItem(2);
        assertEquals("3/3", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        // 页上的图载入后双击放大
        final PhotoView[] pv = new PhotoView[1];
        // Each poll lays the pager out and keeps the last PhotoView whose picture has loaded.
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                OrderShop.text(pager);
                for (android.view.View v : all(vp, PhotoView.class)) {
                    if (((PhotoView) v).getDrawable() != null) pv[0] = (PhotoView) v;
                }
                return pv[0] != null;
            }
        }));
        // Two down/up pairs at one point, 100 ms apart, make a double tap; the wait lasts until
        // the scale is within 0.01 of 1.75.
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < 2; k++) {
            pv[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 600, 0));
            pv[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 600, 0));
            t += 100;
        }
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Math.abs(pv[0].getScale() - 1.75f) < 0.01f;
            }
        }));
    }

    /** the visible views of a class under v */
    private static List<android.view.View> all(android.view.View v, Class<?> c) {
        List<android.view.View> out = new java.util.ArrayList<>();
        // Views that are not visible are skipped along with their whole subtree.
        if (v.getVisibility() != android.view.View.VISIBLE) return out;
        if (c.isInstance(v)) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(all(((android.view.ViewGroup) v).getChildAt(i), c));
        }
        return out;
    }

    /** the device's picture library (MediaStore) with the rows a test puts in */
    public static class Media extends ContentProvider {
        /**
         * Shared static rows; each query returns one row per path, with _ID counting up from 1.
         */
        static final List<String> paths = new java.util.ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only _ID and DATA are returned, whatever projection, selection or sort order is
            // asked for.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.size(); i++) rows.addRow(new Object[]{i + 1L, paths.get(i)});
            return rows;
        }

        /**
         * The remaining provider methods do nothing: getType and insert return null, and delete
         * and update report 0 rows.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** 拼团订单页打开其布局 */
    @Test
    public void pintuanOrderOpensItsLayout() throws Exception {
        // With a null intent and no group orders on the server, the page shows its empty text.
        ActPintuanOrder o = LoggedIn.open(ActPintuanOrder.class, null);
        assertTrue(OrderShop.text(o).contains("暂无拼团订单"));
    }
}
