package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Deque;
import java.util.LinkedList;

/**
 * GATT callback for UartManager. It must be created through manager.super() because GattCallback
 * is an inner class of BleManager.
 */
class GattCallbacks extends BleManager<UartCallback>.GattCallback {

    final UartManager manager;

    GattCallbacks(UartManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    protected Deque<BleManager.Request> initGattServices(final BluetoothGatt gatt) {
        final LinkedList<BleManager.Request> requests = new LinkedList<>();
        // The only setup step is enabling notifications on TX, so incoming data reaches
        // onCharacteristicNotified.
        requests.add(BleManager.Request.newEnableNotificationsRequest(manager.txCharacteristic));
        return requests;
    }

    @Override
    protected void onDeviceDisconnected() {
        // Reset device state
        manager.rxCharacteristic = null;
        // Clearing both characteristics makes sendData look them up again after a reconnect.
        // Resetting send state drops the current command. The listener gets a null device.
        manager.txCharacteristic = null;
        manager.resetSendState();
        if (manager.connectionListener != null) {
            manager.connectionListener.onDeviceDisconnected(null);
        }
    }

    @Override
    public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        // Get the UART RX and TX characteristics.
        // Return true if all required services have been discovered.
        manager.findUartService(gatt.getServices());
        final BluetoothGattService uartService = gatt.getService(UartManager.SERVICE_UUID);
        if (uartService != null) {
            manager.rxCharacteristic = uartService.getCharacteristic(UartManager.RX_UUID);
            manager.txCharacteristic = uartService.getCharacteristic(UartManager.TX_UUID);
        }

        // The device counts as supported only if TX exists and RX allows writes with or without
        // response.
        boolean writeRequest = false;
        boolean writeCommand = false;
        if (manager.rxCharacteristic != null) {
            final int rxProperties = manager.rxCharacteristic.getProperties();
            writeRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;
            writeCommand = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;
        }
        MyLogger.hlog().d("writeRequest:" + writeRequest + ",writeCommand:" + writeCommand);
        // Return true if all required services have been found
        return manager.rxCharacteristic != null
                && manager.txCharacteristic != null
                && (writeRequest || writeCommand);
    }

    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notified when data has been received...
        MyLogger.hlog().d("\"" + HexUtils.characteristicToString(characteristic) + "\" received");
        manager.callbacks.onDataWrite(gatt.getDevice(), characteristic.getValue());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // bufferOffset already points past the chunk just written, because it advances when that
        // chunk is enqueued.
        final byte[] data = manager.outgoingBuffer;
        // abortCurrent or removeCommand may have dropped the message while this chunk was in flight.
        if (data == null) {
            return;
        }
        // Let the callback know how much data has been sent so far
        manager.callbacks.onProgress(gatt.getDevice(), manager.bufferOffset, data.length);

        // The whole buffer is sent, but outgoingBuffer stays set. sendData therefore refuses new
        // data until the command is reset, so the next command waits for this reply.
        if (manager.bufferOffset == data.length) {
            // There is no more data to be sent.
            if (manager.verbose)
                MyLogger.hlog().d("\"" + HexUtils.bytesToString(data) + "\" sent");
            manager.callbacks.onDataSendFinished(gatt.getDevice(), data);
            MyLogger.hlog().i("等待该条命令返回再继续发送下一条命令");
            return;
        }

        // There is still data left to be sent. Create a request for sending the next chunk.
        final int chunkSize = Math.min(data.length - manager.bufferOffset, UartManager.MAX_CHUNK_SIZE);
        manager.consecutiveWrites++;

        try {
            // Pause after every few consecutive chunks
            if (manager.consecutiveWrites > UartManager.MAX_SEND_RETRIES) {
                manager.consecutiveWrites = 0;
                MyLogger.hlog().d("休息" + manager.writeDelayMs + "ms");
                Thread.sleep(manager.writeDelayMs);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The offset is advanced after enqueueing, so this request uses the current start
        // position.
        manager.enqueue(BleManager.Request.newWriteRequest(manager.rxCharacteristic, data, manager.bufferOffset, chunkSize));
        manager.bufferOffset += chunkSize;
    }
}
