/*
 * ListView measured against Integer.MAX_VALUE >> 2 (2^30 - 1, the largest size a MeasureSpec can
 * hold) with AT_MOST, so it reports the full height of all items.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在列表里的ListView：显示全部项
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
