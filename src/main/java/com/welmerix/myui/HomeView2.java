/*
 * Home-screen entry with an icon, a title and a count badge. The badge starts hidden, and setCount
 * or setCountBg reveals it. Clicks are taken on the inner top layout rather than on the whole
 * view.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.IsEmptyTools;

/**
 * 首页的view
 */

public class HomeView2 extends BaseFrameLayout {
    private ImageView img_icon;
    private TextView txt_title;
    private TextView txt_count;
    private View inflate;
    private RelativeLayout top;

    public HomeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        inflate = LayoutInflater.from(context).inflate(R.layout.view_homeview2, this);
        img_icon = (ImageView) inflate.findViewById(R.id.img_icon);
        txt_title = (TextView) inflate.findViewById(R.id.txt_title);
        top = (RelativeLayout) inflate.findViewById(R.id.top);
        txt_count = (TextView) inflate.findViewById(R.id.txt_count);
        txt_count.setVisibility(GONE);
    }

    public void setImage(int id) {
        img_icon.setImageResource(id);
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setCount(String count) {
        // Empty text or exactly "0" hides the badge. Any other text must parse as an int, or
        // Integer.valueOf throws NumberFormatException. Values above 99 are capped: "150" shows
        // "99+", while "42" shows "42".
        if (IsEmptyTools.BolEpty(count) || count.equals("0")) {
            txt_count.setVisibility(GONE);
        } else {
            txt_count.setVisibility(VISIBLE);
            if (Integer.valueOf(count) > 99) {
                txt_count.setText("99+");
            } else {
                txt_count.setText(count);
            }
        }
    }

    /**
     * Shows the badge with any text and background and skips the numeric capping that setCount
     * applies.
     */
    public void setCountBg(int colorId, String value) {
        txt_count.setBackgroundResource(colorId);
        txt_count.setText(value);
        txt_count.setVisibility(VISIBLE);
    }
    public void setTextCountTextColor(){
        // Only sets the badge background to white; the text color is left unchanged.
        txt_count.setBackgroundResource(R.color.white);
    }


    public void setTextcolor(int color){
        txt_count.setTextColor(color);
    }

    public void setOnclickListener(OnClickListener listener) {
        top.setOnClickListener(listener);
    }
}
