/*
 * RecyclerView decoration that gives every item left, right and bottom spacing, and also top
 * spacing on the first item when includeTop is set.
 */
package com.welmerix.myui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项四周留白（dp），includeTop 时第一项上方也留白
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean includeTop;

    public SpacesItemDecoration(int space, boolean includeTop) {
        this.space = space;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // space is taken as dp and scaled by screen density, e.g. 8 at density 2.0 gives 16 px;
        // the int cast truncates fractions.
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        outRect.left = px;
        outRect.right = px;
        outRect.bottom = px;
        if (includeTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = px;
        }
    }
}
