/*
 * Chooses which push channel the device can use and detects the vendor system behind it. getBrand
 * and getBrandByToken try the channels in a fixed order (isXiaomiSupportNc, then
 * isHuaweiSupportNc, then isSupportFCM) and return 1, 2 or 3 for the first that qualifies, else 0.
 * System properties are read either by reflection on the hidden android.os.SystemProperties or
 * through BuildProperties. The channel checks also consult tokens cached in PushTokenCache, the
 * app's manifest metadata and an installed services package. isSupportFCM can clear the cached FCM
 * token, so calling it changes the results of later calls.
 */
package com.zenlavex.homemate.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.PushTokenCache;

import java.io.IOException;
import java.lang.reflect.Method;

public class PhoneBrandUtils {
    //华为
    public static final String SYS_EMUI = "sys_emui";
    // 魅族
    public static final String SYS_FLYME = "sys_flyme";
    // 小米
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_Other = "sys_other";
    //华为手机获取appid key
    private static final String APPID_KEY = "com.huawei.hms.client.appid";
    /**
     * Prefix that hasAppid strips from the metadata value before testing it for emptiness.
     */
    private static final String APPID = "appid=";
    // EMUI版本号
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    /**
     * getEmUiLevel parses this key as an integer, and isHuaWei treats it, together with the next
     * two keys, as a presence marker.
     */
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";
    /**
     * If any one of these three keys is present, isMIUI and isHasPermissionMIUI treat the system
     * as MIUI.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    //华为外机服务的包名
    public static final String SERVICES_PACKAGE = "com.huawei.hwid";
    //华为外机服务满足的最小版本
    public static final int HMS_VERSION_MIN = 20503000;
    private static final int EMUI_5_0 = 11;

    /**
     * 返回支持的推送类型: 0 无, 1 小米, 2 华为, 3 fcm
     */
    public static int getBrand(Context context) {
        // An exception from any check is printed and leaves brand at 0; the order of checks sets
        // priority when a device qualifies for more than one channel.
        int brand = 0;
        try {
            if (PhoneBrandUtils.isXiaomiSupportNc()) {
                brand = 1;
            } else if (PhoneBrandUtils.isHuaweiSupportNc()) {
                brand = 2;
            } else if (PhoneBrandUtils.isSupportFCM()) {
                brand = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    /**
     * 判断当前手机token是否支持对应的推送服务
     */
    public static int getBrandByToken(String token) {
        // Unlike getBrand, a channel also needs the given token to equal the token cached for it,
        // so a token from another channel falls through to the next check. The log line records
        // only whether each token is present, never its value.
        int brand = 0;
        String miuiToken = PushTokenCache.getMiuiToken();
        String huaweiToken = PushTokenCache.getHuaweiToken();
        String fcmToken = PushTokenCache.getFcmToken();
        MyLogger.kLog().d("hasMiuiToken:" + !TextUtils.isEmpty(miuiToken) + ",hasHuaweiToken:"
                + !TextUtils.isEmpty(huaweiToken) + ",hasFcmToken:" + !TextUtils.isEmpty(fcmToken)
                + ",hasToken:" + !TextUtils.isEmpty(token));
        try {
            if (PhoneBrandUtils.isXiaomiSupportNc() && StringUtil.isEqual(token, miuiToken)) {
                brand = 1;
            } else if (PhoneBrandUtils.isHuaweiSupportNc() && StringUtil.isEqual(token, huaweiToken)) {
                brand = 2;
            } else if (PhoneBrandUtils.isSupportFCM() && StringUtil.isEqual(token, fcmToken)) {
                brand = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    /**
     * 获取emui版本号
     *
     * @return
     */
    public static int getEmUiLevel() {
        // The one-argument get is used here. If the key is missing or unparsable, parseInt throws,
        // and the catch leaves 0, as it does for any reflection failure.
        int version = 0;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", new Class[]{String.class});
            // get is static, so the object passed to invoke as receiver is ignored.
            String versionStr = (String) get.invoke(systemProperties, KEY_EMUI_API_LEVEL);
            version = Integer.parseInt(versionStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The two-argument get makes a missing key yield defaultValue; a reflection failure is logged
     * and also falls back to defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
        return defaultValue;
    }


    /****
     * 判断是否有appid
     *
     * @param context
     * @return
     */
    public static final boolean hasAppid(Context context) {
        // Reads this app's own manifest metadata, strips the prefix and spaces, and returns true
        // only if something remains; a missing metaData bundle leaves appid as the empty string.
        boolean result = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String appid = "";
            if (appInfo.metaData != null) {
                appid = appInfo.metaData.getString(APPID_KEY);
            }
            if (!StringUtil.isEmpty(appid)) {
                appid = appid.replace(APPID, "").trim();//去除前缀和空格
            }
            MyLogger.hlog().v("the huawei appid:" + appid);
            return !StringUtil.isEmpty(appid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 判断是否是MIUI系统且有读取手机状态权限(Android 8.0以下视为有权限)
     * */
    public static boolean isHasPermissionMIUI() {
        boolean hasPermission = PermissionUtil.hasPermission(ViHomeApplication.getContext(), Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT < 26) {
            hasPermission = true;
        }
        try {
            // A system without any of the three keys returns false whatever the permission state;
            // if the properties cannot be read, the manufacturer and model are searched instead.
            BuildProperties prop = BuildProperties.newInstance();
            boolean isMiuiSystem = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
            if (isMiuiSystem) {
                return hasPermission;
            }
            return false;
        } catch (IOException e) {
            // Manufacturer and model are joined with a comma, so the case-sensitive contains test
            // matches on either field.
            String manufacturer = Build.MANUFACTURER + "," + Build.MODEL;
            if (!StringUtil.isEmpty(manufacturer) && manufacturer.contains("Xiaomi")) {
                return hasPermission;
            }
            return false;
        }
    }

    /**
     * From API 26 on, the three keys are read by reflection and any non-empty value means EMUI.
     * Older versions read them through BuildProperties, where a present key means EMUI and a read
     * failure gives false.
     */
    public static boolean isHuaWei() {
        if (Build.VERSION.SDK_INT > 25) {
            String emui = getSystemProperty(KEY_EMUI_API_LEVEL, "");
            String emui2 = getSystemProperty(KEY_EMUI_VERSION, "");
            String emui3 = getSystemProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, "");
            return !TextUtils.isEmpty(emui) || !TextUtils.isEmpty(emui2) || !TextUtils.isEmpty(emui3);
        }

        try {
            BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null;
        } catch (final IOException e) {
            MyLogger.hlog().e("can not read build.prop.err:" + e.getMessage());
            return false;
        }
    }

    public static final boolean isHuaweiMobileServicesAvailable(Context context) {
        int versionCode = -1;
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        // Compares the installed version of SERVICES_PACKAGE, as reported by AppTool, with
        // HMS_VERSION_MIN; below API 16 the method returns false without any lookup.
        versionCode = AppTool.getAppVersionCode(context, SERVICES_PACKAGE);
        return (versionCode >= HMS_VERSION_MIN);
    }

    /***
     * 判断华为手机是否支持华为推送
     * 1.是否是华为手机 2.是否有appId 3.是否有外机服务 4.EMUI API级别不低于11(EMUI 5.0)
     *
     * @return
     */
    public static boolean isHuaweiSupportNc() {
        Context context = ViHomeApplication.getContext();
        // The checks short-circuit from left to right, so the metadata, package and property reads
        // run only on a device already detected as EMUI.
        boolean isSupport = isHuaWei() && hasAppid(context)
                && isHuaweiMobileServicesAvailable(context)
                && getEmUiLevel() >= EMUI_5_0;
        MyLogger.sLog().d("isHuaweiSupportNc:" + isSupport);
        return isHuaWei() && hasAppid(context)
                && isHuaweiMobileServicesAvailable(context)
                && getEmUiLevel() >= EMUI_5_0;
    }

    public static boolean isMIUI(Context context) {
        try {
            // Any of the three keys counts as MIUI, with the same manufacturer and model fallback
            // as isHasPermissionMIUI, but without the permission requirement.
            BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            String manufacturer = Build.MANUFACTURER + "," + Build.MODEL;
            if (!StringUtil.isEmpty(manufacturer) && manufacturer.contains("Xiaomi")) {
                return true;
            }
            return false;
        }
    }


    /***
     * 连接中国区服务器时不启用fcm, 并清除fcm token
     * @return
     */
    public static boolean isSupportFCM() {
        // FCM counts as supported only when a token is cached. When the account uses the CN LAN
        // server, the token is overwritten with an empty string, so this call and every later call
        // return false until a new token is saved.
        if (!TextUtils.isEmpty(PushTokenCache.getFcmToken())) {
            boolean useCNLanServer = AccountUtils.isUseCNLanServer(ViHomeApplication.getContext());
            if (useCNLanServer) {
                MyLogger.kLog().d("Phone support FCM,but user connect china lan server,don't enable fcm.");
                PushTokenCache.saveFcmToken("");
            } else {
                return true;
            }
        }
        return false;
    }

    /***
     * 是否支持并启用fcm接收通知
     *
     * @return
     */
    public static boolean isSupportFCMNotification() {
        // Both values are read and logged before the test, so the token clearing inside
        // isSupportFCM still runs when FCM notifications are disabled.
        boolean supportFcm = PhoneBrandUtils.isSupportFCM();
        boolean isUseFcmNotify = PushTokenCache.isEnableFcmReceiveNotifyMsg();
        MyLogger.kLog().d("isSupportFcm:" + supportFcm + ",isEnableFcmReceiveNotifyMsg:" + isUseFcmNotify);
        if (supportFcm && isUseFcmNotify) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 判断小米手机是否支持小米推送(有权限且有token)
     * @return
     */
    public static boolean isXiaomiSupportNc() {
        // The permission and MIUI check runs first, so the cached token is read only on a MIUI
        // system that passes it.
        return isHasPermissionMIUI()
                && !StringUtil.isEmpty(PushTokenCache.getMiuiToken());
    }
}
