/*
 * Adds a pull-to-refresh header and a load-more footer to a RecyclerView by wrapping the caller's
 * adapter in WrapAdapter, which places the header at position 0 and the footer last, and forwards
 * the inner adapter's change events shifted by one. onTouchEvent grows the header while the list
 * is at its top and, on lift, starts a refresh once the header's release() allows it, clearing the
 * load-more state first. When scrolling stops near the end, mLoadingMore is set and onLoadMore()
 * fires; no further load starts until setNoMore() ends that round.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.ctrl.progressindicator.LoadingIndicatorView;

/**
 * RecyclerView with a pull-down refresh header and a load-more footer around the user's adapter.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * An inner adapter must not use these two values as its own view types, or its rows would be
     * built as the header or footer.
     */
    private static final int TYPE_HEADER = 100001, TYPE_FOOTER = 100002;

    private final XHeader vHeader;
    private final View vFooter, llFooterContent;
    private final LoadingIndicatorView livRefresh, livMore;
    private final TextView tvFooterHint;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private boolean mLoadingMore, mNoMore;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        livRefresh = new LoadingIndicatorView(context);
        vHeader = new XHeader(context, livRefresh);
        vHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        vFooter = LayoutInflater.from(context).inflate(R.layout.xrecyclerview_footer, null);
        vFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        llFooterContent = vFooter.findViewById(R.id.xrecyclerview_footer_content);
        livMore = (LoadingIndicatorView) vFooter.findViewById(R.id.xrecyclerview_footer_progress);
        tvFooterHint = (TextView) vFooter.findViewById(R.id.xrecyclerview_footer_hint);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setArrowImageView(int resId) {
        vHeader.ivArrow.setImageResource(resId);
    }

    public void setRefreshProgressStyle(int style) {
        livRefresh.setIndicatorId(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        livMore.setIndicatorId(style);
    }

    public void refreshComplete() {
        vHeader.reset();
    }

    // 结束本次加载更多；true 时不再触发 onLoadMore，直到 setNoMore(false) 或下拉刷新
    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        // With neither flag set the footer content is hidden; with mNoMore alone it shows the
        // no-more hint.
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the previous wrapper's observer so changes in the replaced adapter no longer
        // reach this list.
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mWrapAdapter.mObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // Called from both setAdapter and setLayoutManager, so the span lookup is installed
        // whichever of them is called last.
        fullSpanExtras();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullSpanExtras();
    }

    // 网格布局里头部和底部占满一行
    private void fullSpanExtras() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a 3-column grid the header and footer take all 3 spans; every inner
                    // item takes 1, replacing any lookup already set on the manager.
                    return mWrapAdapter != null && mWrapAdapter.isExtra(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = e.getRawY() - mLastY;
            mLastY = e.getRawY();
            // getParent() == this with getTop() >= 0 means the header row is attached and not
            // scrolled above the top edge, so the list is at its start.
            if (mLoadingListener != null && vHeader.mState != XHeader.REFRESHING && vHeader.getParent() == this
                    && vHeader.getTop() >= 0 && (dy > 0 || vHeader.visibleHeight() > 0)) {
                // Half of the finger movement goes to the header: a 100 px drag opens it 50 px.
                vHeader.pull(dy / 2);
                if (vHeader.visibleHeight() > 0) {
                    // Skipping super while the header is open keeps RecyclerView from also
                    // scrolling the content under the finger.
                    return false;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            if (vHeader.release()) {
                // A refresh restarts paging, so the load-more and no-more flags are cleared and
                // the footer hidden before onRefresh().
                mLoadingMore = false;
                mNoMore = false;
                updateFooter();
                mLoadingListener.onRefresh();
            }
        }
        return super.onTouchEvent(e);
    }

    // 停止滚动时最后一项已可见，则加载更多
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mWrapAdapter == null || mLoadingMore
                || mNoMore || vHeader.mState == XHeader.REFRESHING) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int last = -1;
        // Takes the highest adapter position among attached children, which works for any layout
        // manager; views without a position give -1 and do not raise it.
        for (int i = 0; i < lm.getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(lm.getChildAt(i)));
        }
        // The item count includes header and footer: with 10 inner items the count is 12, so
        // loading starts once position 10, the last inner item, or the footer is laid out.
        if (last >= 0 && last >= mWrapAdapter.getItemCount() - 2) {
            mLoadingMore = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    private void updateFooter() {
        llFooterContent.setVisibility(mLoadingMore || mNoMore ? VISIBLE : GONE);
        livMore.setVisibility(mLoadingMore ? VISIBLE : GONE);
        tvFooterHint.setText(mLoadingMore ? R.string.xrecyclerview_footer_loading : R.string.xrecyclerview_footer_nomore);
    }

    /**
     * Puts the header at position 0 and the footer last; the user's items sit in between.
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter mInner;
        /**
         * Inner positions map to wrapper positions one higher because of the header; moves fall
         * back to a full refresh rather than shifting two positions.
         */
        final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + 1, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + 1, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(mObserver);
        }

        boolean isExtra(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Inner view types are looked up with the header offset removed: wrapper position 1 is
            // inner position 0.
            return position == getItemCount() - 1 ? TYPE_FOOTER : mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                ViewHolder holder = new ViewHolder(viewType == TYPE_HEADER ? vHeader : vFooter) {
                };
                // The header and footer are single shared views, so their holders are kept out of
                // the recycled pool.
                holder.setIsRecyclable(false);
                return holder;
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(position)) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
