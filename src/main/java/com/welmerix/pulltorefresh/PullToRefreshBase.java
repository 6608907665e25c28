/*
 * Vertical LinearLayout that stacks a hidden text header above a child view made by the subclass.
 * A downward drag beyond the touch slop, while the subclass reports the child at its top, is
 * intercepted. The header then shows, and a release beyond four slops starts a pull-down refresh.
 * Subclasses call onReachEnd to start a pull-up load. Both set mRefreshing, which lasts until
 * onRefreshComplete and, unless scrolling while refreshing is enabled, blocks all touches to the
 * child.
 */
package com.welmerix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：下拉列表顶部松手时刷新，上拉到底部时加载更多
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mHeader;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private boolean mScrollingWhileRefreshing;
    private float mDownY;
    private boolean mPulling;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Minimum movement in px before a drag counts as a pull; the release threshold is four
        // times this.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(android.view.Gravity.CENTER);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the header, so the header sits above it; this runs inside the base
        // constructor, before subclass fields are initialised.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    //列表是否在顶部
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshing = enabled;
    }

    /**
     * Ends either kind of refresh; no further pull or end-of-list load can start before this.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    //到达底部时由子类调用
    protected void onReachEnd() {
        // Ignored while a pull-down or an earlier load is still active.
        if (mMode.showFooter() && !mRefreshing && mListener != null) {
            mRefreshing = true;
            mHeader.setVisibility(GONE);
            mListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing with scrolling disabled, every event is taken from the child, so it
        // cannot scroll.
        if (mRefreshing && !mScrollingWhileRefreshing) {
            return true;
        }
        if (!mMode.showHeader() || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag counts, e.g. with a 16 px slop the finger must move more
                // than 16 px down while the child cannot scroll up.
                if (ev.getY() - mDownY > mTouchSlop && isReadyForPullStart()) {
                    mPulling = true;
                }
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            // Not pulling: consume events only during a blocking refresh.
            return mRefreshing && !mScrollingWhileRefreshing;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mHeader.setVisibility(VISIBLE);
                // The release point is 4 x slop; with a 16 px slop a 70 px drag shows the release
                // text and a 60 px drag the pull text.
                mHeader.setText(ev.getY() - mDownY > mTouchSlop * 4 ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                // Without a listener the pull is dropped even past the threshold.
                if (ev.getY() - mDownY > mTouchSlop * 4 && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    mListener.onPullDownToRefresh(this);
                } else {
                    mHeader.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                mHeader.setVisibility(GONE);
                break;
        }
        return true;
    }
}
