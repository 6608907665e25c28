/*
 * RecyclerView decoration that reserves a strip below each item and paints it with the
 * color_e6e6e6 resource. getItemOffsets makes room and onDraw fills the same strip for every
 * attached child.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmerix.bossapp.R;

/**
 * 列表项之间的分割线
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    /**
     * In pixels, not dp, so the line is one physical pixel at any density.
     */
    private int height = 1;

    public ItemDivider(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.color_e6e6e6));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, including the last one.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, which means the rows currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills the parent's padded width from the child's bottom edge down height pixels, the
            // same area getItemOffsets left free.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
