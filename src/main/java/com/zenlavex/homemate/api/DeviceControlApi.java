package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.model.control.ControlDevice;

/**
 * 设备控制接口
 */
public class DeviceControlApi extends ZenlavexApi {

    private DeviceControlApi() {
    }

    /**
     * 结果通过eventDataListener返回
     */
    private static ControlDevice newControlDevice(BaseResultListener eventDataListener) {
        ControlDevice controlDevice = new ControlDevice(context) {
            @Override
            public void onControlDeviceResult(String uid, String deviceId, int result) {
            }
        };
        controlDevice.setEventDataListener(eventDataListener);
        return controlDevice;
    }

    /**
     * 开
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void deviceOpen(String uid, String deviceId, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).on(uid, deviceId, delayTime);
    }

    /**
     * 关
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void deviceClose(String uid, String deviceId, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).off(uid, deviceId, 1, delayTime);
    }

    /**
     * 开关切换
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void toggle(String uid, String deviceId, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).toggle(uid, deviceId, delayTime);
    }

    /**
     * 窗帘开
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param percent           百分比
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void curtainOpen(String uid, String deviceId, int percent, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).curtainOpen(uid, deviceId, percent, delayTime);
    }

    /**
     * 窗帘关
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param value2            value2
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void curtainClose(String uid, String deviceId, int value2, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).curtainClose(uid, deviceId, value2, delayTime);
    }

    /**
     * 窗帘停
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void curtainStop(String uid, String deviceId, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).curtainStop(uid, deviceId, delayTime);
    }

    /**
     * 窗帘百分比控制
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param percent           百分比
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void percentageCurtain(String uid, String deviceId, int percent, int delayTime, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).curtainPercentOpen(uid, deviceId, percent, delayTime);
    }

    /**
     * 调光灯控制
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param brightness        亮度
     * @param delayTime         延迟时间
     * @param drag              是否是拖动
     * @param eventDataListener 返回结果监听
     */
    public static void dimmingLight(String uid, String deviceId, int brightness, int delayTime, boolean drag, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).dimmingLight(uid, deviceId, brightness, delayTime, drag, false);
    }

    /**
     * 色温灯控制
     *
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param level             亮度
     * @param kelvin            色温
     * @param hue               色调
     * @param delayTime         延迟时间
     * @param drag              是否是拖动
     * @param eventDataListener 返回结果监听
     */
    public static void colorTempLight(String uid, String deviceId, int level, int kelvin, int hue, int delayTime, boolean drag, BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).colorTempLight(uid, deviceId, level, kelvin, hue, delayTime, drag, false);
    }

    /**
     * 通用控制（空调等按命令控制的设备）
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param order             控制命令
     * @param eventDataListener 返回结果监听
     */
    public static void commonControl(String userName, String uid, String deviceId, String order, int value1, int value2, int value3, int value4,
                                     BaseResultListener eventDataListener) {
        newControlDevice(eventDataListener).acControl(userName, uid, deviceId, order, value1, value2, value3, value4);
    }
}
