/*
 * Serializable holder for one linkage condition in an editing list: display category, icon, room,
 * device and condition text, the underlying LinkageCondition records and the pending edit action.
 * Lombok generates accessors, equals, hashCode and toString; nested enums give type codes, Chinese
 * labels, edit actions and key ids.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.LinkageCondition;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LinkageConditionBean implements Serializable {

    /**
     * Constants carry fixed int codes 0 to 10 in declaration order, read through getValue.
     */
    public enum LinkageType {
        Device(0),//设备状态
        Time(1),//时间段
        Week(2),//星期
        Key(3),//按键触发
        Timer(4),//定时触发
        Ep(5),//停车点
        Location(6),//成员位置
        FamilyMember(7),//家庭成员
        Voice(8),//语音触发
        LimitTime(9),//限时联动
        SunRise(10);//日出日落
        LinkageType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * Labels have no Week entry and call the time period EffectiveTime, so their names don't match
     * LinkageType one to one.
     */
    public enum LinkageTypeName {
        Device("设备状态"),//设备状态
        EffectiveTime("时间段"),//时间段
        Key("按键触发"),//按键触发
        Timer("定时触发"),//定时触发
        Ep("停车位置"),//停车位置
        Location("成员位置"),//成员位置
        FamilyMember("家庭成员"),//家庭成员
        Voice("语音触发"),//语音触发
        LimitTime("限时触发"),//限时联动
        SunRise("日出日落");//日出日落
        public String getValue() {
            return value;
        }

        private String value;
        LinkageTypeName(String value) {
            this.value = value;
        }
    }

    public enum EditType{
        edit,
        add,
        delete
    }


    public enum ConditionKeyId{
        LimitTime,
        Timer,
        EffectiveTime,
        SunRise,
        SunSet,
        GoHome,
        LeaveHome,
        LimitGoHome,
        LimitLeaveHome;

        @Override
        public String toString() {
            // Returns the constant name unchanged, e.g. GoHome gives "GoHome".
            return super.toString();
        }
    }

    private LinkageTypeName typeName;//类型名称
    private int iconId;//图标id
    private String location;//位置名字
    private String deviceName;//设备名字
    private String conditionName;//条件名称
    private String conditionContent;
    private List<LinkageCondition> conditionList;
    private EditType editType;//编辑类型
    private String keyId;

}
