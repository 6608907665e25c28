/*
 * Knows only a leftward drag with one bottom view at the right edge, and has no swipe listeners or
 * open and close calls, while the library's SwipeLayout takes bottom views on any edge and reports
 * swipes to listeners.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stands in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout, not served): the last child is the
 * surface view, the first child the bottom view lying at the right edge. Dragging the surface left opens
 * the row and shows the bottom view; dragging back, or tapping the open surface, closes it. In PullOut
 * mode the bottom view moves in with the surface, in LayDown mode it lies still under it.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    private ShowMode showMode = ShowMode.PullOut;
    private float downX;
    private float startOffset;
    private boolean dragging;
    private float offset;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        if (getChildCount() == 0) return null;
        return getChildAt(getChildCount() - 1);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        setOffset(offset);
    }

    private View getBottomView() {
        if (getChildCount() < 2) return null;
        return getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void setOffset(float value) {
        offset = Math.max(-getDragDistance(), Math.min(0, value));
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface != null) surface.setTranslationX(offset);
        if (bottom != null) {
            bottom.setTranslationX(showMode == ShowMode.PullOut ? getDragDistance() + offset : 0);
            bottom.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the open surface closes the row instead of clicking it
                if (!dragging && offset != 0 && ev.getX() < getWidth() + offset) {
                    setOffset(0);
                    return true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                setOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // past half the bottom view's width the row opens, else it closes
                setOffset(offset < -getDragDistance() / 2f ? -getDragDistance() : 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
