/*
 * Shows a bottom sheet dialog with four choices and reports the tapped one to the listener as an
 * index. showSheet builds a new Dialog on each call and stores it in the static dlg that every
 * click handler dismisses. It pins the window to the bottom, shows it and returns it.
 */
package com.welmerix.myui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 选择收款方式 微信 支付宝 银行卡
 */
public class ActionSheet {
    /**
     * Overwritten on each call; the click handlers read this field when tapped, so they dismiss
     * the most recently shown sheet.
     */
    private static Dialog dlg;

    /**
     * Private so the class is used only through showSheet.
     */
    private ActionSheet() {
    }

    public static Dialog showSheet(Activity context, final ActionSheetSendMsg.OnActionSheetSelected actionSheetSelected) {
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 0 微信 1 支付宝 2 银行卡 3 取消
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
        // Far wider than any screen, so the panel stretches to the full width the window allows.
        layout.setMinimumWidth(10000);

        TextView weixin = (TextView) layout.findViewById(R.id.weixin);
        TextView zhifubao = (TextView) layout.findViewById(R.id.zhifubao);
        TextView yinhangka = (TextView) layout.findViewById(R.id.yinhangka);
        TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so it runs while the sheet is still
                // showing.
                actionSheetSelected.whenClick(0);
                dlg.dismiss();
            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(1);
                dlg.dismiss();
            }
        });
        yinhangka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(2);
                dlg.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(3);
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Bottom gravity anchors the sheet to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        // Applies the changed attributes to the dialog's window.
        dlg.onWindowAttributesChanged(lp);

        //设置点击外围不解散
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();
        // The returned dialog is already showing.
        return dlg;
    }

}
