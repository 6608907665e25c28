/*
 * Row with a left label, a right text and a right-side image, built from view_itemview. setTitle
 * and setRightText both write the right text view that getRightText reads, so the last call wins.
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
 * 缺记帐收入的第三个
 */

public class ItemThreeView extends BaseFrameLayout {
    private TextView txt_branchname;
    private TextView textleft;
    private ImageView imgright;
    private View inflate;

    public ItemThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        inflate = LayoutInflater.from(context).inflate(R.layout.view_itemview, this);

        txt_branchname = (TextView) inflate.findViewById(R.id.txt_branchname);
        textleft = (TextView) inflate.findViewById(R.id.textleft);
        imgright = (ImageView) inflate.findViewById(R.id.imgright);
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

    public void setClickLisetener(OnClickListener listener) {
        // inflate returned this view as the root, so the whole row receives clicks.
        inflate.setOnClickListener(listener);
    }

    public String getRightText() {
        return txt_branchname.getText().toString();
    }

    public void setRightImgVisible(int visible) {
        // Takes a View visibility constant such as GONE.
        imgright.setVisibility(visible);
    }
}
