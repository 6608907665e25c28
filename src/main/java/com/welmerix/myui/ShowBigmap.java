/*
 * Shows an image in a zoomable PhotoView inside a dialog. The source is chosen in order: the given
 * bitmap, then the URL loaded through xUtils, then a bundled default drawable. A new dialog is
 * built on every call, and only the latest one is also kept in the static dlg field. Touching
 * outside the dialog does not close it.
 */
package com.welmerix.myui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welmerix.bossapp.R;
import com.welmerix.showpic.PhotoView;
import com.welmerix.tools.IsEmptyTools;

import org.xutils.x;

public class ShowBigmap {
	private static Dialog dlg = null;

	private ShowBigmap() {
	}

	/**
	 * Returns the shown dialog so the caller can dismiss it. A null bitmap together with a url
	 * that IsEmptyTools.BolEpty treats as empty gives the default image.
	 */
	public static Dialog showBigmap(Context mcontext, Bitmap pathurl, String url) {

		dlg = new Dialog(mcontext,R.style.ShowPicture);
		LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_showbigmap, null);
		layout.setMinimumWidth(10000);
		final PhotoView photoview = (PhotoView) layout.findViewById(R.id.photoview);
		//优先显示位图，其次根据网络地址加载图片，都没有时显示默认图
		if(pathurl!=null){
			photoview.setImageBitmap(pathurl);
		}else if(!IsEmptyTools.BolEpty(url)){
			x.image().bind(photoview, url);
		}else {
			photoview.setImageResource(R.drawable.default_image);
		}

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		int y = -1000;
		lp.y = y;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

}
