/*
 * Keeps one shared set of dialogs: a loading ProgressDialog, a message AlertDialog and a
 * confirm/cancel hint dialog. Each show method reuses its dialog while the caller's Activity owns
 * it and builds a new one when the owner changes. Every show method casts the Context to Activity,
 * so callers must pass an Activity. dismissDialog closes the loading and message dialogs together.
 */
package com.welmerix.myui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 封装各种进度条Dialog
 */
public class DialogProxy {

    private static DialogProxy instance;
    private Activity activity;

    public ProgressDialog loadingDialog;
    public AlertDialog messageDialog;
    public Dialog hintDialog;

    /**
     * Double-checked lazy creation, so the lock is taken only while no instance exists yet.
     */
    public static DialogProxy getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (DialogProxy.class) {
                if (instance != null) {
                    return instance;
                }
                instance = new DialogProxy();
            }
            return instance;
        }
    }

    public DialogProxy() {
    }

    /**
     * 显示正在读取数据的对话框
     *
     * @param context
     */
    public void showLoadingDailog(Context context) {


        activity = (Activity) context;
        // A new ProgressDialog is built when none exists or the last one belongs to another
        // Activity. setOwnerActivity records the owner that this test compares on the next call.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != this.activity) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setOwnerActivity(activity);
            loadingDialog
                    .setTitle("提示");
            loadingDialog.setMessage("正在读取数据...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Showing is skipped while the Activity is finishing, but the dialog is still built or
        // kept for later calls.
        if (this.activity != null && !this.activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示带消息的对话框
     *
     * @param context
     * @param title
     */
    public void showLoadingDailog(Context context, String title) {
        if (this.messageDialog == null || this.messageDialog.getOwnerActivity() != context) {
            this.messageDialog = new AlertDialog.Builder(context).setTitle("")
                    .setMessage(title).create();
            this.messageDialog.setOwnerActivity((Activity) context);
            this.messageDialog.setCanceledOnTouchOutside(false);
        }
        // The message is set on every call because a reused dialog still holds the previous text.
        this.messageDialog.setMessage(title);
        this.messageDialog.show();
    }

    /**
     * 关闭对话框*
     */
    public void dismissDialog() {
        // activity is set only by the one-argument loading method. If that Activity is finishing,
        // neither dialog is dismissed.
        if (activity != null
                && activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (messageDialog != null)
            messageDialog.dismiss();
    }

    /**
     * 显示提示对话框
     *
     * @param context
     * @param message
     * @param listener
     */
    public void showHintDialog(Context context, String message,
                               DialogInterface.OnClickListener listener) {
        // Rebuilt only when the owner changes. On reuse, the following lines replace the message
        // and the positive listener so that the dialog acts on this call's values. Cancel only
        // dismisses.
        if (hintDialog == null || hintDialog.getOwnerActivity() != context) {
            hintDialog = new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", listener)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hintDialog.dismiss();
                        }
                    }).create();
            hintDialog.setOwnerActivity((Activity) context);
        }
        ((AlertDialog) hintDialog).setMessage(message);
        ((AlertDialog) hintDialog).setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        hintDialog.show();
    }

    public void dismissHintDialog() {
        if (hintDialog == null)
            return;
        hintDialog.dismiss();
    }
}
