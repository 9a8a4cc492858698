/*
 * Static heartbeat helpers. One broadcasts a request asking for a heartbeat check, with a flag for
 * doing it now. The other tells whether a user's last successful heartbeat, stored in seconds by
 * HeartbeatCache, is more than 210 seconds old.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.BroadcastUtil;

public class HeartBeatHelper {
    /**
     * 3.5 minutes in seconds: 210.
     */
    private static final int TRICK_LOAD_TIME = (int) (3.5 * 60);

    public static void noticeCheckHeartbeat(Context context, boolean now) {
        MyLogger.commLog().d("Notice check heartbeat now:" + now);
        Intent intent = new Intent("viCenter_action");
        intent.putExtra("hb", true);
        intent.putExtra("hbNow", now);
        BroadcastUtil.sendBroadcast(context, intent);
    }

    public static boolean isMorethanHeartbeatTime(String currentUserId) {
        int lastTime = HeartbeatCache.getHeartbeatCallbackSuccessTime(currentUserId);
        // Both values are in seconds. Example: a stored 5000 and a current 5300 give 300, which is
        // over 210, so the result is true.
        int deltime = (int) (System.currentTimeMillis() / 1000) - lastTime;
        MyLogger.kLog().d("心跳包执行成功后的间隔时间：" + deltime + "s");
        return deltime > TRICK_LOAD_TIME;
    }
}
