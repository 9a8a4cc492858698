/*
 * Adds UART message events to the base BLE callbacks. onDataWrite carries bytes received from the
 * device.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;

public interface UartCallback extends BleCallback {


    void onDataSendFinished(BluetoothDevice bluetoothDevice, byte[] data);

    void onDataWrite(BluetoothDevice bluetoothDevice, byte[] data);

    void onProgress(BluetoothDevice device, long finished, long sum);
}
