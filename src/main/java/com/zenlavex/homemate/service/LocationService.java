/*
 * Started, sticky service that runs a city location lookup. The first onStartCommand creates a
 * LocationCityListener tied to this service and the application context; each start calls
 * location() again, and onDestroy cancels any lookup still in progress.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.location.LocationCity;

public class LocationService extends Service {

    private LocationCity locationCity;
    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d("");
        // onStartCommand reads context, and onCreate always runs before it, so context is non-null
        // there.
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationCity != null) {
            locationCity.cancelLocation();
        }
        MyLogger.commLog().d("");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        if (locationCity == null) {
            locationCity = new LocationCityListener(this, context.getApplicationContext());
        }
        locationCity.location();
        return START_STICKY;
    }
}
