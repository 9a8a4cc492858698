/*
 * Stores socket mode 0 for a gateway in the "ViHome_SPF" preferences under "socketMode_" plus the
 * uid. A null context or empty uid skips the write.
 */
package com.zenlavex.searchgateway.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 网关的通信模式：0 本地（局域网），1 远程（经服务器）
 */
public class GatewaySocketModeCache {

    /**
     * 局域网搜索到网关后设为本地模式
     */
    public static void setLocal(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        // Locks on an interned string literal, so it serializes with any other code that
        // synchronizes on the same constant.
        synchronized ("ViHome_SPF") {
            context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit()
                    .putInt(getKey(uid), 0)
                    .apply();
        }
    }

    protected static String getKey(String uid) {
        return "socketMode_" + uid;
    }
}
