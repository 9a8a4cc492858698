/*
 * Builds CtrlCmdParam objects for light, group and general control from plain values or from a
 * stored Action; it sends nothing itself. Most builders set the order, values and delay, then end
 * with setBaseCmd. setBaseCmd fills a missing user name from UserCache and sets address mode 0 and
 * forAllDevice false. setDefaultCmd adds quality of service 1 and default response 1 before doing
 * the same. fromAction is the only builder that skips setBaseCmd.
 */
package com.zenlavex.homemate.model.control;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * Action 转换 CtrlCmdParam
 */

public class CtrlCmdHelper {

    /**
     * Delays used by the boolean colorTempLight overload: 8 when dragging and 10 for a click.
     */
    public static final int DELAY_TIME_DRAG = 8;
    public static final int DELAY_TIME_CLICK = 10;

    /**
     * 从Action转化成CtrlCmdParam
     *
     * @param deviceId 设备id
     * @param action   action
     * @return
     */
    public static CtrlCmdParam fromAction(String deviceId, Action action) {
        // Copies the command, values and delay from the Action and uses deviceId as both device
        // and group id. The user name, address mode and response flags are left unset, and a null
        // action throws NullPointerException.
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam();
        ctrlCmdParam.setOrder(action.getCommand());
        ctrlCmdParam.setValue1(action.getValue1());
        ctrlCmdParam.setValue2(action.getValue2());
        ctrlCmdParam.setValue3(action.getValue3());
        ctrlCmdParam.setValue4(action.getValue4());
        ctrlCmdParam.setDelayTime(action.getDelayTime());
        ctrlCmdParam.setGroupId(deviceId);
        ctrlCmdParam.setDeviceId(deviceId);
        return ctrlCmdParam;
    }

    /**
     * 彩灯（有彩色和温度切换）
     *
     * @param groupId
     * @param cmd     命令
     * @param level   亮度
     * @param kelvin  开尔文
     * @param hue     色调
     * @param click   true 时使用点击延迟时间，false 时使用拖动延迟时间并要求属性返回
     * @return
     */
    public static CtrlCmdParam colorTempLight(String groupId, String cmd, int level, int kelvin,
                                              int hue, boolean click) {
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam();
        ctrlCmdParam.setGroupId(groupId);
        ctrlCmdParam.setOrder(cmd);
        ctrlCmdParam.setValue1(level);
        ctrlCmdParam.setValue2(kelvin);
        ctrlCmdParam.setValue3(hue);
        // click=true gives delay 10 and property response 0; click=false gives delay 8 and
        // property response 1. Quality of service and default response are 0 either way.
        int time = click ? DELAY_TIME_CLICK : DELAY_TIME_DRAG;
        ctrlCmdParam.setDelayTime(time);
        ctrlCmdParam.setQualityOfService(0);
        ctrlCmdParam.setDefaultResponse(0);
        ctrlCmdParam.setPropertyResponse(!click ? 1 : 0);
        setBaseCmd(ctrlCmdParam);
        return ctrlCmdParam;
    }

    /**
     * 彩灯（有彩色和温度切换）
     *
     * @param level          亮度
     * @param kelvin         开尔文
     * @param hue            色调
     * @param propertyRepose 是否属性返回，为1时同时标记为最终结果
     * @param delayTime      延迟时间
     * @return
     */
    public static CtrlCmdParam colorTempLight(String groupId, String cmd, int level, int kelvin,
                                              int hue, int propertyRepose, int delayTime) {
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam();
        ctrlCmdParam.setGroupId(groupId);
        ctrlCmdParam.setOrder(cmd);
        ctrlCmdParam.setValue1(level);
        ctrlCmdParam.setValue2(kelvin);
        ctrlCmdParam.setValue3(hue);
        ctrlCmdParam.setDelayTime(delayTime);
        ctrlCmdParam.setPropertyResponse(propertyRepose);
        // noProcess follows propertyRepose: 1 sets it true and any other value sets it false. Here
        // the caller supplies the delay directly.
        ctrlCmdParam.setNoProcess(propertyRepose == 1);
        ctrlCmdParam.setQualityOfService(0);
        ctrlCmdParam.setDefaultResponse(0);
        setBaseCmd(ctrlCmdParam);
        return ctrlCmdParam;
    }

    /**
     * 构建公共控制命令
     *
     * @param uid      集中器id
     * @param deviceId 设备id
     * @param command  命令
     * @param value1   value1
     * @param value2   value2
     * @param value3   value3
     * @param value4   value4
     * @return
     */
    public static CtrlCmdParam commCtrlCmdParam(String uid, String deviceId, String command,
                                                int value1, int value2, int value3, int value4) {
        // Sets uid and deviceId but no group id. It uses default response 1, property response 0,
        // and zero delay, quality of service and control authority.
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam();
        ctrlCmdParam.setUid(uid);
        ctrlCmdParam.setDeviceId(deviceId);
        ctrlCmdParam.setOrder(command);
        ctrlCmdParam.setValue1(value1);
        ctrlCmdParam.setValue2(value2);
        ctrlCmdParam.setValue3(value3);
        ctrlCmdParam.setValue4(value4);
        ctrlCmdParam.setDelayTime(0);
        ctrlCmdParam.setQualityOfService(0);
        ctrlCmdParam.setCtrlAuthority(0);
        ctrlCmdParam.setDefaultResponse(1);
        ctrlCmdParam.setPropertyResponse(0);
        setBaseCmd(ctrlCmdParam);
        return ctrlCmdParam;
    }

    /**
     * 设置默认的控制参数
     *
     * @param ctrlCmdParam
     */
    private static void setDefaultCmd(CtrlCmdParam ctrlCmdParam) {
        // Group on and off commands get quality of service 1 and default response 1, then the same
        // base fields as the other builders.
        ctrlCmdParam.setQualityOfService(1);
        ctrlCmdParam.setDefaultResponse(1);
        setBaseCmd(ctrlCmdParam);
    }

    /**
     * 设置基础参数
     *
     * @param ctrlCmdParam
     */
    private static void setBaseCmd(CtrlCmdParam ctrlCmdParam) {
        // Only an empty or null user name is replaced, so a name set before this call is kept.
        if (TextUtils.isEmpty(ctrlCmdParam.getUserName()))
            ctrlCmdParam.setUserName(UserCache.getCurrentUserName(ViHomeApplication.getContext()));
        ctrlCmdParam.setAddrMode(0);
        ctrlCmdParam.setForAllDevice(false);
    }

    /**
     * 打开某一个组
     *
     * @param groupId
     */
    public static CtrlCmdParam groupOnCmd(String groupId, int delayTime) {
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam();
        ctrlCmdParam.setGroupId(groupId);
        ctrlCmdParam.setOrder("on");
        // value1 is 0 for on and 1 for off, the same defaults that ControlDevice.on and off send.
        ctrlCmdParam.setValue1(0);
        ctrlCmdParam.setDelayTime(delayTime);
        setDefaultCmd(ctrlCmdParam);
        return ctrlCmdParam;
    }

    /**
     * 关闭某一个组
     *
     * @param groupId
     */
    public static CtrlCmdParam groupOffCmd(String groupId, int delayTime) {
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam();
        ctrlCmdParam.setGroupId(groupId);
        ctrlCmdParam.setOrder("off");
        ctrlCmdParam.setValue1(1);
        ctrlCmdParam.setDelayTime(delayTime);
        setDefaultCmd(ctrlCmdParam);
        return ctrlCmdParam;
    }

}
