/*
 * Loads a user's avatar into an ImageView with Picasso, and falls back to a bundled image when no
 * URL is given.
 */
package com.welmerix.chatting;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welmerix.bossapp.R;

/**
 * 用户头像工具类
 */
public class UserUtils {
	/**
	 * 设置用户头像
	 * @param context
	 * @param imageurl
	 * @param imageview
	 */
	public static void setUserAvatar(Context context, String imageurl, ImageView imageview) {
		// Picasso rejects an empty path, so null and empty are caught before any load call.
		if(imageurl==null||imageurl.equals("")){
			Picasso.with(context).load(R.mipmap.ini_avatar_shadow).into(imageview);
			return;
		}else{
			Picasso.with(context).load(imageurl) .placeholder(R.mipmap.ini_avatar_shadow)  .into(imageview);
		}
	}
}
