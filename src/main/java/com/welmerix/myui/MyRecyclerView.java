/*
 * Pairs a title row with a RecyclerView from view_recycler_view. setTitle builds one TextView per
 * title inside toptitle, and getRecyclerView hands the list to the caller, who supplies its
 * adapter and layout manager.
 */
package com.welmerix.myui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;

import java.util.ArrayList;

public class MyRecyclerView extends BaseFrameLayout{

    private LinearLayout toptitle;
    private RecyclerView mrecycleView;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_recycler_view, this);
        toptitle= (LinearLayout) view.findViewById(R.id.toptitle);
        mrecycleView= (RecyclerView) view.findViewById(R.id.mrecycleView);
    }
    public void setTitle(ArrayList<String> listtitle){
        // Titles are appended, so calling setTitle twice repeats the header.
        for(int i=0;i<listtitle.size();i++){
            String s = listtitle.get(i);
            // getDimension returns pixels as a float; the int cast drops the fraction, so 45.5
            // becomes 45.
            float dimension = getResources().getDimension(R.dimen.size_30);
            int heigh = ((int) dimension);
            TextView textView=new TextView(context);
            // Width 0 with weight 1 makes the titles share the row's width equally in a horizontal
            // row; for example, four titles get a quarter each.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0,heigh,1));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(s);
            toptitle.addView(textView);
        }

    }
    public RecyclerView getRecyclerView(){
        return mrecycleView;
    }
}
