/*
 * Drives an in-app keyboard for typing a licence plate into one EditText. A province keyboard
 * supplies the first character and a letter/digit keyboard the rest. It reuses a KeyboardView with
 * id keyboard_view from the activity's layout, or adds one at the bottom of the content
 * FrameLayout. Keys insert characters at the cursor and switch keyboards based on what was typed
 * or deleted. Clicking the EditText picks the keyboard from the field's content and shows it.
 */
package com.welmerix.untils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welmerix.bossapp.R;

/**
 * 车牌键盘：省份简称键盘和字母数字键盘
 */
public class KeyboardUtil {
    private Activity act;
    private Context ctx;
    private EditText ed;
    public KeyboardView keyboardView;
    private Keyboard k1;// 省份简称键盘
    private Keyboard k2;// 字母数字键盘
    /**
     * Reflects only the show and hide calls made through this class, not visibility set directly
     * on keyboardView.
     */
    private boolean isShowing = false;

    public KeyboardUtil(Activity act, Context ctx, EditText edit) {
        this.act = act;
        this.ctx = ctx;
        this.ed = edit;
        k1 = new Keyboard(ctx, R.xml.province);
        k2 = new Keyboard(ctx, R.xml.qwerty);
        // The lookup needs the activity's layout to be set already.
        keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
        if (keyboardView == null) {
            //页面没有放键盘时，放在页面底部
            keyboardView = new KeyboardView(ctx, null);
            keyboardView.setId(R.id.keyboard_view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((FrameLayout) act.findViewById(android.R.id.content)).addView(keyboardView, params);
        }
        keyboardView.setKeyboard(k1);
        keyboardView.setEnabled(true);
        // Previews are off, so no popup appears above a pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
        // This replaces any click listener set on the field earlier.
        ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setK2();
            }
        });
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = ed.getText();
            // getSelectionStart returns -1 when the field has no selection; the insert branch
            // clamps it to 0.
            int start = ed.getSelectionStart();
            if (primaryCode == -4) {// 完成
                hideKeyboard();
            } else if (primaryCode == -3) {// 删除
                // Removes the character just before the cursor; at position 0 nothing is removed.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
                // Emptying the field brings back the province keyboard for the first character.
                if (editable.length() == 0) {
                    keyboardView.setKeyboard(k1);
                }
            } else if (primaryCode == -2) {// 切换到省份
                keyboardView.setKeyboard(k1);
            } else {
                // Key codes double as characters: each code is cast to char and inserted at the
                // cursor.
                editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
                //省份输入后切换到字母数字
                keyboardView.setKeyboard(k2);
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * 显示键盘
     */
    public void SetisShowing() {
        // Only makes the view visible; the keyboard already set stays.
        isShowing = true;
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * 已有省份时用字母数字键盘，否则用省份键盘，并显示
     */
    public void setK2() {
        // An empty field still needs a province, so the first keyboard is chosen.
        if (ed.getText().length() == 0) {
            keyboardView.setKeyboard(k1);
        } else {
            keyboardView.setKeyboard(k2);
        }
        SetisShowing();
    }

    public void hideKeyboard() {
        isShowing = false;
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return isShowing;
    }
}
