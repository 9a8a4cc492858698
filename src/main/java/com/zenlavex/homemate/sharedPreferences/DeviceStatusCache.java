/*
 * Keeps status bookkeeping for gateways and devices. This covers the times of the last phone-side
 * and gateway-side device status reports, the last gateway status time, and a cached gateway
 * system version. It also holds the selected mixpad and infrared device per uid, and a bed mode
 * per device. The timestamps go straight into the private file named by spfName, under keys made
 * by joining a prefix with the uid and deviceId. The selections, the version and the bed mode go
 * through BaseCache instead. Getters return 0 or an empty string when a required id is empty, and
 * the timestamp getters also do so when no application context is available.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.util.StringUtil;

/**
 * Device related shared preferences cache class.
 */
public class DeviceStatusCache {
    private static final String tag = "o";    // 来自当前类的日志标签。

    /**
     * Private file that holds the report and gateway status timestamps; clearAll empties it.
     */
    private static final String spfName = "HOMEMATE_DEVICE_SPF_NAME";
    private static final String phoneReportKeyPrefix = "DEVICESTATUS_REPORT_PHONE";    // 缓存的手机上报状态的前缀。
    private static final String reportKeyPrefix = "DEVICESTATUS_REPORT";    // 缓存的网关上报状态的前缀。
    /**
     * Stored through BaseCache under this one global key, so it is a single value rather than one
     * per uid.
     */
    private static final String gatewayVersionKey = "DEVICESTATUS_GATEWAY_gateWay_version";    // 缓存网关版本的key。
    private static final String gatewayStatusKeyPrefix = "DEVICESTATUS_GATEWAY";    // 缓存的网关状态的前缀。

    private static final String selectedMixpadKey = "selected_mixpad";    // 缓存Mixpad被选中的key。
    private static final String irDeviceIdKey = "irDeviceId";    // 缓存被选中的红外设备的key。
    /**
     * Joined with an underscore and the deviceId, e.g. deviceId "d1" gives key
     * "ble_bed_mode_key_d1".
     */
    private static final String bedModeKeyPrefix = "ble_bed_mode_key";

    /**
     * 清除缓存。
     */
    public static void clearAll() {
        // Uses the application context, so callers need not pass one; if none exists yet, nothing
        // is cleared.
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        try {
            // 直接清除map数据
            SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
            // Removes every key in this file: report times for all uids and devices, plus gateway
            // status times.
            editor.clear();
            // apply updates the in-memory map at once and writes to disk in the background, unlike
            // the synchronous commit used by the save methods.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 保存选中的mixpad。
     *
     * @param uid
     * @param mixpadUniId
     */
    public static void saveSelectedMixpad(String uid, String mixpadUniId) {
        // An empty uid drops the selection silently; the stored key comes from BaseCache.getKey
        // with the uid and selectedMixpadKey.
        if (!TextUtils.isEmpty(uid)) {
            BaseCache.putString(BaseCache.getKey(uid, selectedMixpadKey), mixpadUniId);
        }
    }

    /**
     * 获取选择的MiXPad。
     *
     * @param uid
     * @return
     */
    public static String getSelectedMixpad(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            return BaseCache.getString(BaseCache.getKey(uid, selectedMixpadKey));
        }
        return "";
    }

    /**
     * 选择某个红外设备。
     *
     * @param uid
     * @param deviceId
     */
    public static void saveIrDeviceId(String uid, String deviceId) {
        if (!TextUtils.isEmpty(uid)) {
            BaseCache.putString(BaseCache.getKey(uid, irDeviceIdKey), deviceId);
        }
    }


    /**
     * 获取选择的红外设备。
     *
     * @param uid
     * @return
     */
    public static String getIrDeviceId(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            return BaseCache.getString(BaseCache.getKey(uid, irDeviceIdKey));
        }
        return "";
    }

    /**
     * 保存网关版本。
     *
     * @param device
     */
    private static void saveGatewayVersion(Device device) {
        // Looks up the gateway for the device's uid and overwrites the single cached version; if
        // no gateway is found, the old value is kept.
        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(device.getUid());
        if (gateway != null) {
            BaseCache.putString(gatewayVersionKey, gateway.getSystemVersion());
        }
    }

    /**
     * 保存手机端上传设备状态时间。
     *
     * @param uid
     * @param deviceId
     * @param time
     */
    public static void savePhoneReportTime(String uid, String deviceId, long time) {
        Context context = ViHomeApplication.getAppContext();
        // Missing context or ids are logged and the write is skipped, leaving any stored time
        // unchanged.
        if (context == null || StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            MyLogger.kLog().e(context + ",uid:" + uid + ",deviceId:" + deviceId);
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
            // No separator between the parts, e.g. uid "u1" and deviceId "d2" give
            // "DEVICESTATUS_REPORT_PHONEu1d2".
            editor.putLong(phoneReportKey(uid, deviceId), time);
            // commit writes synchronously, so the time is on disk when this method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取设备状态上传手机端时间。
     *
     * @param uid
     * @param deviceId
     * @return
     */
    public static long getPhoneReportTime(String uid, String deviceId) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null || StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            MyLogger.kLog().e(context + ",uid:" + uid + ",deviceId:" + deviceId);
            return 0;
        }
        // 0 means both "never reported" and "invalid input", since it is also the default for an
        // absent key.
        return context.getSharedPreferences(spfName, Context.MODE_PRIVATE).getLong(phoneReportKey(uid, deviceId), 0);
    }

    /**
     * 保存设备状态上传网关时间。
     *
     * @param uid
     * @param deviceId
     * @param time
     */
    public static void saveDeviceReportTime(String uid, String deviceId, long time) {
        Context context = ViHomeApplication.getAppContext();
        // Unlike the phone-side variant, invalid input returns here without logging.
        if (context == null || StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
            editor.putLong(deviceReportKey(uid, deviceId), time);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取设备状态上传网关时间。
     *
     * @param uid
     * @param deviceId
     * @return
     */
    public static long getDeviceReportTime(String uid, String deviceId) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null || StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            return 0;
        }
        return context.getSharedPreferences(spfName, Context.MODE_PRIVATE).getLong(deviceReportKey(uid, deviceId), 0);
    }

    /**
     * 保存网关状态上传时间。
     *
     * @param uid
     */
    public static void saveGatewayStatusTime(String uid) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null || StringUtil.isEmpty(uid)) {
            MyLogger.kLog().e(context + ",uid:" + uid);
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
            // Stores the current time plus 10 ms rather than a caller-supplied time, e.g. a call
            // at 1000 stores 1010.
            editor.putLong(gatewayStatusKey(uid), System.currentTimeMillis() + 10);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取网关状态上传时间。
     *
     * @param uid
     */
    public static long getGatewayStatusTime(String uid) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null || StringUtil.isEmpty(uid)) {
            MyLogger.kLog().e(context + ",uid:" + uid);
            return 0;
        }
        // Returns 0 when no status time was saved for this uid, including after clearAll.
        return context.getSharedPreferences(spfName, Context.MODE_PRIVATE)
                .getLong(gatewayStatusKey(uid), 0);
    }

    /**
     * 获取手机上传设备状态的key。
     *
     * @param uid
     * @param deviceId
     * @return
     */
    private static String phoneReportKey(String uid, String deviceId) {
        return phoneReportKeyPrefix + uid + deviceId;
    }

    /**
     * 获取设备状态上传网关的key。
     *
     * @param uid
     * @param deviceId
     * @return
     */
    private static String deviceReportKey(String uid, String deviceId) {
        // Same layout as phoneReportKey with the shorter prefix, e.g. "DEVICESTATUS_REPORTu1d2".
        return reportKeyPrefix + uid + deviceId;
    }

    /**
     * 获取网关状态的key。
     *
     * @param uid
     * @return
     */
    private static String gatewayStatusKey(String uid) {
        // e.g. uid "u1" gives "DEVICESTATUS_GATEWAYu1".
        return gatewayStatusKeyPrefix + uid;
    }

    /**
     * 获取网关版本。
     *
     * @return
     */
    public static String getGatewayVersion() {
        // Holds the version of whichever gateway was last found by updateGatewayVersion, and is
        // empty until one has been found.
        return BaseCache.getString(gatewayVersionKey, "");
    }

    /**
     * 保存设备响应灯床模式。
     * @param deviceId
     * @param mode
     */
    public static void saveBedMode(String deviceId, int mode) {
        // Logs the call even when deviceId is empty and nothing is saved.
        MyLogger.wulog().i("deviceId="+deviceId + " mode=" + mode);
        if (!TextUtils.isEmpty(deviceId)) {
            BaseCache.putInt(bedModeKeyPrefix+"_"+deviceId, mode);
        }
    }

    /**
     * 获取设备响应灯床模式。
     * @param deviceId
     * @return
     */
    public static int getBedMode(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            // 0 is returned both for an empty deviceId and for a device with no saved mode.
            return BaseCache.getInt(bedModeKeyPrefix+"_"+deviceId, 0);
        }
        return 0;
    }

    /**
     * Delegates to saveGatewayVersion, which reads device.getUid() directly, so device must not be
     * null.
     */
    public static void updateGatewayVersion(Device device) {
        saveGatewayVersion(device);
    }
}
