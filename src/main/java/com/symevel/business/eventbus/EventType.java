package com.symevel.business.eventbus;

/**
 * Event kinds posted on the bus; each entry's comment names its purpose.
 */
public enum EventType {
    UpdateProvince, //更新选择省份
    SelectProject, //选择项目
    SelectHouse, //选择房屋
}
