/*
 * Home-screen tile with a title text and a number text, filled through setTitle and setCount.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 首页的现金预存款view
 */

public class HomeVIew1 extends BaseFrameLayout {
    private View inflate;
    private TextView txt_content;
    private TextView txt_number;

    public HomeVIew1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        inflate = LayoutInflater.from(context).inflate(R.layout.view_homeview1, this);
        txt_content = (TextView) inflate.findViewById(R.id.txt_content);
        txt_number = (TextView) inflate.findViewById(R.id.txt_number);

    }

    public void setTitle(String title){
        txt_content.setText(title);
    }

    public void setCount(String count){
        txt_number.setText(count);
    }

    public void setOnclickListener(OnClickListener listener){
        // Inflating with a root attaches the layout and returns that root, so a tap anywhere on
        // this whole tile triggers the listener.
        inflate.setOnClickListener(listener);
    }
}
