/*
 * Holds one remote-control record linked to a device: an rid, a frequency, extension text, a type,
 * its own id and the owning device id. It can also carry a list of KKIr entries. The string
 * constants at the end hold the JSON key names for five of these fields.
 */
package com.zenlavex.homemate.bo;

import java.util.List;

public class KKDevice extends BaseBo {

    private int rid;
    /**
     * 遥控器频点
     */
    private int freq;
    /**
     * 遥控器扩展信息
     */
    private String exts;
    /**
     * 遥控器类型
     */
    private int type;
    /**
     * 遥控设备的id
     */
    private String kkDeviceId;
    /**
     * 设备Id
     */
    private String deviceId;
    /**
     * Marked transient, so Java serialization skips the list; a deserialized instance has it null
     * until setKkIrList is called again.
     */
    private transient List<KKIr> kkIrList;
    private static final long serialVersionUID = 9070961381973922732L;

    public String getDeviceId() {
        return deviceId;
    }

    public String getExts() {
        return exts;
    }

    public int getFreq() {
        return freq;
    }

    public String getKkDeviceId() {
        return kkDeviceId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this object
     * too.
     */
    public List<KKIr> getKkIrList() {
        return kkIrList;
    }

    public int getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setKkDeviceId(String kkDeviceId) {
        this.kkDeviceId = kkDeviceId;
    }

    public void setKkIrList(List<KKIr> kkIrList) {
        this.kkIrList = kkIrList;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each key string equals its field name; deviceId and the IR list have no key constant here.
     */
    public transient static final String RID = "rid";

    public transient static final String FREQ = "freq";

    public transient static final String EXTS = "exts";

    public transient static final String TYPE = "type";

    public transient static final String KK_DEVICE_ID = "kkDeviceId";
}
