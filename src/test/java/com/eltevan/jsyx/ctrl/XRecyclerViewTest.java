/*
 * Checks when XRecyclerView fires its loading callbacks, on a 30-row list of fixed 100-pixel
 * TextViews driven only by drags. onLoadMore fires once when the end is reached and not again
 * while that load runs. It fires again after setNoMore(false) and not after setNoMore(true). A
 * pull refresh followed by refreshComplete lets it fire once more.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevan.jsyx.Fingers;
import com.eltevan.jsyx.ShopRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(ShopRunner.class)
public class XRecyclerViewTest {

    /** onLoadMore once at the list's end, again after setNoMore(false), never after setNoMore(true) until a pull refresh. */
    @Test
    public void loadMoreAtTheEndUntilNoMore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final XRecyclerView rv = new XRecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView tv = new TextView(parent.getContext());
                // Fixed 100-pixel rows make the list 3000 pixels tall, so the 300-pixel drag below
                // moves only about three rows.
                tv.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("第" + position + "行");
            }

            public int getItemCount() {
                return 30;
            }
        });
        final int[] calls = new int[2]; // refresh, load more
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                calls[0]++;
            }

            public void onLoadMore() {
                calls[1]++;
            }
        });
        a.setContentView(rv);
        Fingers.settle();

        Fingers.drag(rv, -300);
        assertEquals("not at the end yet", 0, calls[1]);
        toEnd(rv);
        assertEquals(1, calls[1]);
        // Each pair of drags, down 100 and then up 200, ends at the list's end again, so the test
        // sees whether a fresh scroll there loads.
        Fingers.drag(rv, 100);
        Fingers.drag(rv, -200);
        assertEquals("still loading", 1, calls[1]);
        rv.setNoMore(false);
        Fingers.drag(rv, 100);
        Fingers.drag(rv, -200);
        assertEquals(2, calls[1]);
        rv.setNoMore(true);
        Fingers.drag(rv, 100);
        Fingers.drag(rv, -200);
        assertEquals("no more", 2, calls[1]);

        // After jumping back to the top, a 300-pixel pull down must call onRefresh once.
        rv.scrollToPosition(0);
        Fingers.settle();
        Fingers.drag(rv, 300);
        assertEquals(1, calls[0]);
        rv.refreshComplete();
        toEnd(rv);
        // refreshComplete cleared the no-more state, so reaching the end again loads a third time
        // without a second refresh.
        assertEquals("a refresh ends no-more", 3, calls[1]);
        assertEquals(1, calls[0]);
    }

    /**
     * Four upward drags of nearly one view height each reach the end of the 30 rows.
     */
    private static void toEnd(XRecyclerView rv) {
        for (int i = 0; i < 4; i++) {
            Fingers.drag(rv, -(rv.getHeight() - 40));
        }
    }
}
