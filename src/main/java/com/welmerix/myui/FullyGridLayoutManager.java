/*
 * GridLayoutManager that measures its rows, so a wrap_content RecyclerView grows to show every
 * item.
 */
package com.welmerix.myui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌套在列表里的网格：高度随内容展开
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Lets RecyclerView measure its children for a wrap_content height.
        setAutoMeasureEnabled(true);
    }
}
