/*
 * A two-column summary tile: inflates a layout with a title and a value on each side and exposes
 * setters that write strings into them; setNotBackground clears the container's background.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class JXBBGridView extends BaseFrameLayout {

	private TextView mTvLeftTitle;
	private TextView mTvRightTitle;
	private TextView mTvYeji;
	private TextView mTvZongticheng;
	private View main;


	public JXBBGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.view_jxbb_grid, this);
		main = v.findViewById(R.id.main);
		// The left value goes to tv_yeji and the right value to tv_zongticheng, which
		// setLeftContent and setRightContent fill.
		mTvYeji = (TextView) v.findViewById(R.id.tv_yeji);
		mTvZongticheng = (TextView) v.findViewById(R.id.tv_zongticheng);
		mTvLeftTitle = (TextView) v.findViewById(R.id.tv_left_title);
		mTvRightTitle = (TextView) v.findViewById(R.id.tv_right_title);
	}
	public void setLeftTitle(String s) {
		mTvLeftTitle.setText(s);
	}
	public void setRightTitle(String s) {
		mTvRightTitle.setText(s);
	}
	public void setLeftContent(String s) {
		mTvYeji.setText(s);
	}
	public void setRightContent(String s) {
		mTvZongticheng.setText(s);
	}
	/**
	 * Makes the root container transparent so the parent's background shows through.
	 */
	public void setNotBackground() {
		main.setBackgroundColor(Color.TRANSPARENT);
	}
}
