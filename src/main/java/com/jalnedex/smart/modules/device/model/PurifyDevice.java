/*
 * Holds one water purifier's readings: inflow and outflow TDS and temperatures, instant flow rate,
 * pressure, several water totals, device state and a list of filter entries. Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.jalnedex.smart.modules.device.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PurifyDevice implements Serializable {
    private float instantFlowRate;
    private int tdsOut;
    private double pureWater;
    private double totalUsedWater;
    private float waterPressure;
    private double totalWater;
    private int tdsIn;
    private int tempOut;
    private String sn;
    private String deviceState;
    private int tempIn;
    private double yesterdayUwater;
    private List<FilterInfo> filterInfos;

    /**
     * One filter entry with its code, name, position, remaining life and total life. It is a
     * non-static inner class, so each instance needs an enclosing PurifyDevice.
     */
    @Data
    public class FilterInfo implements Serializable{
        /// <summary>
        /// 滤芯编号
        /// </summary>
        private String filterCode ;
        /// <summary>
        /// 滤芯名称
        /// </summary>
        private String name ;
        /// <summary>
        /// 位置
        /// </summary>
        private int index;
        /// <summary>
        /// 剩余寿命
        /// </summary>
        private int life;
        /// <summary>
        /// 总寿命
        /// </summary>
        private int lifeAll;
    }
}
