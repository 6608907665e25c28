/*
 * Dialog that shows one image in a zoomable PhotoView sized to the full screen width and height,
 * filled either from a Bitmap or by loading a URL.
 */
package com.welmerix.myui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;

import com.welmerix.showpic.PhotoView;
import com.welmerix.tools.ScreenUtil;

import org.xutils.x;

/**
 * 大图展示弹出框
 */
public class GestureDialog extends BaseDialog {
    private PhotoView imageView;
    public GestureDialog(Context context, int themeResId) {
        super(context, themeResId);
        
    }

    @Override
    public void initView() {
        imageView = new PhotoView(context);
        ActionBar.LayoutParams layoutParams=new ActionBar.LayoutParams(ScreenUtil.getCurrentScreenWidth(context),ScreenUtil.getCurrentScreenHeight(context));
        imageView.setLayoutParams(layoutParams);
        setContentView(imageView);
    }
    public void setImage(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }

    public void setImage(String url) {
        // xUtils loads the image and sets it on the view when it is ready.
        x.image().bind(imageView,url);
    }
}
