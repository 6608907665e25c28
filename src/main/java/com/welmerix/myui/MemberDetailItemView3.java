/*
 * A label with a toggle from view_member_detail_item3. The toggle state can be set but not read
 * back through this class, so callers track it through the change listener.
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

public class MemberDetailItemView3 extends BaseFrameLayout{
	private TextView mText;
	private View v;
	private ToggleButton mToggleButton;
	private View main;

	public MemberDetailItemView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_member_detail_item3,this);
		mToggleButton = (ToggleButton) v.findViewById(R.id.toggleButton1);
		mText = (TextView) v.findViewById(R.id.tv_text);
		main = v.findViewById(R.id.main);
	}

	public void setLeftText(String text) {
		mText.setText(text);
	}
	/**
	 * A registered listener fires when setChecked changes the state, so apply the starting state
	 * before setToggleListener unless that callback is wanted.
	 */
	public void setChecked(boolean b){
		mToggleButton.setChecked(b);
	}
	public void setToggleListener(CompoundButton.OnCheckedChangeListener listener ){
		mToggleButton.setOnCheckedChangeListener(listener);
	}
}
