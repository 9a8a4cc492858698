/*
 * Holds the last reported status of one clothes-rack device: motor state and position, lighting,
 * sterilizing, heat drying, wind drying, main switch and exception info, each paired with a time
 * string. The String getters, except the one for deviceId, turn any value StringUtil.isEmpty flags
 * into "", and setters store values unchecked. Key constants give the field names for these
 * entries, plus an online key that matches no field here.
 */
package com.zenlavex.homemate.bo.clotheshorse;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

/**
 * 衣架状态实体类
 */
public class ClotheShorseStatus extends BaseBo implements Serializable {

    /**
     * Unlike the other keys, online names no field declared in this class.
     */
    public static final transient String ONLINE = "online";

    public static final transient String MOTOR_STATE = "motorState";

    public static final transient String MOTOR_STATE_TIME = "motorStateTime";

    /**
     * The one key whose value is an int rather than text.
     */
    public static final transient String MOTOR_POSITION = "motorPosition";

    public static final transient String MOTOR_POSITION_TIME = "motorPositionTime";

    public static final transient String LIGHTING_STATE = "lightingState";

    public static final transient String LIGHTING_STATE_TIME = "lightingStateTime";

    public static final transient String STERILIZING_STATE = "sterilizingState";

    public static final transient String STERILIZING_STATE_TIME = "sterilizingStateTime";

    public static final transient String HEATDRYING_STATE = "heatDryingState";

    public static final transient String HEATDRYING_STATE_TIME = "heatDryingStateTime";

    public static final transient String WINDDRYING_STATE = "windDryingState";

    public static final transient String WINDDRYING_STATE_TIME = "windDryingStateTime";

    public static final transient String MAINSWITCH_STATE = "mainSwitchState";

    public static final transient String MAINSWITCH_STATE_TIME = "mainSwitchStateTime";

    public static final transient String EXCEPTION_INFO = "exceptionInfo";

    public static final transient String EXCEPTION_INFO_TIME = "exceptionInfoTime";

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 8342127358818891172L;
    /**
     * Fields are protected, so a subclass reads raw values and skips the getters' empty-to-""
     * step.
     */
    protected String deviceId;
    protected String motorState;
    /**
     * Each state pairs with a time kept as a String; nothing here parses or checks it.
     */
    protected String motorStateTime;
    /**
     * Only numeric status; it defaults to 0, which the getter cannot tell apart from a real
     * position of 0.
     */
    protected int motorPosition;
    protected String motorPositionTime;
    /**
     * State values are free text; this class does not restrict them to any set.
     */
    protected String lightingState;
    protected String lightingStateTime;
    protected String sterilizingState;
    protected String sterilizingStateTime;
    protected String heatDryingState;
    protected String heatDryingStateTime;
    protected String windDryingState;
    protected String windDryingStateTime;
    protected String mainSwitchState;
    protected String mainSwitchStateTime;
    protected String exceptionInfo;
    protected String exceptionInfoTime;

    /**
     * Returned as stored, with no empty check, unlike the text getters below.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getExceptionInfo() {
        // StringUtil.isEmpty decides: a flagged value becomes "", otherwise the stored text is
        // returned unchanged.
        if (StringUtil.isEmpty(exceptionInfo)) {
            return "";
        }
        return exceptionInfo;
    }

    public String getExceptionInfoTime() {
        // Same empty-to-"" rule as the exception info itself.
        if (StringUtil.isEmpty(exceptionInfoTime)) {
            return "";
        }
        return exceptionInfoTime;
    }

    public String getHeatDryingState() {
        if (StringUtil.isEmpty(heatDryingState)) {
            return "";
        }
        return heatDryingState;
    }

    /**
     * Each time getter is checked on its own, so a state can read as non-empty while its time
     * reads as "", or the reverse.
     */
    public String getHeatDryingStateTime() {
        if (StringUtil.isEmpty(heatDryingStateTime)) {
            return "";
        }
        return heatDryingStateTime;
    }

    /**
     * Lighting state and time use the same rule; reading does not change the stored field.
     */
    public String getLightingState() {
        if (StringUtil.isEmpty(lightingState)) {
            return "";
        }
        return lightingState;
    }

    public String getLightingStateTime() {
        if (StringUtil.isEmpty(lightingStateTime)) {
            return "";
        }
        return lightingStateTime;
    }

    public String getMainSwitchState() {
        if (StringUtil.isEmpty(mainSwitchState)) {
            return "";
        }
        return mainSwitchState;
    }

    public String getMainSwitchStateTime() {
        if (StringUtil.isEmpty(mainSwitchStateTime)) {
            return "";
        }
        return mainSwitchStateTime;
    }

    /**
     * No substitution here: an unset position reads as 0.
     */
    public int getMotorPosition() {
        return motorPosition;
    }

    /**
     * Position time is text with the empty check, even though the position itself is a plain int.
     */
    public String getMotorPositionTime() {
        if (StringUtil.isEmpty(motorPositionTime)) {
            return "";
        }
        return motorPositionTime;
    }

    /**
     * Any text StringUtil.isEmpty does not flag, such as "1", is returned as is.
     */
    public String getMotorState() {
        if (StringUtil.isEmpty(motorState)) {
            return "";
        }
        return motorState;
    }

    public String getMotorStateTime() {
        if (StringUtil.isEmpty(motorStateTime)) {
            return "";
        }
        return motorStateTime;
    }

    public String getSterilizingState() {
        if (StringUtil.isEmpty(sterilizingState)) {
            return "";
        }
        return sterilizingState;
    }

    public String getSterilizingStateTime() {
        if (StringUtil.isEmpty(sterilizingStateTime)) {
            return "";
        }
        return sterilizingStateTime;
    }

    /**
     * Wind drying reads as its stored text, or "" when flagged; the heat drying state is handled
     * separately.
     */
    public String getWindDryingState() {
        if (StringUtil.isEmpty(windDryingState)) {
            return "";
        }
        return windDryingState;
    }

    public String getWindDryingStateTime() {
        if (StringUtil.isEmpty(windDryingStateTime)) {
            return "";
        }
        return windDryingStateTime;
    }

    /**
     * Setters store what they get; empty values are only turned into "" on read.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public void setExceptionInfoTime(String exceptionInfoTime) {
        this.exceptionInfoTime = exceptionInfoTime;
    }

    public void setHeatDryingState(String heatDryingState) {
        this.heatDryingState = heatDryingState;
    }

    public void setHeatDryingStateTime(String heatDryingStateTime) {
        this.heatDryingStateTime = heatDryingStateTime;
    }

    public void setLightingState(String lightingState) {
        this.lightingState = lightingState;
    }

    public void setLightingStateTime(String lightingStateTime) {
        this.lightingStateTime = lightingStateTime;
    }

    /**
     * Main switch state is stored with no link to the other states; setting it does not change
     * them.
     */
    public void setMainSwitchState(String mainSwitchState) {
        this.mainSwitchState = mainSwitchState;
    }

    public void setMainSwitchStateTime(String mainSwitchStateTime) {
        this.mainSwitchStateTime = mainSwitchStateTime;
    }

    /**
     * Any int is kept, negative values included.
     */
    public void setMotorPosition(int motorPosition) {
        this.motorPosition = motorPosition;
    }

    public void setMotorPositionTime(String motorPositionTime) {
        this.motorPositionTime = motorPositionTime;
    }

    public void setMotorState(String motorState) {
        this.motorState = motorState;
    }

    public void setMotorStateTime(String motorStateTime) {
        this.motorStateTime = motorStateTime;
    }

    public void setSterilizingState(String sterilizingState) {
        this.sterilizingState = sterilizingState;
    }

    public void setSterilizingStateTime(String sterilizingStateTime) {
        this.sterilizingStateTime = sterilizingStateTime;
    }

    public void setWindDryingState(String windDryingState) {
        this.windDryingState = windDryingState;
    }

    public void setWindDryingStateTime(String windDryingStateTime) {
        this.windDryingStateTime = windDryingStateTime;
    }

    /**
     * Prints the raw fields, so a value a getter would show as "" can appear here as null.
     */
    @Override
    public String toString() {
        return "ClotheShorseStatus{" +
                ", deviceId='" + deviceId + '\'' +
                ", motorState='" + motorState + '\'' +
                ", motorStateTime='" + motorStateTime + '\'' +
                ", motorPosition=" + motorPosition +
                ", motorPositionTime='" + motorPositionTime + '\'' +
                ", lightingState='" + lightingState + '\'' +
                ", lightingStateTime='" + lightingStateTime + '\'' +
                ", sterilizingState='" + sterilizingState + '\'' +
                ", sterilizingStateTime='" + sterilizingStateTime + '\'' +
                ", heatDryingState='" + heatDryingState + '\'' +
                ", heatDryingStateTime='" + heatDryingStateTime + '\'' +
                ", windDryingState='" + windDryingState + '\'' +
                ", windDryingStateTime='" + windDryingStateTime + '\'' +
                ", mainSwitchState='" + mainSwitchState + '\'' +
                ", mainSwitchStateTime='" + mainSwitchStateTime + '\'' +
                ", exceptionInfo='" + exceptionInfo + '\'' +
                ", exceptionInfoTime='" + exceptionInfoTime + '\'' +
                '}';
    }

}
