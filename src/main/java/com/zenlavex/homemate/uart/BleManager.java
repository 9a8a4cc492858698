/*
 * Manages the GATT link to one BLE device and runs GATT writes one at a time. connect closes any
 * previous link, clears the queues and calls connectGatt. On connection the callback starts
 * service discovery. If the required services exist, the deque from initGattServices becomes
 * initQueue. nextRequest drains initQueue first, fires onDeviceReady once when it empties, and
 * then takes from taskQueue. operationInProgress lets only one request be outstanding; the write
 * and descriptor callbacks clear it and call nextRequest. On disconnect the queues are reset and
 * the link is either reconnected or closed.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT connection to one BLE device. Requests (writes, enabling notifications) run one at a time:
 * first the ones initGattServices returns after service discovery, then those given to enqueue.
 *
 * @param <E> callback type
 */
public abstract class BleManager<E extends BleCallback> {

    /**
     * Standard Client Characteristic Configuration descriptor; enableNotifications writes the
     * enable value to it.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    protected E callbacks;
    protected BluetoothGatt bluetoothGatt;
    private BluetoothDevice bluetoothDevice;
    /**
     * Set true only on GATT_SUCCESS with STATE_CONNECTED, and false on any disconnected state.
     */
    private boolean connected;
    /**
     * 连接断开后是否自动重连；扫描时关闭，connect时打开
     */
    private boolean enabled = true;
    /**
     * Set by disconnect and cleared by connect; while true, a link loss never reconnects.
     */
    private boolean userDisconnected;
    /**
     * Makes onDeviceReady fire once per connection; resetQueues clears it.
     */
    private boolean deviceReady;
    /**
     * Gate for the single outstanding GATT operation. nextRequest sets it; a write or descriptor
     * callback, or a request that fails to start, clears it.
     */
    private boolean operationInProgress;
    /**
     * Non-null only between service discovery and the moment it drains. While it is set, its
     * requests go before taskQueue. While it is null, requests come straight from taskQueue.
     */
    private Deque<Request> initQueue;
    private final Queue<Request> taskQueue = new LinkedList<>();

    public BleManager(Context context) {
        this.context = context;
    }

    public void setCallbacks(E callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Passed to connectGatt as its autoConnect argument.
     */
    protected boolean shouldAutoConnect() {
        // With the default false, a lost link is always closed, because the reconnect condition
        // needs this to be true.
        return false;
    }

    protected abstract GattCallback getGattCallback();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 当前连接设备的蓝牙地址，没有设备时为null
     */
    public String getDeviceAddress() {
        return bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
    }

    /**
     * 当前设备的蓝牙mac（设备表的blueExtAddr）
     */
    public String getBlueExtAddr() {
        String address = getDeviceAddress();
        // The raw address goes through StringUtil.convertToMac; null stays null.
        return address != null ? StringUtil.convertToMac(address) : null;
    }

    /**
     * 蓝牙设备作为网关时的uid，即其蓝牙mac
     */
    public String getGatewayUid() {
        return getBlueExtAddr();
    }

    public void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        synchronized (this) {
            // A connect to the address already connected does nothing. A different device, or a
            // device not yet connected, starts over.
            if (connected && bluetoothDevice != null && device.getAddress().equals(bluetoothDevice.getAddress())) {
                MyLogger.hlog().d("Already connected to " + device.getAddress());
                return;
            }
            if (bluetoothGatt != null) {
                // The old link is closed without an onDeviceDisconnecting or onDeviceDisconnected
                // callback.
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            // These flags are reset so that a later link loss can reconnect. Requests still queued
            // for the old link are dropped.
            enabled = true;
            userDisconnected = false;
            bluetoothDevice = device;
            resetQueues();
        }
        if (callbacks != null) {
            callbacks.onDeviceConnecting(device);
        }
        bluetoothGatt = device.connectGatt(context, shouldAutoConnect(), getGattCallback());
    }

    public void disconnect() {
        // The flags are set first, so the coming STATE_DISCONNECTED callback takes the close
        // branch rather than reconnecting.
        userDisconnected = true;
        enabled = false;
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null) {
            return;
        }
        // When connected, disconnect() asks for the link to drop, and close plus clearing the
        // field happen in onConnectionStateChange. Otherwise the link is closed and cleared at
        // once.
        if (connected) {
            if (callbacks != null) {
                callbacks.onDeviceDisconnecting(bluetoothDevice);
            }
            gatt.disconnect();
        } else {
            gatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Adds a request to the queue; it runs as soon as the requests before it are done.
     */
    public void enqueue(Request request) {
        synchronized (this) {
            taskQueue.add(request);
        }
        // If an operation is already running, nextRequest returns, and this request waits for that
        // operation's completion callback.
        nextRequest();
    }

    /**
     * Pending requests are discarded, not kept for a reconnect; callers must enqueue them again.
     */
    private synchronized void resetQueues() {
        taskQueue.clear();
        initQueue = null;
        deviceReady = false;
        operationInProgress = false;
    }

    /**
     * The lock covers only the choice of request and the gate; the GATT call runs outside it. For
     * example, with initQueue holding A and B: A runs; its descriptor callback calls nextRequest,
     * which runs B; the next call finds initQueue empty, sets it to null, fires onDeviceReady and
     * polls taskQueue.
     */
    private void nextRequest() {
        Request request;
        synchronized (this) {
            if (operationInProgress || bluetoothGatt == null) {
                return;
            }
            request = initQueue != null ? initQueue.poll() : null;
            if (request == null) {
                // An empty initQueue that is still set marks the end of setup, even when
                // initGattServices returned nothing.
                if (initQueue != null) {
                    initQueue = null;
                    if (!deviceReady) {
                        deviceReady = true;
                        if (callbacks != null) {
                            callbacks.onDeviceReady(bluetoothDevice);
                        }
                    }
                }
                request = taskQueue.poll();
            }
            if (request == null) {
                return;
            }
            operationInProgress = true;
        }
        boolean started;
        switch (request.type) {
            case Request.TYPE_WRITE:
                started = writeCharacteristic(request.characteristic, request.value);
                break;
            case Request.TYPE_ENABLE_NOTIFICATIONS:
                started = enableNotifications(request.characteristic);
                break;
            default:
                started = false;
                break;
        }
        // A request that cannot start is dropped and the next is tried, recursing until one starts
        // or both queues are empty.
        if (!started) {
            synchronized (this) {
                operationInProgress = false;
            }
            nextRequest();
        }
    }

    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        // Returns false when there is no link, no characteristic, or the stack refuses the write;
        // nextRequest then skips the request.
        return gatt.writeCharacteristic(characteristic);
    }

    private boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        // This enables notifications on the phone side first. The descriptor write completes in
        // onDescriptorWrite.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            // Without the descriptor, the request counts as not started, though the phone-side
            // flag is already set.
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * 一条GATT操作
     */
    public static final class Request {
        static final int TYPE_WRITE = 1;
        static final int TYPE_ENABLE_NOTIFICATIONS = 2;

        final int type;
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;

        private Request(int type, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
        }

        /**
         * Writes length bytes of data starting at offset.
         */
        public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] data, int offset, int length) {
            // This copies a slice, so later changes to data do not affect the request. For
            // example, with 20 bytes, offset 16 and length 4 give bytes 16 to 19. An offset plus
            // length past the end throws IndexOutOfBoundsException.
            byte[] value = new byte[length];
            System.arraycopy(data, offset, value, 0, length);
            return new Request(TYPE_WRITE, characteristic, value);
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(TYPE_ENABLE_NOTIFICATIONS, characteristic, null);
        }
    }

    /**
     * GATT events of the connection; subclasses say which services they need and what to set up.
     */
    public abstract class GattCallback extends BluetoothGattCallback {

        /**
         * The returned deque becomes initQueue; null is treated as empty.
         */
        protected abstract Deque<Request> initGattServices(BluetoothGatt gatt);

        /**
         * If this returns false after discovery, the manager reports onDeviceNotSupported and
         * disconnects.
         */
        public abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * Called on every disconnected state, after the queues are reset and before
         * callbacks.onDeviceDisconnected.
         */
        protected abstract void onDeviceDisconnected();

        /**
         * A notification arrived on a characteristic.
         */
        public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /**
         * A write request finished successfully.
         */
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // Other state changes, such as connected with an error status, are ignored here.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                if (callbacks != null) {
                    callbacks.onDeviceConnected(device);
                }
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = connected;
                connected = false;
                resetQueues();
                onDeviceDisconnected();
                if (callbacks != null) {
                    callbacks.onDeviceDisconnected(device);
                }
                // For example, if the link drops unexpectedly while enabled and after a real
                // connection, and shouldAutoConnect is true, gatt.connect reuses the same link. If
                // setEnabled(false) was called, or the default false applies, the link is closed.
                if (!userDisconnected && enabled && wasConnected && shouldAutoConnect()) {
                    MyLogger.hlog().i("Link lost, reconnecting " + device.getAddress());
                    gatt.connect();
                } else {
                    gatt.close();
                    // The field is cleared only if it still refers to this link; connect may
                    // already have replaced it.
                    if (bluetoothGatt == gatt) {
                        bluetoothGatt = null;
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                MyLogger.hlog().e("Service discovery failed, status:" + status);
                // On failure the link stays up with initQueue null, so enqueued requests run
                // without any setup.
                return;
            }
            if (isRequiredServiceSupported(gatt)) {
                if (callbacks != null) {
                    callbacks.onServicesDiscovered(gatt.getDevice(), false);
                }
                synchronized (BleManager.this) {
                    initQueue = initGattServices(gatt);
                    // Null becomes an empty deque, so the next nextRequest still ends setup and
                    // fires onDeviceReady.
                    if (initQueue == null) {
                        initQueue = new LinkedList<>();
                    }
                }
                nextRequest();
            } else {
                if (callbacks != null) {
                    callbacks.onDeviceNotSupported(gatt.getDevice());
                }
                // Going through disconnect sets userDisconnected, so this link is never
                // reconnected.
                disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BleManager.this) {
                // The gate is cleared whatever the status. A failed write is only logged, and the
                // queue moves on without retrying.
                operationInProgress = false;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicWrite(gatt, characteristic);
            } else {
                MyLogger.hlog().e("Write failed, status:" + status);
            }
            nextRequest();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (BleManager.this) {
                // The descriptor write's status is not checked; the next request runs either way.
                operationInProgress = false;
            }
            nextRequest();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicNotified(gatt, characteristic);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (callbacks != null) {
                callbacks.onMtuChanged(gatt.getDevice(), mtu);
            }
        }
    }
}
