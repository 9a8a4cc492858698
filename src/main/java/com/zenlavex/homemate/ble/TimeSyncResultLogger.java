/*
 * Default listener used by BleTimeSyncRequest.startTimeSync; it only writes the time-sync status
 * to the log.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.common.lib.log.MyLogger;

final class TimeSyncResultLogger implements BleTimeSyncRequest.TimeSyncListener {
    @Override
    public void onTimeSync(int status) {
        MyLogger.hlog().d("result::" + status);
    }
}
