/*
 * Keeps per-user device usage scores in the statisticRecord table and turns them into a short list
 * of often-used devices for the current family. Writes go through insertData, which matches a row
 * by user, uid and device id, and through getContentValues, which stamps updateTime with the
 * current time. getDeviceUserStatisticsList reads the table in four time windows, from newest to
 * oldest, inside one locked transaction. It keeps only rows that still match a live device or
 * device group, then calls deleteUnBindData to remove rows whose gateway binding or device no
 * longer exists. Several delete methods take the user from UserCache rather than from a parameter.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceUseStatistics;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 统计记录表Dao类
 */


public class StatisticsDao extends AbstractBaseDao<DeviceUseStatistics> {

    /**
     * The window lengths are in milliseconds: 3,600,000 is one hour, and the largest, 604,800,000,
     * is seven days. Each still fits in int arithmetic before it is widened to long.
     */
    private static final long ONE_TIME = 1000 * 60 * 60;
    private static final long FOUR_TIME = 1000 * 60 * 60 * 4;
    private static final long ONE_DAYS_TIME = 1000 * 60 * 60 * 24;
    private static final long SEVEN_DAYS_TIME = 1000 * 60 * 60 * 24 * 7;

    /**
     * The most entries getDeviceUserStatisticsList returns across all windows together.
     */
    private static final int LIMIT_COUNT = 8;

    /**
     * Created eagerly when the class loads. The constructor is also public, so other instances can
     * exist besides this shared one.
     */
    private static StatisticsDao ourInstance = new StatisticsDao();

    public static StatisticsDao getInstance() {
        return ourInstance;
    }

    public StatisticsDao() {
        tableName = "statisticRecord";
    }

    public void deleteStatistics(List<Device> deviceList) {
        // An empty list deletes nothing. Family and user are read once and shared by every device
        // in the loop.
        if (CollectionUtils.isNotEmpty(deviceList)) {
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            String currentUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
            MyLogger.wulog().d("familyId=" + currentFamilyId + "userId=" + currentUserId + " deviceList=" + deviceList.toString());
            for (Device device : deviceList) {
                deleteStatistics(currentFamilyId, currentUserId, device);
            }
        }
    }

    /**
     * 删除网关已解绑或设备已删除的统计记录（团组除外）
     */
    private void deleteUnBindData(String currentUserId) {
        // Removes this user's rows, except those with deviceType -2, when either the row's uid has
        // no undeleted userGatewayBind in the same family, or its deviceId has no undeleted device
        // row with the same uid. The two bind arguments are the user id and the excluded type.
        String where = String.format("statisticRecord.userId=? and statisticRecord.deviceType <> ? and ((statisticRecord.uid " +
                " not in (select userGatewayBind.uid from userGatewayBind where userGatewayBind.uid = statisticRecord.uid and userGatewayBind.familyId=statisticRecord.familyId   and userGatewayBind.delFlag=0)) OR (statisticRecord.deviceId " +
                " not in (select device.deviceId from device where statisticRecord.uid=device.uid and statisticRecord.deviceId=device.deviceId and device.delFlag=0)))");

        MyLogger.wulog().d("查询完统计删除多余统计currentUserId=" + currentUserId);
        super.delelte(where, new String[]{currentUserId, "-2"});
    }

    public void deleteStatistics(String familyId, String userId, Device device) {
        String where;
        // A null device deletes nothing. The variable holds a whole DELETE statement that runs
        // through executeSql, and rows must match family, user, uid and device id together.
        if (device != null) {
            where = String.format("DELETE FROM %s WHERE %s=? and %s=? and  %s =? and  %s=?", tableName, "familyId", "userId",
                    "uid", "deviceId");
            executeSql(where, new String[]{familyId, userId, device.getUid(), device.getDeviceId()});
        }
    }

    public void deleteStatisticsByFamilyId(String familyId) {
        String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        MyLogger.wulog().d("familyId=" + familyId + " userId=" + userId);
        // Only the current user's rows in that family are removed; other users' statistics for the
        // same family stay.
        String where = String.format("DELETE FROM %s WHERE %s=? and  %s=?", tableName, "familyId", "userId");
        executeSql(where, new String[]{familyId, userId});
    }

    public void deleteStatisticsByUid(String uid) {
        String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        MyLogger.wulog().d("userId=" + userId + " uid=" + uid);
        String where = String.format("DELETE FROM %s WHERE %s=? and  %s=?", tableName, "userId", "uid");
        executeSql(where, new String[]{userId, uid});
    }

    public DeviceUseStatistics getDeviceUseStatistics(String userId, String uid, String deviceId) {
        // Only rows with delFlag 0 are returned.
        String where = String.format("%s=? and %s=? and %s=? and %s=?", "userId", "uid", "deviceId", "delFlag");
        return super.getData(where, new String[]{userId, uid, deviceId, "0"});
    }

    @Override
    public ContentValues getContentValues(DeviceUseStatistics deviceUseStatistics) {
        ContentValues contentValues = getBaseContentValues(deviceUseStatistics);
        contentValues.put("familyId", deviceUseStatistics.getFamilyId());
        contentValues.put("userId", deviceUseStatistics.getUserId());
        contentValues.put("uid", deviceUseStatistics.getUid());
        contentValues.put("deviceId", deviceUseStatistics.getDeviceId());
        contentValues.put("integral", deviceUseStatistics.getIntegral());
        contentValues.put("deviceName", deviceUseStatistics.getDeviceName());
        // This is always the write time, not the value on the object. Because it is put after the
        // base values, it replaces any updateTime they hold, and it is what places a row in a time
        // window when the list is built.
        contentValues.put("updateTime", System.currentTimeMillis());
        contentValues.put("deviceType", deviceUseStatistics.getDeviceType());
        return contentValues;
    }

    @Override
    public DeviceUseStatistics getSingleData(Cursor cursor) {
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        int integral = cursor.getInt(cursor.getColumnIndex("integral"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        // Unlike the timing-group mapping, the times stay raw millisecond values here.
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));

        DeviceUseStatistics deviceUseStatistics = new DeviceUseStatistics(familyId, userId, uid, deviceId, integral, deviceType, deviceName);
        deviceUseStatistics.setDelFlag(delFlag);
        deviceUseStatistics.setUpdateTime(updateTime);
        deviceUseStatistics.setCreateTime(createTime);
        return deviceUseStatistics;
    }

    @Override
    public void insertData(DeviceUseStatistics deviceUseStatistics) {
        // The instanceof test is false only for null, so a null argument is skipped. Any other
        // argument is inserted, matched by user, uid and device id.
        if (deviceUseStatistics instanceof DeviceUseStatistics) {

            String where = String.format("%s=? and %s=? and %s=?", "userId", "uid", "deviceId");
            super.insertData(deviceUseStatistics, where, new String[]{deviceUseStatistics.getUserId(), deviceUseStatistics.getUid(), deviceUseStatistics.getDeviceId()});
        }
    }

    /**
     * 按时间段（1小时、4小时、1天、7天内）依次查询常用设备，最多取LIMIT_COUNT个
     */
    public List<DeviceUseStatistics> getDeviceUserStatisticsList(String currentFamilyId) {
        // The accumulated result. If userId is empty, it is returned empty and no cleanup runs.
        List<DeviceUseStatistics> deviceUseStatisticsList = new ArrayList<>();
        List<DeviceUseStatistics> deviceUseStatisticsListDb = new ArrayList<>();
        String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        if (!StringUtil.isEmpty(userId)) {
            long oneHourAgo = System.currentTimeMillis() - ONE_TIME;
            // Inner query: this user's rows in the family updated within the last hour, ordered by
            // score and then recency, limited to 8. The left join is against undeleted devices on
            // gateways bound to the family, unioned with undeleted device groups that have a type
            // -2 row in the family. Groups are shown with deviceType 60001. The NOTNULL filter
            // keeps only rows that found a live match.
            String whereLimitNow = String.format(
                    "select q.* from (select * from statisticRecord where  userId = ? and familyId = ? and updateTime > %d " +
                            " order by integral desc, updateTime desc limit %d) as q " +
                            " left join ( select uid,userName,delFlag,createTime,updateTime,deviceId,extAddr,endpoint,profileID,deviceName,appDeviceId,deviceType,zoneId,roomId,irDeviceId,company,model,subDeviceType,version,sequence,blueExtAddr,isPreset from  device " +
                            " where uid in (select uid from userGatewayBind where familyId = ?) and delFlag = 0 " +
                            "UNION SELECT groupId as uid,'' as userName,0 as delFlag ,'' as createTime ,'' as updateTime,groupId as deviceId,'' as extAddr,0 as endpoint,0 as profileID,groupName as deviceName," +
                            "0 as appDeviceId,60001 as deviceType,0 as zoneId,roomId,'' as irDeviceId, '' as company ,'' as model,groupType as subDeviceType," +
                            " '' as version,'' as sequence, '' as blueExtAddr ,0 as isPreset  from deviceGroup  where groupId in (select deviceId from statisticRecord where deviceType = ? AND familyId = ?) and delFlag = 0) d " +
                            " on q.deviceId = d.deviceId where d.deviceId NOTNULL;",
                    oneHourAgo, LIMIT_COUNT
            );

            SQLiteDatabase db = initDB(ViHomeApplication.getContext());
            // All four window queries run under the shared DB lock in one transaction. On any
            // exception the stack trace is printed, the rows gathered so far are still returned,
            // and endTransaction always runs.
            synchronized (DBHelper.LOCK) {
                try {
                    DBHelper.beginTransaction(db);

                    // The five bind arguments fill the placeholders in order: user and family for
                    // the inner query, family for the gateway binds, -2 for the group type, and
                    // family for the group lookup.
                    deviceUseStatisticsList.addAll(super.getListDataByOriginalSql(whereLimitNow, new String[]{userId, currentFamilyId, currentFamilyId,
                            "-2", currentFamilyId}));

                    // Later windows only top up the remainder. For example, if the last hour
                    // yields 3, the four-hour query is limited to 8 - 3 = 5.
                    if (deviceUseStatisticsList.size() < LIMIT_COUNT) {
                        long fourHoursAgo = System.currentTimeMillis() - FOUR_TIME;
                        // Reusing oneHourAgo as the upper bound makes this window sit directly
                        // below the first, so the windows do not overlap and a row appears in at
                        // most one of them. Because the limit applies before the join, a window
                        // can return fewer rows than asked for, and the next window fills the gap.
                        String wherelimit4Hour = String.format(
                                "select q.* from (select * from statisticRecord where  userId = ? and familyId = ? and updateTime > %d and updateTime < %d " +
                                        "order by integral desc, updateTime desc limit %d) as q " +
                                        " left join ( select uid,userName,delFlag,createTime,updateTime,deviceId,extAddr,endpoint,profileID,deviceName,appDeviceId,deviceType,zoneId,roomId,irDeviceId,company,model,subDeviceType,version,sequence,blueExtAddr,isPreset from  device " +
                                        " where uid in (select uid from userGatewayBind where familyId = ?) and delFlag = 0 " +
                                        "UNION SELECT groupId as uid,'' as userName,0 as delFlag ,'' as createTime ,'' as updateTime,groupId as deviceId,'' as extAddr,0 as endpoint,0 as profileID,groupName as deviceName," +
                                        "0 as appDeviceId,60001 as deviceType,0 as zoneId,roomId,'' as irDeviceId, '' as company ,'' as model,groupType as subDeviceType," +
                                        " '' as version,'' as sequence, '' as blueExtAddr ,0 as isPreset  from deviceGroup  where groupId in (select deviceId from statisticRecord where deviceType = ? AND familyId = ?) and delFlag = 0) d " +
                                        " on q.deviceId = d.deviceId where d.deviceId NOTNULL;",
                                fourHoursAgo, oneHourAgo, LIMIT_COUNT - deviceUseStatisticsList.size()
                        );
                        deviceUseStatisticsListDb = super.getListDataByOriginalSql(wherelimit4Hour, new String[]{userId, currentFamilyId, currentFamilyId
                                , "-2", currentFamilyId});
                        deviceUseStatisticsList.addAll(deviceUseStatisticsListDb);
                        // Checked again after adding the four-hour results. For example, 3 + 5 = 8
                        // ends the search here.
                        if (deviceUseStatisticsList.size() < LIMIT_COUNT) {
                            // This window covers from one day ago up to four hours ago, again
                            // bounded by the previous window's lower edge.
                            long oneDayAgo = System.currentTimeMillis() - ONE_DAYS_TIME;
                            String wherelimit1Day = String.format(
                                    "select q.* from (select * from statisticRecord where  userId = ? and familyId = ? and updateTime > %d and updateTime < %d " +
                                            "order by integral desc, updateTime desc limit %d) as q " +
                                            " left join ( select uid,userName,delFlag,createTime,updateTime,deviceId,extAddr,endpoint,profileID,deviceName,appDeviceId,deviceType,zoneId,roomId,irDeviceId,company,model,subDeviceType,version,sequence,blueExtAddr,isPreset from  device " +
                                            " where uid in (select uid from userGatewayBind where familyId = ?) and delFlag = 0 " +
                                            "UNION SELECT groupId as uid,'' as userName,0 as delFlag ,'' as createTime ,'' as updateTime,groupId as deviceId,'' as extAddr,0 as endpoint,0 as profileID,groupName as deviceName," +
                                            "0 as appDeviceId,60001 as deviceType,0 as zoneId,roomId,'' as irDeviceId, '' as company ,'' as model,groupType as subDeviceType," +
                                            " '' as version,'' as sequence, '' as blueExtAddr ,0 as isPreset  from deviceGroup  where groupId in (select deviceId from statisticRecord where deviceType = ? AND familyId = ?) and delFlag = 0) d " +
                                            " on q.deviceId = d.deviceId where d.deviceId NOTNULL;",
                                    oneDayAgo, fourHoursAgo, LIMIT_COUNT - deviceUseStatisticsList.size()
                            );
                            deviceUseStatisticsListDb = super.getListDataByOriginalSql(wherelimit1Day, new String[]{userId, currentFamilyId, currentFamilyId
                                    , "-2", currentFamilyId});
                            deviceUseStatisticsList.addAll(deviceUseStatisticsListDb);

                            // The last window covers from seven days ago up to one day ago. Rows
                            // older than seven days are never listed.
                            if (deviceUseStatisticsList.size() < LIMIT_COUNT) {
                                String wherelimit7Day = String.format(
                                        "select q.* from (select * from statisticRecord where  userId = ? and familyId = ? and updateTime > %d and updateTime < %d " +
                                                "order by integral desc, updateTime desc limit %d) as q " +
                                                " left join ( select uid,userName,delFlag,createTime,updateTime,deviceId,extAddr,endpoint,profileID,deviceName,appDeviceId,deviceType,zoneId,roomId,irDeviceId,company,model,subDeviceType,version,sequence,blueExtAddr,isPreset from  device " +
                                                " where uid in (select uid from userGatewayBind where familyId = ?) and delFlag = 0 " +
                                                "UNION SELECT groupId as uid,'' as userName,0 as delFlag ,'' as createTime ,'' as updateTime,groupId as deviceId,'' as extAddr,0 as endpoint,0 as profileID,groupName as deviceName," +
                                                "0 as appDeviceId,60001 as deviceType,0 as zoneId,roomId,'' as irDeviceId, '' as company ,'' as model,groupType as subDeviceType," +
                                                " '' as version,'' as sequence, '' as blueExtAddr ,0 as isPreset  from deviceGroup  where groupId in (select deviceId from statisticRecord where deviceType = ? AND familyId = ?) and delFlag = 0) d " +
                                                " on q.deviceId = d.deviceId where d.deviceId NOTNULL;",
                                        System.currentTimeMillis() - SEVEN_DAYS_TIME, oneDayAgo, LIMIT_COUNT - deviceUseStatisticsList.size()
                                );
                                deviceUseStatisticsListDb = super.getListDataByOriginalSql(wherelimit7Day, new String[]{userId, currentFamilyId, currentFamilyId
                                        , "-2", currentFamilyId});
                                deviceUseStatisticsList.addAll(deviceUseStatisticsListDb);
                            }
                        }
                    }
                    // Reached only when no query threw.
                    DBHelper.setTransactionSuccessful(db);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.endTransaction(db);
                }
            }

            // Runs after the lock is released and outside the transaction. It removes rows for
            // gateways that are no longer bound or devices that are gone, which the join above
            // already hid from this result.
            deleteUnBindData(userId);
        }
        return deviceUseStatisticsList;
    }
}
