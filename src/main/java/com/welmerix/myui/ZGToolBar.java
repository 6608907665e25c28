/*
 * Custom title bar inflated from a layout, with a title, a left area holding an icon and text, and
 * a right button. The left area and right button are shown only when setLeftIcon or setRightIcon
 * gives them an image and a click handler. Every setter needs initView to have run first.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 自定义标题栏
 */

public class ZGToolBar extends BaseFrameLayout {
	private TextView mTitle;
    private LinearLayout mLeftLL;
    private TextView mLeftTv;
    private ImageView mLeft;
	private Button mRight;
	private View v;
	private View main;


	public ZGToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_zgtoolbar, this);
		mTitle = (TextView) v.findViewById(R.id.tv_title);
		mLeftTv = (TextView) v.findViewById(R.id.tv_left);
		mLeft = (ImageView) v.findViewById(R.id.btn_left);
        mLeftLL = (LinearLayout) v.findViewById(R.id.ll_left);
		mRight = (Button) v.findViewById(R.id.btn_right);
		// Looked up on this view rather than on v. Inflating with this as the attached root
		// returns this, so both search the same tree.
		main = findViewById(R.id.main);
	}
	public void setBackgroudBg(int color){
		main.setBackgroundColor(color);
	}


	public void setTitle(String titleText) {
		mTitle.setText(titleText);
	}

	public void setLeftIcon(int ResIcon, View.OnClickListener listener) {
		mLeftLL.setVisibility(VISIBLE);
		mLeft.setBackgroundResource(ResIcon);
        // The handler is set on the whole left container, so taps on the icon or on the text both
        // trigger it.
        mLeftLL.setOnClickListener(listener);
        
    }
    public void setLeftVisiable(int visible) {
        mLeftLL.setVisibility(visible);
    }

	public void setRightIcon(int resIcon, View.OnClickListener listener) {
        mRight.setVisibility(VISIBLE);
        mRight.setBackgroundResource(resIcon);
		mRight.setOnClickListener(listener);
	}

	public void setListener(View.OnClickListener listener){
		// Sets the listener on the root returned by inflate, which is this toolbar as a whole, and
		// not on the left area or the right button.
		v.setOnClickListener(listener);
	}

    public void setLeftTvText(String text) {
        mLeftTv.setText(text);
    }
}
