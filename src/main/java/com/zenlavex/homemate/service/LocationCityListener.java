/*
 * Location callback owned by LocationService. Each result saves the country into SettingsCache
 * using the service's context, then posts a LocationResultEvent with every field and the result
 * code on the default EventBus.
 */
package com.zenlavex.homemate.service;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.model.location.LocationCity;
import com.zenlavex.homemate.sharedPreferences.SettingsCache;

import de.greenrobot.event.EventBus;

/**
 * 获取城市监听类
 */
class LocationCityListener extends LocationCity {

    final LocationService locationService;

    LocationCityListener(LocationService locationService, Context context) {
        super(context);
        this.locationService = locationService;
    }

    @Override
    public void onLocation(String country, String province, String city,
                           double latitude, double longitude, int resultCode) {
        MyLogger.commLog().d("country:" + country + ",state:" + province + ",city:" + city + ",result:" + resultCode);
        // The country is saved whatever resultCode says, and before the event is posted, so
        // subscribers that read the cache see it.
        SettingsCache.saveLocationCountry(locationService.context, country);
        LocationResultEvent event = new LocationResultEvent(country, province, city, latitude, longitude, resultCode);
        EventBus.getDefault().post(event);
    }

}
