package com.eltevan.jsyx.ctrl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

    private static final int TYPE_HEADER = 100001, TYPE_FOOTER = 100002;
    private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_REFRESHING = 2;

    private final View vHeader, vFooter, llHeaderContainer, llFooterContent;
    private final ImageView ivArrow;
    private final LoadingIndicatorView livRefresh, livMore;
    private final TextView tvHeaderHint, tvFooterHint;
    private final int mHeaderHeight;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private ValueAnimator mHeaderAnim;
    private int mState = STATE_NORMAL;
    private boolean mLoadingMore, mNoMore;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        vHeader = inflater.inflate(R.layout.xrecyclerview_header, null);
        vHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        llHeaderContainer = vHeader.findViewById(R.id.xrecyclerview_header_container);
        ivArrow = (ImageView) vHeader.findViewById(R.id.xrecyclerview_header_arrow);
        livRefresh = (LoadingIndicatorView) vHeader.findViewById(R.id.xrecyclerview_header_progress);
        tvHeaderHint = (TextView) vHeader.findViewById(R.id.xrecyclerview_header_hint);
        vFooter = inflater.inflate(R.layout.xrecyclerview_footer, null);
        vFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        llFooterContent = vFooter.findViewById(R.id.xrecyclerview_footer_content);
        livMore = (LoadingIndicatorView) vFooter.findViewById(R.id.xrecyclerview_footer_progress);
        tvFooterHint = (TextView) vFooter.findViewById(R.id.xrecyclerview_footer_hint);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xrecyclerview_header_height);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setArrowImageView(int resId) {
        ivArrow.setImageResource(resId);
    }

    public void setRefreshProgressStyle(int style) {
        livRefresh.setIndicatorId(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        livMore.setIndicatorId(style);
    }

    public void refreshComplete() {
        setState(STATE_NORMAL);
        smoothHeader(0);
    }

    // 结束本次加载更多；true 时不再触发 onLoadMore，直到 setNoMore(false) 或下拉刷新
    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mWrapAdapter.mObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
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
            if (mLoadingListener != null && mState != STATE_REFRESHING && vHeader.getParent() == this
                    && vHeader.getTop() >= 0 && (dy > 0 || headerHeight() > 0)) {
                if (mHeaderAnim != null) {
                    mHeaderAnim.cancel();
                }
                setHeaderHeight((int) (headerHeight() + dy / 2));
                setState(headerHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                if (headerHeight() > 0) {
                    return false;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            if (mState == STATE_READY) {
                setState(STATE_REFRESHING);
                mLoadingMore = false;
                mNoMore = false;
                updateFooter();
                smoothHeader(mHeaderHeight);
                mLoadingListener.onRefresh();
            } else if (mState == STATE_NORMAL && headerHeight() > 0) {
                smoothHeader(0);
            }
        }
        return super.onTouchEvent(e);
    }

    // 停止滚动时最后一项已可见，则加载更多
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mWrapAdapter == null || mLoadingMore
                || mNoMore || mState == STATE_REFRESHING) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int last = -1;
        for (int i = 0; i < lm.getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(lm.getChildAt(i)));
        }
        if (last >= 0 && last >= mWrapAdapter.getItemCount() - 2) {
            mLoadingMore = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    private int headerHeight() {
        return llHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = llHeaderContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        llHeaderContainer.setLayoutParams(lp);
    }

    private void smoothHeader(int to) {
        if (mHeaderAnim != null) {
            mHeaderAnim.cancel();
        }
        mHeaderAnim = ValueAnimator.ofInt(headerHeight(), to).setDuration(250);
        mHeaderAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnim.start();
    }

    private void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        ivArrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
        livRefresh.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        ivArrow.animate().rotation(state == STATE_READY ? 180 : 0).setDuration(180);
        tvHeaderHint.setText(state == STATE_READY ? R.string.xrecyclerview_header_hint_ready
                : state == STATE_REFRESHING ? R.string.xrecyclerview_header_hint_refreshing
                : R.string.xrecyclerview_header_hint_normal);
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
            return position == getItemCount() - 1 ? TYPE_FOOTER : mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                ViewHolder holder = new ViewHolder(viewType == TYPE_HEADER ? vHeader : vFooter) {
                };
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
