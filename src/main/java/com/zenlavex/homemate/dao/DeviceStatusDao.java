/*
 * Reads and writes rows of the deviceStatus table through one shared instance, turning cursors
 * into DeviceStatus objects with getSingleData and back into column values with getContentValues.
 * Lookups by device ask for the row with the newest updateTime. Several read paths then adjust the
 * online flag in memory: a device whose type does not use real online status is reported online
 * when its uid is a hub. A group's status is not read as one stored row but built from counts of
 * member rows by online and value1, with value2 and value3 taken from GroupValueCache. Writes
 * compare the incoming updateTime with the stored one so older data does not replace newer data,
 * and several raw queries run while holding DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.GroupStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.GroupValueCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.SqlUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.TimeConsumingHelper;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备状态数据库操作
 */

public class DeviceStatusDao extends AbstractBaseDao<DeviceStatus> {

    /**
     * Created eagerly when the class loads; the constructor is private, so every caller shares
     * this instance and its tableName.
     */
    private static DeviceStatusDao ourInstance = new DeviceStatusDao();

    public static DeviceStatusDao getInstance() {
        return ourInstance;
    }

    private DeviceStatusDao() {
        // The insert, the online-by-uid update and the online lookup below format their SQL with
        // this table name.
        tableName = "deviceStatus";
    }

    /**
     * Only devices that ProductManager treats as groups get an entry, keyed by deviceId, so other
     * devices are absent from the map. Each entry costs three count queries and one status lookup
     * in getGroupStatus.
     */
    public Map<String, DeviceStatus> getDeviceGroupStatus(List<Device> deviceList) {
        Map<String, DeviceStatus> groupStatusMap = new HashMap<>();
        for (Device device : deviceList) {
            if (ProductManager.isGroup(device)) {
                groupStatusMap.put(device.getDeviceId(), getGroupStatus(device.getDeviceId()));
            }
        }
        return groupStatusMap;
    }

    /**
     * Returns the newest status per requested device, keyed by deviceId, and appends every
     * requested deviceId to the caller's globalStatusIdList as a side effect. A device that shares
     * its uid with a type 30 or 67 device bound to the current family gets that device's status
     * instead of its own.
     */
    public Map<String, DeviceStatus> getDeviceStatuses(List<Device> deviceList, List<String> globalStatusIdList) {
        TimeConsumingHelper.startTime("getDeviceStatuses()");
        Map<String, DeviceStatus> deviceStatusMap = new HashMap<>();
        // An empty list returns an empty map before any query runs and before globalStatusIdList
        // is touched.
        if (CollectionUtils.isEmpty(deviceList)) {
            return deviceStatusMap;
        }
        Map<String, List<String>> boundStatusMap = new HashMap<String, List<String>>();
        Map<String, String> uidBindDeviceMap = new HashMap<String, String>();
        // Finds type 30 and 67 devices whose uid is bound to the current family in
        // userGatewayBind, with both rows at delFlag 0. Only familyId is bound as a parameter; the
        // numbers are formatted into the text.
        String sql = String.format("SELECT device.uid,deviceId FROM device,userGatewayBind " +
                        "WHERE device.deviceType IN (%d,%d) AND device.uid = userGatewayBind.uid AND userGatewayBind.familyId = ? " +
                        "AND device.delFlag = userGatewayBind.delFlag AND device.delFlag = %d",
                30, 67,
                0);
        String familyId = FamilyManager.getCurrentFamilyId();
        Cursor cursor = null;
        // If this query throws, the error is logged and the map stays partly filled or empty, so
        // the affected devices fall back to their own deviceId below.
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, new String[]{familyId});
                while (cursorMoveToNext(cursor)) {
                    String uid = getString(cursor, "uid");
                    String deviceId = getString(cursor, "deviceId");
                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(deviceId)) {
                        // When two qualifying devices share a uid, the later row overwrites the
                        // earlier, leaving one bound deviceId per uid.
                        uidBindDeviceMap.put(uid, deviceId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        //uid绑定
        List<String> deviceIdList = new ArrayList<String>();
        // Second pass chooses which deviceId to query for each requested device and records the
        // devices that are redirected, grouped by uid.
        for (Device device : deviceList) {
            String deviceId = device.getDeviceId();
            // Every requested id is added, including ids whose status will come from a bound
            // device, because the filter at the end of the result loop relies on this list.
            globalStatusIdList.add(deviceId);
            int deviceType = device.getDeviceType();
            // A type 30 or 67 device always queries its own status; any other type is redirected
            // only when its uid has a bound device.
            if (deviceType != 30 && deviceType != 67) {

                String uid = device.getUid();
                if (uidBindDeviceMap.containsKey(uid)) {
                    // Example: sockets s1 and s2 on uid U, which is bound to device B, add B twice
                    // to deviceIdList and leave boundStatusMap holding U -> [s1, s2]. The repeated
                    // id only repeats a value in the IN list.
                    deviceIdList.add(uidBindDeviceMap.get(uid));
                    List<String> deviceIds = boundStatusMap.get(uid);
                    if (deviceIds == null) {
                        deviceIds = new ArrayList<String>();
                    }
                    deviceIds.add(deviceId);
                    // The put is needed for a newly created list and changes nothing for one
                    // already in the map.
                    boundStatusMap.put(uid, deviceIds);
                } else {
                    deviceIdList.add(deviceId);
                }
            } else {
                deviceIdList.add(deviceId);
            }
        }


        // The IN list is built by SqlUtils.getInSQL. Rows come newest first, so the first row seen
        // for a deviceId is its latest status.
        sql = String.format("SELECT * FROM deviceStatus WHERE deviceId in (%s) order by updateTime desc",
                SqlUtils.getInSQL(deviceIdList));
        synchronized (DBHelper.LOCK) {

            try {
                // The cursor variable is reused; the first cursor was already closed in the
                // earlier finally block.
                cursor = getDB().rawQuery(sql, null);
                while (cursorMoveToNext(cursor)) {
                    DeviceStatus deviceStatus = getSingleData(cursor);
                    if (deviceStatus != null) {
                        String deviceId = deviceStatus.getDeviceId();
                        //uid绑定
                        String uid = deviceStatus.getUid();
                        // When the row belongs to the bound device of its uid, the same object is
                        // stored under every device redirected to it, so those entries share one
                        // instance.
                        if (uidBindDeviceMap.containsKey(uid)) {
                            String boundDeviceId = uidBindDeviceMap.get(uid);
                            if (!TextUtils.isEmpty(boundDeviceId) && StringUtil.isEqual(deviceId, boundDeviceId)) {
                                List<String> boundDevices = boundStatusMap.get(uid);
                                if (CollectionUtils.isNotEmpty(boundDevices)) {
                                    for (String device : boundDevices) {
                                        deviceStatusMap.put(device, deviceStatus);
                                    }
                                }
                            }
                        }

                        // Stores only ids present in globalStatusIdList. The containsKey check
                        // keeps the first, newest row for each id, and older rows for that id are
                        // skipped.
                        if (globalStatusIdList.contains(deviceId) && !deviceStatusMap.containsKey(deviceId)) {
                            deviceStatusMap.put(deviceId, deviceStatus);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        // Paired with startTime at entry; the early return for an empty list leaves that timing
        // unlogged.
        TimeConsumingHelper.logConsumingTime("getDeviceStatuses()");
        return deviceStatusMap;
    }

    /**
     * 获取分组状态
     *
     * @param groupId
     * @return
     */
    public DeviceStatus getGroupStatus(String groupId) {
        // Each count joins groupMember to deviceStatus, counts DISTINCT groupMemberId and ignores
        // rows whose delFlag is not 0.
        int onlineOnCount = DeviceStatusDao.getInstance().selOnlineOnCount(groupId);
        int onlineOffCount = DeviceStatusDao.getInstance().selOnlineOffCount(groupId);
        int offlineCount = DeviceStatusDao.getInstance().selOfflineCount(groupId);
        // A stored row for the group id is reused if one exists; otherwise a new status keyed by
        // groupId is built, so the method never returns null.
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(groupId);
        if (deviceStatus == null) {
            deviceStatus = new DeviceStatus();
            deviceStatus.setDeviceId(groupId);
            deviceStatus.setStatusId(groupId);
        }
        GroupStatus groupStatus = new GroupStatus();
        groupStatus.setOnlineOnCount(onlineOnCount);
        groupStatus.setOnlineOffCount(onlineOffCount);
        groupStatus.setOfflineCount(offlineCount);
        deviceStatus.setGroupStatus(groupStatus);
        // online :1 在线 0 不在线
        deviceStatus.setOnline((onlineOnCount + onlineOffCount > 0) ? 1 : 0);
        MyLogger.sLog().d("groupId:" + groupId + "groupStatus:" + groupStatus);
        // value1// 0打开 1关闭
        deviceStatus.setValue1((onlineOnCount > 0) ? 0 : 1);
        // value2 and value3 come from GroupValueCache, replacing whatever the stored row held,
        // rather than from the members.
        deviceStatus.setValue2(GroupValueCache.getValue2(ViHomeApplication.getContext(), groupId));
        deviceStatus.setValue3(GroupValueCache.getValue3(ViHomeApplication.getContext(), groupId));
        return deviceStatus;
    }

    /**
     * 获取RGBW主设备状态
     *
     * @param rgbwMainDevice
     * @return
     */
    public DeviceStatus getRgbwMainStatus(Device rgbwMainDevice) {
        // Joins device and deviceStatus on deviceId for undeleted rows that share the given
        // device's extAddr, so one row is returned for each device on that address.
        String sql = String.format("SELECT * FROM %s,%s WHERE %s.%s = %s.%s AND %s.%s = %s AND %s.%s = %s AND %s.%s = ? ",
                "device", "deviceStatus", "device", "deviceId", "deviceStatus",
                "deviceId", "device", "delFlag", 0, "deviceStatus",
                "delFlag", 0, "device", "extAddr");
        String[] args = new String[]{rgbwMainDevice.getExtAddr()};
        Cursor cursor = null;
        DeviceStatus deviceStatus = null;
        Action action = null;
        try {
            cursor = getDB().rawQuery(sql, args);
            while (cursorMoveToNext(cursor)) {
                // A row whose deviceType is 19 becomes the returned status; any other row is read
                // as the action. With several rows of a kind, the last one read wins.
                if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 19) {
                    deviceStatus = getSingleData(cursor);
                } else {
                    action = getSingleData(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }
        // value1 of the returned status is forced to 0 when the other row's value1 is 0; otherwise
        // the stored value1 stays. The result is null when no type 19 row was found.
        if (deviceStatus != null && action != null) {
            if (action.getValue1() == 0) {
                deviceStatus.setValue1(0);
            }
        }
        return deviceStatus;
    }

    /**
     *group 的默认状态
     * @param device
     */
    public void insertDeviceGroupDefaultDeviceStatus(Device device) {
        // 转义单引号，避免拼接SQL出错
        String deviceId = String.valueOf(device.getDeviceId()).replace("'", "''");
        // statusId and deviceId both take the escaped deviceId. INSERT ... SELECT ... WHERE NOT
        // EXISTS inserts only when no row has that statusId, so a second call leaves the first row
        // as it is. The defaults are value1 0, value2 128, value3 262, value4 0 and online 1, with
        // times and delFlag copied from the device.
        String sql = String.format("insert into %s (statusId,deviceId,value1,value2,value3,value4,online," +
                "createTime,updateTime,delFlag) select '%s','%s','%d','%d','%d','%d','%d','%s','%s','%d' where not exists " +
                "(select statusId from deviceStatus where statusId = '%s');", tableName,
                deviceId, deviceId,
                0, 128, 262, 0, 1, device.getCreateTime() + "",
                device.getUpdateTime() + "", device.getDelFlag(),
                deviceId);
        executeSql(sql);
    }

    /**
     * 获取分组打开状态
     *
     * @param groupId
     * @return true 打开
     */
    public boolean isDeviceGroupOn(String groupId) {
        // True when at least one undeleted member is online with value1 0, the same condition
        // selOnlineOnCount counts. moveToFirst only checks that such a row exists, without
        // counting.
        String sql = String.format("select value1 from deviceStatus,groupMember where groupId = ? and deviceStatus.online = %d and deviceStatus.value1 = %d and deviceStatus.deviceId = groupMember.deviceId and deviceStatus.delFlag = %d and groupMember.delFlag = %d", 1, 0, 0, 0);
        synchronized (DBHelper.LOCK) {
            android.database.Cursor cursor = null;
            boolean isOn = false;
            try {
                cursor = getCursor(sql, new String[]{groupId});
                if (cursor != null && cursor.moveToFirst()) {
                    isOn = true;
                }
            } catch (Exception e) {
                // After an exception isOn is still false, so a failed query reports the group as
                // off.
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
            return isOn;
        }
    }

    /**
     * 是否在线
     *
     * @param deviceId 设备编号
     * @return <code>true</code>在线,<code>false</code>不在线.
     */
    public boolean isOnline(String deviceId) {
        // Starts at true, so an unknown deviceId, a missing IR device or a missing status row all
        // report online; only a stored status can give false.
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device = deviceDao.getDevice(deviceId);
        boolean online = true;
        DeviceStatus deviceStatus = null;
        if (device != null) {
            if (DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                // For an IR type the device is looked up again by uid and extAddr, and that
                // device's status decides the answer.
                device = deviceDao.getIRDeviceByExtAddr(device.getUid(), device.getExtAddr());
            }
            if (device != null) {
                // Uses the stored row directly, so the hub override in selDeviceStatus does not
                // apply here.
                deviceStatus = selRealDeviceStatus(device);
            }
            if (deviceStatus != null) {
                online = deviceStatus.isOnline();
            }
        }
        return online;
    }

    /**
     * 查询allone设备状态
     *
     * @param uid
     * @return
     */
    public DeviceStatus selAlloneStatus(String uid) {
        // The wifi device of type 30 for this uid is resolved first; if none is found,
        // selDeviceStatus returns null.
        return selDeviceStatus(DeviceDao.getInstance().getWifiDeviceByUid(uid, 30));
    }

    /**
     * 这里处理在线状态
     *
     * @param device
     * @return
     */
    public DeviceStatus selDeviceStatus(Device device) {
        // A null device, for example from a failed lookup in the callers above, gives null without
        // querying.
        if (null == device) {
            return null;
        }
        DeviceStatus deviceStatus = selRealDeviceStatus(device);
        // 不使用真实在线状态的设备，若属于主机则视为在线
        if (!DeviceUtil.isUseRealOnlineStatusDevice(device.getDeviceType())) {
            if (deviceStatus != null) {
                ProductManager productManager = ProductManager.getInstance();
                // The override changes only the returned object, not the stored row, and is
                // skipped when no status row exists.
                if (productManager.isHubByUid(device.getUid())) {
                    deviceStatus.setOnline(1);
                }
            }
        }
        return deviceStatus;
    }

    /***
     * 这里处理在线状态
     *
     * @param familyId 家庭id
     * @param roomId   房间id
     * @return
     */
    public List<DeviceStatus> selDeviceStatusByFamilyId(String familyId, String roomId) {
        // Loads the devices of that family and room, then applies the same hub online override as
        // selDevicesStatuses.
        List<Device> devices = DeviceDao.getInstance().getDevicesByRoom(familyId, roomId,
                1);
        return selDevicesStatuses(devices);

    }

    /**
     * Returns every row with this uid, in no requested order and without the hub override, so a
     * device with several rows appears several times.
     */
    public List<DeviceStatus> selDeviceStatuses(String uid) {
        return super.getListData(String.format("%s= ? ", "uid"), new String[]{uid});
    }

    /*检查数据库并统一处理在线状态*/
    public List<DeviceStatus> selDevicesStatuses(List<Device> devices) {
        // A null or empty device list returns an empty list without querying.
        List<DeviceStatus> deviceStatusList = new ArrayList<>();
        if (devices != null && !devices.isEmpty()) {
            Map<String, Device> deviceMap = new HashMap<>();
            String inSql = "";
            for (Device device : devices) {
                // 转义单引号，避免拼接SQL出错
                inSql += "'" + String.valueOf(device.getDeviceId()).replace("'", "''") + "',";
                // When two devices share a deviceId, the map keeps the last one.
                deviceMap.put(device.getDeviceId(), device);
            }
            // The list has at least one device here, so inSql ends with a comma that can be
            // removed.
            inSql = inSql.substring(0, inSql.length() - 1);
            String selection = String.format("%s in (%s)", "deviceId", inSql);
            // One status is returned per stored row, so a device with several rows yields several
            // entries.
            deviceStatusList = super.getListData(selection, null);
            ProductManager productManager = ProductManager.getInstance();
            Device device;
            int deviceType;
            for (DeviceStatus deviceStatus : deviceStatusList) {
                device = deviceMap.get(deviceStatus.getDeviceId());
                deviceType = device.getDeviceType();
                // Same rule as selDeviceStatus: a hub uid together with a type that does not use
                // real online status sets online to 1, in memory only.
                if (productManager.isHubByUid(device.getUid()) && !DeviceUtil.isUseRealOnlineStatusDevice(deviceType)) {
                    deviceStatus.setOnline(1);
                }
            }
        }


        return deviceStatusList;
    }

    /**
     * 查询红外设备状态
     *
     * @param uid
     * @param extAddr
     * @return
     */
    public DeviceStatus selIrDeviceStatus(String uid, String extAddr) {
        return selDeviceStatus(DeviceDao.getInstance().getIRDeviceByExtAddr(uid, extAddr));
    }

    /**
     * Matches on deviceId without the updateTime ordering used by selRealDeviceStatus.
     */
    public DeviceStatus selManagerDeviceStatus(String deviceId) {
        return super.getData(String.format("%s=?", "deviceId"), new String[]{deviceId});
    }

    public int selOfflineCount(String groupId) {
        // Counts members whose status row is offline, whatever their value1.
        String sql = String.format("select count(DISTINCT groupMember.groupMemberId) from groupMember,deviceStatus where groupMember.groupId = ? and groupMember.deviceId = deviceStatus.deviceId  and groupMember.delFlag = 0 and deviceStatus.online = 0 and deviceStatus.delFlag = 0");
        return getDataCountBySql(sql, new String[]{groupId});
    }

    public int selOnlineOffCount(String groupId) {
        // Counts online members with value1 1. With the other two counts this covers online
        // members only when value1 is 0 or 1; an online member with any other value1 is in none of
        // them.
        String sql = String.format("select count(DISTINCT groupMember.groupMemberId) from groupMember,deviceStatus where groupMember.groupId = ? and groupMember.deviceId = deviceStatus.deviceId  and groupMember.delFlag = 0 and deviceStatus.online = 1 and deviceStatus.value1 = 1 and deviceStatus.delFlag = 0");
        return getDataCountBySql(sql, new String[]{groupId});
    }

    public int selOnlineOnCount(String groupId) {
        // Counts online members with value1 0; getGroupStatus uses this count alone to decide the
        // group's value1.
        String sql = String.format("select count(DISTINCT groupMember.groupMemberId) from groupMember,deviceStatus where groupMember.groupId = ? and groupMember.deviceId = deviceStatus.deviceId and groupMember.delFlag = 0 and deviceStatus.online = 1 and deviceStatus.value1 = 0 and deviceStatus.delFlag = 0");
        return getDataCountBySql(sql, new String[]{groupId});
    }

    /**
     * 查询数据库中记录的在线状态，online为1时返回true
     *
     * @param deviceId
     * @return
     */
    public boolean selRealDeviceOnlineStatus(String deviceId) {
        // A null id returns false before any query.
        if (deviceId == null) {
            return false;
        }
        boolean isOnline = false;
        int online = 0;
        String sql = null;
        sql = String.format("select %s from %s where %s= ? and %s=%d", "online", tableName, "deviceId",
                "delFlag", 0);
        String[] selectionArgs = new String[]{deviceId};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                // The query has no ordering, so when several undeleted rows match, the last row
                // read decides.
                while (cursorMoveToNext(cursor)) {
                    online = getInt(cursor, "online");
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
            // Any online value other than 1 gives false, including no matching row and a failed
            // query.
            if (online == 1) {
                isOnline = true;
            }
        }
        return isOnline;
    }

    /***
     * 以device为参数查询状态，取updateTime最新的一条
     */
    public DeviceStatus selRealDeviceStatus(Device device) {
        if (null == device) {
            return null;
        }
        return super.getData(String.format("%s= ? order by %s desc", "deviceId", "updateTime"),
                new String[]{device.getDeviceId()});
    }

    /**
     * 更新设备在线状态
     *
     * @param deviceId
     * @param online
     */
    public void updDeviceOnline(String deviceId, int online) {
        // selDeviceStatus may set online to 1 in memory, but the passed value overwrites it before
        // the write. Nothing is written when the device or its status row is missing.
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setOnline(online);
            updDeviceStatus(deviceStatus);
        }
    }

    /**
     * Same steps as updDeviceOnline, including the updateTime check inside updDeviceStatus.
     */
    public void updDeviceOnlineByDeviceId(String deviceId, int online) {
        DeviceStatus deviceStatus = selDeviceStatus(deviceId);
        if (deviceStatus != null) {
            deviceStatus.setOnline(online);
            updDeviceStatus(deviceStatus);
        }
    }

    public void updDeviceOnlineByUid(String uid, int online) {
        // Changes every row with this uid, whatever its updateTime or delFlag; online is bound as
        // a string.
        String sql = String.format("update %s set %s = ? where %s= ?", tableName, "online", "uid");
        String[] bindArgs = new String[]{online + "", uid};
        super.executeSql(sql, bindArgs);
    }

    /**
     * 这里会判断是否保存
     *
     * @param deviceStatus
     */
    public void updDeviceStatus(DeviceStatus deviceStatus) {
        // Rows are matched by statusId when it is set, otherwise by deviceId. With a positive
        // updateTime only rows whose stored updateTime is not newer are changed. Example: stored
        // 200 and incoming 150 changes no row, incoming 200 or 250 changes it, and incoming 0
        // changes it unconditionally.
        long updateTime = deviceStatus.getUpdateTime();
        String statusId = deviceStatus.getStatusId();
        if (!StringUtil.isEmpty(statusId)) {
            if (updateTime > 0) {
                String whereClause = String.format("%s= ? AND %s <= ?", "statusId", "updateTime");
                String[] whereArgs = new String[]{deviceStatus.getStatusId(), updateTime + ""};
                super.updateColumn(getContentValues(deviceStatus), whereClause, whereArgs);
            } else {
                String whereClause = String.format("%s= ? ", "statusId");
                String[] whereArgs = new String[]{deviceStatus.getStatusId()};
                super.updateColumn(getContentValues(deviceStatus), whereClause, whereArgs);
            }
        } else {
            if (updateTime > 0) {
                String whereClause = String.format("%s= ? AND %s <= ?", "deviceId", "updateTime");
                String[] whereArgs = new String[]{deviceStatus.getDeviceId(), updateTime + ""};
                super.updateColumn(getContentValues(deviceStatus), whereClause, whereArgs);
            } else {
                String whereClause = String.format("%s= ? ", "deviceId");
                String[] whereArgs = new String[]{deviceStatus.getDeviceId()};
                super.updateColumn(getContentValues(deviceStatus), whereClause, whereArgs);
            }
        }
    }

    @Override
    public ContentValues getContentValues(DeviceStatus device) {
        // Fields shared by all rows come from getBaseContentValues. The column names written here
        // must match those read back in getSingleData.
        ContentValues values = super.getBaseContentValues(device);
        values.put("statusId", device.getStatusId());
        values.put("deviceId", device.getDeviceId());
        values.put("value1", device.getValue1());
        values.put("value2", device.getValue2());
        values.put("value3", device.getValue3());
        values.put("value4", device.getValue4());
        values.put("online", device.getOnline());
        values.put("alarmType", device.getAlarmType());
        values.put("groupId", device.getGroupId());
        return values;

    }

    @Override
    public DeviceStatus getSingleData(android.database.Cursor cursor) {
        // Each column is read through getColumnIndex, so the cursor must include these columns, as
        // SELECT * from deviceStatus does. setCommonEnd then fills the fields shared by all rows.
        DeviceStatus deviceStatus = new DeviceStatus();
        deviceStatus.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        deviceStatus.setStatusId(cursor.getString(cursor.getColumnIndex("statusId")));
        deviceStatus.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        deviceStatus.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        deviceStatus.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        deviceStatus.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        deviceStatus.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
        deviceStatus.setAlarmType(cursor.getInt(cursor.getColumnIndex("alarmType")));
        deviceStatus.setGroupId(getString(cursor, "groupId"));
        setCommonEnd(cursor, deviceStatus);
        return deviceStatus;
    }

    @Override
    public void insertData(DeviceStatus deviceStatus) {
        // Finds the newest stored updateTime for the same statusId, or for the same deviceId when
        // statusId is empty, and calls replaceData only when the stored time is not newer.
        long latestUpdateTime;
        String statusId = deviceStatus.getStatusId();
        long updateTime = deviceStatus.getUpdateTime();
        if (!StringUtil.isEmpty(statusId)) {
            String selection = String.format("%s= ? ", "statusId");
            String[] selectionArgs = new String[]{statusId};
            latestUpdateTime = getArraySingleLongData("updateTime", selection, selectionArgs, true);
        } else {
            String selection = String.format("%s= ? ", "deviceId");
            String[] selectionArgs = new String[]{deviceStatus.getDeviceId()};
            latestUpdateTime = getArraySingleLongData("updateTime", selection, selectionArgs, true);
        }
        if (updateTime > 0) {
            // Example: stored 300 with incoming 250 is skipped; incoming 300 replaces the row
            // because equal times pass.
            if (latestUpdateTime <= updateTime) {
                super.replaceData(deviceStatus);
            }
        } else {
            // A zero or negative updateTime replaces the row whatever is stored.
            super.replaceData(deviceStatus);
        }
    }

    /**
     * 已知设备id，获取它最新的设备状态
     *
     * @param deviceId
     * @return
     */
    public DeviceStatus selRealDeviceStatus(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        return super.getData(String.format("%s= ? order by %s desc", "deviceId", "updateTime"),
                new String[]{deviceId});
    }

    /**
     * Resolves the Device first so that selDeviceStatus(Device) can apply the hub online override;
     * an unknown id gives null.
     */
    public DeviceStatus selDeviceStatus(String deviceId) {
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device = deviceDao.getDevice(deviceId);
        if (device == null) {
            return null;
        }
        return selDeviceStatus(device);
    }

    /**
     * 更新设备状态，-1的值保持不变
     *
     * @param uid        uid
     * @param device     设备
     * @param value1     value1
     * @param value2     value2
     * @param value3     value3
     * @param value4     value4
     * @param alarmType  alarmType
     * @param online     0表示不在线 1表示在线
     * @param deviceTime 大于0时作为updateTime
     */
    public DeviceStatus updDeviceStatus(String uid, Device device, int value1, int value2, int value3,
                                        int value4, int alarmType, int online, long deviceTime) {
        // Works only on an existing row: with no stored status nothing is written and null is
        // returned. Because the row is loaded first, a deviceTime of 0 or less keeps the stored
        // updateTime, which passes the not-newer check in updDeviceStatus.
        DeviceStatus deviceStatus = selRealDeviceStatus(device);
        if (deviceStatus != null) {
            deviceStatus.setUid(uid);
            deviceStatus.setDeviceId(device.getDeviceId());
            if (value1 != -1) {
                deviceStatus.setValue1(value1);
            }
            if (value2 != -1) {
                deviceStatus.setValue2(value2);
            }
            if (value3 != -1) {
                deviceStatus.setValue3(value3);
            }
            if (value4 != -1) {
                deviceStatus.setValue4(value4);
            }
            // alarmType is always overwritten, even when -1 is passed, unlike the four values and
            // online.
            deviceStatus.setAlarmType(alarmType);
            if (deviceTime > 0) {
                deviceStatus.setUpdateTime(deviceTime);
            }
            //-1时为默认上次的状态。
            if (online != -1) {
                deviceStatus.setOnline(online);
            }
            // The returned object shows the new values even when the time check matches no row and
            // nothing is written.
            updDeviceStatus(deviceStatus);
        }
        return deviceStatus;
    }

    /**
     * 不检查时间戳
     */
    public void updDeviceStatus(String deviceId, int value1, int value2, int value3, int value4) {
        // Only arguments other than -1 are written. Example: (d, 1, -1, -1, -1) changes just
        // value1 on every row for d, and online and updateTime are left as stored.
        ContentValues values = new ContentValues();
        if (value1 != -1) {
            values.put("value1", value1);
        }
        if (value2 != -1) {
            values.put("value2", value2);
        }
        if (value3 != -1) {
            values.put("value3", value3);
        }
        if (value4 != -1) {
            values.put("value4", value4);
        }
        String whereClause = String.format("%s= ? ", "deviceId");
        String[] whereArgs = new String[]{deviceId};
        super.updateColumn(values, whereClause, whereArgs);
    }


}
