/*
 * Turns each user-facing device command (switching, curtains, locks, arming, infrared, scenes,
 * lights, thermostats) into one call to the inherited startControlDevice. Each call fills in a
 * fixed order string, four value slots, a delay, a boolean and two trailing flag integers; the LAN
 * music command goes through startControlDeviceLan instead. Most methods take the current user
 * name from UserCache using mContext; only acControl and two irControl overloads take it from the
 * caller. Short overloads delegate to longer ones with default delays or values, so a default
 * lives in the short form. Outcomes arrive through onControlDeviceResult, which every concrete
 * subclass must supply.
 */
package com.zenlavex.homemate.model.control;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 控制唯一接口
 */
public abstract class ControlDevice extends BaseControlDevice {

    /**
     * Fixed delay that rgbLight sends with every colour command, whether dragging or not.
     */
    private static final int DELAY_TIME = 2;

    public ControlDevice(Context context) {
    }

    public ControlDevice() {
    }

    /**
     * Returns an anonymous subclass built with the application context. Its result callback only
     * logs the result code, so it suits callers that send a command and do not react to its
     * outcome.
     */
    public static ControlDevice newInstance() {
        return new ControlDevice(ViHomeApplication.getContext()) {
            @Override
            public void onControlDeviceResult(String uid, String deviceId,
                                              int result) {
                MyLogger.hlog().i("the control result is:" + result);
            }
        };
    }

    /**
     * 空调控制
     *
     * @param deviceId
     */
    public void acControl(String userName, String uid, String deviceId, String order, int value1, int value2,
                          int value3, int value4) {
        MyLogger.commLog().i("acControl()-uid:" + uid + ",deviceId:" + deviceId + ",order:" + order + ",value1:" + value1
                + ",value2:" + value2 + ",value3:" + value3 + ",value4:" + value4);
        // Orders flagged by DeviceUtil get 0, 0 as the two trailing flags; all other orders get 1,
        // 1. The value slots pass through unchanged, and the delay is 0.
        if (DeviceUtil.isControlNoDefaultResponeByOrder(order)) {
            startControlDevice(userName, uid, deviceId, order, value1, value2, value3, value4,
                    0, false, 0, 0);
        } else {
            startControlDevice(userName, uid, deviceId, order, value1, value2, value3, value4,
                    0, false, 1, 1);
        }
    }

    public void toggle(String uid, String deviceId) {
        toggle(uid, deviceId, 0);
    }

    public void on(String uid, String deviceId) {
        on(uid, deviceId, 0);
    }

    /**
     * Defaults value1 to 1, the same value1 that CtrlCmdHelper.groupOffCmd uses; the on overloads
     * send 0.
     */
    public void off(String uid, String deviceId) {
        off(uid, deviceId, 1, 0);
    }

    public void arm(String uid, String deviceId) {
        arm(uid, deviceId, 0);
    }

    public void disarm(String uid, String deviceId) {
        disarm(uid, deviceId, 0);
    }

    /**
     * Locks with value 1 and no delay; the short unlock below uses value 0.
     */
    public void lock(String uid, String deviceId) {
        lock(uid, deviceId, 1, 0);
    }

    public void unlock(String uid, String deviceId) {
        unlock(uid, deviceId, 0, 0);
    }

    /**
     * Short forms for arming or disarming everything under uid with no delay; see the delayed
     * overloads for the flags they send.
     */
    public void allArm(String uid) {
        allArm(uid, 0);
    }

    public void allDisarm(String uid) {
        allDisarm(uid, 0);
    }

    /**
     * Unlike the overloads that take a user name, this one sends 1, 1 as the trailing flags
     * instead of 0, 1.
     */
    public void irControl(String uid, String deviceId, String order) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, order, 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * Uses the caller's user name, all values zero and trailing flags 0, 1.
     */
    public void irControl(String userName, String uid, String deviceId,
                          String order) {
        startControlDevice(userName, uid, deviceId, order,
                0, 0, 0, 0, 0, false, 0, 1);
    }

    public void irControl(String userName, String uid, String deviceId,
                          String order, int value1, int value2, int value3, int value4) {
        startControlDevice(userName, uid, deviceId, order,
                value1, value2, value3, value4, 0, false, 0, 1);
    }

    /**
     * Sends the fixed order "ir control" with empty value slots. value1, value2 and irCodes go in
     * the extra trailing arguments of the longer startControlDevice overload.
     */
    public void alloneControl(String uid, String deviceId, int value1,
                              int value2, String irCodes) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "ir control", 0, 0, 0, 0, 0, false, 1, 1, value1, value2, irCodes);
    }

    /**
     * 单电器多组码库控制
     *
     * @param uid
     * @param deviceId
     * @param irCode
     */
    public void alloneControls(String uid, String deviceId, String irCode) {
        // Follows the same path as alloneControl, but with the order "irs control" and zeros in
        // the two extra integer arguments.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid, deviceId, "irs control", 0, 0,
                0, 0, 0, false, 1, 1, 0, 0, irCode);
    }

    /**
     * Note the shift: value3 to value6 fill the four value slots, while value1 and value2 go in
     * the extra trailing arguments together with irCodes.
     */
    public void alloneControl(String uid, String deviceId, int value1,
                              int value2, String irCodes, int value3, int value4, int value5, int value6) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "ir control", value3, value4, value5, value6, 0, false, 1, 1, value1, value2, irCodes);
    }

    /**
     * anglePageUp and anglePageDown send only the order, with zero values and no delay.
     */
    public void anglePageUp(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "anglePageUp", 0, 0, 0, 0, 0, false, 1, 1);
    }


    public void anglePageDown(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "anglePageDown", 0, 0, 0, 0, 0, false, 1, 1);
    }


    /**
     * Toggle always sends value1 2, whatever the device; only the delay varies.
     */
    public void toggle(String uid, String deviceId, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "toggle", 2, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 开
     *
     * @param deviceId
     * @param delay    延迟时间
     */
    public void on(String uid, String deviceId, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "on", 0, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 关
     *
     * @param delay 延迟时间
     */
    public void off(String uid, String deviceId, int value1, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "off", value1, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 启动报警
     *
     * @param deviceId
     */
    public void startAlarm(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "start alarm", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 停止报警
     *
     * @param deviceId
     */
    public void stopAlarm(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "stop alarm", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 静音
     *
     * @param deviceId
     */
    public void mute(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "mute", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘向上翻页
     *
     * @param deviceId
     */
    public void curtainPageup(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "page up", 0, 0, 0, 0, 0, false, 1, 1);
    }


    /**
     * 窗帘向下翻页
     *
     * @param deviceId
     */
    public void curtainPagedown(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "page down", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘百分比开
     *
     * @param deviceId
     * @param percent  百分比
     * @param delay    延迟时间
     */
    public void curtainPercentOpen(String uid, String deviceId, int percent,
                                   int delay) {
        // Here percent goes in value1, unlike curtainOpen, which puts 100 in value1 and percent in
        // value2.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "open", percent, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 窗帘百分比关
     *
     * @param deviceId
     * @param percent  百分比
     * @param delay    延迟时间
     */
    public void curtainPercentClose(String uid, String deviceId, int percent,
                                    int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "close", percent, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 窗帘百分比控制
     *
     * @param deviceId
     */
    public void curtainPercentTurnTo(String uid, String deviceId) {
        // Despite its name, this sends the plain "toggle" order with every value zero and no
        // delay; the overload below lets the caller choose the order.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "toggle", 0, 0, 0, 0, 0, false, 1, 1);
    }

    public void curtainPercentTurnTo(String uid, String deviceId, String order) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, order, 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * The caller's two values go straight into value1 and value2.
     */
    public void curtainSetMoveAngle(String uid, String deviceId, int value1, int value2) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "setMoveAngle", value1, value2, 0, 0, 0, false, 1, 1);
    }

    public void curtainStopTuning(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "stop tuning", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘开
     *
     * @param deviceId
     */
    public void curtainOpen(String uid, String deviceId) {
        curtainOpen(uid, deviceId, 0, 0);
    }

    /**
     * 窗帘开
     *
     * @param deviceId
     * @param delay    延迟时间
     */
    public void curtainOpen(String uid, String deviceId, int percent, int delay) {
        // value1 is always 100 for open, and the caller's percent goes in value2. The two-argument
        // curtainOpen passes percent 0 and delay 0.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "open", 100, percent, 0, 0, delay, false, 1, 1);
    }

    /**
     * 窗帘停
     *
     * @param deviceId
     * @param delay
     */
    public void curtainStop(String uid, String deviceId, int delay) {
        // value1 is fixed at 50 for stop.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "stop", 50, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 窗帘停
     *
     * @param deviceId
     */
    public void curtainStop(String uid, String deviceId) {
        curtainStop(uid, deviceId, 0);
    }

    /**
     * 窗帘关
     *
     * @param deviceId
     */
    public void curtainClose(String uid, String deviceId) {
        curtainClose(uid, deviceId, 0, 0);
    }

    /**
     * 窗帘关
     *
     * @param deviceId
     * @param delay
     */
    public void curtainClose(String uid, String deviceId, int value2, int delay) {
        // value1 is 0 for close and value2 carries the caller's value; compare 100 for open and 50
        // for stop.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "close", 0, value2, 0, 0, delay, false, 1, 1);
    }

    /**
     * 锁
     *
     * @param deviceId
     * @param delay
     */
    public void lock(String uid, String deviceId, int value, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "lock door", value, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 开锁
     *
     * @param deviceId
     * @param value
     * @param delay    延迟
     */
    public void unlock(String uid, String deviceId, int value, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "unlock door", value, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 设防
     *
     * @param deviceId
     * @param delay    延迟
     */
    public void arm(String uid, String deviceId, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "alarm", 0, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 一键撤防
     *
     * @param uid
     */
    public void allDisarm(String uid, int delay) {
        // Sent with an empty device id, the boolean set to true and both trailing flags 0.
        // Per-device disarm uses false, 1, 1 instead.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid, "",
                "all disalarm", 0, 0, 0, 0, delay, true, 0, 0);
    }

    /**
     * 撤防
     *
     * @param deviceId
     * @param delay    延迟
     */
    public void disarm(String uid, String deviceId, int delay) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "disalarm", 0, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 一键设防
     *
     * @param uid
     */
    public void allArm(String uid, int delay) {
        // Same shape as allDisarm: empty device id, boolean true and flags 0, 0.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid, "",
                "all alarm", 0, 0, 0, 0, delay, true, 0, 0);
    }

    public void controlScene(String uid, int sceneNum) {
        // The scene number goes in value1 with an empty device id. The trailing flags are 1, 0,
        // unlike the 1, 1 that most device commands send.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                "", "scene control", sceneNum, 0, 0, 0, 0, false, 1, 0);
    }

    public void controlScene(String uid, int sceneNum, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "scene control", sceneNum, 0, 0, 0, 0, false, 1, 0);
    }

    /**
     * Same as the other overloads, but also forwards a RequestConfig as an extra argument.
     */
    public void controlScene(String uid, int sceneNum, String deviceId, RequestConfig requestConfig) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "scene control", sceneNum, 0, 0, 0, 0, false, 1, 0, requestConfig);
    }

    /**
     * 灯亮度控制
     *
     * @param groupId
     * @param brightness 亮度
     * @param drag       是否是拖动
     */
    public void controlDimmingLight(String uid, String groupId, int brightness, boolean drag) {
        // Brightness goes in value2 with a fixed delay of 2. drag is inverted into the boolean and
        // copied into both trailing flags: drag=true sends false, 1, 1, and drag=false sends true,
        // 0, 0.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                groupId, "move to level", 0, brightness, 0, 0, 2, !drag, drag ? 1 : 0, drag ? 1 : 0);
    }

    /**
     * 模式设置
     *
     * @param deviceId
     * @param mode     模式
     */
    public void controlModel(String uid, String deviceId, int mode) {
        // mode goes in value2; the two methods below put wind speed in value3 and angle in value4.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "mode setting", 0, mode, 0, 0, 0, false, 1, 1);
    }

    /**
     * 控制风扇风速
     *
     * @param deviceId
     * @param value    风速
     */
    public void controlWindSpeed(String uid, String deviceId, int value) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "wind setting", 0, 0, value, 0, 0, false, 1, 1);
    }

    /**
     * 控制风扇风角度
     *
     * @param deviceId
     * @param angle
     */
    public void controlWindAngle(String uid, String deviceId, int angle) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "angle setting", 0, 0, 0, angle, 0, false, 1, 1);
    }

    /**
     * rgb控制灯
     *
     * @param groupId
     * @param Vi      Vi颜色
     * @param effect  效果
     * @param num     次数
     * @param drag    是否是拖动（true 拖动模式,false点击模式。）
     */
    public void rgbLight(String uid, String groupId, int Vi, int effect, int num
            , boolean drag) {
        // Vi is raised to at least 5 before it is sent in value2, so Vi 3 sends 5 and Vi 40 sends
        // 40. The delay is DELAY_TIME, and drag maps to the boolean and flags as in
        // controlDimmingLight.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                groupId, "color control", 0, Vi < 5 ? 5 : Vi, effect, num, DELAY_TIME, !drag, drag ? 1 : 0, drag ? 1 : 0);
    }

    /**
     * 局域网彩灯音乐控制
     *
     * @param groupId
     * @param Vi      Vi颜色
     * @param effect  效果
     * @param num     次数
     */
    public void controlLanColorfulLight(String uid, String groupId, int Vi, int effect, int num
            , int data) {
        // Goes through startControlDeviceLan, not startControlDevice. It sends flags 0, 0 and no
        // delay, with data and two nulls as extra arguments.
        startControlDeviceLan(UserCache.getCurrentUserName(mContext), uid,
                groupId, "music control", 0, Vi, effect, num, 0, false, 0, 0, data, null, null);
    }

    /**
     * remix调光调色
     *
     * @param groupId
     * @param hue     色调
     * @param sat     饱和度
     * @param level   亮度，大于100时按0发送
     */
    public void controlRgbw(String uid, String groupId, String order, int hue, int sat, int level, int opt
            , int dra, int ap) {
        // Levels above 100 are sent as 0, so 120 becomes 0 while 100 stays 100; negative levels
        // are not changed.
        if (level > 100) {
            level = 0;
        }
        // The value slots carry hue, sat, level and opt, and dra is used as the delay. ap picks
        // the flags: ap 0 sends 1, 1, and any other ap sends 0, 0. ap itself is also forwarded.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                groupId, order, hue, sat, level, opt, dra, false, ap == 0 ? 1 : 0, ap == 0 ? 1 : 0, ap);
    }

    public void controlTemperature(String uid, String deviceId, String order,
                                   int temp, int occupiedHeatingCoolingSetpoint,
                                   int mode, int cmdType, int time2, int dur) {
        // temp, the setpoint, mode and cmdType fill the four value slots, and time2 is the delay.
        // dur picks the flags the way ap does in controlRgbw (dur 0 gives 1, 1, otherwise 0, 0),
        // and dur is forwarded too.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, order, temp, occupiedHeatingCoolingSetpoint,
                mode, cmdType, time2, false, dur == 0 ? 1 : 0, dur == 0 ? 1 : 0, dur);
    }

    public void controlTheme(String uid, String deviceId, String order,
                             JSONObject obj) {
        // All value slots are zero; the JSONObject is forwarded after an extra 0 argument.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, order, 0, 0,
                0, 0, 0, false, 1, 1, 0, obj);
    }


    /**
     * 窗帘上下限值
     *
     * @param deviceId 窗帘id
     */
    public void curtainUpperPosition(String uid, String deviceId) {
        // This and the limit and tuning commands below send only the order, with zero values, no
        // delay and flags 1, 1.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "upper position", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘上下限值
     *
     * @param deviceId 窗帘id
     */
    public void curtainLowerPosition(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "lower position", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘上定点粗调
     *
     * @param deviceId 窗帘id
     */
    public void setCurtainCoarseTuneUpper(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "coarse tune upper", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘上定点细调
     *
     * @param deviceId 窗帘id
     */
    public void setCurtainFineTuneUpper(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "fine tune upper", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 设置窗帘点下定点粗调
     *
     * @param deviceId 窗帘id
     */
    public void curtainCoarseTuneLower(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "coarse tune lower", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 设置窗帘下定点细调
     *
     * @param deviceId 窗帘id
     */
    public void setCurtainFineTuneLower(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "fine tune lower", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 删除上下限值
     *
     * @param deviceId 窗帘id
     */
    public void curtainDeleteLimitSet(String uid, String deviceId) {
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "delete limit point", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 识别
     *
     * @param deviceId
     */
    public void identify(String uid, String deviceId) {
        // These zero defaults are sent when no stored status exists for the device.
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        // Looks up the last stored status through mDeviceStatusDao, so identify carries the
        // device's stored values.
        Action action = mDeviceStatusDao.selDeviceStatus(deviceId);
        if (action != null) {
            value1 = action.getValue1();
            value2 = action.getValue2();
            value3 = action.getValue3();
            value4 = action.getValue4();
        }
        // The delay is fixed at 100 for identify.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid,
                deviceId, "identify", value1, value2, value3, value4, 100, false, 1, 1);
    }

    /**
     * 彩灯（有彩色和温度切换）
     *
     * @param groupId
     * @param level     亮度
     * @param kelvin    开尔文，小于5时按5发送
     * @param hue       色调
     * @param delayTime 延迟时间
     * @param drag      是否是拖动
     * @param fast      是否使用快速色温命令
     */
    public void colorTempLight(String uid, String groupId, int level, int kelvin, int hue, int delayTime,
                               boolean drag, boolean fast) {
        DeviceDao.getInstance().getDevice(groupId);
        // fast only picks the command string; the rest of the call is the same for both.
        String cmd = fast ? "fast color temperature" : "color temperature";
        // kelvin below 5 is raised to 5 in value2, so kelvin 2 sends 5; level and hue go in value1
        // and value3. The boolean is !drag, and both flags are always 0 whatever drag is.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid, groupId, cmd, level, kelvin < 5 ? 5 : kelvin, hue, 0, delayTime, !drag, 0, 0);
    }

    /**
     * 调光灯控制
     *
     * @param groupId
     * @param brightness 亮度，小于5时按5发送
     * @param delayTime  延迟时间
     * @param drag       是否是拖动（true 拖动模式,false点击模式。）
     * @param fast       是否使用快速调光命令
     */
    public void dimmingLight(String uid, String groupId, int brightness, int delayTime, boolean drag, boolean fast) {
        DeviceDao.getInstance().getDevice(groupId);
        String cmd = fast ? "fast move to level" : "move to level";
        // brightness below 5 is sent as 5 in value2, so 0 sends 5 and 60 sends 60. As in
        // colorTempLight, the flags are always 0, 0 and the boolean is !drag.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid, groupId, cmd, 0, brightness < 5 ? 5 : brightness, 0, 0, delayTime, !drag, 0, 0);
    }

    /**
     * 设置地暖温度
     *
     * @param groupId
     * @param temperature 温度
     */
    public void setFloorHeatTemp(String uid, String groupId, int temperature) {
        // value1 is fixed at 8 and value2 is the temperature minus 10, so 25 is sent as 15.
        // Callers pass the real temperature, not the offset value.
        startControlDevice(UserCache.getCurrentUserName(mContext), uid, groupId, "temperature setting", 8, temperature - 10,
                0, 0, 0, false, 1, 1);
    }

    /**
     * Re-declared abstract so every subclass, including the anonymous one in newInstance, must
     * handle the result for uid and deviceId.
     */
    @Override
    public abstract void onControlDeviceResult(String uid, String deviceId, int result);

}
