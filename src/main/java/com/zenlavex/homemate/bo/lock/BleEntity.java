/*
 * Parcelable record of a Bluetooth device found by a scan, with a status int and a MAC string, so
 * it can be passed between Android components. The write order device, status, mac must match the
 * read order in the Parcel constructor, which BleEntityCreator calls.
 */
package com.zenlavex.homemate.bo.lock;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 蓝牙扫描到的符合规定的实体
 * 蓝牙扫到的设备;
 */

public class BleEntity implements Parcelable {
    public static final Creator<BleEntity> CREATOR = new BleEntityCreator();
    private BluetoothDevice device;
    //蓝牙信息,蓝牙当前连接中的状态
    private int status = 0;
    /**
     * Set only through setMac; the public constructor leaves it null.
     */
    private String mac;

    public BleEntity(BluetoothDevice device, int status) {
        this.device = device;
        this.status = status;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Changing this order or adding a field needs the same change in BleEntity(Parcel).
        out.writeParcelable(device, flags);
        out.writeInt(status);
        out.writeString(mac);
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    protected BleEntity(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        status = in.readInt();
        mac = in.readString();
    }


}
