/*
 * Describes a timing group tied to one device, with a name, an int type and a pause flag, plus
 * string keys for the group id, name, pause flag and show index.
 */
package com.zenlavex.homemate.bo;

public class SpecialTimingGroup extends BaseBo {

    private static final long serialVersionUID = -5513802018121373973L;

    /**
     * Key strings; SHOW_INDEX names no field of this class.
     */
    public final static transient String TIMING_GROUP_ID = "timingGroupId";
    public final static transient String Name = "name";
    public final static transient String ISPAUSE = "isPause";
    public final static transient String SHOW_INDEX = "showIndex";

    private String timingGroupId;
    /**
     * Starts as "", so getName returns null only if setName is given null.
     */
    private String name = "";
    private String deviceId;
    private int type;
    private int isPause;

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsPause() {
        return isPause;
    }

    public String getName() {
        return name;
    }

    public String getTimingGroupId() {
        return timingGroupId;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimingGroupId(String timingGroupId) {
        this.timingGroupId = timingGroupId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Labelled TimingGroup and followed by BaseBo's toString output.
        return "TimingGroup{" +
                "timingGroupId=" + timingGroupId +
                ", name='" + name + '\'' +
                ", deviceId=" + deviceId +
                ", type=" + type +
                ", isPause=" + isPause +
                "} " + super.toString();
    }
}
