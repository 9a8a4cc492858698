/*
 * Heartbeat tick handler for MoonService: when a tick says no heartbeat is needed, it calls
 * KeepLiveHelper.ensureViCenterServiceRunning with the MoonService class name as the tag. Ticks
 * that need a heartbeat do nothing here.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.model.heartbeat.HeartbeatTimer;

class MoonHeartbeatTimer extends HeartbeatTimer {

    final MoonService moonService;

    MoonHeartbeatTimer(MoonService moonService) {
        this.moonService = moonService;
    }

    @Override
    public void onHeartbeatTime(boolean isNeededHeartbeat) {
        if (!isNeededHeartbeat) {
            KeepLiveHelper.ensureViCenterServiceRunning(moonService.getApplicationContext(), MoonService.class.getSimpleName());
        }
    }
}
