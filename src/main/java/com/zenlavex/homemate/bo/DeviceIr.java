/*
 * Holds one stored infrared code for a device key: the owning device, key name, Bluetooth address,
 * command text, length, step order and the code itself. The code is kept as a hexadecimal string
 * and crosses the accessors as bytes. StringUtil converts it in each direction, so the stored form
 * stays text while callers work with raw bytes.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

/**
 * 红外码库
 */
public class DeviceIr extends BaseBo {

    private static final long serialVersionUID = 4587100370364829934L;

    //设备蓝牙Mac地址
    public static final transient String DEVICE_ADDRESS = "deviceAddress";
    //自定义按键名,必须唯一
    public static final transient String  KEY_NAME = "keyName";
    /**
     * COMMAND names the command value, which lives in the field order and is reached through
     * getCommand and setCommand.
     */
    public static final transient String  COMMAND = "command";
    public static final transient String  LENGTH = "length";
    public static final transient String  IR = "ir";
    public static final transient String  SEQUENCE = "sequence";
    public static final transient String  DEVICE_IR_ID = "deviceIrId";
    public static final transient String  DEVICE_IR_ARRAY = "deviceIrArray";

    //设备id
    private String  deviceId;
    //设备红外码Id
    private String deviceIrId;
    //ir命令
    private String  order;
    //自定义按键名,必须唯一
    private String  keyName;
    //设备蓝牙Mac地址
    private String  deviceAddress;
    //指令长度
    private int length;
    //当一个按键有多个命令时，sequence字段用于区分执行顺序
    private int sequence;
    //ir码，以十六进制字符串保存
    private String  ir;

    public String getCommand() {
        return order;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIrId() {
        return deviceIrId;
    }

    /**
     * Decodes the stored hex text through StringUtil on every call instead of keeping a byte copy.
     */
    public byte[] getIr() {
        return StringUtil.hexStringToBytes(ir);
    }

    public String getKeyName() {
        return keyName;
    }

    public int getLength() {
        return length;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCommand(String command) {
        this.order = command;
    }


    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIrId(String deviceIrId) {
        this.deviceIrId = deviceIrId;
    }

    /**
     * Encodes the bytes to hex text at once and keeps only that text. length is not derived from
     * the array size, so setLength must be called on its own.
     */
    public void setIr(byte[] ir) {
        this.ir = StringUtil.bytesToHexString(ir);
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Prints ir as its hex text, leaves out sequence, and appends BaseBo's own toString after the
     * closing brace.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceIr{");
        sb.append("deviceIrId=").append(deviceIrId);
        sb.append(", deviceId=").append(deviceId);
        sb.append(", command='").append(order).append('\'');
        sb.append(", keyName='").append(keyName).append('\'');
        sb.append(", deviceAddress='").append(deviceAddress).append('\'');
        sb.append(", length=").append(length);
        sb.append(", ir=").append(ir);
        sb.append("} ");
        sb.append(super.toString());
        return sb.toString();
    }
}
