/*
 * Stores which of three login sources was used, as an int under "fromLogin" in the "ViHome_SPF"
 * file. Public setters and predicates wrap the private save and get methods; reads treat a null
 * context or a missing value as the second source, so isSecondSource is true before any source is
 * saved.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class LoginSourceCache {

    private static final String fromLoginKey = "fromLogin";
    /**
     * Only these three values are written by the public setters.
     */
    public static final int sourceFirst = 0;
    public static final int sourceSecond = 1;
    public static final int sourceThird = 2;

    /**
     * 保存登录类型，仅供内部使用
     */
    private static void saveLoginSource(Context context, int loginSource) {
        // A null context drops the write, so reads keep their previous value or the second-source
        // default.
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(fromLoginKey, loginSource);
        editor.commit();
    }

    /**
     * 是否是第二种登录方式（context为空或未保存时也视为第二种）
     */
    public static boolean isSecondSource(Context context) {
        return getLoginSource(context) == sourceSecond;
    }

    /**
     * False before any source is saved or with a null context, since both read as the second
     * source.
     */
    public static boolean isFirstSource(Context context) {
        return getLoginSource(context) == sourceFirst;
    }

    public static boolean isThirdSource(Context context) {
        return getLoginSource(context) == sourceThird;
    }

    public static void setSecondSource(Context context) {
        saveLoginSource(context, sourceSecond);
    }

    public static void setFirstSource(Context context) {
        saveLoginSource(context, sourceFirst);
    }

    public static void setThirdSource(Context context) {
        saveLoginSource(context, sourceThird);
    }

    /**
     * 获取登录类型，context为空或未保存时返回第二种
     */
    private static int getLoginSource(Context context) {
        if (context == null) {
            return sourceSecond;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF",
                Activity.MODE_PRIVATE);
        return sharedPreferences.getInt(fromLoginKey, sourceSecond);
    }

}
