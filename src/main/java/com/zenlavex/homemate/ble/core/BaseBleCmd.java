/*
 * Serializable base for BLE commands holding a command code and a serial number. Each new instance
 * takes its serial from AppTool.getSerial, and setters can overwrite either value later.
 */
package com.zenlavex.homemate.ble.core;

import com.zenlavex.homemate.ble.utils.AppTool;

import java.io.Serializable;

/**
 * @Description ble 基础命令行
 */
public class BaseBleCmd implements Serializable {
    private static final long serialVersionUID = 2180482623680378556L;
    public static final int NULL_SERIAL = -1;

    private int cmd;
    /**
     * Both constructors overwrite this NULL_SERIAL default, so -1 shows up only after
     * setSerial(NULL_SERIAL).
     */
    private long serial = NULL_SERIAL;

    public BaseBleCmd() {
        serial = AppTool.getSerial();
    }

    public BaseBleCmd(int cmd) {
        this.cmd = cmd;
        serial = AppTool.getSerial();
    }

    public int getCmd() {
        return cmd;
    }

    public long getSerial() {
        return serial;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    @Override
    public String toString() {
        return "BaseBleCmd{" +
                "" +
                ", cmd=" + cmd +
                ", serial=" + serial +
                '}';
    }
}
