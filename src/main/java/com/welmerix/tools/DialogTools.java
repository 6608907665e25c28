/*
 * Shows a one-button notice through CustomDialog with a fixed title and a confirm button that only
 * dismisses it.
 */
package com.welmerix.tools;

import android.content.Context;
import android.content.DialogInterface;

public class DialogTools {

    //只有一个确定按钮的提示框
    public static void ShowCustomDialog(Context context, String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Built and shown at once; no reference is returned, so callers cannot dismiss it
        // themselves.
        builder.create().show();
    }
}
