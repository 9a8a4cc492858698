/*
 * Extends BaseBleResponse with a device's reported identity strings: hardware, BLE, MCU and Zigbee
 * versions, the BLE and Zigbee MACs, a model id and an MCU unique id. Every field is a plain
 * pass-through except zigbeeMAC. That value is lower-cased both in its setter and again in its
 * getter, so callers always receive it in one case.
 */
package com.zenlavex.homemate.bo.lock.response;

import android.text.TextUtils;

public class BleQueryDeviceInfoResponse extends BaseBleResponse {
    String hardwareVersion;
    String bleVersion;
    /**
     * The capitalised field name differs from the setter's modelId parameter, but getModelID and
     * setModelID still read and write this field.
     */
    String ModelID;
    String bleMAC;
    String mcuVerion;
    String mcuUniqueID;
    String zigbeeMAC;
    String zigbeeVersion;

    public String getBleMAC() {
        return bleMAC;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMcuUniqueID() {
        return mcuUniqueID;
    }

    public String getMcuVerion() {
        return mcuVerion;
    }

    public String getModelID() {
        return ModelID;
    }

    /**
     * Lower-cases the stored value and writes it back on every read. A value that reached the
     * field without going through setZigbeeMAC therefore still comes out lower case. Null or empty
     * values are returned unchanged.
     */
    public String getZigbeeMAC() {
        if(!TextUtils.isEmpty(zigbeeMAC)){
            zigbeeMAC = zigbeeMAC.toLowerCase();
        }
        return zigbeeMAC;
    }

    public String getZigbeeVersion() {
        return zigbeeVersion;
    }

    public void setBleMAC(String bleMAC) {
        this.bleMAC = bleMAC;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMcuUniqueID(String mcuUniqueID) {
        this.mcuUniqueID = mcuUniqueID;
    }

    public void setMcuVerion(String mcuVerion) {
        this.mcuVerion = mcuVerion;
    }

    public void setModelID(String modelId) {
        this.ModelID = modelId;
    }

    public void setZigbeeMAC(String zigbeeMAC) {
        this.zigbeeMAC = zigbeeMAC;
        // TextUtils.isEmpty covers both null and "", which are stored as given. For example,
        // "00:1A:FF" is stored as "00:1a:ff".
        if(!TextUtils.isEmpty(this.zigbeeMAC)){
            this.zigbeeMAC = this.zigbeeMAC.toLowerCase();
        }
    }

    public void setZigbeeVersion(String zigbeeVersion) {
        this.zigbeeVersion = zigbeeVersion;
    }
}
