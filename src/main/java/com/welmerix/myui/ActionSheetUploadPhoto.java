/*
 * Shows a bottom sheet with camera, album and cancel rows and reports the tapped row as index 0, 1
 * or 2. Each call builds a new Dialog, stores it in the static dlg that the handlers dismiss,
 * anchors it to the bottom and shows it before returning it.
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
 * 上传照片：拍照(0) / 从相册选择(1) / 取消(2)
 */
public class ActionSheetUploadPhoto {

    /**
     * Holds the latest sheet; handlers dismiss the dialog held here when tapped.
     */
    private static Dialog dlg;

    private ActionSheetUploadPhoto() {

    }

    public static Dialog showSheet(Activity context,
                                   final ActionSheetSendMsg.OnActionSheetSelected actionSheetSelected) {
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_uploadphoto, null);
        // Far wider than any screen, so the rows span the full window width.
        layout.setMinimumWidth(10000);
        TextView camera = (TextView) layout.findViewById(R.id.tv_camera);
        TextView album = (TextView) layout.findViewById(R.id.tv_album);
        TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(0);
                dlg.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetSelected.whenClick(1);
                dlg.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still calls the listener, with index 2.
                actionSheetSelected.whenClick(2);
                dlg.dismiss();
            }
        });

        final Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Bottom gravity keeps the sheet on the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // A tap outside closes the sheet without calling the listener, so callers get no index in
        // that case.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
}
