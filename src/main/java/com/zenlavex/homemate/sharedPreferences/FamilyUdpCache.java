/*
 * Stores one string per family in "ViHome_SPF", under the family id followed by a fixed suffix.
 * The value is encrypted with EncryptUtil on save and decrypted on read. The Context is taken from
 * ViHomeApplication when the class is first loaded and is reused for every call.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.EncryptUtil;
import com.zenlavex.homemate.util.StringUtil;

public class FamilyUdpCache {

    public static void saveFamilyUdp(String familyId, String udp) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putString(familyUdpKey(familyId), EncryptUtil.encrypt(appContext, udp));
        editor.commit();
    }

    public static String getFamilyUdp(String familyId) {
        // An empty family id is logged and yields "" without touching the preferences.
        if (StringUtil.isEmpty(familyId)) {
            MyLogger.commLog().e("familyId is null");
            return "";
        }
        String familyUdp = appContext.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(familyUdpKey(familyId), "");
        // A missing entry comes back as "" and is returned as it is, without decryption.
        if (!StringUtil.isEmpty(familyUdp)) {
            familyUdp = EncryptUtil.decrypt(appContext, familyUdp);
        }
        return familyUdp;
    }

    private static String familyUdpKey(String familyId) {
        return familyId + udpKeySuffix;
    }

    private static final String udpKeySuffix = "ViHomePro_UDP";
    private static Context appContext = ViHomeApplication.getAppContext();
}
