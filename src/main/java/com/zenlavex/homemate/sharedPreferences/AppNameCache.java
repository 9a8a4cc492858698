/*
 * Saves and reads the app name under one key through BaseCache's static helpers; an unsaved name
 * reads as the empty-string default passed in.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 应用名称 sharedPreferences本地缓存。
 */
public class AppNameCache  extends BaseCache {

	private static final String APP_NAME = "app_name";


	public static String getAppName(){
		String appName = "";
				appName = getString(APP_NAME, appName);
		return appName;
	};




	 public static void saveAppName(String appName) {
		 putString(APP_NAME, appName);

	 }
}
