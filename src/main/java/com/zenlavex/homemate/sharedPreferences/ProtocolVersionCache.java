/*
 * Stores the gateway protocol version string and an idc integer through BaseCache under fixed
 * global keys. It uses the stored version to decide whether a protocol upgrade is needed.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 协议版本缓存。
 */
public class ProtocolVersionCache extends BaseCache {

    private static String protocolVersionKey = "HOMEMATE_PROTOCOL_VERSION";
    private static String idcKey = "HOMEMATE_IDC";

    /**
     * 保存网关协议版本。
     *
     * @param protocolVersion 协议版本。
     */
    public static void saveProtocolVersion(String protocolVersion) {
        putString(protocolVersionKey, protocolVersion);
    }

    /**
     * 获取网关协议版本。
     */
    public static String getProtocolVersion() {
        return getString(protocolVersionKey);
    }

    public static void saveIdc(int idc){
        putInt(idcKey,idc);
    }
    public static int getIdc(){
       // -1 is returned when no idc has been saved.
       return getInt(idcKey,-1);
    }
    /**
     * 是否需要升级协议。
     *
     * @return true,需要升级 false,不需要。
     */
    public static boolean needsUpgrade() {
        boolean needsUpgrade = false;
        String version = getProtocolVersion();
        // An empty stored version always counts as needing an upgrade; otherwise the answer is
        // StringUtil.isGreaterThanCritialVersion with "2.4.0" as its first argument.
        if (TextUtils.isEmpty(version) || StringUtil.isGreaterThanCritialVersion("2.4.0", version)) {
            needsUpgrade = true;
        }
        return needsUpgrade;
    }
}
