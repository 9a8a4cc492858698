/*
 * List item for a multi-type device adapter. It holds a device of any type T with its name, icon
 * and online and open flags, and it reports a layout code derived from its card type string.
 * Lombok's @Data supplies the accessors, and deviceCardType must be set for the item to get a
 * non-zero type.
 */
package com.jalnedex.smart.modules.device.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

@Data
public class MultiDeviceItem<T> implements MultiItemEntity {

    /**
     * Layout codes returned by getItemType; they do not follow the DeviceCardType declaration
     * order, so they cannot be derived from ordinal().
     */
    public final static int Control = 1;
    public final static int EnvironmentSensor = 2;
    public final static int Sensor = 3;
    public final static int WirelessSensor = 4;
    public final static int Curtain = 5;
    public final static int Other = 6;

    private int iconId;
    private T device;
    private String deviceCardType;
    private boolean isOpen;
    private String deviceName;
    private boolean isOnline;

    public MultiDeviceItem(String name) {
        this.deviceName = name;
    }

    @Override
    public int getItemType() {
        // Compares the string case-sensitively against the enum constant names; a null, empty or
        // unknown card type gives 0.
        if (!TextUtils.isEmpty(deviceCardType)) {
            if (ProductBean.DeviceCardType.Control.toString().equals(deviceCardType))
                return Control;
            if (ProductBean.DeviceCardType.EnvironmentSensor.toString().equals(deviceCardType))
                return EnvironmentSensor;
            if (ProductBean.DeviceCardType.Curtain.toString().equals(deviceCardType))
                return Curtain;
            if (ProductBean.DeviceCardType.Sensor.toString().equals(deviceCardType))
                return Sensor;
            if (ProductBean.DeviceCardType.WirelessSensor.toString().equals(deviceCardType))
                return WirelessSensor;
            if (ProductBean.DeviceCardType.Other.toString().equals(deviceCardType))
                return Other;
        }
        return 0;
    }
}
