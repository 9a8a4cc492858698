/*
 * Callback set that BleManager drives as its connection changes state; the manager checks for null
 * before each call.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;

/**
 * Connection events that BleManager reports for the one device it talks to.
 */
public interface BleCallback {

    boolean shouldRetryConnect(BluetoothDevice device);

    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnecting(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    /**
     * BleManager's service-discovery handler always passes false for optionalServicesFound.
     */
    void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound);

    void onDeviceReady(BluetoothDevice device);

    void onDeviceInitialized(BluetoothDevice device);

    void onDeviceNotSupported(BluetoothDevice device);

    void onBondingRequired(BluetoothDevice device);

    void onDeviceBonded(BluetoothDevice device);

    void onMtuChanged(BluetoothDevice device, int mtu);

    void onNameChanged(BluetoothDevice device, String name, int rssi);
}
