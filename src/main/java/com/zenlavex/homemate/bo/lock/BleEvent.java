/*
 * Serializable record of one lock event: the source MAC, a command code, a status, a serial, an
 * acknowledgement flag and a raw JSON payload string. The constructor sets only the serial and the
 * payload, so the other fields stay 0 or null until their setters run.
 */
package com.zenlavex.homemate.bo.lock;

import java.io.Serializable;

/**
 * @Description:门锁事件
 */
public class BleEvent implements Serializable {

    private String mac;
    private int cmd;
    private int status;
    private long serial;
    private int ackFlag;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String payloadJson;

    /**
     * json may be null; it is stored as given.
     */
    public BleEvent(long serial, String json) {
        this.serial = serial;
        this.payloadJson = json;
    }

    public int getAckFlag() {
        return ackFlag;
    }

    public int getCmd() {
        return cmd;
    }

    public String getMac() {
        return mac;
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

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    /**
     * Includes the full payload text, so log lines grow with the size of the payload.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BleEvent{");
        sb.append("mac='").append(mac).append('\'');
        sb.append(", cmd=").append(cmd);
        sb.append(", status=").append(status);
        sb.append(", serial=").append(serial);
        sb.append(", ackFlag=").append(ackFlag);
        sb.append(", payloadJson='").append(payloadJson).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
