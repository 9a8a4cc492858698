/*
 * Device reply to a set-Wi-Fi request; result has no setter, so only code that writes the field
 * directly can fill it.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

/**
 * AP模式配网时设置wifi的结果，result为0表示成功
 */
public class EntitySetWifiResult implements Serializable {

    private int result;

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "EntitySetWifiResult{" +
                "result=" + result +
                '}';
    }
}
