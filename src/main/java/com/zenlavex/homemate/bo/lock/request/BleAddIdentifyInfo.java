/*
 * Extends BaseBleCmd with three settable fields (item, userId and value). It has no logic beyond
 * plain getters and setters.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

public class BleAddIdentifyInfo extends BaseBleCmd {

    String item;
    /**
     * This field is a boxed Integer, so it stays null until set. The primitive fields in the other
     * command classes read 0 instead.
     */
    Integer userId;
    String value;


    public String getItem() {
        return item;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
