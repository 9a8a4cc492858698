/*
 * Stores authorized-unlock records in the authorizedUnlock table and decides which of them are
 * still usable, through one eagerly created shared instance. Deletes and simple lookups build
 * parameterized where clauses for the inherited helpers. isAvailableData applies a time window, a
 * status and a use-count test. getTemporaryAvailableAuthsByDeviceId joins these rows with
 * doorUserBind under DBHelper.LOCK, filters them through isAvailableData, keeps one record per
 * authorizedId and optionally collects the matching binds. The period and custom variants split
 * that result with LibLockUtil.isPeriodPassword.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.LibLockUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权开锁Dao类，单例模式
 */
public class AuthUnlockDao extends AbstractBaseDao<AuthUnlockData> {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one instance and its tableName.
     */
    private static AuthUnlockDao ourInstance = new AuthUnlockDao();

    public static AuthUnlockDao getInstance() {
        return ourInstance;
    }

    private AuthUnlockDao() {
        tableName = "authorizedUnlock";
    }

    /**
     * An empty or null deviceId deletes nothing. With isVguardX9Lock false, every row of the
     * device is removed. With it true, only rows whose authorizedId lies in 26..30 inclusive are
     * removed: ids 26 and 30 go, while 25 and 31 stay.
     */
    public void delAuthUnlock(String deviceId, boolean isVguardX9Lock) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        String whereClause = String.format("%s=?", "deviceId");
        String[] whereArgs = new String[]{deviceId};
        if (isVguardX9Lock) {
            //只删除authorizedId在26-30范围内的数据
            whereClause = String.format("%s=? and %s >= ? and %s <= ?", "deviceId", "authorizedId","authorizedId");
            whereArgs = new String[]{deviceId,"26","30"};
        }
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 删除授权开锁数据
     *
     * @param authUnlockData
     */
    public void delAuthUnlock(AuthUnlockData authUnlockData) {
        if (authUnlockData == null) {
            return;
        }
        // Matches on both deviceId and authorizedUnlockId, so a record with the same
        // authorizedUnlockId under another device is left alone.
        super.deleteData(String.format("%s=? and %s=? ", "deviceId", "authorizedUnlockId"),
                new String[]{authUnlockData.getDeviceId(), authUnlockData.getAuthorizedUnlockId()});
    }

    /**
     * 根据授权Id删除授权开锁数据
     *
     * @param authorizedUnlockId
     */
    public void delAuthUnlockByAuthorizedUnlockId(String authorizedUnlockId) {
        if (StringUtil.isEmpty(authorizedUnlockId)) {
            return;
        }
        super.deleteData(String.format("%s=? ", "authorizedUnlockId"),
                new String[]{authorizedUnlockId});
    }

    /**
     * 根据用户ID来删除对应的授权数据
     *
     * @param uid
     */
    public void delAuthUnlockByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The warning is logged before the delete runs, so it appears even when no row matches.
        MyLogger.kLog().w("Delete authunlock data by " + uid);
        super.deleteData(String.format("%s=? ", "uid"), new String[]{uid});
    }

    /**
     * 根据授权开锁ID获得授权开锁Bo类
     *
     * @param authorizedUnlockId
     * @return 如果没数据返回null
     */
    public AuthUnlockData getAuthUnlockData(String authorizedUnlockId) {
        return getData(String.format("%s=?", "authorizedUnlockId"),
                new String[]{authorizedUnlockId});
    }

    /**
     * 获取设备最新的一条可用授权记录
     *
     * @param authorizedId 授权开锁类型
     * @param deviceId     设备ID
     * @return AuthUnLock
     */
    public AuthUnlockData getAvailableAuth(int authorizedId, String deviceId) {
        // The ORDER BY is appended to the selection string, which puts the newest createTime
        // first. authorizedId is turned into text with + "" so it can be bound, e.g. 27 becomes
        // "27". "Available" here means authorizeStatus 0 only, without the time and count checks
        // of isAvailableData.
        return getData(String.format("%s=? and %s=? and %s=? order by %s desc",
                "authorizedId", "deviceId",
                "authorizeStatus", "createTime"),
                new String[]{authorizedId + "", deviceId, "0"});
    }

    /**
     * 获取设备最新的一条可用授权记录。
     *
     * @param deviceId 设备ID
     * @return AuthUnLock
     */
    public AuthUnlockData getAvailableAuth(String deviceId) {
        // Same as the overload above, but any authorizedId qualifies.
        return getData(String.format("%s=? and %s=? order by %s desc",
                "deviceId",
                "authorizeStatus", "createTime"),
                new String[]{deviceId, "0"});
    }

    /**
     * 返回可用的授权数据列表
     *
     * @param deviceId 设备Id
     * @return
     */
    public List<AuthUnlockData> getAvailableAuths(String deviceId) {
        // Returns every matching record, newest createTime first, instead of a single one; as
        // above, only authorizeStatus is tested.
        return getListData(String.format("%s=? and %s=? order by %s desc",
                "deviceId",
                "authorizeStatus", "createTime"),
                new String[]{deviceId, "0"});
    }

    /**
     * 根据授权时长、authorizeStatus和开锁次数判断该条授权数据对用户来说是否可用
     *
     * @param data
     * @return 可用返回true,否则返回false.
     */
    public boolean isAvailableData(AuthUnlockData data) {
        if (data != null) {
            // Period passwords short-circuit and count as usable whatever their startTime, time,
            // status or counts are.
            if (LibLockUtil.isPeriodPassword(data)) {
                //周期解锁码
                return true;
            }
            long startTime = data.getStartTime();
            int time = data.getTime();
            // time is multiplied by 60 and compared with the elapsed getUTCTime difference. For
            // example, startTime 1000 and time 30 give a window of 1800, so the record is usable
            // while getUTCTime() is below 2800 and authorizeStatus is 0.
            if (DateUtil.getUTCTime() - startTime < time * 60 && data.getAuthorizeStatus() == 0) {
                // A number of 0 sets no use limit. Otherwise unlockNum must still be below number:
                // number 3 accepts unlockNum 0..2 and rejects 3.
                if (data.getNumber() == 0 || data.getNumber() > data.getUnlockNum()) {
                    return true;
                }

            }
        }
        return false;
    }

    public boolean is9113LockAvailableData(AuthUnlockData data) {
        // Adds to isAvailableData the condition that DoorUserDao has a door user for the record's
        // deviceId and authorizedId. The && skips that lookup when the record is already unusable.
        return isAvailableData(data)
                && DoorUserDao.getInstance().getDoorUser(data.getDeviceId(), data.getAuthorizedId()) != null;
    }

    /**
     * 获取该设备下有效的未删除的授权数据，非H1锁只取authorizedId在26-30范围内的数据。
     *
     * @param doorUserBinds 不为null时加入关联的门锁用户绑定数据
     * @param deviceId 设备ID
     * @return 授权数据集合。
     */
    public List<AuthUnlockData> getTemporaryAvailableAuthsByDeviceId(List<DoorUserBind> doorUserBinds, String deviceId) {
        // Starts empty, so an unknown device, an empty deviceId or a failed query all yield an
        // empty list rather than null.
        List<AuthUnlockData> authUnlockDatas = new ArrayList<AuthUnlockData>();
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        if (device == null) {
            return authUnlockDatas;
        }
        // H1 locks take every authorizedId; other locks are limited to 26..30 in the query below.
        boolean isH1Lock = ProductManager.isH1Lock(device);
        // authIds records the authorizedUnlockId values already taken and, later, the bindId
        // values already added, so each is used once. unlockDataMap holds the current winner for
        // each authorizedId.
        List<String> authIds = new ArrayList<>();
        Map<Integer, AuthUnlockData> unlockDataMap = new HashMap<>();

        if (!StringUtil.isEmpty(deviceId)) {
            DoorUserBindDao doorUserBindDao = DoorUserBindDao.getInstance();
            // The whole query and the cursor walk run while holding DBHelper.LOCK.
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = "";
                    if (isH1Lock) {
                        // Joins doorUserBind and authorizedUnlock on authorizedId, uid and
                        // delFlag, and requires authorizeStatus 0 and delFlag 0. It binds deviceId
                        // to the unlock row and the device's extAddr to doorUserBind, then sorts
                        // by createTime ascending. The literal 0 values are formatted into the
                        // SQL; only deviceId and extAddr are ? parameters.
                        sql = String.format("SELECT * FROM %s,%s WHERE %s.%s = %s.%s AND %s.%s = %d "
                                        + "AND %s.%s = ? AND %s.%s = ? AND %s.%s = %s.%s"
                                        + " AND %s.%s = %s.%s AND %s.%s = %d ORDER BY %s.%s",
                                "doorUserBind", tableName, "doorUserBind",
                                "authorizedId",
                                tableName, "authorizedId",
                                tableName, "authorizeStatus", 0,
                                tableName, "deviceId",
                                "doorUserBind", "extAddr",
                                tableName, "uid",
                                "doorUserBind", "uid",
                                tableName, "delFlag",
                                "doorUserBind", "delFlag",
                                tableName, "delFlag", 0,
                                tableName, "createTime");

                        cursor = getDB().rawQuery(sql, new String[]{deviceId, device.getExtAddr()});
                    } else {
                        //授权开锁id的范围为26-30
                        sql = String.format("SELECT * FROM %s,%s WHERE %s.%s = %s.%s AND %s.%s = %d "
                                        + "AND %s.%s = ? AND %s.%s = ? "
                                        + "AND %s.%s >= %d and %s.%s <=%d"
                                        + " AND %s.%s = %s.%s AND %s.%s = %s.%s AND %s.%s = %d ORDER BY %s.%s",
                                "doorUserBind", tableName, "doorUserBind",
                                "authorizedId",
                                tableName, "authorizedId",
                                tableName, "authorizeStatus", 0,
                                tableName, "deviceId",
                                "doorUserBind", "extAddr",
                                tableName, "authorizedId", 26, tableName, "authorizedId", 30,
                                tableName, "uid",
                                "doorUserBind", "uid",
                                tableName, "delFlag",
                                "doorUserBind", "delFlag",
                                tableName, "delFlag", 0,
                                tableName, "createTime");

                        MyLogger.kLog().v("sql=" + sql);
                        MyLogger.kLog().v("deviceId=" + deviceId + ",extAddr=" + device.getExtAddr());
                        cursor = getDB().rawQuery(sql, new String[]{deviceId, device.getExtAddr()});
                    }
                    // Both the unlock record and its bind are read from the same joined row
                    // returned by SELECT *.
                    while (cursor.moveToNext()) {
                        AuthUnlockData data = getSingleData(cursor);
                        if (data != null && !TextUtils.isEmpty(data.getAuthorizedUnlockId()) && isAvailableData(data)) {
                            // The bind is read only after the unlock record has a non-empty
                            // authorizedUnlockId and passes isAvailableData. A bind without a
                            // bindId drops the row.
                            DoorUserBind doorUserBind = doorUserBindDao.getSingleData(cursor);
                            if (doorUserBind != null && !TextUtils.isEmpty(doorUserBind.getBindId())) {
                                // A repeated authorizedUnlockId, such as one record joined to
                                // several binds, is skipped after its first row.
                                if (authIds.contains(data.getAuthorizedUnlockId())) {
                                    continue;
                                }
                                authIds.add(data.getAuthorizedUnlockId());
                                // Keeps one record per authorizedId: the later row replaces the
                                // earlier one unless the earlier one has a strictly greater
                                // updateTime. For authorizedId 27 with updateTimes 100 then 200,
                                // the first is removed and the second kept; with 200 then 100, the
                                // second is skipped.
                                if (unlockDataMap.containsKey(data.getAuthorizedId())) {
                                    AuthUnlockData authUnlockData = unlockDataMap.get(data.getAuthorizedId());
                                    if (authUnlockData.getUpdateTime() > data.getUpdateTime()) {
                                        continue;
                                    } else {
                                        authUnlockDatas.remove(authUnlockData);
                                    }
                                }
                                unlockDataMap.put(data.getAuthorizedId(), data);
                                authUnlockDatas.add(data);
                                // Binds go into the caller's list only when that list is non-null,
                                // and once per bindId. A bind whose record is later replaced in
                                // the map stays in the list.
                                if (doorUserBinds != null && !authIds.contains(doorUserBind.getBindId())) {
                                    authIds.add(doorUserBind.getBindId());
                                    doorUserBinds.add(doorUserBind);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged and swallowed, so the caller gets the records
                    // collected before the failure.
                    MyLogger.kLog().e(e);
                } finally {
                    // Runs after an exception as well, so the cursor is released on every path out
                    // of the try.
                    DBHelper.closeCursor(cursor);
                }
            }
            authIds.clear();
        }
        return authUnlockDatas;
    }

    public List<AuthUnlockData> getPeriodTemporaryAvailableAuthsByDeviceId(List<DoorUserBind> doorUserBinds, String deviceId) {
        // Runs the full temporary query, so doorUserBinds receives the binds of all available
        // records, not only those of the period records kept here.
        List<AuthUnlockData> temporaryList = getTemporaryAvailableAuthsByDeviceId(doorUserBinds, deviceId);
        List<AuthUnlockData> periodList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(temporaryList)) {
            for (AuthUnlockData authUnlockData : temporaryList) {
                if (LibLockUtil.isPeriodPassword(authUnlockData)) {
                    periodList.add(authUnlockData);
                }
            }
        }
        return periodList;
    }

    public List<AuthUnlockData> getCustomTemporaryAvailableAuthsByDeviceId(List<DoorUserBind> doorUserBinds, String deviceId) {
        // The complement of the period variant: keeps the records that isPeriodPassword rejects,
        // with the same effect on doorUserBinds.
        List<AuthUnlockData> temporaryList = getTemporaryAvailableAuthsByDeviceId(doorUserBinds, deviceId);
        List<AuthUnlockData> newList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(temporaryList)) {
            for (AuthUnlockData authUnlockData : temporaryList) {
                if (!LibLockUtil.isPeriodPassword(authUnlockData)) {
                    newList.add(authUnlockData);
                }
            }
        }
        return newList;
    }

    @Override
    public ContentValues getContentValues(AuthUnlockData data) {
        // getBaseContentValues pairs with setCommonEnd in getSingleData, not with the app-level
        // helpers used for app settings. Each key must match a column read back below.
        ContentValues values = getBaseContentValues(data);
        values.put("authorizedUnlockId", data.getAuthorizedUnlockId());
        values.put("deviceId", data.getDeviceId());
        values.put("authorizedId", data.getAuthorizedId());
        values.put("phone", data.getPhone());
        values.put("time", data.getTime());
        values.put("number", data.getNumber());
        values.put("startTime", data.getStartTime());
        values.put("unlockNum", data.getUnlockNum());
        values.put("authorizeStatus", data.getAuthorizeStatus());
        values.put("isSmsResend", data.getIsSmsResend());
        values.put("authorizer", data.getAuthorizer());
        values.put("day", data.getDay());
        values.put("pwdUseType", data.getPwdUseType());
        return values;
    }

    @Override
    public AuthUnlockData getSingleData(Cursor cursor) {
        AuthUnlockData data = new AuthUnlockData();
        setCommonEnd(cursor, data);
        data.setAuthorizedUnlockId(cursor.getString(cursor
                .getColumnIndex("authorizedUnlockId")));
        data.setAuthorizedId(cursor.getInt(cursor
                .getColumnIndex("authorizedId")));
        data.setAuthorizeStatus(cursor.getInt(cursor
                .getColumnIndex("authorizeStatus")));
        data.setDeviceId(cursor.getString(cursor
                .getColumnIndex("deviceId")));
        data.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        data.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        data.setUnlockNum(cursor.getInt(cursor.getColumnIndex("unlockNum")));
        data.setStartTime(cursor.getInt(cursor.getColumnIndex("startTime")));
        data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        data.setIsSmsResend(cursor.getInt(cursor.getColumnIndex("isSmsResend")));
        data.setAuthorizer(cursor.getString(cursor.getColumnIndex("authorizer")));
        data.setDay(cursor.getString(cursor.getColumnIndex("day")));
        data.setPwdUseType(cursor.getInt(cursor.getColumnIndex("pwdUseType")));
        return data;
    }

    @Override
    public void insertData(AuthUnlockData data) {
        // Delegates to the base replaceData instead of the keyed insertData, so no match clause is
        // given here.
        super.replaceData(data);
    }

}
