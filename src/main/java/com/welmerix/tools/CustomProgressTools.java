/*
 * A loading dialog built from a fixed layout and style, with a message line. createDialog stores
 * each new dialog in a static field. setMessage and setTitile act on that stored dialog rather
 * than on the instance they are called on, so they affect the most recently created one.
 */
package com.welmerix.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class CustomProgressTools extends Dialog {

    @SuppressWarnings("unused")
    private Context context = null;
    /**
     * Overwritten by every createDialog call and shared by all instances.
     */
    private static CustomProgressTools customProgressDialog = null;

    public CustomProgressTools(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressTools(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressTools showDialog(final Activity context, String message) {
        CustomProgressTools dialog = createDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        // When the activity is finishing the dialog is still built and returned, but not shown.
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static CustomProgressTools createDialog(Context context) {
        customProgressDialog = new CustomProgressTools(context,
                R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);

        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null) {
            return;
        }
    }

    /**
     *
     * [Summary]
     *       setTitile 标题（不做处理，直接返回当前对话框）
     * @param strTitle
     * @return
     *
     */
    @SuppressWarnings("null")
    public CustomProgressTools setTitile(String strTitle) {
        // Returns the stored dialog and leaves the title unchanged.
        return customProgressDialog;
    }

    /**
     *
     * [Summary]
     *       setMessage 提示内容
     * @param strMessage
     * @return
     *
     */
    public CustomProgressTools setMessage(String strMessage) {
        TextView tvMsg = (TextView) customProgressDialog
                .findViewById(R.id.id_tv_loadingmsg);

        // The lookup gives null when the stored dialog's layout has no message view, and then the
        // text is skipped.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }
}
