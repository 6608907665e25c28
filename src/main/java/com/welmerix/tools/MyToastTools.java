/*
 * Shows a short toast with the given text in the given context.
 */
package com.welmerix.tools;

import android.content.Context;
import android.widget.Toast;

public class MyToastTools {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
