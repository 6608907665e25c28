/*
 * A two-tab header that moves an underline between two areas and reports the chosen index through
 * a ViewPager.OnPageChangeListener. Tapping layout_ysj selects index 0, and tapping layout_wsj
 * selects index 1. setIndex only moves the underline, so a pager can call it to sync the header
 * without a callback coming back.
 */
package com.welmerix.myui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.welmerix.bossapp.R;

public class CXLBHeaderView extends BaseFrameLayout {


    private View layout_wsj;
    private View layout_ysj;
    private View tv_line_wsj;
    private View tv_line_ysj;
    private ViewPager.OnPageChangeListener listener;

    public CXLBHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CXLBHeaderView(Context context) {
        super(context);
    }


    @Override
    void initView() {
        View view = inflate(context, R.layout.view_cxlb_header, this);
        layout_wsj = view.findViewById(R.id.layout_wsj);
        layout_ysj = view.findViewById(R.id.layout_ysj);
        tv_line_wsj = view.findViewById(R.id.tv_line_wsj);
        tv_line_ysj = view.findViewById(R.id.tv_line_ysj);

        layout_wsj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener field directly, so setListener must run before either tab is
                // tapped or this throws NullPointerException.
                setIndex(1);
                listener.onPageSelected(1);
            }
        });


        layout_ysj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(0);
                listener.onPageSelected(0);
            }
        });

    }


    /**
     * Only 0 and 1 change anything. Any other index leaves both underlines as they were.
     */
    public void setIndex(int index) {
        if (index == 0) {
            tv_line_ysj.setVisibility(VISIBLE);
            tv_line_wsj.setVisibility(INVISIBLE);
        } else if (index == 1) {
            tv_line_ysj.setVisibility(INVISIBLE);
            tv_line_wsj.setVisibility(VISIBLE);
        }
    }

    public void setListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
