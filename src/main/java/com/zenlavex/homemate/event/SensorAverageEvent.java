/*
 * Carries a list of hourly sensor averages from a query, with a data type that is set afterwards
 * through its setter rather than by the constructor.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorHourData;

import java.util.List;

/**
 * 查询传感器平均值返回事件
 */
public class SensorAverageEvent extends BaseEvent {
    private List<SensorHourData> dataList;
    /**
     * Stays 0 until setDataType is called, because the constructor does not take it.
     */
    private int dataType;

    public SensorAverageEvent(int cmd, long serial, int result, List<SensorHourData> dataList) {
        super(cmd, serial, result);
        this.dataList = dataList;
    }

    public List<SensorHourData> getDataList() {
        return dataList;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "SensorAverageEvent{" +
                "dataList=" + dataList +
                ", dataType=" + dataType +
                "}" + super.toString();
    }
}
