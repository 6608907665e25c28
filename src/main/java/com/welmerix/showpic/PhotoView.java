/*
 * GestureImageView subclass that only forwards its two constructors, so it can be created from
 * code or an XML layout.
 */
package com.welmerix.showpic;

import android.content.Context;
import android.util.AttributeSet;

import com.alexvasilkov.gestures.views.GestureImageView;

/**
 * 可双指缩放、拖动的ImageView（大图查看）
 */
public class PhotoView extends GestureImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
