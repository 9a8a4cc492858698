/*
 * Builds a per-user score for each device of a recent-use type by adding a fixed number of points
 * per qualifying trigger: 5 for the home page, 10 for shortcuts and 1 for a newly added device.
 * Scores are read and written through StatisticsDao, keyed by user, uid and device id. Other
 * triggers and device types leave them untouched.
 */
package app.usage;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceUseStatistics;
import com.zenlavex.homemate.dao.StatisticsDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 处理触发器统计(账号分区)
 */
public class TriggerStatistics {
    //触发方式积分 常用设备积分为5
    private static final int POINTS_HOME = 5;
    //触发方式积分 快捷方式积分为10
    private static final int POINTS_FAST = 10;
    //触发方式积分 新添设备积分为1
    private static final int POINTS_ADD = 1;

    /**
     * 记录一次设备的触发，如果触发器不要求计分，会被忽略
     * 如果符合添加条件，那么向积分表添加一次设备的触发记录（或更新一次）
     */

    public static void recordUse(String trigger, Device device) {
        // trigger must not be null, because switching on a null String throws
        // NullPointerException. A null device fails the isRecentDevice check, so the device
        // getters below are never called on null.
        switch (trigger) {
            case DeviceAddTrigger.HOME_PAGE_TRIGGER:
            case DeviceAddTrigger.FAST_PAGE_TRIGGER:
            case DeviceAddTrigger.NEW_ADD_DEVICE_TRIGGER:
                // 其它触发器不需要积分
                if (isRecentDevice(device)) {
                    String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
                    String familyId = FamilyManager.getCurrentFamilyId();
                    // Without a signed-in user id nothing is stored.
                    if (userId != null) {
                        DeviceUseStatistics deviceUseStatistics = StatisticsDao.getInstance().getDeviceUseStatistics(userId, device.getUid(), device.getDeviceId());
                        // A first hit creates the record with the trigger's points and the current
                        // family, and later hits add to it; for example, a stored 6 plus a
                        // shortcut hit gives 16.
                        if (deviceUseStatistics == null) {
                            deviceUseStatistics = new DeviceUseStatistics(familyId, userId, device.getUid(), device.getDeviceId(), pointsFor(trigger), device.getDeviceType(), device.getDeviceName());
                        } else {
                            deviceUseStatistics.setIntegral(deviceUseStatistics.getIntegral() + pointsFor(trigger));
                        }
                        // insertData is called for a new record and for an updated one alike.
                        StatisticsDao.getInstance().insertData(deviceUseStatistics);
                    }
                }
                break;
        }
    }

    /**
     * 获取触发器应得的积分值
     */

    private static int pointsFor(String trigger) {
        if (!StringUtil.isEmpty(trigger)) {
            switch (trigger) {
                case DeviceAddTrigger.HOME_PAGE_TRIGGER:
                    return POINTS_HOME;
                case DeviceAddTrigger.FAST_PAGE_TRIGGER:
                    return POINTS_FAST;
                case DeviceAddTrigger.NEW_ADD_DEVICE_TRIGGER:
                    return POINTS_ADD;
            }
        }
        // Empty or unknown triggers score 0.
        return 0;
    }

    /**
     * 判断是否为常用设备的类型
     */

    public static boolean isRecentDevice(Device device) {
        // Scans the configured type list in order and returns true on the first match.
        int[] recentDeviceTypes = DeviceUtil.getRecentUseDeviceTypes();
        if (device != null) {
            int deviceType = device.getDeviceType();
            for (int recentDeviceType : recentDeviceTypes) {
                if (recentDeviceType == deviceType) {
                    return true;
                }
            }
        }
        return false;
    }
}
