/*
 * Holds the process-wide Android Context in a static field and performs one-time start-up of
 * logging, caches, the database, the report models and image loading. It is a plain class with an
 * eagerly created instance, so setContext must be called before onCreate, before any getter, and
 * before classes such as UserApi that read the context in their static initialisers.
 */
package com.zenlavex.homemate.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.image.ImageManager;
import com.zenlavex.homemate.model.OOReport;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.socket.UdpSender;

/**
 * 全局上下文 Application
 */
public class ViHomeApplication{

	/**
	 * Shared by getContext, getAppContext and getInstance, which all return this same value and
	 * return null until setContext is called.
	 */
	public static Context context;
	public static AppSetting sAppSetting;

	private boolean isActive = false;
	private static ViHomeApplication sVihomeApplication = new ViHomeApplication();

	public static ViHomeApplication build() {
		return sVihomeApplication;
	}

	public ApplicationInfo getApplicationInfo() {
		return context.getApplicationInfo();
	}


	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		ViHomeApplication.context = context;
	}

	public static Context getAppContext() {
		return context;
	}
	
	public static Context getInstance() {
		return getContext();
	}

	public boolean isActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Runs in a fixed order: the logger and BaseCache receive the context before the first log
	 * line, the database is initialised before the report models are created, and the elapsed
	 * milliseconds are logged at the end.
	 */
	public void onCreate() {
		long start = System.currentTimeMillis();
		MyLogger.setContext(context);
		BaseCache.setContext(context);
		MyLogger.kLog().i("Start HomeMate");
		MyLogger.kLog().setTag(Constant.SOURCE);
		UdpSender.reset();
		BaseDao.initDB(context);
		ServerKeyCache.clearAll(context);
		OOReport.getInstance(context).ressetContext(context);
		PropertyReport.getInstance(context);
		ImageManager.getInstance().init(context);
		long end = System.currentTimeMillis();
		MyLogger.kLog().i("Cost " + (end - start) + "ms");
	}

}
