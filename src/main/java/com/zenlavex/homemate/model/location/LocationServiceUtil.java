/*
 * Static helpers: one builds a permission array that starts with the fine and coarse location
 * permissions, the other tells whether GPS or network location is turned on.
 */
package com.zenlavex.homemate.model.location;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务与定位权限相关的工具方法。
 */
public class LocationServiceUtil {

    /**
     * 定位权限列表，后面加上调用者需要的其他权限（如蓝牙权限）
     *
     * @param permissions 其他权限
     */
    public static String[] getLocationPermissionList(String... permissions) {
        String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // A null varargs array counts as zero extras, giving just the two location entries; one
        // extra permission gives an array of three.
        int count = permissions == null ? 0 : permissions.length;
        String[] list = new String[locationPermissions.length + count];
        System.arraycopy(locationPermissions, 0, list, 0, locationPermissions.length);
        if (count > 0) {
            // Extras are placed after the two location permissions in the order given.
            System.arraycopy(permissions, 0, list, locationPermissions.length, count);
        }
        return list;
    }

    /**
     * 系统定位服务（GPS或网络定位）是否打开
     */
    public static boolean isOpenLocService(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // A missing location service counts as switched off.
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
