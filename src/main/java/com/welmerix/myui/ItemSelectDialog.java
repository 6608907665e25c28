/*
 * Builds a dialog from a title, an optional message line and one clickable row per item. Builder
 * collects the texts and the listener. create() lays them out in the panel from
 * CustomDialog.createPanel and wires each row to report its index. The dialog is returned without
 * being shown.
 */
package com.welmerix.myui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.ScreenUtil;

/**
 * 标题、说明和一列选项的选择框，点选项回调其序号
 */
public class ItemSelectDialog extends Dialog {

    /**
     * Content is set only by Builder.create().
     */
    public ItemSelectDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String[] items;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Items and listener are set together; with no items the dialog has only title and
         * message.
         */
        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public ItemSelectDialog create() {
            final ItemSelectDialog dialog = new ItemSelectDialog(context);
            // 16dp in pixels; each row gets half of it top and bottom, i.e. 8dp each side.
            int pad = ScreenUtil.dip2px(context, 16);
            LinearLayout layout = CustomDialog.createPanel(context, title, 16);
            // Skipped only when null; an empty string still adds an empty line.
            if (message != null) {
                TextView messageTv = new TextView(context);
                messageTv.setText(message);
                messageTv.setTextSize(12);
                messageTv.setGravity(Gravity.CENTER);
                layout.addView(messageTv);
            }
            //每个选项一行，点了把序号交给监听
            for (int i = 0; items != null && i < items.length; i++) {
                // Copied into a final local so each row's listener keeps its own index.
                final int which = i;
                TextView itemTv = new TextView(context);
                itemTv.setText(items[i]);
                itemTv.setTextSize(16);
                itemTv.setGravity(Gravity.CENTER);
                itemTv.setPadding(0, pad / 2, 0, pad / 2);
                itemTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener set, the dialog stays open unless the listener closes
                        // it; without one, a tap just dismisses it.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                layout.addView(itemTv);
            }
            dialog.setContentView(layout);
            // Callers must call show() on the result.
            return dialog;
        }
    }
}
