/*
 * Holds one process-wide Gson, created on the first getGson() call and then returned from the
 * eagerly built singleton.
 */
package com.zenlavex.homemate.common.lib;

import com.google.gson.Gson;

public class HMGson {

    private static HMGson sGsonManager = new HMGson();

    /**
     * 单例，可确保最终只会存在一个GsonManager对象。以防重复创建多个对象浪费内存。
     *
     * @return {@link HMGson}
     */
    public static HMGson getInstance() {
        return sGsonManager;
    }

    private Gson mGson;

    /**
     * Gson是线程安全的，可直接放心使用
     *
     * @return {@link Gson}
     */
    public Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
