/*
 * Describes one kind of linkage condition with its name, symbol, value range and nested setting
 * entries. @Data generates the accessors, equals, hashCode and toString.
 */
package com.jalnedex.smart.modules.scene.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * function:联动条件类型
 */
@Data
public class ConditionTypeBean implements Serializable {
    private int conditionType;//条件类型
    private String conditionName;//条件名字
    private String type;//调用序数
    private List<SettingData> settingDataList;//设置数据列表
    private String symbol;//符号
    private int minValue;//最小值
    private int maxValue;//最大值

    /**
     * Also Serializable, so settingDataList entries can go along when the outer bean is
     * serialized. Each entry has its own min, max and condition type.
     */
    @Data
    public static class SettingData implements Serializable {
        private String name;
        private int min;
        private int max;
        private int conditionType;

    }
}
