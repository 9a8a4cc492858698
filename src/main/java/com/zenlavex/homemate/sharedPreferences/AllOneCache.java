/*
 * Keeps per-gateway AllOne state in key-value storage through BaseCache helpers: a global country
 * code, infrared or control data, air-conditioner flags and state, and home-screen display
 * settings. Infrared or control data lives under a key that includes the phone's current language,
 * and each language written to is recorded per uid as a JSON list so clearData can remove each
 * language's entry. saveIrData stores an IrData object with Java serialization and Base64, while
 * saveData stores a raw string in the same slot, so loadIrData and loadControlData each expect
 * their own writer's format. isAcSingle reads the stored IrData first and falls back to a separate
 * boolean flag.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.seldeno.app.data.IrData;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.data.AlloneControlData;
import com.zenlavex.homemate.socket.Base64Codec;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.PhoneUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * AllOne缓存-key-value存储
 */
public class AllOneCache extends BaseCache {

    /**
     * Base name of the data slot; getDataKey combines it with the uid and the current language.
     */
    private static final String keyName = "all_one_key";
    private static final String acSingleName = "all_one_ac_single";
    private static final String acStateName = "all_one_ac_state";
    private static final String tvPowerKeyName = "all_one_tv_power_key";
    /**
     * The flag and the top and bottom ints below are written together by saveHomeShow.
     */
    private static final String homeShowName = "all_one_home_show";
    private static final String homeShowTopName = "all_one_home_show_top";
    private static final String homeShowBottomName = "all_one_home_show_bottom";
    private static final String countryCodeName = "all_one_country_code";
    /**
     * Per-uid JSON array of the languages whose data slot was written through saveIrData.
     */
    private static final String languageName = "all_one_language";

    /**
     * Global value, not tied to any uid; used by getCountryCodeOrDefault when the gateway gives
     * none.
     */
    public static void saveCountryCode(String countryCode) {
        putString(getKey(countryCodeName), countryCode);
    }

    public static String getCountryCodeOrDefault(String uid) {
        // An empty result covers both a missing gateway and a gateway with a null or empty code;
        // the saved global code is then returned, which is null if never saved.
        String countryCode = getCountryCode(uid);
        if (TextUtils.isEmpty(countryCode)) {
            return getSavedCountryCode();
        }
        return countryCode;
    }

    public static String getCountryCode(String uid) {
        // Stays empty when no gateway matches the uid.
        String countryCode = "";
        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
        if (gateway != null) {
            countryCode = gateway.getCountryCode();
            // A gateway value of "中国" is replaced with "CN"; any other value, including null, is
            // returned unchanged.
            if ("中国".equals(countryCode)) {
                countryCode = "CN";
                MyLogger.hlog().d("默认将中国转化为" + countryCode);
            }
        }
        return countryCode;
    }

    public static String getSavedCountryCode() {
        return getString(getKey(countryCodeName), null);
    }

    public static void saveIrData(IrData irData, String uid) {
        try {
            // Serialized with ObjectOutputStream and then Base64-encoded because the store holds
            // strings; loadIrData reverses both steps.
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(irData);
            byte[] bytes = bo.toByteArray();
            String enData = new String(Base64Codec.encode(bytes));
            // Overwrites anything saveData put in the same slot for this uid and language.
            putString(getDataKey(uid), enData);
            oo.close();
            bo.close();
            // The current language is recorded only after the write succeeds, so clearData can
            // later find this slot.
            addLanguage(uid);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the current language is dropped from the recorded list, so clearData no
            // longer visits that slot.
            removeLanguage(uid, PhoneUtil.getLocalLanguage(ViHomeApplication.getContext()));
            MyLogger.commLog().e(e);
        }
    }

    public static IrData loadIrData(String uid) {
        try {
            String strIrData = getString(getDataKey(uid));
            // Null means nothing is stored for this uid under the current language.
            if (strIrData == null) {
                return null;
            }
            // Base64 decoding and deserialization; the cast assumes the slot was written by
            // saveIrData.
            byte[] b = strIrData.getBytes();
            byte[] bt = Base64Codec.decode(b);
            ByteArrayInputStream bi = new ByteArrayInputStream(bt);
            ObjectInputStream oi = new ObjectInputStream(bi);
            IrData irData = (IrData) (oi.readObject());
            oi.close();
            bi.close();
            return irData;
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Any I/O or class-resolution failure is logged and reported as null, the same as missing
        // data.
        return null;
    }


    /**
     * Shares the per-language slot with saveIrData; loadControlData expects the text as a type, a
     * space, then a number string.
     */
    public static void saveData(String uid, String data) {
        putString(getDataKey(uid), data);
    }

    public static AlloneControlData loadControlData(String uid) {
        String data = getString(getDataKey(uid));
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Splits at the last space: "3 12" gives type 3 and num "12". A space must be present and
        // the text before it must parse as an int.
        int type = Integer.parseInt(data.substring(0, data.lastIndexOf(" ")));
        String num = data.substring(data.lastIndexOf(" ") + 1);
        return new AlloneControlData(type, num);
    }

    private static String getDataKey(String uid) {
        // Because the key depends on the current phone language, data saved under one language is
        // not found after the language changes.
        return getKey(uid, keyName, PhoneUtil.getLocalLanguage(ViHomeApplication.getContext()));
    }

    private static List<String> getLanguages(String uid) {
        // An absent or empty value yields an empty list; the returned list is always a new
        // ArrayList the callers may modify.
        String languageString = getString(getKey(uid, languageName), "");
        List<String> languages = new ArrayList<>();
        if (!TextUtils.isEmpty(languageString)) {
            languages.addAll(Json.get().toList(languageString, String[].class));
        }
        return languages;
    }

    private static void addLanguage(String uid) {
        List<String> languages = getLanguages(uid);
        String language = PhoneUtil.getLocalLanguage(ViHomeApplication.getContext());
        // Duplicates are skipped so each language appears once.
        if (!languages.contains(language)) {
            languages.add(language);
        }
        String languageString = Json.get().toJson(languages);
        putString(getKey(uid, languageName), languageString);
    }

    private static void removeLanguage(String uid, String language) {
        List<String> languages = getLanguages(uid);
        // Removing a language not in the list leaves it unchanged, but the list is still
        // rewritten.
        languages.remove(language);
        String languageString = Json.get().toJson(languages);
        putString(getKey(uid, languageName), languageString);
    }

    public static void clearData(String uid) {
        // Clears the key built without a language, then each recorded language's slot, then the
        // language list itself.
        clear(getKey(uid, keyName));
        List<String> languages = getLanguages(uid);
        if (!CollectionUtils.isEmpty(languages)) {
            for (int i = 0; i < languages.size(); i++) {
                clear(getKey(uid, keyName, languages.get(i)));
            }
        }
        clear(getKey(uid, languageName));
    }


    public static int getHomeShowBottom(String uid) {
        // Top and bottom default to 0 until saveHomeShow writes them.
        return getInt(getKey(uid, homeShowBottomName), 0);
    }

    public static int getHomeShowTop(String uid) {
        return getInt(getKey(uid, homeShowTopName), 0);
    }

    public static boolean isHomeShow(String uid) {
        return getBoolean(getKey(uid, homeShowName), false);
    }


    public static boolean isAcSingle(String uid) {
        // Stored IrData takes priority: type 1 means single, any other type means not single; the
        // flag is consulted only when no IrData loads.
        IrData irData = loadIrData(uid);
        if (irData != null) {
            return irData.type == 1;
        } else {
            return getBoolean(getKey(uid, acSingleName), false);
        }
    }

    public static void setAcSingle(String uid, boolean value) {
        // Turning single mode on also resets the home-show settings to false, 0 and 0; turning it
        // off leaves them alone.
        if (value) {
            saveHomeShow(uid, false, 0, 0);
        }
        putBoolean(getKey(uid, acSingleName), value);
    }

    public static String getAcState(String uid) {
        // Empty string when no state is stored, so clearAcState and resetAcState both read back as
        // "".
        return getString(getKey(uid, acStateName), "");
    }

    public static void saveAcState(String uid, String acState) {
        putString(getKey(uid, acStateName), acState);
    }

    public static void clearAcState(String uid) {
        clear(getKey(uid, acStateName));
    }

    public static void resetAcState(String uid) {
        putString(getKey(uid, acStateName), "");
    }

    public static void saveHomeShow(String uid, boolean isHomeShow, int top, int bottom) {
        putBoolean(getKey(uid, homeShowName), isHomeShow);
        putInt(getKey(uid, homeShowTopName), top);
        putInt(getKey(uid, homeShowBottomName), bottom);
    }

    public static void modifyHomeName(String uid, String ep, String etpName) {
        // Without network the method returns silently, so no request is started offline.
        if (!NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
            return;
        }
        HomeNameModifyCallback modifyCallback = new HomeNameModifyCallback(ViHomeApplication.getContext(), ep);
        String userName = UserCache.getCurrentUserName(ViHomeApplication.getContext());
        modifyCallback.startModifyHomeName(userName, uid, "", ep, etpName);
    }
}
