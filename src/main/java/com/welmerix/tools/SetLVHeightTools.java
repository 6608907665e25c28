/*
 * Sets a GridView's layout height to fit all of its adapter items. It measures each item, takes
 * the tallest item of every row, and adds the vertical spacing between rows.
 */
package com.welmerix.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * 功能描述：按内容设置GridView的高度（放在ScrollView里时用）
 */
public class SetLVHeightTools {

    /**
     * 高度 = 每行最高的格子之和 + 行间距，列数取GridView的列数
     */
    public static void setGridviewHeightBasedOnChildren(Adapter listAdapter, GridView grid) {
        if (listAdapter == null) {
            return;
        }
        // A column count of zero or less is treated as one column, which keeps the row loop from
        // stepping by zero.
        int columns = grid.getNumColumns();
        if (columns <= 0) {
            columns = 1;
        }
        int count = listAdapter.getCount();
        int totalHeight = 0;
        int rows = 0;
        // Items are grouped into rows of `columns` each. For example, 7 items in 3 columns give
        // rows 0-2, 3-5 and 6, so rows ends at 3.
        for (int i = 0; i < count; i += columns) {
            int rowHeight = 0;
            for (int j = i; j < i + columns && j < count; j++) {
                View listItem = listAdapter.getView(j, null, grid);
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
                listItem.measure(0, 0);
                rowHeight = Math.max(rowHeight, listItem.getMeasuredHeight());
            }
            totalHeight += rowHeight;
            rows++;
        }
        // The grid must already have layout params, because their height is overwritten here.
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        // Spacing only sits between rows: 3 rows of 100 px with 10 px spacing give 300 + 2 × 10 =
        // 320.
        params.height = totalHeight + (rows > 1 ? (rows - 1) * grid.getVerticalSpacing() : 0);
        grid.setLayoutParams(params);
    }
}
