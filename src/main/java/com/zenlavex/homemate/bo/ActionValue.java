/*
 * Holds one device control value together with the key of the slot it fills and a display name.
 * VALUE1 to VALUE4 name those slots, matching the value1 to value4 fields of Action.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 设备控制值信息。
 *
 */
public class ActionValue implements Serializable {

    public static final String VALUE1 = "value1";
    public static final String VALUE2 = "value2";
    public static final String VALUE3 = "value3";
    public static final String VALUE4 = "value4";

    /**
     * Boxed Integer, so it can hold null.
     */
    private Integer value;
    private String valueKey;//控制值的代表的key，如value1，value2等
    private String ActionValueName;//控制值名，如开关状态等
    /**
     * Set only by the four-argument constructor and has no setter, so it stays null after the
     * three-argument constructor; the getter returns the array itself, so changes made through it
     * show here.
     */
    private int[] valueRange;

    public ActionValue(Integer value, String valueKey, String actionValueName) {
        this.value = value;
        this.valueKey = valueKey;
        ActionValueName = actionValueName;
    }

    public ActionValue(Integer value, String valueKey, String actionValueName, int[] valueRange) {
        this.value = value;
        this.valueKey = valueKey;
        ActionValueName = actionValueName;
        this.valueRange = valueRange;
    }

    public String getActionValueName() {
        return ActionValueName;
    }

    public Integer getValue() {
        return value;
    }

    public String getValueKey() {
        return valueKey;
    }

    public int[] getValueRange() {
        return valueRange;
    }

    public void setActionValueName(String actionValueName) {
        ActionValueName = actionValueName;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public void setValueKey(String valueKey) {
        this.valueKey = valueKey;
    }
}
