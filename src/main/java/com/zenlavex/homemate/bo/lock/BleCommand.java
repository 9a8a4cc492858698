/*
 * Bundles one outgoing Bluetooth message: the raw bytes, a command code, a serial number, a uid
 * and the BleRequest that issued it. The request also serves as the send-progress callback
 * returned by getOnBleDataSendCallBack, so progress reports go to the request that built the
 * command.
 */
package com.zenlavex.homemate.bo.lock;

import com.zenlavex.homemate.ble.BleRequest;
import com.zenlavex.homemate.ble.listener.OnDataSendCallBack;
import com.zenlavex.homemate.uart.HexUtils;

/**
 * command
 */
public class BleCommand {
    private String uid;
    private long serial;
    private byte[] message;
    private int cmd;

    /**
     * Null after the no-argument constructor until setBaseRequest runs, and then the callback
     * getter also returns null.
     */
    private BleRequest baseRequest;

    public BleCommand() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCmd() {
        return cmd;
    }

    public byte[] getMessage() {
        return message;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Command{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", serial=").append(serial);
        // Bytes go through HexUtils instead of the array's default identity string.
        sb.append(", message=").append(HexUtils.bytesToString(message));
        sb.append(", cmd=").append(cmd);
        sb.append(", baseRequest=").append(baseRequest);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The byte array is stored as passed, so later changes the caller makes to it show up in the
     * command.
     */
    public BleCommand(String uid, long serial, byte[] message, int cmd, BleRequest baseRequest) {
        this.uid = uid;
        this.serial = serial;
        this.message = message;
        this.cmd = cmd;
        this.baseRequest = baseRequest;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public BleRequest getBaseRequest() {
        return baseRequest;
    }

    public void setBaseRequest(BleRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    /**
     * 数据发送进度回调，由发出本命令的请求接收
     */
    public OnDataSendCallBack getOnBleDataSendCallBack() {
        return baseRequest;
    }
}
