/*
 * Describes one device to ask about in a family version query: its target, target type and
 * firmware types. QueryFamilyDeviceVersion sends targetType, target and getFirmwareArray() for
 * each entry, while uid is never sent and is only copied onto matching ZigBee results.
 */
package com.zenlavex.homemate.model.device.queryDeviceVersion;

import com.zenlavex.homemate.util.CollectionUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class DeviceVersion implements Serializable {

    private String uid;
    private String target;
    /**
     * 设备类型
     * <ul>
     * <p>ZIGBEE_TARGET            0</p>
     * <p>WIFI_TARGET          1</p>
     * </ul>
     */
    private int targetType;
    /**
     * Held by reference, so changes the caller makes to the list after setting it show up in
     * getFirmwareArray.
     */
    private List<Integer> firmwareTypeArray;
    public final static int ZIGBEE_TARGET = 0;
    public final static int WIFI_TARGET = 1;

    public JSONArray getFirmwareArray() {
        // Builds a new array on each call; a list of 3 and 5 becomes [3,5], and a list that
        // CollectionUtils.isEmpty rejects becomes [].
        JSONArray array = new JSONArray();
        if (!CollectionUtils.isEmpty(firmwareTypeArray)) {
            for (Integer firmware : firmwareTypeArray) {
                array.put(firmware);
            }
        }
        return array;
    }

    public List<Integer> getFirmwareTypeArray() {
        return firmwareTypeArray;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getUid() {
        return uid;
    }

    public void setFirmwareTypeArray(List<Integer> firmwareTypeArray) {
        this.firmwareTypeArray = firmwareTypeArray;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
