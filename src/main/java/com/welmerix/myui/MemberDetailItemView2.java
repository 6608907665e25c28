/*
 * A tappable label row from view_member_detail_item2. setLeftText fills the label, and setListener
 * puts the click handler on the root view main, so the whole row responds.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class MemberDetailItemView2 extends BaseFrameLayout{
	private TextView mText;
	private View v;
	private View main;

	public MemberDetailItemView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_member_detail_item2,this);
		mText = (TextView) v.findViewById(R.id.tv_text);
		main = v.findViewById(R.id.main);
	}

	public void setLeftText(String text) {
		mText.setText(text);
	}
	public void setListener(OnClickListener listener){
		main.setOnClickListener(listener);
	}
}
