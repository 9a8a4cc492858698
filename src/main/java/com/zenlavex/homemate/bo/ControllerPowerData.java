/*
 * Holds one averaged power sample and its time text. The stored average is ten times the real
 * power, and getAverage divides it back down.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 温控宝的功率数据
 */
public class ControllerPowerData implements Serializable {
    /**
     * 平均功率
     */
    private Float average;
    /**
     * 时间
     */
    private String time;

    /**
     * A null average stays null; otherwise the stored value is divided by 10, so 125 returns 12.5.
     */
    public Float getAverage() {
        //存储值为实际功率的10倍
        return average == null ? null : average / 10f;
    }

    public void setAverage(Float average) {
        this.average = average;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints the raw stored average, which is ten times the value getAverage returns.
        return "ControllerPowerData{" +
                "time='" + time + '\'' +
                ", average=" + average +
                '}';
    }
}
