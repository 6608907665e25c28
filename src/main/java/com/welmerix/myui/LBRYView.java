/*
 * Shows a left label, a right label and a right-side image from view_leftbackry; initView binds
 * the three views, and each setter forwards to one of them.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class LBRYView extends BaseFrameLayout{
    private TextView lefttxt;
    private TextView righttxt;
    private ImageView imgright;
    public LBRYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_leftbackry,this);
        lefttxt= (TextView) inflate.findViewById(R.id.lefttxt);
        righttxt= (TextView) inflate.findViewById(R.id.righttxt);
        imgright= (ImageView) inflate.findViewById(R.id.imgright);
    }
    public void setLeftText(String text){
        lefttxt.setText(text);
    }
    public void setRightText(String text){
        righttxt.setText(text);
    }
    /**
     * Only the right text reacts to taps; the image and the left label get no listener here.
     */
    public void setOnclick(OnClickListener listener){
        righttxt.setOnClickListener(listener);
    }
    /**
     * Takes a View visibility constant such as View.GONE and applies it to the image alone,
     * leaving both labels as they are.
     */
    public void setRightVisible(int visible){
        imgright.setVisibility(visible);
    }
}
