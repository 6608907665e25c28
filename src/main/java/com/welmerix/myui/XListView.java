/*
 * ListView with a pull-down refresh header and a load-more footer, both plain TextViews. Dragging
 * down while the first row is visible grows the header. Releasing past the dip2px(60) height
 * enters refreshing and calls onRefresh; a shorter pull collapses the header. The footer calls
 * onLoadMore when tapped or when scrolling stops at the last position. The mPullRefreshing and
 * mPullLoading flags block new requests until stopRefresh or stopLoadMore clears them.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerix.tools.ScreenUtil;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    /**
     * -1 means no touch is being tracked; every action other than DOWN and MOVE resets it.
     */
    private float mLastY = -1;
    private int mPullHeight = 0;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextSize(12);
        mHeaderView.setText("下拉刷新");
        mHeaderView.setPadding(0, 0, 0, 0);
        // The header is always in the list but starts at zero height; pulling only changes that
        // height.
        mHeaderView.setHeight(0);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(12);
        int padding = ScreenUtil.dip2px(context, 10);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，放在setAdapter之前
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView, null, false);
        }
        // Visibility is applied here because the footer may have just been added;
        // setPullLoadEnable updates it afterwards.
        mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * Until this is called, touches cannot start another refresh and the header stays at its
     * refreshing height.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterView.setText("查看更多");
    }

    private void startLoadMore() {
        // Refresh and load-more exclude each other, and repeated taps or scroll stops do nothing
        // while a load is pending.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights from dragging back up are clamped to 0.
        mPullHeight = height < 0 ? 0 : height;
        mHeaderView.setHeight(mPullHeight);
        mHeaderView.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only captured while the first row is visible and the header is already open or
                // the finger moves down, so an ordinary upward scroll is left to ListView.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mPullHeight > 0 || deltaY > 0)) {
                    // The header grows by the drag divided by 1.8, e.g. a 90 px drag opens it 50
                    // px; returning true stops the list from scrolling meanwhile.
                    setHeaderHeight(mPullHeight + (int) (deltaY / 1.8f));
                    mHeaderView.setText(mPullHeight > ScreenUtil.dip2px(getContext(), 60) ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                mLastY = -1;
                // Released above the threshold: switch to refreshing and hold the header at
                // dip2px(40) until stopRefresh.
                if (mEnablePullRefresh && !mPullRefreshing && mPullHeight > ScreenUtil.dip2px(getContext(), 60)) {
                    mPullRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    setHeaderHeight(ScreenUtil.dip2px(getContext(), 40));
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    // While a refresh is running the header keeps its refreshing height.
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer rows, so this fires when the footer row is
            // the last one visible.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
