/*
 * Thin wrappers over android.util.Log error and debug output, both gated by one static switch that
 * is set to true here.
 */
package com.welmerix.tools;

import android.util.Log;

public class LogTools {
    private static boolean showlog=true; //是否显示日志
    public static void e(String TAG,String VALUE)
    {
        if(showlog)
        {
            Log.e(TAG,VALUE);
        }
    }
    public static void d(String TAG, String VALUE) {
        if(showlog)
        {
            Log.d(TAG, VALUE);
        }
    }

}
