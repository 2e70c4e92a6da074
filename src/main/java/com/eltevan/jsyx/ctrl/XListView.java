package com.eltevan.jsyx.ctrl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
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

    private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_REFRESHING = 2;

    private final View llHeaderContainer, llFooterContent;
    private final ImageView ivArrow;
    private final ProgressBar pbHeader, pbFooter;
    private final TextView tvHeaderHint, tvFooterHint;
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    private ValueAnimator mHeaderAnim;
    private int mState = STATE_NORMAL;
    private boolean mEnablePullLoad, mPullLoading;
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, null);
        llHeaderContainer = header.findViewById(R.id.xlistview_header_container);
        ivArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
        pbHeader = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        tvHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        addHeaderView(header);
        View footer = inflater.inflate(R.layout.xlistview_footer, null);
        llFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        pbFooter = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        tvFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        llFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        llFooterContent.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            setFooterLoading(false);
        }
    }

    public void stopRefresh() {
        if (mState == STATE_REFRESHING) {
            setState(STATE_NORMAL);
            smoothHeader(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            setFooterLoading(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mState == STATE_NORMAL && headerHeight() == 0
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
            if (mListener != null && mState != STATE_REFRESHING && getFirstVisiblePosition() == 0
                    && (dy > 0 || headerHeight() > 0)) {
                if (mHeaderAnim != null) {
                    mHeaderAnim.cancel();
                }
                setHeaderHeight((int) (headerHeight() + dy / 1.8f));
                setState(headerHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                setSelection(0);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            if (mState == STATE_READY) {
                setState(STATE_REFRESHING);
                smoothHeader(mHeaderHeight);
                mListener.onRefresh();
            } else if (mState == STATE_NORMAL && headerHeight() > 0) {
                smoothHeader(0);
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
        ivArrow.setVisibility(state == STATE_REFRESHING ? INVISIBLE : VISIBLE);
        pbHeader.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
        ivArrow.animate().rotation(state == STATE_READY ? 180 : 0).setDuration(180);
        tvHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                : state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
                : R.string.xlistview_header_hint_normal);
    }
}
