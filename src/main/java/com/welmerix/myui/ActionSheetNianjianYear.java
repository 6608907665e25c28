/*
 * Shows a bottom sheet with three choices and a cancel row, reports the tap through
 * ActionSheetSendMsg.OnActionSheetSelected, and then dismisses the sheet. The option rows
 * sixabove, sixandfifteen and fifteenabove send 0, 1 and 2, and cancel sends 3. The dialog is kept
 * in a static field that each call replaces, and each click handler dismisses whatever dialog that
 * field holds at the moment of the click.
 */
package com.welmerix.myui;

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

public class ActionSheetNianjianYear {
    private static Dialog dlg;

    /**
     * Used only through the static showSheet; no instances are created.
     */
    private ActionSheetNianjianYear() {
    }

    //传入一个活动的上下文，还有一个OnActionSheetSelected接口的实例
    public static Dialog showSheet(final Context context, final ActionSheetSendMsg.OnActionSheetSelected actionSheetSelected) {
        //首先得到整个View
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheetnianjian, null);
        // A minimum width of 10000 px stretches the sheet across the window.
        final int cFullFillWidth = 10000;
        layout.setMinimumWidth(cFullFillWidth);

        //获取自定义Dialog布局中的控件
        TextView  sixabove = (TextView) layout.findViewById(R.id.sixabove);
        TextView sixandfifteen = (TextView) layout.findViewById(R.id.sixandfifteen);
        TextView fifteenabove = (TextView) layout.findViewById(R.id.fifteenabove);
        TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
        sixabove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so the sheet is still showing while the
                // caller handles the code.
                actionSheetSelected.whenClick(0);
                dlg.dismiss();
            }
        });
        sixandfifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(1);
                dlg.dismiss();
            }
        });
        fifteenabove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.whenClick(2);
                dlg.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on cancel still reaches the caller, through the callback with code 3.
                actionSheetSelected.whenClick(3);
                dlg.dismiss();
            }
        });

        //设置Dialog活动窗体的布局
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y =-1000 ; //新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);

        //设置点击外围不解散
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;

    }

}
