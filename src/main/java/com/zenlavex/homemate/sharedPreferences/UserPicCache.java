/*
 * Maps user names to avatar URLs in the user_pic preferences file, using the user name itself as
 * the key. Saving logs both values and commits synchronously. Reading returns an empty string for
 * a null context or an unknown user.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 用户头像 URL。 sharedPreferences 本地缓存。
 */
public class UserPicCache {
	private static final String prefsName = "user_pic";
	
	public static void saveUserPic(Context context, String userName, String picUrl) {
		MyLogger.kLog().d("userName:" + userName + ",picUrl:" + picUrl);
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(userName, picUrl);
		editor.commit();
	}
	
	public static String getUserPic(Context context, String userName) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return prefs.getString(userName, "");
	}
}
