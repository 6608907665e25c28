/*
 * A labelled on/off row: initView binds the text and the toggle from view_member_detail_item1, and
 * the methods set the label, read or set the toggle state, and register its change listener.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welmerix.bossapp.R;

public class MemberDetailItemView1 extends BaseFrameLayout{
	private TextView mText;
	private View v;
	private ToggleButton mToggleButton;
	private View main;

	public MemberDetailItemView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_member_detail_item1,this);
		mToggleButton = (ToggleButton) v.findViewById(R.id.toggleButton1);
		mText = (TextView) v.findViewById(R.id.tv_text);
		main = v.findViewById(R.id.main);
	}

	public void setLeftText(String text) {
		mText.setText(text);
	}
	/**
	 * Once a listener is registered, setChecked calls it whenever the state actually changes, so
	 * set the starting state before setToggleListener if no callback is wanted.
	 */
	public void setChecked(boolean b){
		mToggleButton.setChecked(b);
	}
	public boolean getChecked(){
		return mToggleButton.isChecked();
	}
	public void setToggleListener(CompoundButton.OnCheckedChangeListener listener ){
		mToggleButton.setOnCheckedChangeListener(listener);
	}
}
