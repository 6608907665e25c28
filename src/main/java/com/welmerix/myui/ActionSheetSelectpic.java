/*
 * Shows a bottom sheet for taking a photo, picking from the album or cancelling, and reports the
 * choice as an index. Each call creates a new Dialog, keeps it in the static dlg that the handlers
 * dismiss, anchors it to the bottom and shows it. Unlike the other sheets, it accepts any Context
 * and a Myinterface listener.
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
import com.welmerix.inteface.Myinterface;

/**
 * 选择图片：拍照 0，相册 1，取消 2
 */
public class ActionSheetSelectpic {

    /**
     * Replaced on each showSheet call; handlers dismiss whatever dialog this field holds when they
     * are tapped.
     */
    private static Dialog dlg;

    private ActionSheetSelectpic() {

    }

    public static Dialog showSheet(Context context, final Myinterface.OnActionSheetSelected actionSheetSelected) {
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_selectpic, null);
        // Far wider than any screen, so the panel fills the window's width.
        layout.setMinimumWidth(10000);
        TextView paizhao = (TextView) layout.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) layout.findViewById(R.id.xiangce);
        TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is reported first, then the sheet closes.
                actionSheetSelected.whenClick(0);
                dlg.dismiss();
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(1);
                dlg.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(2);
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Bottom gravity places the sheet on the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // A tap outside leaves the sheet open, so one of the three rows has to close it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();
        // Returned after show(), so callers receive a visible dialog.
        return dlg;
    }
}
