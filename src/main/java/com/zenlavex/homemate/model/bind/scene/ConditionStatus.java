package com.zenlavex.homemate.model.bind.scene;

/**
 * 联动条件的分类：事件条件、复合条件、状态条件，无法判断时为 UNKNOWN。见 SceneLinkageTool.getConditionStatus。
 */
public enum ConditionStatus {
    EVENT,//事件条件
    COMPLEX,//复合条件
    STATUS,//状态条件
    UNKNOWN,//未知
}
