/*
 * Wraps View.postOnAnimation, which runs the runnable on the next animation frame and needs API
 * level 16.
 */
package com.welmerix.showpic;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * <p>
 * 类型：SDK16
 * <p>
 * 功能描述:  SDK16
 */
 @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
