/*
 * Holds one lazily created Gson, shared through a double-checked singleton. It uses
 * serializeNulls, so null fields are written as JSON null instead of being dropped.
 */
package cn.aldevia.ipc.player.second.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 模块共用的 Gson。
 */
public class GsonHelper {
    /**
     * volatile so the double-checked getInstance hands out only a fully built instance.
     */
    private static volatile GsonHelper sInstance;

    private final Gson mGson;

    private GsonHelper() {
        mGson = new GsonBuilder().serializeNulls().create();
    }

    public static GsonHelper getInstance() {
        if (sInstance == null) {
            synchronized (GsonHelper.class) {
                if (sInstance == null) {
                    sInstance = new GsonHelper();
                }
            }
        }
        return sInstance;
    }

    public Gson getGson() {
        return mGson;
    }
}
