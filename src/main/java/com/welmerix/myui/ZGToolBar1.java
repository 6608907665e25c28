/*
 * A title bar that inflates its own layout into this frame. It offers setters for a title, a left
 * image button and a right button, and each setter makes its control visible and attaches the
 * given click listener.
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
 * 自定义ToolBar组件
 */
public class ZGToolBar1 extends BaseFrameLayout {

	private TextView mTitle;
	private ImageView mLeft;
	private TextView mRight;
	private View view;

	public ZGToolBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		// Inflating with this as the root attaches the layout to the toolbar and returns the
		// toolbar itself, so view refers to this same object and setListener covers the whole bar.
		view = LayoutInflater.from(context).inflate(R.layout.view_zgtoolbar1,
				this);
		mTitle = (TextView) view.findViewById(R.id.tv_title);
		mLeft = (ImageView) view.findViewById(R.id.btn_left);
		mRight = (TextView) view.findViewById(R.id.btn_right);
	}

	public void setTitle(String text) {
		mTitle.setText(text);
	}

	public void setLeftIcon(int resId, OnClickListener l) {
		mLeft.setVisibility(View.VISIBLE);
		mLeft.setBackgroundResource(resId);
		mLeft.setOnClickListener(l);
	}

	public void setRightText(String text, OnClickListener l) {
		mRight.setVisibility(View.VISIBLE);
		mRight.setText(text);
		mRight.setOnClickListener(l);
	}
	
	/**
	 * Takes a drawable resource and sets it as the right button's background, leaving its text as
	 * it was.
	 */
	public void setRightText(int id, OnClickListener l) {
		mRight.setVisibility(View.VISIBLE);
		mRight.setBackgroundResource(id);
		mRight.setOnClickListener(l);
	}

	public void setListener(OnClickListener l) {
		view.setOnClickListener(l);
	}

}
