/*
 * Shows the user's avatar, name and position from view_profile, with a click listener on the root
 * view main. xUtils loads the avatar URL into the image view.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

import org.xutils.x;

/**
 * 自定义视图里面的控件
 */
public class ProfileView extends BaseFrameLayout{
	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private View main;
	/*显示头像*/
	private ImageView tv_touxiang;
	private TextView username;
	private TextView myposition;//岗位

	@Override
	void initView() {
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_profile,this);
		main = inflate.findViewById(R.id.main);
		tv_touxiang= (ImageView) inflate.findViewById(R.id.tv_touxiang);
		username= (TextView) inflate.findViewById(R.id.username);
		// Searching this view instead of inflate finds the same child, because inflate with this
		// as root returns this.
		myposition = (TextView)findViewById(R.id.myposition);
	}
	public void setListener(OnClickListener listener){
		main.setOnClickListener(listener);
	}
	public void setUserImg(String urlImg){//设置图片
		// x.image().bind fetches the URL in the background and sets the image on tv_touxiang when
		// it arrives.
		x.image().bind(tv_touxiang,urlImg);
	}
	public void setUsername(String usernam){
		username.setText(usernam);
	}
	public void setPosition(String position){
		myposition.setText(position);
	}
}
