package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * 工具类的基类，提供应用的context和取字符串资源
 */
public class BaseUtil {

    protected static Context context = ViHomeApplication.getAppContext();

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
