/*
 * LinearLayoutManager that measures its rows so a wrap_content RecyclerView takes its full content
 * height.
 */
package com.welmerix.myui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在ScrollView里的RecyclerView用：高度随内容展开
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Makes the measured height follow the items.
        setAutoMeasureEnabled(true);
    }
}
