/*
 * Static helpers for locks and gateways: battery levels from a DeviceStatus value, gateway version
 * strings built from the row GatewayDao returns, online and offline-time checks, removal of a
 * lock's local records, and predicates on type, code and value1 numbers. Methods that read data
 * query the DAOs, OnlineStateCache or the system clock on each call and keep no state of their
 * own.
 */
package com.zenlavex.homemate.ble.utils;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.MathUtil;

public class BleDeviceUtil {

    private static String[] emptyArray = new String[0];

    /**
     * 根据设备状态中的电量值获得电量等级
     * 0：低电
     * 1：电量稍低
     * 2：充足，状态为空时也返回2
     */
    public static int getLevel(DeviceStatus deviceStatus) {
        // value4 goes through getLevel(int), so a value4 of -1 also reads as level 2.
        if (deviceStatus != null) {
            return getLevel(deviceStatus.getValue4());
        }
        return 2;
    }

    /**
     * 获得网关的固件版本，这里是获得系统、软件加硬件版本
     */
    public static String getGatewayVersionWithHardware(String gatewayUid) {
        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(gatewayUid);
        String ver = "";
        if (gateway != null) {
            // Every V or v anywhere is removed and one lowercase v is prefixed: "V1.0", "v2.3",
            // "H1" become "v1.0_2.3_H1". A null part would appear as the text "null".
            ver = gateway.getSystemVersion() + "_" + gateway.getSoftwareVersion() + "_" + gateway.getHardwareVersion();
            //去掉版本号中的(v)V，添加小写v，保证一致性
            ver = "v" + ver.replaceAll("V", "").replaceAll("v", "");
            MyLogger.wulog().i("ver=" + ver);
        }
        return ver;
    }

    public static int getBits30To31(int batteryStatus) {
        return MathUtil.getIntByBinaryString(30, 32, batteryStatus);
    }

    public static int getBit28(int value5) {
        return MathUtil.getIntByBinaryString(28, 29, value5);
    }


    public static int getBit29(int value5) {
        return MathUtil.getIntByBinaryString(29, 30, value5);
    }








    /**
     * 获得网关的固件版本
     */
    public static String getGatewayVersion(String gatewayUid) {
        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(gatewayUid);
        String ver = "";
        if (gateway != null) {
            // Same as getGatewayVersionWithHardware without the hardware part; an unknown uid
            // gives an empty string, not "v".
            ver = gateway.getSystemVersion() + "_" + gateway.getSoftwareVersion();
            //去掉版本号中的(v)V，添加小写v，保证一致性
            ver = "v" + ver.replaceAll("V", "").replaceAll("v", "");
            MyLogger.wulog().i("ver=" + ver);
        }
        return ver;
    }


    public static boolean isDeviceInvalid(DeviceStatus deviceStatus) {
        if (deviceStatus != null) {
            // The cached online flag is checked first, then the status's own online flag, value1
            // equal to 0, or battery level 0 (value4 from 0 to 10). A null status gives false.
            if (!OnlineStateCache.isOnline(ViHomeApplication.getContext(), deviceStatus.getUid())) {
                return true;
            } else if (!deviceStatus.isOnline() || deviceStatus.getValue1() == 0 || getLevel(deviceStatus) == 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * 门锁离线状态时长是否大于12小时
     */
    public static boolean isOfflineTooLong(DeviceStatus deviceStatus) {
        if (deviceStatus != null && !deviceStatus.isOnline()) {
            long updateTime = deviceStatus.getUpdateTime();
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds since the status was last updated; 12 hours is 43,200,000 ms.
            // An online or null status always gives false.
            long timeCurrentDis = currentTime - updateTime;
            long periodEleven = 1000 * 60 * 60 * 12L;//12小时
            if (timeCurrentDis > periodEleven) {
                MyLogger.kLog().d("current time=" + currentTime + " ms,lock update time = " + updateTime + ",dTime=" + timeCurrentDis);
                return true;
            }
        }
        return false;
    }

    /**
     * 删除门锁相关的数据
     */
    public static void deleteDeviceData(Context context, String userName, String uid, String deviceId, String bleAddress) {
        // Entries keyed by deviceId and again by bleAddress are removed, then binds by extAddr,
        // auth unlocks and status records for uid, the cached gateway password and the per-uid
        // cache.
        GatewayTool.deleteWifiDeviceOrHub(context, userName, deviceId);
        GatewayTool.deleteWifiDeviceOrHub(context, userName, bleAddress);
        DoorUserBindDao.getInstance().deleteDataByColumn("extAddr", deviceId);
        AuthUnlockDao.getInstance().delAuthUnlock(uid, false);
        StatusRecordDao.getInstance().delStatusRecordByDeviceId(uid);
        GatewayPasswords.clearCachedPassword();
        //删除该设备的缓存
        BaseCache.clear(uid);
    }

    public static boolean isLockSecurity(Security security) {
        return security != null && security.getSecType() == 107;
    }

    public static int getLevel(int bat) {
        // -1 marks an unknown reading and yields level 2, the same as above 50; 11 to 50 gives 1
        // and 10 or less gives 0, so 30 gives 1.
        int power = 2;
        if (bat != -1) {
            if (bat > 50) {
                power = 2;
            } else if (bat > 10) {
                power = 1;
            } else {
                power = 0;
            }
        }
        return power;
    }

    public static int getPercentLevel(int value4) {
        // 0–25 gives 0, 26–50 gives 1, 51–75 gives 2, above 75 or -1 gives 3; 60 gives 2, and
        // negatives other than -1 give 0.
        int level = 3;
        if (value4 != -1) {
            if (value4 <= 25) {
                level = 0;
            } else if (value4 <= 50) {
                level = 1;
            } else if (value4 <= 75) {
                level = 2;
            }
        }
        return level;
    }

    public static boolean isType130Code12(int type, int code) {
        return type == 130 && code == 12;
    }

    public static boolean isType130CodeBelow10Valid(int type, int code, int value1) {
        // value1 of 0xFFFF is excluded here and required by isType107CodeBelow10Unset.
        return type == 130 && code < 10 && value1 != 0xFFFF;
    }


    public static boolean isType107Code11(int type, int code) {
        return type == 107 && code == 11;
    }

    public static boolean isType107CodeBelow10Unset(int type, int code, int value1) {
        return type == 107 && code < 10 && value1 == 0xFFFF;
    }

    public static int passThrough(int value1) {
        return value1;
    }

    public static boolean isType107Code10(int type, int userId) {
        // The second argument is named userId but is tested like the code in the sibling checks.
        return type == 107 && userId == 10;
    }

    public static boolean isType107Code12(int type, int code) {
        return type == 107 && code == 12;
    }


    public static boolean isLock107CodeBelow10Valid(int type, int code1, int value1) {
        // Counterpart of isType107CodeBelow10Unset: same type and code test, but value1 must
        // differ from 0xFFFF.
        return type == 107 && code1 < 10 && (value1 != 0xFFFF);
    }
}
