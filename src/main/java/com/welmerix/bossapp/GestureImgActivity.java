/*
 * Displays one image in a zoomable, pannable view, taking it as raw bytes, as a URL, or both, from
 * the launching Intent.
 */
package com.welmerix.bossapp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ZGToolBar;

import org.xutils.x;

/**
 * 图片手势浏览器
 */
public class GestureImgActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("图片浏览");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Either extra may be absent; with neither set the view stays empty.
		byte[] datas = getIntent().getByteArrayExtra("img_byte");
		String url = getIntent().getStringExtra("img_url");
		GestureImageView gestureImageView = (GestureImageView) findViewById(R.id.image);
		// The bytes are decoded at full size with no downsampling.
		if (datas != null) {
			gestureImageView.setImageBitmap(BitmapFactory.decodeByteArray(datas, 0, datas.length));
		}
		// When both extras are present the URL load also starts and binds into the same view after
		// the decoded bytes.
		if (url != null) {
			x.image().bind(gestureImageView, url);
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_gesture_img;
	}
}
