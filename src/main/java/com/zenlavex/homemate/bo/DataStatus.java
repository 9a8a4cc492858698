/*
 * Collects oscilloscope data for one device type: the list of entries, a minimum and maximum, and
 * a derived step value. getAverage does not average the entries; each call recomputes the value
 * from a quarter of the min-max range.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.MathUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 示波器相关数据集合
 */
public class DataStatus implements Serializable {
    //设备类型
    private int deviceType;
    //最大最小值
    private int minValue;
    private int maxValue;
    //平均值
    private int average;
    //示波器具体数据
    private List<Entry> entries;

    /**
     * deviceType is set only here; no getter or setter is offered for it.
     */
    public DataStatus(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getMinValue() {

        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getAverage() {
        // Recomputed on every call from the current min and max, and cached in the field. For min
        // 10 and max 50 the result is MathUtil.getRoundData(10.0f) + 1.
        average = MathUtil.getRoundData((maxValue - minValue) / 4f) + 1;
        return average;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }
}
