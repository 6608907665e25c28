/*
 * A row view with left, middle and right text labels, filled through its three setters.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class AdapterItem extends BaseFrameLayout {

    private TextView textleft;
    private TextView righttext;
    private TextView middletext;
    private View inflate;

    public AdapterItem(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Called from the BaseFrameLayout constructor; these fields have no initializers, which is why
     * the values set here survive the rest of construction.
     */
    @Override
    void initView() {
         // Inflating with this as the root attaches the layout to this view, and the returned view
         // is this.
         inflate = LayoutInflater.from(context).inflate(R.layout.view_itemview_threetxt, this);
        textleft = (TextView) inflate.findViewById(R.id.lefttext);
        middletext = (TextView)inflate.findViewById(R.id.middletext);
        righttext = (TextView) inflate.findViewById(R.id.righttext);
    }
    public  void setLeftText(String value){
        textleft.setText(value);
    }
    public  void setRightText(String value){
        righttext.setText(value);
    }
    public  void setMiddletext(String value){
        middletext.setText(value);
    }
}
