/*
 * Singleton BLE manager that sends queued BleCommand messages over a UART-style GATT service. It
 * sends one message at a time to the RX characteristic and listens for notifications from TX.
 * sendData queues the first chunk of at most 20 bytes. GattCallbacks then queues each following
 * chunk from outgoingBuffer and bufferOffset until the message is done. processNextCommand takes
 * commands from BleFrameReceiver's queue and skips any whose serial SerialTracker no longer marks
 * pending. It moves on only when a reply is no longer awaited or a send is aborted, not when the
 * last chunk is written.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.core.serial.SerialTracker;
import com.zenlavex.homemate.ble.listener.OnDataSendCallBack;
import com.zenlavex.homemate.ble.utils.BleFrameReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UartManager extends BleManager<UartCallback> {
    /**
     * Each write carries at most 20 bytes; a 45-byte message goes out as chunks of 20, 20 and 5.
     */
    public static final int MAX_CHUNK_SIZE = 20;
    /**
     * Used by GattCallbacks as the count of follow-up chunks before it sleeps writeDelayMs. With
     * 4, the counter is reset and a pause taken on every fifth follow-up chunk.
     */
    public static final int MAX_SEND_RETRIES = 4;
    public static final int DEFAULT_DELAY = 10;
    /**
     * Matched as substrings of the lowercase UUID strings in findUartService.
     */
    private static final String SERVICE_FILTER_A = "0000fff0";
    private static final String SERVICE_FILTER_B = "00001234";
    /**
     * RX is written to, and TX gets notifications enabled during service initialization.
     */
    static UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    static UUID RX_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    static UUID TX_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Created when the class loads, from the application context.
     */
    private static UartManager INSTANCE = new UartManager(ViHomeApplication.getContext());
    int writeDelayMs = DEFAULT_DELAY;

    boolean verbose = true;
    BluetoothGattCharacteristic rxCharacteristic;
    BluetoothGattCharacteristic txCharacteristic;
    /**
     * Non-null exactly while a message is being chunked out; sendData refuses new data until it is
     * cleared.
     */
    byte[] outgoingBuffer;
    /**
     * Bytes of outgoingBuffer already queued for writing, not bytes confirmed sent.
     */
    int bufferOffset;
    /**
     * resetSendState does not clear this, so it can carry over from one message to the next.
     */
    int consecutiveWrites;
    /**
     * Command whose message is being sent or whose reply is awaited; null when idle.
     */
    BleCommand currentCommand;
    /**
     * Created on the first addSendCallback; null until then.
     */
    List<OnDataSendCallBack> sendCallbacks;
    ConnectionListener connectionListener;
    private BleManager<UartCallback>.GattCallback gattCallbacks = null;

    public UartManager(Context context) {
        super(context);
        // Base-class events are routed through the adapter to connectionListener and the send
        // callbacks.
        setCallbacks(new BleCallbackAdapter(this));
    }

    public static UartManager getInstance() {
        return INSTANCE;
    }


    public interface ConnectionListener {
        void onDeviceConnecting(BluetoothDevice device);

        void onDeviceConnected(BluetoothDevice device);

        void onDeviceDisconnecting(BluetoothDevice device);

        void onDeviceDisconnected(BluetoothDevice device);

        void onDeviceReady(BluetoothDevice device);

        void onDeviceNotSupported(BluetoothDevice device);
    }

    /**
     * 重置当前的发送状态
     */
    final void resetSendState() {
        // Clears the in-flight buffer and the current command together, so the next
        // processNextCommand call polls the queue.
        outgoingBuffer = null;
        bufferOffset = 0;
        //将当前任务重置掉
        currentCommand = null;
    }

    @Override
    protected boolean shouldAutoConnect() {
        // Answers true to the base class's auto-connect query.
        return true;
    }

    /**
     * 停止当前的任务
     * 将当前发送数据丢弃
     */
    public void abortCurrent() {
        //丢弃还没发送完的数据
        outgoingBuffer = null;
        currentCommand = null;
        bufferOffset = 0;
        // With currentCommand null, processNextCommand skips the pending check and polls the queue
        // directly.
        processNextCommand();
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public int getWriteDelayMs() {
        return writeDelayMs;
    }

    /**
     * 执行下一条命令
     */
    public void processNextCommand() {
        // A current command blocks the queue while SerialTracker still marks its serial pending.
        if (currentCommand != null) {
            if (SerialTracker.getInstance().isSerialPending(currentCommand.getSerial())) {
                //1、判断当前的任务还在等待返回
                if (outgoingBuffer == null) {
                    // No bytes are in flight for a command still awaiting its reply, so its whole
                    // message is sent again from byte 0.
                    MyLogger.hlog().d("当前的任务前面被暂停了，重新执行：" + currentCommand);
                    sendData(currentCommand.getMessage());
                } else {
                    // Chunks are still being written; the queue waits.
                    MyLogger.hlog().d("抱歉，当前正在发送请求：" + currentCommand);
                }
                return;
            } else {
                MyLogger.hlog().i("当前任务已被丢弃:" + currentCommand);
                //当前任务已经返回就重置发送任务核心参数
                outgoingBuffer = null;
                currentCommand = null;
            }
        } else {
            MyLogger.hlog().i("处理下一个请求");
        }
        //currentCommand 已执行完毕，获取下一条任务
        CommandQueue commandQueue = BleFrameReceiver.getInstance().getUart();
        if (commandQueue.size() > 0) {
            currentCommand = commandQueue.poll();
            MyLogger.hlog().d("开始发送请求：" + currentCommand);
            if (currentCommand != null) {
                if (SerialTracker.getInstance().isSerialPending(currentCommand.getSerial())) {
                    sendData(currentCommand.getMessage());
                } else {
                    MyLogger.hlog().i("当前任务已被丢弃");
                    resetSendState();
                    // Each skipped command adds one level of recursion, until a pending command is
                    // found or the queue is empty.
                    processNextCommand();
                }
            } else {
                MyLogger.hlog().e("command is null");
            }
        } else {
            //当前没有请求了，重置所有状态
            resetSendState();
            MyLogger.hlog().d("当前没有请求了");
        }
    }

    /**
     * Set to true to enable logs
     *
     * @param verbose default is true.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Sets the pause in milliseconds taken after several consecutive write packets.
     * The default value is 10ms.
     *
     * @param writeDelayMs New delay value
     */
    public void setWriteDelayMs(int writeDelayMs) {
        this.writeDelayMs = writeDelayMs;
    }

    @Override
    protected BleManager<UartCallback>.GattCallback getGattCallback() {
        // One GattCallbacks instance is created on first use and reused for later connections.
        if (gattCallbacks == null) {
            gattCallbacks = new GattCallbacks(this);
        }
        return gattCallbacks;
    }

    public void onUartServiceFound(String uuid) {

    }

    /**
     * Send text to RX characteristic
     *
     * @param text The text to be sent in UTF-8 encoding
     */
    public void sendText(final String text) {
        // Null or empty text is ignored. Otherwise the UTF-8 bytes go to sendData and follow the
        // same one-message-at-a-time rule.
        if (!TextUtils.isEmpty(text)) {
            final byte[] utfBytes;
            try {
                utfBytes = text.getBytes("UTF-8");
                sendData(utfBytes);
            } catch (UnsupportedEncodingException e) {
                MyLogger.hlog().e(e);
            }
        }
    }

    /**
     * 查找 UUID 中包含指定片段的第一个服务
     *
     * @param services
     */
    void findUartService(List<BluetoothGattService> services) {
        String uuid;
        // A null list leaves the hook uncalled.
        if (services == null) {
            return;
        }
        for (BluetoothGattService service : services) {
            uuid = service.getUuid().toString();
            if (uuid.contains(SERVICE_FILTER_A) || uuid.contains(SERVICE_FILTER_B)) {
                onUartServiceFound(uuid);
                // Only the first matching service is reported.
                break;
            }
        }
    }

    /**
     * Remove a send callback
     */
    public void removeSendCallback(OnDataSendCallBack onDataSendCallBack) {
        if (sendCallbacks != null) {
            // Removal uses equals; an unregistered callback is ignored.
            sendCallbacks.remove(onDataSendCallBack);
        }
    }

    /**
     * Set a connection listener. This is used to get device connection
     * events.
     *
     * @param listener The connection listener
     */
    public void setConnectionListener(final ConnectionListener listener) {
        connectionListener = listener;
    }

    /**
     * 删除当前的任务
     *
     * @param command 要删除的任务
     */
    public void removeCommand(BleCommand command) {
        MyLogger.hlog().d("当前发送数据为:" + currentCommand);
        MyLogger.hlog().d("要发送数据为:" + command);
        // Acts only when both commands exist and share a serial. The queue is not advanced here; a
        // later processNextCommand does that.
        if (command != null && currentCommand != null) {
            if (command.getSerial() == currentCommand.getSerial()) {
                //丢弃还没发送完的数据
                outgoingBuffer = null;
                bufferOffset = 0;
                currentCommand = null;
            }
        }
    }

    /**
     * 发送数据
     *
     * @param data
     */
    public void sendData(byte[] data) {
        // The characteristics may be cleared on disconnect, so they are looked up again from the
        // current GATT connection before giving up.
        if (rxCharacteristic == null) {
            MyLogger.hlog().e("mRXCharacteristic is null");
            BluetoothGatt bluetoothGatt = this.bluetoothGatt;
            if (bluetoothGatt != null) {
                final BluetoothGattService uartService = bluetoothGatt.getService(SERVICE_UUID);
                if (uartService != null) {
                    rxCharacteristic = uartService.getCharacteristic(RX_UUID);
                    txCharacteristic = uartService.getCharacteristic(TX_UUID);
                }
            }
            if (rxCharacteristic == null) {
                MyLogger.hlog().e("mRXCharacteristic is still null");
                // With no RX characteristic there is nowhere to write, so the connection is
                // dropped along with the data.
                getInstance().disconnect();
                return;
            }
        }
        /**
         * <p>如果当前在发送一条请求那么就不应该再执行之下的命令</p>
         */
        if (data == null || outgoingBuffer != null) {
            // Data passed while another message is in flight is discarded, not queued; callers go
            // through processNextCommand to send in turn.
            MyLogger.hlog().e("mOutgoingBuffer>>>" + HexUtils.bytesToString(outgoingBuffer));
            return;
        }
        // First packet
        outgoingBuffer = data;
        bufferOffset = 0;
        // For 45 bytes this is 20 and bufferOffset becomes 20; an empty array gives a zero-length
        // first chunk.
        final int chunkSize = Math.min(data.length, UartManager.MAX_CHUNK_SIZE);
        bufferOffset += chunkSize;
        // Later chunks are queued from the GATT write callback as each write completes.
        enqueue(Request.newWriteRequest(rxCharacteristic, data, 0, chunkSize));
    }

    /**
     * Register to get send data
     *
     * @param onDataSendCallBack
     */
    public void addSendCallback(OnDataSendCallBack onDataSendCallBack) {
        // Duplicates, judged by equals, are ignored, so a callback is notified once per event.
        if (sendCallbacks == null) {
            sendCallbacks = new ArrayList<>();
        }
        if (!sendCallbacks.contains(onDataSendCallBack)) {
            sendCallbacks.add(onDataSendCallBack);
        }
    }
}
