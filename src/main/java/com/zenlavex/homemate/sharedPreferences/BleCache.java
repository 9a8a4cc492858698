/*
 * Keeps Bluetooth-related data in three places. The update time for an address goes to the
 * database: the device is found by its blueExtAddr column, and the value is kept as that device's
 * "userUpdateTime" setting. The device-info response is serialized to JSON and stored through
 * BaseCache under getKey of the address plus "info". clearBleKeys only empties the private
 * "ble_key" preferences file, while holding the class's string lock.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.util.ConverterUtils;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 蓝牙缓存类
 */
public class BleCache extends BaseCache {
    /**
     * Besides naming a key, this interned literal is the monitor that clearBleKeys synchronizes
     * on.
     */
    private static final String ZENLAVEX_BLE_KEY_LOCK = "zenlavexBleKey";

    private static final String BLE_PREFS_NAME = "ble_key";
    private static final String INFO_SUFFIX = "info";

    /**
     * 删除所有蓝牙Key
     *
     * @param context 上下文
     */
    public static void clearBleKeys(Context context) {
        // The lock is the interned literal "zenlavexBleKey". Any block synchronized on the same
        // literal waits on this clear. apply updates memory at once and writes to disk later.
        synchronized (ZENLAVEX_BLE_KEY_LOCK) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(BLE_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Returns 0 when the address is empty, when no device has that blueExtAddr, or when the device
     * has no "userUpdateTime" setting. Otherwise the stored text is converted with 0L passed as
     * the fallback.
     */
    public static long getUpdateTime(String blueExtAddr) {
        MyLogger.hlog().i("getUpdateTime:" + blueExtAddr);
        if (StringUtil.isEmpty(blueExtAddr)) {
            return 0;
        }
        long updateTime = 0;
        Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
        if (device != null) {
            DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(device.getDeviceId(), "userUpdateTime");
            if (deviceSetting != null) {
                updateTime = ConverterUtils.toLong(deviceSetting.getParamValue(), 0L);
            }
        }
        return updateTime;
    }

    /**
     * Reads what saveBleQueryDeviceInfo wrote. Returns null when the inherited context is not set,
     * when the address is empty, or when nothing is stored under the derived key.
     */
    public static BleQueryDeviceInfoResponse getBleQueryDeviceInfo(String blueExtAddr) {
        if (context == null) {
            MyLogger.commLog().e("error.context = null");
            return null;
        }
        if (TextUtils.isEmpty(blueExtAddr)) {
            MyLogger.commLog().e("error.blueExtAddr = null");
            return null;
        }
        // The key is the address with "info" appended, e.g. "AB12" becomes getKey("AB12info").
        String json = getString(getKey(blueExtAddr + INFO_SUFFIX), "");
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return Json.get().toObject(json, BleQueryDeviceInfoResponse.class);
    }

    public static void saveBleQueryDeviceInfo(String blueExtAddr, BleQueryDeviceInfoResponse bleQueryDeviceInfoResponse) {
        if (context == null) {
            MyLogger.commLog().e("error.context = null");
            return;
        }
        if (TextUtils.isEmpty(blueExtAddr)) {
            MyLogger.commLog().e("error.blueExtAddr = null");
            return;
        }
        String json = Json.get().toJson(bleQueryDeviceInfoResponse);
        putString(getKey(blueExtAddr + INFO_SUFFIX), json);
    }

    /**
     * Writes nothing when no device has this blueExtAddr. A missing setting is built with paramId
     * "userUpdateTime" and the ordinal of ParmType.INT as its type.
     */
    public static void saveUpdateTime(String blueExtAddr, long updateTime) {
        MyLogger.hlog().i("saveUpdateTime:" + blueExtAddr + ",timestamp:" + updateTime);
        if (StringUtil.isEmpty(blueExtAddr)) {
            return;
        }
        Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
        if (device != null) {
            DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(device.getDeviceId(), "userUpdateTime");
            if (deviceSetting == null) {
                deviceSetting = new DeviceSetting();
                deviceSetting.setDeviceId(device.getDeviceId());
                deviceSetting.setParamId("userUpdateTime");
                deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
            }
            // The long is stored as decimal text, e.g. 1500 becomes "1500", which getUpdateTime
            // converts back. insertData is called for new and existing settings alike.
            deviceSetting.setParamValue(updateTime + "");
            MyLogger.hlog().i("更新到数据库:" + deviceSetting);
            DeviceSettingDao.getInstance().insertData(deviceSetting);
        }
    }
}
