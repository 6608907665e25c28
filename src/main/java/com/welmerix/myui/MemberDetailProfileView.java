/*
 * A profile row with text, an icon and a clickable root from view_member_detail_profile. The icon
 * can be given as a ready Bitmap or as a URL loaded by xUtils. getImageView hands the ImageView
 * itself to callers that need to work on it directly.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

import org.xutils.x;

public class MemberDetailProfileView extends BaseFrameLayout{
	private TextView mText;
	private ImageView mIcon;
	private View v;
	private View main;

	public MemberDetailProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		v = LayoutInflater.from(context).inflate(R.layout.view_member_detail_profile,this);
		mText = (TextView) v.findViewById(R.id.tv_text);
		mIcon = (ImageView) v.findViewById(R.id.btn_icon);
		main = v.findViewById(R.id.main);
	}

	public void setText(String text) {
		mText.setText(text);
	}

	public void setIcon(Bitmap bitmap) {
		mIcon.setImageBitmap(bitmap);
	}
	public void setIcon(String url) {
		// x.image().bind loads the URL in the background and sets the result on mIcon when it
		// arrives, unlike the Bitmap overload, which sets it at once.
		x.image().bind(mIcon, url);
	}
	public void setListener(OnClickListener listener){
		main.setOnClickListener(listener);
	}
	public ImageView getImageView(){
		return mIcon;
	}
}
