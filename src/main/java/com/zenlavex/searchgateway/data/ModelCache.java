/*
 * Persists each gateway's model string in the "SearchGateway" preferences file under "model_" plus
 * the uid, and reads it back. A null context, empty uid or empty model skips the save, and in the
 * getter a null context or empty uid returns null.
 */
package com.zenlavex.searchgateway.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 局域网搜索到的网关模板缓存
 */
public class ModelCache {
    private static final String SPF_NAME = "SearchGateway";

    /**
     * 保存网关模板，uid或模板为空时不保存
     */
    public static void saveGatewayModel(Context context, String uid, String model) {
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(model)) {
            return;
        }
        // apply writes to disk asynchronously, but a later read in the same process sees the new
        // value at once.
        context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE).edit()
                .putString(getKey(uid), model)
                .apply();
    }

    /**
     * 获取网关模板，没有缓存时返回null
     */
    public static String getGatewayModel(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return null;
        }
        return context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE).getString(getKey(uid), null);
    }

    private static String getKey(String uid) {
        return "model_" + uid;
    }
}
