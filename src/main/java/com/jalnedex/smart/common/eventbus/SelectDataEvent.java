/*
 * Generic carrier of a selection list whose element type is tied to selectType only by convention,
 * because the compiler does not link the two.
 */
package com.jalnedex.smart.common.eventbus;

import java.util.List;

import lombok.Data;

//data 为 泛型 类型由selectType 指定
@Data
public class SelectDataEvent<T> {
    /**
     * Receivers must trust that T matches selectType, since type erasure means nothing checks the
     * element type at runtime.
     */
    private List<T> data;
    private SelectType selectType;

    /**
     * Limit variants pair with their base ones, and the MixPadShow variants pair with the plain
     * device and scene selections.
     */
    public enum SelectType {
        /**
         * 动作选择设备
         */
        SelectActionDevice,

        /**
         * 基本条件选择设备
         */
        SelectConditionDevice,

        /**
         * 限制条件选择设备
         */
        SelectLimitConditionDevice,

        /**
         * MixPad的预览Fragment
         */
        SelectMixPadShowDevice,

        SelectScene,

        SelectMixPadShowScene,

        SelectLinkage,

        SelectLeaveHomeMember,

        SelectGoHomeMember,

        SelectLimitLeaveHomeMember,

        SelectLimitGoHomeMember,

        SelectScenePanelDevice,

        SelectScenePanelScene,

        SelectMixPad,

        /**
         * 日出日落、限制条件日出日落
         */
        SelectSunrise,

        SelectLimitSunRise
    }
}
