/*
 * Returns true only for the five fixed cmd codes that the lock sends on its own; any other code
 * returns false.
 */
package com.zenlavex.homemate.ble.utils;

/**
 * 区分属性上报与业务回包
 */
public class BleCmdChecker {

    /**
     * 设备主动上报的cmd：161录指纹，162扫描wifi热点，163设置wifi，164、244属性上报
     */
    public static boolean isPropertyCmd(int cmd) {
        return cmd == 161 || cmd == 162 || cmd == 163 || cmd == 164 || cmd == 244;
    }
}
