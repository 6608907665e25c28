/*
 * Methods exposed to JavaScript in a web page, letting the page open a category screen or ask the
 * current list screen to show a share icon or share content. The page passes category data as a
 * JSON string. The bridge reads the current activity and its recorded name from static fields on
 * the application class to pick the screen to open.
 */
package com.welmerix.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.welmerix.application.MyApplcation;
import com.welmerix.bossapp.GDSPActivity;
import com.welmerix.bossapp.ListGoodsActivity;
import com.welmerix.bossapp.SPSelectActivity;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyToastTools;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWithAndroidandH5 {
	/**
	 * Captured once from the application's current activity when the bridge is built; the share
	 * methods cast it to ListGoodsActivity, so the bridge must be created while that screen is
	 * current.
	 */
	private Context context;

	public BridgeWithAndroidandH5() {
		context = MyApplcation.activity;
	}

	@JavascriptInterface
	public void getDatafromServer(String data) {
		if (!IsEmptyTools.BolEpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				// getString throws JSONException if either key is missing, which lands in the
				// catch below and opens nothing.
				final String categoryId = jsonObject.getString("categoryId");
				final String categoryName = jsonObject.getString("categoryName");
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if (MyApplcation.activity != null) {
							if (!IsEmptyTools.BolEpty(MyApplcation.activityname)) {
								// Only this screen name leads to SPSelectActivity; any other
								// non-empty name falls through and opens nothing.
								if (MyApplcation.activityname.equals("ListGoodsNewActivity")) {
									Intent intent_myorder = new Intent(MyApplcation.activity, SPSelectActivity.class);
									intent_myorder.putExtra(SPSelectActivity.class.getName(),categoryId);
									intent_myorder.putExtra("name", categoryName);
								    intent_myorder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									MyApplcation.activity.startActivity(intent_myorder);
								}
							}else {
								Intent intent_myorder = new Intent(MyApplcation.activity, GDSPActivity.class);
								intent_myorder.putExtra(GDSPActivity.class.getName(),categoryId);
								intent_myorder.putExtra("name", categoryName);
								intent_myorder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								MyApplcation.activity.startActivity(intent_myorder);
								MyApplcation.activity.finish();
							}
						}
					}

				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			MyToastTools.showShortToast(MyApplcation.activity, "数据异常");
		}
	}
	
	@JavascriptInterface
	public void ShowShareIcon(boolean flag) {
		LogTools.e("ShowShareIcon", "" + flag);
		if (context != null) {
			((ListGoodsActivity) context).showShortToast(flag);
		}
	}
	
	@JavascriptInterface
	public void ShareH5(String title, String content, String pictureurl,String URL) {
		LogTools.e("ShareH5title", "" + title);
		LogTools.e("ShareH5content", content);
		LogTools.e("ShareH5pictureurl", pictureurl);
		LogTools.e("ShareH5pictURL", URL);
		if (context != null) {
			((ListGoodsActivity) context).shareMsg(title, content,pictureurl,URL);
		}
	}

}
