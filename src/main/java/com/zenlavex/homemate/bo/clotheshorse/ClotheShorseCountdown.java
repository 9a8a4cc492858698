/*
 * Holds the four countdown values of one clothes-rack device: lighting, sterilizing, heat drying
 * and wind drying, each as an int, plus the device id. It can be built empty and filled through
 * setters, or in one step through the full constructor, and clone gives a separate instance. Key
 * constants name the four time fields.
 */
package com.zenlavex.homemate.bo.clotheshorse;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.Serializable;

/**
 * 晾衣架倒计时。
 */
public class ClotheShorseCountdown extends BaseBo implements Serializable, Cloneable {


    public static final transient String LIGHTING_TIME = "lightingTime";

    public static final transient String STERILIZING_TIME = "sterilizingTime";

    public static final transient String HEAT_DRYING_TIME = "heatDryingTime";

    public static final transient String WIND_DRYING_TIME = "windDryingTime";

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 8386368376085621131L;
    private String deviceId;
    private int lightingTime;
    private int sterilizingTime;
    private int heatDryingTime;
    private int windDryingTime;

    /**
     * Leaves deviceId null and all four times at 0.
     */
    public ClotheShorseCountdown() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getHeatDryingTime() {
        return heatDryingTime;
    }

    public int getLightingTime() {
        return lightingTime;
    }

    public int getSterilizingTime() {
        return sterilizingTime;
    }

    public int getWindDryingTime() {
        return windDryingTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHeatDryingTime(int heatDryingTime) {
        this.heatDryingTime = heatDryingTime;
    }

    public void setLightingTime(int lightingTime) {
        this.lightingTime = lightingTime;
    }

    public void setSterilizingTime(int sterilizingTime) {
        this.sterilizingTime = sterilizingTime;
    }

    public void setWindDryingTime(int windDryingTime) {
        this.windDryingTime = windDryingTime;
    }

    /**
     * Leaves out BaseBo state.
     */
    @Override
    public String toString() {
        return "ClotheShorseCountdown{" +
                ", deviceId='" + deviceId + '\'' +
                ", lightingTime=" + lightingTime +
                ", sterilizingTime=" + sterilizingTime +
                ", heatDryingTime=" + heatDryingTime +
                ", windDryingTime=" + windDryingTime +
                '}';
    }

    /**
     * Stores every value unchecked, so a negative or zero time is kept as given.
     */
    public ClotheShorseCountdown(String deviceId, int lightingTime, int sterilizingTime, int heatDryingTime, int windDryingTime) {
        this.deviceId = deviceId;
        this.lightingTime = lightingTime;
        this.sterilizingTime = sterilizingTime;
        this.heatDryingTime = heatDryingTime;
        this.windDryingTime = windDryingTime;
    }

    /**
     * Calls super.clone() and casts the result; on CloneNotSupportedException it logs the error
     * and returns null, so callers should check for null.
     */
    @Override
    public ClotheShorseCountdown clone() {
        ClotheShorseCountdown countdown = null;
        try {
            countdown = (ClotheShorseCountdown) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return countdown;
    }
}
