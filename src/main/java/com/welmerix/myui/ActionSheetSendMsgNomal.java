/*
 * Shows the same bottom input sheet as ActionSheetSendMsg but sends nothing over the network. On a
 * non-empty send it closes the sheet and hands the text to the caller through whenClick with index
 * 1. The keyboard is requested both immediately and again once the window is shown.
 */
package com.welmerix.myui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmerix.bossapp.R;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyToastTools;

/**
 * 本地的发送信息 直接将数据回调出去
 */
public class ActionSheetSendMsgNomal {

    /**
     * Shared across calls; the send click dismisses whichever dialog this field holds at that
     * moment.
     */
    private static Dialog dlg;

    private ActionSheetSendMsgNomal() {

    }

    public static Dialog showSheet(final Context context, final OnActionSheetSelected actionSheetSelected) {
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_sendmsg, null);
        // An oversized minimum width makes the layout fill the full width of the dialog window.
        layout.setMinimumWidth(10000);
        final EditText edt_message = (EditText) layout.findViewById(R.id.edt_message);
        Button btn_send = (Button) layout.findViewById(R.id.btn_send);
        edt_message.setFocusable(true);//设置输入框可聚集
        edt_message.setFocusableInTouchMode(true);
        edt_message.requestFocus();//立刻获取焦点
        InputMethodManager inputManager =
                (InputMethodManager) edt_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request may not take effect before the window exists, so the onShow
        // listener below asks again.
        inputManager.showSoftInput(edt_message, 0);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    String message = edt_message.getText().toString();
                    // An empty message gets a toast and keeps the sheet open; the callback is not
                    // called.
                    if (IsEmptyTools.BolEpty(message)) {
                        MyToastTools.showShortToast(context, "内容不允许为空");
                    } else {
                        // Dismissing before the callback means a callback that opens a new sheet,
                        // and so replaces dlg, still leaves this one closed.
                        dlg.dismiss();
                        // The send path always reports index 1 together with the text.
                        actionSheetSelected.whenClick(1, message);

                    }

            }
        });
        final Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        lp.x = 0;
        lp.y = 0;


        // Bottom gravity with zero offsets anchors the sheet to the screen's bottom edge.
        lp.gravity = Gravity.BOTTOM;
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager inputManager =
                        (InputMethodManager) edt_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_message, 0);
            }
        });
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);//将布局设置给View
        dlg.show();
        return dlg;
    }


    public static interface OnActionSheetSelected {
        // index:取消是0  参数就是消息
        void whenClick(int index, String message);
    }

}
