/*
 * Holds a water heater's decoded state in public fields that callers read directly. updateStatus
 * overwrites every field from a DeviceStatus through the WaterHeaterHelper decoders, so an
 * instance can be refreshed in place as new status arrives. WaterHeaterHelper.getWaterHeaterStatus
 * creates one and fills it this way.
 */
package com.zenlavex.homemate.model.device.waterheater;

import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.Serializable;

/**
 * 热水器状态的封装类
 */
public class WaterHeaterStatus implements Serializable, Cloneable {

    public int curTemperature;//温度
    public int curMode;//当前模式 使用 WaterHeaterConstant.Mode
    public boolean isClosed;//是否关闭
    public boolean isDraughtFanOpened;//抽烟机是否打开
    public boolean isFlameOpened;//是否点火
    public boolean isWaterPumpOpened;//水泵是否打开
    public boolean isFlowOpened;//热水出水阀是否打开 （出水）
    public boolean isChildLockProtecting;//是否儿童锁保护
    public boolean isOffline;//热水器是否离线
    public int errorCode;//错误码


    @Override
    public String toString() {
        return "WaterHeaterStatus{" +
                "curTemperature=" + curTemperature +
                ", curMode=" + curMode +
                ", isClosed=" + isClosed +
                ", isDraughtFanOpened=" + isDraughtFanOpened +
                ", isFlameOpened=" + isFlameOpened +
                ", isWaterPumpOpened=" + isWaterPumpOpened +
                ", isFlowOpened=" + isFlowOpened +
                ", isChildLockProtecting=" + isChildLockProtecting +
                ", isOffline=" + isOffline +
               ", errorCode=" + errorCode +
                '}';
    }

    public void updateStatus(DeviceStatus deviceStatus) {
        // A null status is logged and replaced by an empty default, so the fields take whatever
        // that default's raw values decode to rather than failing.
        if (deviceStatus == null) {
            MyLogger.kLog().w("deviceStatus is null,use default status.");
            deviceStatus = WaterHeaterHelper.getWaterHeaterDefaultStatus(null);
        }
        // value2 packs mode in bits 12 to 15, the child lock in bits 8 to 11 and the error code in
        // bits 0 to 7; value3 carries the four on/off flags and value4 the temperature in tenths
        // of a degree.
        curMode = WaterHeaterHelper.getWaterHeaterMode(deviceStatus.getValue2());

        curTemperature = WaterHeaterHelper.getWaterHeaterTemperature(deviceStatus.getValue4());

        //是否是离线状态
        isOffline = deviceStatus.getOnline() == 0;
        isChildLockProtecting = WaterHeaterHelper.isChildLockProtecting(deviceStatus.getValue2());
        isClosed = WaterHeaterHelper.isWaterHeaterClosed(deviceStatus.getValue1());
        isDraughtFanOpened = WaterHeaterHelper.isDraughtFanOpened(deviceStatus.getValue3());
        isFlameOpened = WaterHeaterHelper.isFlameOpened(deviceStatus.getValue3());
        isFlowOpened = WaterHeaterHelper.isFlowOpened(deviceStatus.getValue3());
        isWaterPumpOpened = WaterHeaterHelper.isWaterPumpOpened(deviceStatus.getValue3());
           errorCode = WaterHeaterHelper.getWaterHeaterErrorCode(deviceStatus.getValue2());
    }

    @Override
    public WaterHeaterStatus clone() throws CloneNotSupportedException {
        // All fields are primitives, so the shallow copy from Object.clone is a full independent
        // copy.
        return (WaterHeaterStatus) super.clone();
    }
}
