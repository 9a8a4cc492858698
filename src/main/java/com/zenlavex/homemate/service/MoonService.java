/*
 * Started, sticky service that runs a heartbeat timer. Each start creates the timer on first use,
 * or stops the running one, then starts it with false; on API levels JELLY_BEAN_MR2 through N_MR1
 * it also starts TempService.
 */
package com.zenlavex.homemate.service;

import android.content.Intent;
import android.os.Build;

import com.zenlavex.homemate.model.heartbeat.HeartbeatTimer;

public class MoonService extends BaseService {

    private HeartbeatTimer heartbeatTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 <= sdkInt && sdkInt <= Build.VERSION_CODES.N_MR1) {
            ServiceLauncher.startServiceByClass(this, TempService.class);
        }
        if (heartbeatTimer == null) {
            heartbeatTimer = new MoonHeartbeatTimer(this);
        } else {
            heartbeatTimer.stopTimer();
        }
        heartbeatTimer.startTimer(false);
        return START_STICKY;
    }
}
