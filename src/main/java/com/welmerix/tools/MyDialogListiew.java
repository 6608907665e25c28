/*
 * Builds a dialog listing EmployeeUser names as check boxes, with an optional message and up to
 * two buttons, on the shared CustomDialog panel. Checked rows are written into the static maps
 * listposition (index to EmployeeName) and listuserid (index to UserID, only after setID(true)),
 * which are read after the user chooses. create clears both maps, so they hold only the latest
 * dialog's choices. Single-check mode unchecks every other box when one is checked.
 */
package com.welmerix.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.EmployeeUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人员选择框：勾选的人员放在listposition(位置-姓名)和listuserid(位置-UserID)
 */
public class MyDialogListiew extends Dialog {

    /**
     * Keyed by row index in the list given to setListview; shared by all instances and cleared on
     * each create.
     */
    public static HashMap<Integer, String> listposition = new HashMap<>();
    public static HashMap<Integer, String> listuserid = new HashMap<>();

    public MyDialogListiew(Context context) {
        super(context, R.style.dialog_style);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private ArrayList<EmployeeUser> list;
        /**
         * When true, checking one box unchecks the rest; all boxes can still end up unchecked.
         */
        private boolean singleCheck = false;
        private boolean needID = false;
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Boxes created by this Builder, kept so single-check can reach the others.
         */
        private ArrayList<CheckBox> boxes = new ArrayList<>();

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
         * The list is read during create, so later changes to it add no rows.
         */
        public Builder setListview(ArrayList<EmployeeUser> list) {
            this.list = list;
            return this;
        }

        public Builder setSingleCheck(boolean singleCheck) {
            this.singleCheck = singleCheck;
            return this;
        }

        public Builder setID(boolean needID) {
            this.needID = needID;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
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

        public MyDialogListiew create() {
            final MyDialogListiew dialog = new MyDialogListiew(context);
            // Clears choices left from an earlier dialog so they do not appear in this one.
            listposition.clear();
            listuserid.clear();
            int pad = ScreenUtil.dip2px(context, 16);
            LinearLayout layout = CustomDialog.createPanel(context, title, 18);
            // Unlike CustomDialog, the message row is left out when no message is set.
            if (message != null) {
                TextView messageTv = new TextView(context);
                messageTv.setText(message);
                messageTv.setPadding(0, pad, 0, pad);
                layout.addView(messageTv);
            }
            if (list != null) {
                ScrollView scrollView = new ScrollView(context);
                LinearLayout items = new LinearLayout(context);
                items.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < list.size(); i++) {
                    // Copied into finals so each listener records its own row.
                    final int position = i;
                    final EmployeeUser user = list.get(i);
                    CheckBox box = new CheckBox(context);
                    box.setText(user.EmployeeName);
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                //单选时取消其他勾选
                                if (singleCheck) {
                                    // Unchecking a checked box fires its listener, which removes
                                    // its entries, so the maps end with a single entry.
                                    for (CheckBox other : boxes) {
                                        if (other != buttonView) {
                                            other.setChecked(false);
                                        }
                                    }
                                }
                                listposition.put(position, user.EmployeeName);
                                if (needID) {
                                    // UserID is stored only when setID(true) was called; otherwise
                                    // listuserid stays empty.
                                    listuserid.put(position, user.UserID);
                                }
                            } else {
                                // Both maps drop the row, whether or not an ID was stored.
                                listposition.remove(position);
                                listuserid.remove(position);
                            }
                        }
                    });
                    boxes.add(box);
                    items.addView(box);
                }
                scrollView.addView(items);
                // The scrolling list gets weight 1 in the vertical panel, so it rather than the
                // button row takes any extra height.
                layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            LinearLayout buttons = new LinearLayout(context);
            layout.addView(buttons);
            // Negative first, so it sits on the left.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private void addButton(final MyDialogListiew dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With a listener the dialog is not dismissed here; the listener must
                        // close it.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Equal-width buttons: width 0 and weight 1 each.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
