/*
 * Wraps the system BluetoothManager and its adapter, obtained through the application context only
 * on API 18 or later with the BLE feature present. The constructor fetches both once; an exception
 * is logged and leaves them null, after which the other methods report Bluetooth as off or return
 * nothing.
 */
package com.zenlavex.homemate.ble.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothHelper {
    /**
     * Sent with ACTION_REQUEST_ENABLE; the activity gets the user's answer in onActivityResult
     * under this code.
     */
    public static final int REQUEST_ENABLE_CODE = 2001;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    final private Context context = ViHomeApplication.getContext();

    public BluetoothHelper() {
        try {
            bluetoothManager = getBluetoothManager();
            if (bluetoothManager != null) {
                this.bluetoothAdapter = bluetoothManager.getAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        }
    }

    public void requestEnable(final Activity activity) {
        if (activity == null) {
            MyLogger.hlog().e("the activity is null");
            return;
        }
        if (hasBleFeature()) {
            // The prompt appears only on BLE-capable devices, and also when no adapter was
            // obtained.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_CODE);
            }
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return this.bluetoothAdapter;
    }

    public BluetoothManager getBluetoothManager() {
        // The manager is looked up once and cached, but null is returned whenever the SDK or BLE
        // check fails, even if one was cached.
        if (isBleAvailable()) {
            if (bluetoothManager == null) {
                if (context != null) {
                    bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                }
            }
        } else {
            return null;
        }
        return bluetoothManager;
    }

    public List<BluetoothDevice> getConnectedDevices() {
        // Always a new list, empty when no manager is available.
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothManager manager = getBluetoothManager();
        if (manager != null) {
            List<BluetoothDevice> devices2 = manager.getConnectedDevices(BluetoothGatt.GATT);
            devices.addAll(devices2);
        }
        return devices;
    }

    /**
     * 蓝牙可用，且SDK版本>=18
     */
    public boolean isBleAvailable() {
        if (isSdkSupported()) {
            return hasBleFeature();
        }
        return false;
    }

    /**
     * 相应的系统是否具备低功耗蓝牙功能
     */
    public boolean hasBleFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * whether bluetooth is enabled
     */
    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public boolean isSdkSupported() {
        // JELLY_BEAN_MR2 is API level 18, the first with Bluetooth LE support.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 直接开启蓝牙
     *
     * @return boolean
     */
    public boolean enableBluetooth() {
        // Turns Bluetooth on without the user prompt that requestEnable shows; false when there is
        // no adapter.
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.enable();
    }
}
