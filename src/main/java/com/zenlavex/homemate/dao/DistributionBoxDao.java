/*
 * Keeps one distributionBoxData row per deviceId, which is the table's primary key, holding a
 * device's latest electrical readings and alarm masks through a single shared instance. updateData
 * and updateMainsAlarmMask each write one column plus updateTime, passing along an object that
 * carries only the deviceId. getGeneralGateDeviceIds reads device settings rather than this table.
 * getEableDeviceId filters a device list by its stored voltage.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 配电箱上报的电压、电流、功率及告警掩码，按deviceId一行
 */
public class DistributionBoxDao extends AbstractBaseDao<DistributionBoxCacheData> {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static DistributionBoxDao ourInstance = new DistributionBoxDao();

    public static DistributionBoxDao getInstance() {
        return ourInstance;
    }

    private DistributionBoxDao() {
        tableName = "distributionBoxData";
    }

    /**
     * 更新设备的某个属性，设备还没有记录时新建一行
     *
     * @param deviceId 设备id
     * @param column   属性列名，如mainsVoltage
     * @param value    属性值
     */
    public void updateData(String deviceId, String column, int value) {
        // An empty deviceId ends the call without touching the table, and no error is reported.
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("deviceId", deviceId);
        // column is used directly as the ContentValues key, so it must name a distributionBoxData
        // column such as mainsVoltage or power. The value is always stored as an int.
        values.put(column, value);
        // Stamped with the local clock, whereas updateMainsAlarmMask stores the time reported by
        // the device.
        values.put("updateTime", System.currentTimeMillis());
        String selection = String.format("%s=? ", "deviceId");
        // newData supplies an object holding only the deviceId. The base method receives it
        // together with the partial values and the deviceId selection.
        super.updateData(newData(deviceId), values, selection, new String[]{deviceId});
    }

    /**
     * 更新告警掩码
     *
     * @param deviceId   设备id
     * @param alarmMask  掩码
     * @param updateTime 设备上报的更新时间
     */
    public void updateMainsAlarmMask(String deviceId, int alarmMask, long updateTime) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("deviceId", deviceId);
        values.put("mainsAlarmMask", alarmMask);
        values.put("updateTime", updateTime);
        String selection = String.format("%s=? ", "deviceId");
        super.updateData(newData(deviceId), values, selection, new String[]{deviceId});
    }

    /**
     * 设置成总闸的设备id
     *
     * @return 设备id列表
     */
    public List<String> getGeneralGateDeviceIds() {
        List<String> deviceIds = new ArrayList<>();
        List<DeviceSetting> settings = DeviceSettingDao.getInstance().getDeviceSettingsByParamId(DeviceSetting.GENERAL_GATE);
        for (DeviceSetting setting : settings) {
            // Only settings whose value is the string "1" count. The contains check lists a device
            // once even when it has several such settings; for example, settings for devices A, A
            // and B give [A, B].
            if ("1".equals(setting.getParamValue()) && !deviceIds.contains(setting.getDeviceId())) {
                deviceIds.add(setting.getDeviceId());
            }
        }
        return deviceIds;
    }

    /**
     * 可用的设备：电压为0的设备不可用
     *
     * @param devices 配电箱下的设备
     * @return 可用设备的id
     */
    public List<String> getEableDeviceId(List<Device> devices) {
        List<String> deviceIds = new ArrayList<>();
        if (devices == null) {
            return deviceIds;
        }
        // A device is left out only when a row exists with both its id and mainsVoltage 0. The
        // INTEGER column affinity lets the bound text "0" match the stored 0. A device with no row
        // at all counts as usable: for A at voltage 0, B at 220 and C with no row, the result is
        // [B, C].
        String selection = String.format("%s=? and %s=? ", "deviceId", "mainsVoltage");
        for (Device device : devices) {
            String deviceId = device.getDeviceId();
            if (!isDataExist(selection, new String[]{deviceId, "0"})) {
                deviceIds.add(deviceId);
            }
        }
        return deviceIds;
    }

    private DistributionBoxCacheData newData(String deviceId) {
        DistributionBoxCacheData data = new DistributionBoxCacheData();
        data.setDeviceId(deviceId);
        return data;
    }

    @Override
    public DistributionBoxCacheData getSingleData(Cursor cursor) {
        DistributionBoxCacheData data = new DistributionBoxCacheData();
        data.setUid(getString(cursor, "uid"));
        data.setDeviceId(getString(cursor, "deviceId"));
        data.setExtAddr(getString(cursor, "extAddr"));
        data.setVoltageOverload(getInt(cursor, "voltageOverload"));
        data.setCurrentOverload(getInt(cursor, "currentOverload"));
        data.setMainsAlarmMask(getInt(cursor, "mainsAlarmMask"));
        data.setMainsCurrent(getInt(cursor, "mainsCurrent"));
        data.setMainsVoltage(getInt(cursor, "mainsVoltage"));
        data.setPower(getInt(cursor, "power"));
        data.setPowerFactor(getInt(cursor, "powerFactor"));
        data.setAlarmMask_16bit(getInt(cursor, "AlarmMask_16bit"));
        data.setUpdateTime(getLong(cursor, "updateTime"));
        return data;
    }

    @Override
    public void insertData(DistributionBoxCacheData data) {
        String selection = String.format("%s=? ", "deviceId");
        super.insertData(data, selection, new String[]{data.getDeviceId()});
    }

    @Override
    public ContentValues getContentValues(DistributionBoxCacheData data) {
        // This starts from a fresh ContentValues rather than the base values, so only the twelve
        // columns below are written. userName, delFlag and createTime are not set here.
        ContentValues values = new ContentValues();
        values.put("uid", data.getUid());
        values.put("deviceId", data.getDeviceId());
        values.put("extAddr", data.getExtAddr());
        values.put("voltageOverload", data.getVoltageOverload());
        values.put("currentOverload", data.getCurrentOverload());
        values.put("mainsAlarmMask", data.getMainsAlarmMask());
        values.put("mainsCurrent", data.getMainsCurrent());
        values.put("mainsVoltage", data.getMainsVoltage());
        values.put("power", data.getPower());
        values.put("powerFactor", data.getPowerFactor());
        values.put("AlarmMask_16bit", data.getAlarmMask_16bit());
        values.put("updateTime", data.getUpdateTime());
        return values;
    }
}
