/*
 * Opens the phone dialer with the number already filled in; the user still has to place the call.
 */
package com.welmerix.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ToTell {

    //打开拨号界面
    public static void totell(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
