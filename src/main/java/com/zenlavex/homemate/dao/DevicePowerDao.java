/*
 * Holds one shared instance whose updDevicePower accepts a DevicePower and performs no work.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.model.power.DevicePower;

public class DevicePowerDao {

    private static DevicePowerDao ourInstance = new DevicePowerDao();

    public static DevicePowerDao getInstance() {
        return ourInstance;
    }

    private DevicePowerDao() {
    }

    public void updDevicePower(DevicePower devicePower) {
    }

}
