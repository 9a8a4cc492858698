/*
 * Resolves a place for the device's position through the platform LocationManager and Geocoder.
 * location first takes the newest last-known fix over the enabled providers; only when there is
 * none does it ask for a single update, guarded by a timeout. Reverse geocoding runs on a new
 * thread and results are posted back through a main-looper handler. mLocating blocks a second
 * request while waiting for an update, and mGeneration lets cancelLocation discard geocoding
 * results still in flight.
 */
package com.zenlavex.homemate.model.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;
import java.util.Locale;

/**
 * 获取当前所在的国家、省份、城市。先取系统最近一次的定位，没有时请求一次定位更新，再通过 Geocoder 反查地址。
 * 结果在主线程通过 onLocation 回调，resultCode 0 为成功，1 为无法定位或没有定位权限，2 为地址解析失败。
 */
public abstract class LocationCity {
    /**
     * 30 seconds to wait for a single update before reporting result 1.
     */
    private static final long TIMEOUT_LOCATION = 30 * 1000;

    private Context mContext;
    private LocationManager mLocationManager;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLocating;
    /**
     * Increased by cancelLocation; a geocoding result is delivered only if this still equals the
     * value captured when the lookup started.
     */
    private int mGeneration;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Clearing the state and the timeout first keeps the timeout from also firing after a
            // fix has arrived.
            stopUpdates();
            parseLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopUpdates();
            // cancelLocation removes this runnable through stopUpdates, so a timeout cannot fire
            // after a cancel.
            callback(null, null, null, 0, 0, 1);
        }
    };

    public LocationCity(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 开始定位，正在定位时不重复请求
     */
    @SuppressLint("MissingPermission")
    public void location() {
        // A second call while waiting for an update returns without any callback.
        if (mLocating) {
            MyLogger.commLog().d("Locating.");
            return;
        }
        if (mLocationManager == null) {
            // No location service is reported as result 1 on the main thread.
            callback(null, null, null, 0, 0, 1);
            return;
        }
        try {
            Location lastLocation = null;
            // getProviders(true) lists only enabled providers, and the fix with the larger getTime
            // wins, for example a network fix at time 2000 over a GPS fix at 1000.
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
            if (lastLocation != null) {
                // mLocating stays false on this path, so another call during geocoding starts
                // another lookup.
                parseLocation(lastLocation);
                return;
            }
            // The network provider is used when enabled; otherwise GPS is asked, and if no fix
            // comes the timeout reports result 1.
            String provider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            // Set before the request so calls made while waiting are turned away.
            mLocating = true;
            mLocationManager.requestSingleUpdate(provider, mLocationListener, Looper.getMainLooper());
            mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_LOCATION);
        } catch (Exception e) {
            //没有定位权限或定位服务不可用
            MyLogger.commLog().e(e);
            // stopUpdates undoes any partly made request and the timeout before result 1 is
            // reported.
            stopUpdates();
            callback(null, null, null, 0, 0, 1);
        }
    }

    /**
     * 取消定位
     */
    public void cancelLocation() {
        // Raising the generation makes any geocoding thread already running drop its result.
        mGeneration++;
        stopUpdates();
        // Also drops callbacks already posted to the handler, including failure results queued by
        // callback.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void stopUpdates() {
        mLocating = false;
        mHandler.removeCallbacks(mTimeoutRunnable);
        if (mLocationManager != null) {
            try {
                // removeUpdates may throw, for example without permission; the error is only
                // logged.
                mLocationManager.removeUpdates(mLocationListener);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    private void parseLocation(final Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // Captured before the thread starts so the worker compares against the generation at the
        // moment the lookup began.
        final int generation = mGeneration;
        //Geocoder会访问网络，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                String country = null;
                String province = null;
                String city = null;
                // Stays 2 when the geocoder throws or returns no address.
                int resultCode = 2;
                try {
                    // Asks for at most one address, and only the first is read.
                    List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                            .getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        country = address.getCountryName();
                        province = address.getAdminArea();
                        city = address.getLocality();
                        resultCode = 0;
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
                callbackIfCurrent(generation, country, province, city, latitude, longitude, resultCode);
            }
        }).start();
    }

    private void callbackIfCurrent(final int generation, final String country, final String province, final String city,
                                   final double latitude, final double longitude, final int resultCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread, where cancelLocation also changes mGeneration, so a
                // cancel between geocoding and delivery still suppresses the callback.
                if (generation == mGeneration) {
                    onLocation(country, province, city, latitude, longitude, resultCode);
                }
            }
        });
    }

    private void callback(final String country, final String province, final String city,
                          final double latitude, final double longitude, final int resultCode) {
        // Unlike callbackIfCurrent this ignores the generation; it is used for failures reported
        // before any geocoding starts.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLocation(country, province, city, latitude, longitude, resultCode);
            }
        });
    }

    /**
     * 定位结果
     *
     * @param country    国家
     * @param province   省份
     * @param city       城市
     * @param latitude   纬度
     * @param longitude  经度
     * @param resultCode 0 成功，1 无法定位，2 地址解析失败
     */
    public abstract void onLocation(String country, String province, String city,
                                    double latitude, double longitude, int resultCode);
}
