/*
 * Builds a dialog entirely in code: a white panel with a centred title, a message and a row of up
 * to two equal-width buttons. Builder collects texts and listeners, and create assembles the
 * views. createPanel is shared with other dialogs to draw the common panel. A button appears only
 * when its text was set, and a button without a listener just dismisses the dialog.
 */
package com.welmerix.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 标题、内容和确定/取消按钮的提示框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Uses the app's dialog_style theme; the content view is set later by Builder.create.
        super(context, R.style.dialog_style);
    }

    //白底的对话框面板，标题居中
    public static LinearLayout createPanel(Context context, String title, int titleSize) {
        int pad = ScreenUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(pad, pad, pad, pad);
        // Minimum width is four fifths of the screen width, e.g. 1080 gives 864; multiplying
        // before dividing keeps integer precision.
        layout.setMinimumWidth(ScreenUtil.getCurrentScreenWidth(context) * 4 / 5);
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(titleSize);
        titleTv.setGravity(Gravity.CENTER);
        layout.addView(titleTv);
        return layout;
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Cancelable by the back key unless setMyCancelable(false) is called.
         */
        private boolean cancelable = true;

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

        public Builder setMyCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Each call builds a new dialog and new views, so one Builder can create several
            // dialogs.
            final CustomDialog dialog = new CustomDialog(context);
            int pad = ScreenUtil.dip2px(context, 16);
            LinearLayout layout = createPanel(context, title, 18);
            TextView messageTv = new TextView(context);
            // A null message still adds an empty text view.
            messageTv.setText(message);
            messageTv.setPadding(0, pad, 0, pad);
            layout.addView(messageTv);
            LinearLayout buttons = new LinearLayout(context);
            layout.addView(buttons);
            // Negative is added first, so it sits to the left of the positive button.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A button whose text was never set is left out; with both missing the row is empty.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog is not dismissed here; it stays open unless the
                    // listener closes it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally between the buttons present.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
