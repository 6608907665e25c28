/*
 * GridView that replaces the incoming height limit with a near-unbounded AT_MOST spec, so it
 * measures tall enough to show every row at once.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在列表里的GridView：显示全部行
 */
public class MyGridVeiw extends GridView {

    public MyGridVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
