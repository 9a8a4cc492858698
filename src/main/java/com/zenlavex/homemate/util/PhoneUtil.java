/*
 * Static helpers that read device and app state: the effective UI language, the system locale,
 * density conversions, phone-number formatting, contact lookup, push-token choice, screen and
 * keyguard state, a device name, and the ROM family from build.prop. The language predicates all
 * go through getLocalLanguage, which first honours a language stored in LanguageCache and
 * otherwise maps the Locale from getLocale to a short code, falling back to "en". The no-argument
 * predicates use the static context field. getHubLanguage takes the same path but asks for full
 * names for Chinese and English. getSystem reads build.prop and, for its last case, calls
 * getSystemProperty through getMeizuFlymeOSFlag.
 */
package com.zenlavex.homemate.util;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.sharedPreferences.LanguageCache;
import com.zenlavex.homemate.sharedPreferences.PushTokenCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 用于获取手机信息
 */

public class PhoneUtil {

    /**
     * Read once at class initialisation and never refreshed; the no-argument language checks such
     * as isCN pass it on to getLocalLanguage.
     */
    private static Context context = ViHomeApplication.getContext();

    /**
     * getSystem tests these build.prop keys for presence only, never their values, and within each
     * group of three any one key is enough.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * getSystem returns one of these, or an empty string when no group matched or build.prop could
     * not be read.
     */
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";

    // 获取当前默认语言
    public static String getDefaultLanguage() {
        // Both defaults are constants and consult neither LanguageCache nor the locale, unlike
        // getLocalLanguage.
        return "zh";
    }

    public static String getAppSettingDefaultLanguage() {
        return "en";
    }

    // 默认的语言为空就是根据当前本地语言为依据
    public static String getLocalLanguage(Context context) {
        // Short-code form: "zh" and "en" rather than "chinese" and "english".
        return getLocalLanguage(context, false);
    }

    /**
     * 返回对应本地的语言，如果getTypeFullName为true，则英文与中文返回完整语言名称
     **/
    private static String getLocalLanguage(Context context, boolean getTypeFullName) {

        // A stored language wins over the system locale; a cached value ending in "zh" or "en" is
        // normalised, and any other non-empty value is returned unchanged, so a cached "zh_TW" or
        // "de" comes back as is.
        String language = LanguageCache.getLanguage(context);
        if (null != language && !"".equals(language)) {
            if (language.endsWith("zh")) {
                /** 完整国家语言 **/
                if (getTypeFullName) {
                    return "chinese";
                } else {
                    return "zh";
                }
            } else if (language.endsWith("en")) {
                /** 完整国家语言 **/
                if (getTypeFullName) {
                    return "english";
                } else {
                    return "en";
                }
            } else {
                return language;
            }
        }
        // Reached only when nothing is cached; the system locale decides from here.
        Locale locale = getLocale(context);

        if (locale != null) {
            // Checks run in order and the first match wins: a zh or cn language with any country
            // other than CN becomes "zh_TW" before the plain zh branch is reached, so zh-HK gives
            // "zh_TW" while zh-CN gives "zh" (or "chinese"). Only this first test compares the
            // country case-insensitively.
            String languageID = locale.getLanguage();
            String country = locale.getCountry();
            //港澳台直接进入繁体中文，不区分地区
            if (!country.equalsIgnoreCase("CN") &&
                    (languageID.toLowerCase().contains("zh") || languageID.toLowerCase().contains("cn"))) {
                return "zh_TW";

            } else if (languageID.endsWith("zh")) {
                /** 完整国家语言 **/
                if (getTypeFullName) {
                    return "chinese";
                } else {
                    return "zh";
                }
            } else if (languageID.endsWith("en")) {
                /** 完整国家语言 **/
                if (getTypeFullName) {
                    return "english";
                } else {
                    return "en";
                }
            } else if (languageID.endsWith("de")) {
                return "de";
            } else if (languageID.endsWith("fr")) {
                return "fr";
            } else if (languageID.endsWith("ja")) {
                return "ja";
            } else if (languageID.endsWith("pt")) {
                // Only a country ending in BR selects the regional form; pt-PT or pt with no
                // country gives "pt".
                if (country.endsWith("BR")) {
                    //巴西葡萄牙语为 pt-BR,pt_BR
                    return "pt_BR";
                }
                return "pt";
            } else if (languageID.endsWith("es")) {
                return "es";
            } else if (languageID.toLowerCase().contains("ko")) {
                return "ko";
            } else if (languageID.contains("vi")) {
                // The ko, vi and cs branches use contains rather than endsWith, so they match the
                // letters anywhere in the language code.
                return "vi_VN";
            } else if (languageID.contains("cs")) {
                return "cs_CZ";
            }
        }

        // Reached for an unlisted language or a null locale; English is the catch-all.
        if (getTypeFullName) {
            /** 完整国家语言 **/
            return "english";
        } else {
            return "en";
        }
    }

    /**
     * 获取当前系统的locale
     */
    public static Locale getLocale(Context context) {
        // A null argument falls back to the application context, so callers may pass null here.
        if (context == null)
            context = ViHomeApplication.getAppContext();

        Locale locale = null;

        // On API 24 and above the first entry of the locale list is the user's top preference; any
        // failure is logged and the single locale field below is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                LocaleList localeList = context.getResources().getConfiguration().getLocales();
                locale = localeList.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }

        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
        }


        return locale;
    }

    /**
     * 判断当前语言类型是否中文
     */
    public static boolean isCN() {
        // True only for simplified "zh"; "zh_TW" gives false here, and isCN_ZH covers both.
        String language = getLocalLanguage(context);
        return "zh".equals(language);
    }

    /**
     * 判断当前语言类型是否英文
     */
    public static boolean isEn() {
        String language = getLocalLanguage(context);
        return "en".equals(language);
    }

    //是否为繁体
    public static boolean isTraditionalChinese() {
        String language = getLocalLanguage(context);
        return "zh_TW".equals(language);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds half up: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100px at density 3.0 gives 33.33 + 0.5, truncated to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 格式化手机号，中国区号（86）的号码按 3-4-4 分段，其他区号直接拼接
     *
     * @param contryCode
     * @param phone
     * @return
     */
    public static String formatPhone(String contryCode, String phone) {
        // The input comes back unchanged when it is null, empty or under three characters, or when
        // the country code is null, so the substring calls below always have at least three
        // characters.
        if (TextUtils.isEmpty(phone) || phone.length() < 3) {
            return phone;
        }
        if (contryCode == null) {
            return phone;
        }
        boolean isSystem = false;//是否为中国区号
        StringBuffer buffer = new StringBuffer();
        // Only a code starting with "86" or "+86" takes the grouped format, and "+" is added when
        // absent, so both render as "+86 ".
        if (contryCode.startsWith("+86")) {
            buffer.append(contryCode);
            buffer.append(" ");
            isSystem = true;
        } else if (contryCode.startsWith("86")) {
            buffer.append("+");
            buffer.append(contryCode);
            buffer.append(" ");
            isSystem = true;
        }
        if (isSystem) {
            // The 3-4-rest split; numbers shorter than 7 characters are split as far as their length allows.
            buffer.append(phone.substring(0, 3));
            buffer.append(" ");
            // Example: "13812345678" gives "138 1234 5678", while "12345" gives "123 45 " with an
            // empty last group, because both Math.min calls clamp to the length.
            buffer.append(phone.substring(3, Math.min(7, phone.length())));
            buffer.append(" ");
            buffer.append(phone.substring(Math.min(7, phone.length())));
        } else {
            // Other codes get "+" only when it is missing, followed by the whole number, so ("1",
            // "5550100") gives "+1 5550100".
            if (!contryCode.startsWith("+")) {
                buffer.append("+");
            }
            buffer.append(contryCode);
            buffer.append(" ");
            buffer.append(phone);
        }
        return buffer.toString();
    }

    /**
     * 根据电话号码查询联系人名称
     *
     * @param phoneNumber
     * @return
     */
    public static String getContactName(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            // Empty input yields null, whereas a lookup that finds no match yields an empty
            // string.
            return null;
        }
        Cursor cursor = null;
        ContentResolver contentResolver = ViHomeApplication.context.getContentResolver();
        // The name is read below as column 1 of this projection.
        String[] projection = {"_id", "display_name"};
        try {
            // Any exception from the PhoneLookup query falls through to the older Contacts.Phones
            // URI with the same projection; if that query also throws, the cursor stays null and
            // the result is an empty string.
            cursor = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber)), projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // 新接口失败时使用旧的联系人接口
            try {
                cursor = contentResolver.query(Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL,
                        Uri.encode(phoneNumber)), projection, null, null, null);
            } catch (Exception e1) {
                e1.printStackTrace();
                MyLogger.commLog().e(e1);
            }
        }
        // Only the first matching row is used, and the cursor is closed before returning.
        String contactName = cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()
                ? cursor.getString(1) : "";
        if (cursor != null) {
            cursor.close();
        }
        return contactName;
    }

    /**
     * 当前设备版本信息
     *
     * @return
     */
    public static String getPhoneSystemVersion() {
        // Example: release "10" on API 29 gives "Android10_29".
        return "Android" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }

    /**
     * 当前系统时间信息
     *
     * @return
     */
    public static String getPhoneTime() {
        // A new formatter is made for each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 获取设备ID
     *
     * @param context
     * @return 设备id
     */
    public static String getDeviceID(Context context) {
        // The context argument is not used; the value comes from BaseCache.getAppUUID().
        return BaseCache.getAppUUID();
    }

    /**
     * 设备信息记录，来源+系统SDK版本+应用版本号
     *
     * @param context
     * @return
     */
    public static String getPhoneDebugMsg(Context context) {
        // Joins four parts with underscores: "Android", Constant.SOURCE, the SDK level and the app
        // version name.
        return new StringBuffer().append("Android").append("_")
                .append(Constant.SOURCE).append("_")
                .append(getAndroidSdk(context)).append("_")
                .append(AppTool.getAppVersionName(context)).toString();
    }

    /**
     * 获取系统SDK版本
     *
     * @param context
     * @return
     */
    public static int getAndroidSdk(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /***
     * 电话拨号
     */
    public static void callPhone(Activity activity, String mobiles) {
        try {
            // A null number becomes an empty tel: URI. ACTION_DIAL only pre-fills the dialer and
            // places no call, and any failure to start it is logged, not rethrown.
            if (mobiles == null) {
                mobiles = "";
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobiles));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
    }


    /**
     * 系统震动
     */
    public static void vibrator() {
        // Vibrates for 50 ms, and does nothing when PermissionUtil reports the VIBRATE permission
        // missing.
        if (PermissionUtil.hasPermission(Manifest.permission.VIBRATE)) {
            Vibrator vibrator = (Vibrator) ViHomeApplication.getAppContext().getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
    }

    /**
     * Picks one push token in a fixed priority. When AccountUtils.isUseCNLanServer is true, only
     * the getMiuiToken and getHuaweiToken caches are tried; otherwise getFcmToken comes first,
     * then those two. The first PhoneBrandUtils check that passes decides the source even if its
     * cached token is empty.
     */
    public static String getToken(Context context) {

        String token = "";

        // 根据用户地区来确定对应的推送通道
        if (AccountUtils.isUseCNLanServer(context)) {
            if (PhoneBrandUtils.isHasPermissionMIUI()) {
                token = PushTokenCache.getMiuiToken();
                MyLogger.wlog().i("Token report MIUI Token = " + token);
            } else if (PhoneBrandUtils.isHuaweiSupportNc()) {
                token = PushTokenCache.getHuaweiToken();
                MyLogger.hlog().i("Token report Huawei Token = " + token);
            }

        } else {
            if (PhoneBrandUtils.isSupportFCM()) {
                token = PushTokenCache.getFcmToken();
                MyLogger.wlog().i("Token report Fcm Token = " + token);
            } else if (PhoneBrandUtils.isHasPermissionMIUI()) {
                token = PushTokenCache.getMiuiToken();
                MyLogger.wlog().i("Token report MIUI Token = " + token);
            } else if (PhoneBrandUtils.isHuaweiSupportNc()) {
                token = PushTokenCache.getHuaweiToken();
                MyLogger.hlog().i("Token report Huawei Token = " + token);
            }
        }

        // Covers both cases, no check passing and an empty cached token; either way the device ID
        // from getDeviceID is used.
        if (TextUtils.isEmpty(token)) {
            token = PhoneUtil.getDeviceID(context);
            MyLogger.wlog().i("Token report DeviceID Token = " + token);
        }

        return token;
    }

    public static String getHubLanguage(Context context) {
        // Same rules as getLocalLanguage, except Chinese and English come back as "chinese" and
        // "english"; "zh_TW" and other codes are unchanged.
        return PhoneUtil.getLocalLanguage(context, true);
    }

    public static boolean isGerman() {
        String language = getLocalLanguage(context);
        return "de".equals(language);
    }

    public static boolean isFrench() {
        String language = getLocalLanguage(context);
        return "fr".equals(language);
    }

    public static boolean isJapan() {
        String language = getLocalLanguage(context);
        return "ja".equals(language);
    }

    public static boolean isPortugal() {
        // Matches the short code only, so a "pt_BR" result gives false.
        String language = getLocalLanguage(context);
        return "pt".equals(language);
    }

    public static boolean isSpanish() {
        String language = getLocalLanguage(context);
        return "es".equals(language);
    }

    public static boolean isKorean() {
        String language = getLocalLanguage(context);
        return "ko".equals(language);
    }

    //软键盘回调接口是否不可用
    public static boolean isSoftKeyboardUnableSystem() {
        MyLogger.wlog().i(Build.VERSION.SDK_INT + ":" + Build.MANUFACTURER);
        // Only the API level decides, giving true on 26 and above; the manufacturer is logged but
        // not tested.
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isScreenOn(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // isInteractive is used from API 20 and isScreenOn before it; any exception or error
            // gives false.
            if (Build.VERSION.SDK_INT >= 20) {
                // API 20
                return pm.isInteractive(); //If in an interactive state
            }
            return pm.isScreenOn(); //If screen is on
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            MyLogger.kLog().e(e);
        } catch (Error error) {
            error.printStackTrace();
        }
        return false;
    }

    public static boolean isCN_ZH() {
        // Each call re-reads the language, so this can do two lookups; true for "zh" or "zh_TW".
        return isCN() || isTraditionalChinese();
    }

    public static boolean isScreenUnlock(Context context) {
        try {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // True while the keyguard restricts input, and also true when the service cannot be
            // read, so a failure gives the same result as a restricted keyguard.
            return km.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            MyLogger.kLog().e(e);
        } catch (Error error) {
            error.printStackTrace();
        }
        return true;
    }

    /**
     * 获取手机名称，获取不到时使用默认名称，不返回null
     *
     * @return
     */
    public static String getPhoneName(Context context) {
        // Tries the Bluetooth adapter name, then Build.MODEL, then Build.BRAND. A name that is
        // found is still rejected when StringUtil.isTextNull says so, and a rejected or empty name
        // ends as "Android".
        String phoneName = "Android";
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null != mBluetoothAdapter) {
                phoneName = mBluetoothAdapter.getName();
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        if (TextUtils.isEmpty(phoneName)) {
            MyLogger.kLog().w("获取不到手机名称，尝试获取手机型号");
            phoneName = Build.MODEL;
            if (TextUtils.isEmpty(phoneName)) {
                MyLogger.kLog().w("获取不到手机型号，尝试获取手机厂商");
                phoneName = Build.BRAND;
            }
        }
        if (TextUtils.isEmpty(phoneName)) {
            MyLogger.kLog().w("手机信息无法获取，使用默认名称");
        } else {
            boolean isTextNull = StringUtil.isTextNull(phoneName);
            if (isTextNull) {
                MyLogger.kLog().w("手机名称为null，使用默认名称");
            } else {
                return phoneName;
            }
        }
        phoneName = "Android";
        return phoneName;
    }

    /**
     * 魅族Flyme系统标识
     */
    public static String getMeizuFlymeOSFlag() {
        // Reads ro.build.display.id through getSystemProperty, which returns the given default if
        // reflection fails.
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * 根据build.prop判断当前ROM类型（MIUI/EMUI/Flyme），都不是则返回空字符串
     */
    public static String getSystem() {
        // Order matters: any KEY_MIUI_* key wins, then any KEY_EMUI_* key, and only when neither
        // group is present is the display id searched for "flyme", ignoring case. A missing or
        // unreadable build.prop returns an empty string; any other exception keeps whatever value
        // system already holds.
        String system = "";
        try {
            Properties properties = new Properties();
            // try-with-resources closes the stream even when load throws.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
            if (properties.getProperty(KEY_MIUI_VERSION_CODE, null) == null
                    && properties.getProperty(KEY_MIUI_VERSION_NAME, null) == null
                    && properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) == null) {
                if (properties.getProperty(KEY_EMUI_API_LEVEL, null) == null
                        && properties.getProperty(KEY_EMUI_VERSION, null) == null
                        && properties.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) == null) {
                    if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
                        system = SYS_FLYME;
                    }
                } else {
                    system = SYS_EMUI;
                }
            } else {
                system = SYS_MIUI;
            }
        } catch (FileNotFoundException e) {
            MyLogger.commLog().e(e.getMessage());
            return "";
        } catch (IOException e) {
            MyLogger.commLog().e(e);
            return "";
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return system;
    }

    // 通过反射读取系统属性
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; its get
            // method is static, and on any failure the error is logged and defaultValue is
            // returned.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(systemProperties, key, defaultValue);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
            return defaultValue;
        }
    }

    /*变成Dp*/
    public static float pixelToDp(Context context, float ff) {
        // Multiplies by density without rounding: 10 at density 2.0 gives 20.0.
        return ff * context.getResources().getDisplayMetrics().density;
    }

    /*分辨率*/
    public static int[] getScreenPixels(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int[] pixels = new int[2];
        // Index 0 holds the width and index 1 the height, in pixels of the default display.
        pixels[0] = displayMetrics.widthPixels;
        pixels[1] = displayMetrics.heightPixels;
        return pixels;
    }

    /*分辨率dp*/
    public static int getScreenDP(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int densityDPI = dm.densityDpi;        // 屏幕密度（每寸像素：120/160/240/320）
        // The width in dp is truncated: 1080px at density 3.0 gives 360. The height is only
        // logged.
        int screenDP = (int) (screenWidth / density);//屏幕宽（dp，如：320dp）
        MyLogger.kLog().d("screenWidth:" + screenWidth + ",screenHeight:" + screenHeight + ",density:" 
                + density + ",densityDpi:" + densityDPI + ",width:" + screenDP);
        return screenDP;
    }
}
