/*
 * Mutable description of a BLE frame command: a full cmd code plus the control fields that
 * BleMessageReceiver reads from the frame's control byte. ackRequire is bit 7, ackFlag bit 6,
 * encryptKey bit 5 and fcmd bits 0-4; the constants are the 0/1 values these fields take.
 */
package com.zenlavex.homemate.ble.core;

/**
 * @Description 帧指令协议
 */
public class FrameCmd {

    public static final int ACK_FLAG_ON = 0b1;
    public static final int ACK_FLAG_OFF = 0b0;

    public static final int ACK_REQUIRE_ON = 0b1;
    public static final int ACK_REQUIRE_OFF = 0b0;

    public static final int ENCRYPT_ON = 0b1;
    public static final int ENCRYPT_OFF = 0b0;

    /**
     * The full command code, separate from the 5-bit fcmd; BleCmds.withCmd rewrites it on a shared
     * instance.
     */
    int cmd;

    int ackRequire = 0b0;// 1bit 0b0:无需ACK, 0b1:需要回ACK
    int ackFlag = 0b0;// 1bit 0b0:普通指令, 0b1:回复ACK
    int fcmd = 0b00000;// 5bit
    int encryptKey = 0b0;// 1bit 0b1:网关密码加密

    public FrameCmd() {
    }

    public int getAckFlag() {
        return ackFlag;
    }

    public int getAckRequire() {
        return ackRequire;
    }

    public int getCmd() {
        return cmd;
    }

    public int getEncryptKey() {
        return encryptKey;
    }

    public int getFcmd() {
        return fcmd;
    }

    @Override
    public String toString() {
        return "FrameCmd{" +
                "cmd=" + cmd +
                "ackRequire=" + ackRequire +
                ", ackFlag=" + ackFlag +
                ", fcmd=" + fcmd +
                ", encryptKey=" + encryptKey +
                '}';
    }

    public void setAckFlag(int ackFlag) {
        this.ackFlag = ackFlag;
    }

    public void setAckRequire(int ackRequire) {
        this.ackRequire = ackRequire;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setEncryptKey(int encryptKey) {
        this.encryptKey = encryptKey;
    }

    /**
     * No setter masks its value, so the caller must keep each field within its bit width, for
     * example fcmd 0 to 31.
     */
    public void setFcmd(int fcmd) {
        this.fcmd = fcmd;
    }

    /**
     * encryptKey is not a parameter, so frames built here keep encryptKey 0 until setEncryptKey is
     * called.
     */
    public FrameCmd(int cmd, int ackRequire, int ackFlag, int fcmd) {
        this.cmd = cmd;
        this.ackRequire = ackRequire;
        this.ackFlag = ackFlag;
        this.fcmd = fcmd;
    }
}
