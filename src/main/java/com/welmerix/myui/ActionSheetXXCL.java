/*
 * Shows a bottom sheet with two choices and a cancel row, reporting the tapped row through
 * ActionSheetSendMsg.OnActionSheetSelected. shangpin reports 0, mendianitem reports 1 and cancel
 * reports 2, and every tap then dismisses the stored dialog. Labels passed in replace the layout's
 * text; null keeps the layout's own.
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

/**
 * 消息处理中部分
 */
public class ActionSheetXXCL {

    /**
     * Static and replaced on every showSheet; each click dismisses whichever dialog this holds at
     * that moment.
     */
    private static Dialog dlg;

    private ActionSheetXXCL() {

    }

    public static Dialog showSheet(Context context,
                                   ActionSheetSendMsg.OnActionSheetSelected actionSheetSelected) {
        // Passing null for both labels keeps the text defined in the actionsheetxxcl layout.
        return showSheet(context,actionSheetSelected,null,null);
    }

    public static Dialog showSheet(final Context context,
                                   final ActionSheetSendMsg.OnActionSheetSelected actionSheetSelected, String shangpinText, String mendianitemText) {
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheetxxcl, null);
        // An oversized minimum width makes the sheet span the full width of the dialog window.
        layout.setMinimumWidth(10000);
        TextView shangpin = (TextView) layout.findViewById(R.id.shangpin);
        TextView mendianitem = (TextView) layout.findViewById(R.id.mendianitem);
        TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
        if(shangpinText!=null){
            shangpin.setText(shangpinText);
        }
        shangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(0);
                dlg.dismiss();
            }
        });
        if(mendianitemText!=null){
            mendianitem.setText(mendianitemText);
        }
        mendianitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(1);
                dlg.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports index 2 here; only the shangpin row reports 0.
                actionSheetSelected.whenClick(2);
                dlg.dismiss();
            }
        });

        final Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        lp.x = 0;
        lp.y = -1000;


        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // Taps outside do not close the sheet, so the rows and the back key are the ways to leave
        // it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);//将布局设置给View
        dlg.show();
        return dlg;
    }


}
