/*
 * Forwards connection, data and send-progress events from the UART manager's BLE layer to the
 * UartManager's listeners. Connection events go to the manager's connectionListener when one is
 * set. Notified data goes to BleFrameReceiver, keyed by the device address. Progress and finish
 * events go to the current command's own send callback first, then to every registered send
 * callback. A ready device also triggers the manager's command queue before the listener hears of
 * it. Bonding, initialization, MTU and name events are accepted and ignored.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;

import com.zenlavex.homemate.ble.listener.OnDataSendCallBack;
import com.zenlavex.homemate.ble.utils.BleFrameReceiver;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

class BleCallbackAdapter implements UartCallback {

    /**
     * Owning manager; its listener, current command and callback list are read on every event, so
     * changes made there take effect on the next event.
     */
    final UartManager manager;

    BleCallbackAdapter(UartManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean shouldRetryConnect(BluetoothDevice device) {
        // Answers false for every device.
        return false;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        if (manager.connectionListener != null) {
            manager.connectionListener.onDeviceConnected(device);
        }
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        if (manager.connectionListener != null) {
            manager.connectionListener.onDeviceConnecting(device);
        }
    }

    @Override
    public void onDeviceBonded(BluetoothDevice device) {

    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {
        if (manager.connectionListener != null) {
            manager.connectionListener.onDeviceNotSupported(device);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        // Logged on every disconnect event, whether or not a listener is set.
        MyLogger.wulog().i("蓝牙连接失败");
        if (manager.connectionListener != null) {
            manager.connectionListener.onDeviceDisconnected(device);
        }
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        if (manager.connectionListener != null){
            manager.connectionListener.onDeviceDisconnecting(device);
        }
    }

    @Override
    public void onDataWrite(BluetoothDevice device, byte[] data) {
        try {
            // The bytes here are data received from the device's notifying characteristic, not
            // bytes written by this side. Any exception from frame parsing is logged and
            // swallowed, so one bad frame does not escape into the BLE callback.
            BleFrameReceiver.getInstance().receiveData(device.getAddress(), data);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
        MyLogger.hlog().d("onServicesDiscovered:" + device.getAddress());
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        MyLogger.hlog().d();
        //this starts next command
        manager.processNextCommand();
        // The queue is started before the listener is told, so a listener reacting to
        // onDeviceReady may find a command already being sent.
        if (manager.connectionListener != null) {
            manager.connectionListener.onDeviceReady(device);
        }
    }

    @Override
    public void onDeviceInitialized(BluetoothDevice device) {

    }

    @Override
    public void onBondingRequired(BluetoothDevice device) {

    }

    @Override
    public void onDataSendFinished(BluetoothDevice device, byte[] data) {
        // Finishing the last chunk does not start the next command; the queue advances only when
        // processNextCommand is called again.
        if (manager.currentCommand != null) {
            OnDataSendCallBack onBleDataSendCallBack = manager.currentCommand.getOnBleDataSendCallBack();
            if (onBleDataSendCallBack != null) {
                onBleDataSendCallBack.onFinish();
            }
        }
        // Every registered callback hears about every finished message, not only its own command's
        // messages.
        if (manager.sendCallbacks != null) {
            for (int i = 0; i < manager.sendCallbacks.size(); i++) {
                manager.sendCallbacks.get(i).onFinish();
            }
        }
    }

    @Override
    public void onMtuChanged(BluetoothDevice device, int mtu) {

    }

    @Override
    public void onNameChanged(BluetoothDevice device, String name, int rssi) {

    }

    @Override
    public void onProgress(BluetoothDevice device, long finished, long sum) {
        if (manager.currentCommand != null) {
            OnDataSendCallBack onBleDataSendCallBack = manager.currentCommand.getOnBleDataSendCallBack();
            if (onBleDataSendCallBack != null) {
                // finished and sum are byte counts: bytes queued so far and total message length.
                // For a 45-byte message the reports are 20/45, 40/45, then 45/45.
                onBleDataSendCallBack.onProgress(StringUtil.convertToMac(device.getAddress()), finished, sum);
            }
        }
        if (manager.sendCallbacks != null) {
            // The address is converted once and shared across all registered callbacks.
            String mac = StringUtil.convertToMac(device.getAddress());
            for (int i = 0; i < manager.sendCallbacks.size(); i++) {
                manager.sendCallbacks.get(i).onProgress(mac, finished, sum);
            }
        }
    }
}
