/*
 * Row with a left label, a right text and a right-side image whose visibility can be toggled.
 * setTitle and setRightText both write the same right text view, which getRightText reads back, so
 * the last call wins.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 第四个item
 */

public class ItemFouthView extends BaseFrameLayout {
    private TextView txt_branchname;
    private TextView textleft;
    private ImageView img_right;
    private View inflate;

    public ItemFouthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        inflate = LayoutInflater.from(context).inflate(R.layout.view_itemviewfouth, this);

        txt_branchname = (TextView) inflate.findViewById(R.id.txt_branchname);
        textleft = (TextView) inflate.findViewById(R.id.textleft);
        img_right = (ImageView) inflate.findViewById(R.id.img_right);
    }

    public void setTitle(String branchName) {
        txt_branchname.setText(branchName);
    }

    public void setLeftText(String value) {
        textleft.setText(value);
    }

    public void setRightText(String value) {
        txt_branchname.setText(value);
    }

    public void setRightTextColor(int color) {
        // Takes a color resource id, resolved through getResources, not a color value.
        txt_branchname.setTextColor(getResources().getColor(color));
    }

    public void setRightTextSize(int size) {
        // TextView.setTextSize with a plain number uses scaled pixels (sp).
        txt_branchname.setTextSize(size);
    }

    public void setClickLis(OnClickListener listener) {
        // The listener goes on the root returned by inflate, which is this view.
        inflate.setOnClickListener(listener);
    }

    public String getRightText() {
        return txt_branchname.getText().toString();
    }

    public void setRightImgVisible(int canvisible) {
        // Expects View.VISIBLE, INVISIBLE or GONE.
        img_right.setVisibility(canvisible);
    }
}
