/*
 * Compound view holding three labels from an inflated layout, each set through its own setter. The
 * setters depend on initView having assigned the three fields.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class ThreeTextView extends BaseFrameLayout {
	View view;
	public ThreeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.view_three_text, this);
		titlename = (TextView)view.findViewById(R.id.titlename);
		middlename = (TextView)view.findViewById(R.id.middlename);
		downname = (TextView)view.findViewById(R.id.downname);
	}

	private TextView titlename;
	private TextView middlename;
	private TextView downname;


	public void setTitlename(String titleName){
		titlename.setText(titleName);
	}
	public void setMiddlename(String middleName){
		middlename.setText(middleName);
	}
	public void setDownname(String downName){
		downname.setText(downName);
	}
	/**
	 * Only delegates to the parent, so a listener set here covers the whole compound view rather
	 * than any single label.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener){
		super.setOnClickListener(onClickListener);
	}
}
