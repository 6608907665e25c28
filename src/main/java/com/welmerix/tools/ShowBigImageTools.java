/*
 * Activity that shows a zoomable image loaded from the URL in the "remotepath" extra, and closes
 * when the image is tapped.
 */
package com.welmerix.tools;

import android.os.Bundle;
import android.view.View;

import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.R;
import com.welmerix.showpic.PhotoView;

/**
 * 全屏查看网络大图（extra "remotepath"），可缩放，点一下关闭
 */
public class ShowBigImageTools extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoview = (PhotoView) findViewById(R.id.photoview);
        // The default image shows until the Volley load finishes. It stays if the path is empty or
        // the load fails.
        photoview.setImageResource(R.drawable.default_image);
        MyVolleyTools.setImageView(getIntent().getStringExtra("remotepath"), photoview);
        // A single tap anywhere on the photo view finishes the activity.
        photoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
