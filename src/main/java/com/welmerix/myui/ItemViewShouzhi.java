/*
 * Income/expense row with a left label on a drawable background, a title, a date line, a content
 * line and an amount on the right. Each setter writes one of the text views looked up in initView.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 收支widgit
 */

public class ItemViewShouzhi extends BaseFrameLayout {
    private TextView leftshouzhi;
    private TextView toptitle;
    private TextView middledate;
    private TextView bottomcontent;
    private TextView rightmoney;


    public ItemViewShouzhi(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    void initView() {
        // Inflates with this view as the root and looks up the five text views by id.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_homeview2, this);
        leftshouzhi = (TextView) inflate.findViewById(R.id.leftshouzhi);
        toptitle = (TextView) inflate.findViewById(R.id.toptitle);
        middledate = (TextView) inflate.findViewById(R.id.middledate);
        bottomcontent = (TextView) inflate.findViewById(R.id.bottomcontent);
        rightmoney = (TextView) inflate.findViewById(R.id.rightmoney);
    }

    public void setShouzhi(String value, int drawable) {
        // drawable is a resource id, resolved here before it is set as the label background.
        // setBackgroundDrawable is the older name of setBackground.
        Drawable drawable1 = getResources().getDrawable(drawable);
        leftshouzhi.setText(value);
        leftshouzhi.setBackgroundDrawable(drawable1);
    }

    public void setTopText(String value) {
        toptitle.setText(value);
    }

    public void setMiddleText(String value) {
        middledate.setText(value);
    }

    public void setBottomText(String value) {
        bottomcontent.setText(value);
    }

    public void setRightText(String value) {
        rightmoney.setText(value);
    }
}
