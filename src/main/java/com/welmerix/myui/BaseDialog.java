/*
 * Base dialog that calls the subclass's initView during construction and offers helpers to size
 * the window.
 */
package com.welmerix.myui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.welmerix.tools.ScreenUtil;

public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Casts the context to Activity, so this constructor throws ClassCastException for any
        // other context; the one-argument constructor does not set an owner.
        this.setOwnerActivity((Activity) context);
        this.context=context;
        // Runs before the subclass's own field initializers, so initView must not rely on them,
        // and values it assigns to fields that have initializers are overwritten.
        initView();
    }

    public BaseDialog(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public abstract void initView();

    protected void setDilaogWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the window to the full current screen width and leaves the height as the window
        // already has it.
        lp.width = ScreenUtil.getCurrentScreenWidth(context);
        dialogWindow.setAttributes(lp);
    }

    protected void setDilaogSize(int width, int heigh) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = heigh;

        dialogWindow.setAttributes(lp);
    }

}
