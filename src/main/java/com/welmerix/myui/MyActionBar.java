/*
 * A title bar inflated from actionbar_my: initView binds the title text, the back image and the
 * refresh area, and the public methods set the title and attach separate click listeners to the
 * back image and the refresh area.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;

/**
 * 自定义的actionbar，在布局
 */
public class MyActionBar extends BaseFrameLayout {
	private TextView txt_title;
	private ImageView img_back;
	private RelativeLayout refresh;

	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		View inflate = LayoutInflater.from(context).inflate(R.layout.actionbar_my,this);
		img_back= (ImageView) inflate.findViewById(R.id.img_back);
		txt_title= (TextView) inflate.findViewById(R.id.txt_title);
		refresh= (RelativeLayout) inflate.findViewById(R.id.refresh);
	}
	public void setTitle(String title){
		txt_title.setText(title);
	}
	public void setImgListener(OnClickListener listener){
		img_back.setOnClickListener(listener);
	}
	/**
	 * The listener goes on the RelativeLayout container, so a tap anywhere inside it triggers the
	 * listener.
	 */
	public void setRefreshListener(OnClickListener listener){
		refresh.setOnClickListener(listener);
	}
}
