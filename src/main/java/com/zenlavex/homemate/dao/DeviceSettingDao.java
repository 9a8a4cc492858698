/*
 * Reads and writes per-device parameters (paramId, paramType, paramValue) in the deviceSetting
 * table through one shared instance. getDeviceSetting is the core lookup, giving the newest row
 * for a device and parameter. The alarm, panel and light helpers call it and parse the stored text
 * as an int. They fall back to a fixed default when no row exists, and most of them also do so
 * when the device id is null. Writes either update by uid, device and parameter, or go through
 * insertData keyed by parameter and device.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;

import java.util.List;

/**
 * Description: 设备参数数据库表
 */
public class DeviceSettingDao extends AbstractBaseDao<DeviceSetting> {

    private static DeviceSettingDao ourInstance = new DeviceSettingDao();

    public static DeviceSettingDao getInstance() {
        return ourInstance;
    }

    private DeviceSettingDao() {
        tableName = "deviceSetting";
    }

    /**
     * 查询报警持续时间
     *
     * @param deviceId 设备Id
     * @return 持续时间
     */
    public int getAlarmKeepTime(String deviceId) {
        // A null device id returns the default of 5 without a query.
        if (deviceId == null) {
            return 5;
        }
        final String SETTING_KEEP_TIME = "keep_time";
        int keepTime = 5;
        DeviceSetting setting = getDeviceSetting(deviceId, SETTING_KEEP_TIME);
        if (setting != null) {
            // The stored text must be a decimal integer; anything else makes Integer.parseInt
            // throw NumberFormatException to the caller.
            keepTime = Integer.parseInt(setting.getParamValue());
        }
        return keepTime;
    }

    /**
     * 查询报警类型
     *
     * @param deviceId 设备Id
     * @return 报警方式
     */
    public int getAlarmMediaType(String deviceId) {
        // A null device id returns the default type 1 without a query.
        if (deviceId == null) {
            return 1;
        }
        final String SETTING_MEDIA_TYPE = "media_type";
        int mediaType = 1;
        DeviceSetting setting = getDeviceSetting(deviceId, SETTING_MEDIA_TYPE);
        if (setting != null) {
            // Parsed the same way as the keep time, so non-numeric text throws.
            mediaType = Integer.parseInt(setting.getParamValue());
        }
        return mediaType;
    }

    /**
     * 查询报警音量
     *
     * @param deviceId 设备Id
     * @return 报警音量
     */
    public int getAlarmVolume(String deviceId) {
        // A null device id returns the default volume 80 without a query.
        if (deviceId == null) {
            return 80;
        }
        final String SETTING_VOLUME = "volume";
        int volume = 80;
        DeviceSetting setting = getDeviceSetting(deviceId, SETTING_VOLUME);
        if (setting != null) {
            volume = Integer.parseInt(setting.getParamValue());
        }
        return volume;
    }

    /**
     * 根据ParamId和deviceId获取指定参数
     *
     * @param deviceId 对应的设备Id
     * @param paramId  对应的参数Id
     * @return DeviceSetting
     */
    public DeviceSetting getDeviceSetting(String deviceId, String paramId) {
        // The order by puts the newest updateTime first when several rows share the device and
        // parameter.
        String where = String.format("%s=? and %s=? order by %s desc", "deviceId", "paramId", "updateTime");
        String[] selecting = new String[]{deviceId, paramId};
        return super.getData(where, selecting);
    }

    public List<DeviceSetting> getDeviceSettingsByParamId(String paramId) {
        // Lists rows for one parameter across all devices, newest first.
        String where = String.format("%s=?  order by %s desc", "paramId", "updateTime");
        String[] selecting = new String[]{paramId};
        return super.getListData(where, selecting);
    }


    /**
     * 查询调光灯调光的延时时间
     *
     * @param deviceId
     */
    public int getLightDelayTime(String deviceId) {
        if (deviceId == null) {
            return 0;
        }
        int delayTime = 0;
        // Only devices that ProductManager classifies as SkyRGBW get a delay; all others get 0.
        if (ProductManager.isSkyRGBW(deviceId)) {
            DeviceSetting levelDelayEnable = getDeviceSetting(deviceId, "level_delay_enable");
            // The delay time is read only when a level_delay_enable row exists and reports
            // enabled.
            if (levelDelayEnable != null && levelDelayEnable.isEnable()) {
                DeviceSetting levelDelayTimeSetting = getInstance().getDeviceSetting(deviceId, "level_delay_time");
                // The stored value is scaled by 10, so a stored 3 gives 30.
                if (levelDelayTimeSetting != null) {
                    //设置的值乘以10
                    delayTime = Integer.parseInt(levelDelayTimeSetting.getParamValue()) * 10;
                }
            }
        }
        return delayTime;
    }

    /**
     * 面板按键类型，未设置时返回0
     *
     * @param deviceId
     */
    public int getPanelType(String deviceId) {
        // Unlike the alarm helpers, the device id goes to the query as is, with no null check; no
        // row gives 0.
        DeviceSetting setting = getDeviceSetting(deviceId, "panel_type");
        int paramValue = 0;
        if (setting != null) {
            paramValue = Integer.parseInt(setting.getParamValue());
        }
        return paramValue;
    }

    /**
     * 更新设备参数
     *
     * @param deviceSetting 需要更新到数据库的设置数据
     */
    public void updateDevice(DeviceSetting deviceSetting) {
        // A null setting returns without touching the table.
        if (deviceSetting == null) {
            return;
        }
        // Matches on uid, device and parameter. It writes the full set of values from
        // getContentValues, including the base columns.
        String where = String.format("%s= ? and %s = ? and %s = ? ", "uid", "deviceId", "paramId");
        String[] selectingArr = new String[]{deviceSetting.getUid(), deviceSetting.getDeviceId(), deviceSetting.getParamId()};
        ContentValues values = getContentValues(deviceSetting);
        super.updateColumn(values, where, selectingArr);
    }

    @Override
    public ContentValues getContentValues(DeviceSetting deviceSetting) {
        ContentValues values = getBaseContentValues(deviceSetting);
        values.put("paramId", deviceSetting.getParamId());
        values.put("paramType", deviceSetting.getParamType());
        values.put("paramValue", deviceSetting.getParamValue());
        values.put("deviceId", deviceSetting.getDeviceId());
        return values;
    }

    @Override
    public DeviceSetting getSingleData(Cursor cursor) {
        DeviceSetting deviceSetting = new DeviceSetting();
        setCommonEnd(cursor, deviceSetting);
        deviceSetting.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        deviceSetting.setParamId(cursor.getString(cursor.getColumnIndex("paramId")));
        deviceSetting.setParamType(cursor.getInt(cursor.getColumnIndex("paramType")));
        deviceSetting.setParamValue(cursor.getString(cursor.getColumnIndex("paramValue")));
        return deviceSetting;
    }

    @Override
    public void insertData(DeviceSetting data) {
        // Matches on paramId then deviceId, and the argument order follows the placeholders.
        String where = String.format("%s=? and %s=?", "paramId", "deviceId");
        String[] selecting = new String[]{
                data.getParamId(), data.getDeviceId()
        };
        MyLogger.hlog().i("insertData:" + data);
        super.insertData(data, where, selecting);
    }
}
