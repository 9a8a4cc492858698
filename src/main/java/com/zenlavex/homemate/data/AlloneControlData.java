/*
 * Holds an int type and a String num, both fixed when the object is constructed.
 */
package com.zenlavex.homemate.data;

/**
 * 小方最近一次的控制数据：设备类型和号码
 */
public class AlloneControlData {

    private final int type;
    private final String num;

    public AlloneControlData(int type, String num) {
        this.type = type;
        this.num = num;
    }
}
