/*
 * Plain started service that logs its class's simple name on create, start and destroy, so each
 * subclass appears in the log under its own name; it refuses binding by returning null from
 * onBind.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.kLog().d(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.kLog().d(getClass().getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.kLog().d(getClass().getSimpleName());
        return super.onStartCommand(intent, flags, startId);
    }
}
