/*
 * Stores an int mode per gateway uid in "ViHome_SPF", under a key built by the inherited getKey. A
 * missing entry, a null context on read or an empty uid all read as 1, and only a stored 0 counts
 * as off. Reads and writes lock on the "ViHome_SPF" literal, which is interned and so is one
 * shared object.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.data.GatewaySocketModeCache;

public class SocketModeCache extends GatewaySocketModeCache {

    public static void setSocketMode(Context context, String uid, int socketMode) {
        if (context == null) {
            // A null context falls back to the application instance, so the mode can still be
            // written.
            context = ViHomeApplication.getInstance();
        }
        if (context != null  && !StringUtil.isEmpty(uid)) {
            MyLogger.commLog().d("Set " + uid + " socketMode to " + socketMode);
            synchronized ("ViHome_SPF") {
                SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
                editor.putInt(getKey(uid), socketMode);
                // apply queues the disk write, but the new value is visible to getSocketMode in
                // memory at once.
                editor.apply();
            }
        }
    }

    public static boolean isSocketModeOff(Context context, String uid) {
        return context != null  && !StringUtil.isEmpty(uid) && getSocketMode(context, uid) == 0;
    }

    public static int getSocketMode(Context context, String uid) {
        int socketMode = 1;
        if (context == null || StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("context:" + context + ",uid:" + uid + ",mode:" + socketMode);
            return socketMode;
        }
        synchronized ("ViHome_SPF") {
            socketMode = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getInt(getKey(uid), 1);
        }
        return socketMode;
    }
}
