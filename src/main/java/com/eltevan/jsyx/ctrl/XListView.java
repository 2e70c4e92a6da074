/*
 * Wraps a ListView with a header that the user drags open to ask for a refresh and a footer that
 * asks for the next page, and reports both through IXListViewListener. onTouchEvent feeds vertical
 * finger movement into the header and starts a refresh on lift when the header's release() allows
 * it. The footer starts loading when tapped or when scrolling stops with it in view, but only
 * after setPullLoadEnable(true), and mPullLoading blocks a second load until stopLoadMore().
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltevan.jsyx.R;

/**
 * ListView with a pull-down refresh header and a "load more" footer (tap it or scroll to the end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final XHeader vHeader;
    private final View llFooterContent;
    private final ProgressBar pbFooter;
    private final TextView tvFooterHint;
    private IXListViewListener mListener;
    private boolean mEnablePullLoad, mPullLoading;
    /**
     * -1 means no gesture is being tracked; it is reset on lift so the next gesture starts fresh.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vHeader = new XHeader(context, new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        addHeaderView(vHeader);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        llFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        pbFooter = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        tvFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        llFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added as not selectable, so the footer row is not treated as a list item; taps reach
        // only the click listener on its content.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer row stays in the list; only its content is hidden, and disabling also clears
        // any loading state.
        llFooterContent.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            setFooterLoading(false);
        }
    }

    public void stopRefresh() {
        if (vHeader.mState == XHeader.REFRESHING) {
            vHeader.reset();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            setFooterLoading(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() includes the header and footer rows, so the last visible position equals
        // getCount() - 1 only when the footer is on screen; the header must also be idle and fully
        // collapsed.
        if (scrollState == SCROLL_STATE_IDLE && vHeader.mState == XHeader.NORMAL && vHeader.visibleHeight() == 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Pulls only while the first row is on screen and either the finger moves down or the
            // header is already open, so pushing up shrinks an open header.
            if (mListener != null && vHeader.mState != XHeader.REFRESHING && getFirstVisiblePosition() == 0
                    && (dy > 0 || vHeader.visibleHeight() > 0)) {
                // Damped: a 90 px finger move grows the header by 50 px; setSelection(0) keeps the
                // list pinned at its top while it grows.
                vHeader.pull(dy / 1.8f);
                setSelection(0);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            if (vHeader.release()) {
                mListener.onRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && mListener != null) {
            setFooterLoading(true);
            mListener.onLoadMore();
        }
    }

    private void setFooterLoading(boolean loading) {
        mPullLoading = loading;
        pbFooter.setVisibility(loading ? VISIBLE : GONE);
        tvFooterHint.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }
}
