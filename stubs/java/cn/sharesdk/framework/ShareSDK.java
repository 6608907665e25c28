/*
 * Stand-in for ShareSDK's entry class (the share SDK can't be had here): sharing goes through
 * Android's own share chooser, so there is nothing to initialise.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty here; the real call sets up ShareSDK's platforms.
     */
    public static void initSDK(Context context) {
    }
}
