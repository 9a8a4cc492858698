/*
 * Stores Wi-Fi credentials in a private SharedPreferences file, one entry per SSID, as Gson JSON.
 * The file is opened through the Danale SDK's context. Callers share one lazily created instance,
 * and its reads and writes are synchronized on that instance.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.danale.entity.WifiInfoEntity;
import com.danale.sdk.Danale;
import com.google.gson.Gson;

public class WifiCache {
    private static String CACHE_NAME = "wifi_cache";

    private WifiCache() {
    }

    private static volatile WifiCache mInstance;

    /**
     * This is double-checked locking. The volatile field keeps another thread from seeing a partly
     * built instance.
     */
    public static WifiCache getInstance() {
        if (mInstance == null) {
            synchronized (WifiCache.class) {
                if (mInstance == null) {
                    mInstance = new WifiCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for a null or empty SSID and for JSON that Gson cannot parse. An SSID that was
     * never saved yields an empty string, and Gson maps that to null as well.
     */
    public synchronized WifiInfoEntity getWifiInfo(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            SharedPreferences sharedPreferences = Danale.get().getBuilder().getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(ssid, "");
            try {
                return new Gson().fromJson(json, WifiInfoEntity.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public synchronized void saveWifiInfo(WifiInfoEntity wifiInfo) {
        // An entry with no SSID or with a null password is dropped without notice, but an empty
        // password is stored. The SSID is the key, so saving the same SSID again overwrites the
        // entry, and apply() writes in the background.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSsid()) && wifiInfo.getPassword() != null) {
            SharedPreferences sharedPreferences = Danale.get().getBuilder().getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String json = new Gson().toJson(wifiInfo);
            editor.putString(wifiInfo.getSsid(), json);
            editor.apply();
        }
    }
}
