/*
 * A menu item with an optional icon and text from view_mine_item. initView hides the icon and
 * clears the text, so the item shows nothing until setText or setIcon is called.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class MineItemView extends BaseFrameLayout{
	private TextView mText;
	private ImageView mIcon;
	private View v;
	public View main;

	public MineItemView(Context context) {
		super(context);
	}

	public MineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_mine_item,this);
		mIcon = (ImageView) v.findViewById(R.id.iv_icon);
		mIcon.setVisibility(GONE);
		mText = (TextView) v.findViewById(R.id.tv_text);
		mText.setText("");
		main = v.findViewById(R.id.main);
	}

	public void setIcon(int res) {
		mIcon.setImageResource(res);;
		// The icon stays GONE until a resource is set, so items without an icon reserve no space
		// for it.
		mIcon.setVisibility(VISIBLE);
	}

	public void setText(String text) {
		mText.setText(text);
	}
	public void setListener(OnClickListener listener){
		main.setOnClickListener(listener);
	}

}
