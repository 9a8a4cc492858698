/*
 * Serializable record of a Bluetooth property event, built like BleEvent from a serial and a JSON
 * payload string. Unlike BleEvent it has no MAC and adds an ackRequire field next to ackFlag.
 * Every field except the serial and the payload starts at 0 until it is set.
 */
package com.zenlavex.homemate.bo.lock;

import java.io.Serializable;

public class BlePropertyEvent implements Serializable {

    private int cmd;
    private int status;
    private long serial;
    private int ackFlag;
    /**
     * Separate from ackFlag; both are plain ints, and nothing here ties one to the other.
     */
    private int ackRequire;
    private String payloadJson;

    /**
     * The json string is stored unparsed and may be null.
     */
    public BlePropertyEvent(long serial, String json) {
        this.serial = serial;
        this.payloadJson = json;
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

    public String getPayloadJson() {
        return payloadJson;
    }

    public long getSerial() {
        return serial;
    }

    public int getStatus() {
        return status;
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

    public void setPayloadJson(String payloadJson) {
        this.payloadJson = payloadJson;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BlePropertyEvent{");
        sb.append("cmd=").append(cmd);
        sb.append(", status=").append(status);
        sb.append(", serial=").append(serial);
        sb.append(", ackFlag=").append(ackFlag);
        sb.append(", ackRequire=").append(ackRequire);
        // The payload is printed last and quoted in full.
        sb.append(", payloadJson='").append(payloadJson).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
