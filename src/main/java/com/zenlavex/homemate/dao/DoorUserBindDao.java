/*
 * Stores and reads door-lock user bindings in the doorUserBind table and answers lock-user queries
 * whose filters depend on the kind of lock found by DeviceDao. Writes go through insertData or
 * updateListData. For WiFi-series locks both hold DBHelper.LOCK and hand off to
 * updateDoorUserBind, which merges the incoming binding into the newest stored row for the same
 * extAddr and authorizedId. For other locks they do a plain replace. Deletes are either hard row
 * deletes by uid or soft deletes that set delFlag to 1, and temporary users are pulled from
 * AuthUnlockDao and appended after the lock users.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.lock.c1.LocalDoorUserUpdateHelper;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConcatUtil;
import com.zenlavex.homemate.util.DeviceUtil;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoorUserBindDao extends AbstractBaseDao<DoorUserBind> {
    /**
     * Created eagerly when the class loads, but the constructor is public, so other instances can
     * still be made.
     */
    private static DoorUserBindDao ourInstance = new DoorUserBindDao();

    /**
     * Reads exactly the five columns that updateDoorUserBind compares, with the newest updateTime
     * first, so moving to the first row inspects the latest stored copy for an extAddr and
     * authorizedId pair.
     */
    private final String queryDoorUserBindSql;
    /**
     * Where clause for the merge update; it is given the same two arguments as
     * queryDoorUserBindSql, so the update touches every row the query could match, not only the
     * first one read.
     */
    private final String updateDoorUserBindSql;

    public DoorUserBindDao() {
        // tableName must be set before the two format calls below, because both embed it into
        // their SQL.
        tableName = "doorUserBind";
        queryDoorUserBindSql = String.format("SELECT %s,%s,%s,%s,%s FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC",
                "bindId",
                "updateTime",
                "modifiedRecord",
                "uniqueId",
                "delFlag",
                tableName,
                "extAddr", "authorizedId", "updateTime");

        updateDoorUserBindSql = String.format("%s = ? AND %s = ?", "extAddr", "authorizedId");
    }

    public static DoorUserBindDao getInstance() {
        return ourInstance;
    }

    /**
     * Hard-deletes every row for the uid, whatever its lock or authorizedId; the empty check keeps
     * an empty uid from being used as a filter.
     */
    public void delDoorUser(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String whereClause = String.format(" %s = ?", "uid");
        String[] whereArgs = {uid};
        delelte(whereClause, whereArgs);
    }

    /**
     * 按uid和authorizedId删除门锁用户
     *
     * @param uid
     * @param authorizedId
     */
    public void delDoorUser(String uid, int authorizedId) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String whereClause = String.format(" %s = ? AND %s = ?", "uid", "authorizedId");
        String[] whereArgs = {uid, authorizedId + ""};
        delelte(whereClause, whereArgs);
    }

    /**
     * 删除用户的验证信息，将指定列设为给定值
     *
     * @param uid
     * @param authorizedId
     * @param name
     * @param id
     */
    public void delValidationInformation(String uid, int authorizedId, String name, String id) {
        // Here name is a column name, not a user name: the id value is written into that column
        // for every row matching uid and authorizedId, so an empty name is rejected before any SQL
        // is built.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(name)) {
            return;
        }
        MyLogger.kLog().d("Start to delete validation");
        String whereClause = String.format(" %s = ? AND %s = ?", "uid", "authorizedId");
        String[] whereArgs = {uid, authorizedId + ""};
        ContentValues values = new ContentValues();
        values.put(name, id);
        super.updateColumn(values, whereClause, whereArgs);
        MyLogger.kLog().d("Finish delete validation");
    }

    /**
     * 更新用户的某个验证字段
     *
     * @param uid
     * @param authorizedId
     * @param uniqueId
     * @param name
     * @param id
     */
    public void updateFingerprint(String uid, int authorizedId, int uniqueId, int modifiedRecord, String name, String id) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(name)) {
            return;
        }
        // Unlike delValidationInformation, this also narrows by uniqueId, so a record that has
        // since been rebound under a new uniqueId is left alone.
        String whereClause = String.format(" %s = ? AND %s = ? AND %s = ?", "uid", "authorizedId", "uniqueId");
        String[] whereArgs = {uid, authorizedId + "", uniqueId + ""};
        ContentValues values = new ContentValues();
        values.put(name, id);
        if (modifiedRecord != -1) { // -1表示不更新modifiedRecord
            values.put("modifiedRecord", modifiedRecord);
        }

        super.updateColumn(values, whereClause, whereArgs);
    }

    /**
     * 将门锁用户标记为已删除
     */
    public void deleteDoorUser(String extAddr, int authorizedId) {
        // Soft delete: the first placeholder is the SET value, so the args run in the order
        // delFlag=1, extAddr, authorizedId, and the row stays in the table.
        String[] whereArgs = {"1", extAddr, authorizedId + ""};
        String sql = String.format("UPDATE %s SET %s= ? where %s =? and %s =? ", tableName, "delFlag", "extAddr",
                "authorizedId");
        super.executeSql(sql, whereArgs);
    }

    public DoorUserBind getDoorUser(String extAddr, int authorizedId) {
        // Several rows can share extAddr and authorizedId; descending createTime makes the first
        // list element the most recently created one, and an empty result gives null.
        String sql = ConcatUtil.getSelectSql("extAddr", "authorizedId");
        sql += ConcatUtil.getDescOrderBySql("createTime");
        String[] whereArgs = {extAddr, authorizedId + ""};
        List<DoorUserBind> doorUserBindList = super.getListData(sql, whereArgs);
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            return doorUserBindList.get(0);
        }
        return null;
    }

    /**
     * Same newest-by-createTime pick as the extAddr overload, but keyed by uid and narrowed to one
     * uniqueId.
     */
    public DoorUserBind getDoorUser(String uid, int authorizedId, int uniqueId) {
        String sql = ConcatUtil.getSelectSql("uid", "authorizedId", "uniqueId");
        sql += ConcatUtil.getDescOrderBySql("createTime");
        String[] whereArgs = {uid, authorizedId + "", uniqueId + ""};
        List<DoorUserBind> doorUserBindList = super.getListData(sql, whereArgs);
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            return doorUserBindList.get(0);
        }
        return null;
    }

    public DoorUserBind getDoorUser(String extAddr, int authorizedId, long createTime) {
        String sql = ConcatUtil.getSelectSql("extAddr", "authorizedId");
        // Limits matches to rows created at or before the given time, so with rows created at 100
        // and 300 and createTime 200, the row from 100 is returned.
        sql += " AND " + ConcatUtil.getLessThanAndEqualSql("createTime", createTime);
        sql += ConcatUtil.getDescOrderBySql("createTime");
        String[] whereArgs = {extAddr, authorizedId + ""};
        List<DoorUserBind> doorUserBindList = super.getListData(sql, whereArgs);
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            return doorUserBindList.get(0);
        }
        return null;
    }

    /**
     * 查询门锁用户，只能是1-25
     *
     * @param extAddr
     * @return
     */
    public List<DoorUserBind> getDoorUsers(String extAddr) {
        // The device looked up by extAddr picks the query path: WiFi-series locks are read by the
        // device uid, H1 locks use their own id ranges, and all other locks use the extAddr query
        // below.
        Device d = DeviceDao.getInstance().getDeviceByColumn("extAddr", extAddr);

        //查询该用户down回来的wifi锁数据
        if (d != null && ProductManager.getInstance().isWiFiSeriesLockByModel(d.getModel())) {// new doorLock
            return getC1DoorUsers(d.getUid());
        } else if (ProductManager.isH1Lock(d)) {//   new structure
            return getH1DoorUsers(d);
        } else {
            String selectSql = ConcatUtil.getSelectSql("extAddr");
            String betweenSqValue = ConcatUtil.getBetweenSql("authorizedId", 1, 25);
            // Only bindings created after the device's create time are kept, so rows left from an
            // earlier pairing of the same extAddr drop out.
            long lastCreateTime = DeviceUtil.getDeviceCreateTime(d);
            String greaterSql = ConcatUtil.getGreaterSql("createTime", lastCreateTime);
            String orderBySql = selectSql + " and " + betweenSqValue + " and " + greaterSql
                    + " order by createTime asc ,authorizedId asc ";
            String[] whereArgs = {extAddr};

            return super.getListData(orderBySql, whereArgs);
        }

    }

    //查询C1用户
    public List<DoorUserBind> getC1DoorUsers(String uid) {
        // Keyed by uid instead of extAddr and with no createTime cutoff, so all stored users 1 to
        // 25 under that uid are returned, oldest first.
        String selectSql = ConcatUtil.getSelectSql("uid");
        String betweenSqValue = ConcatUtil.getBetweenSql("authorizedId", 1, 25);
        String sql = selectSql + " and " + betweenSqValue + " order by createTime asc ,authorizedId asc ";
        String[] whereArgs = {uid};
        return super.getListData(sql, whereArgs);
    }

    /**
     * 获取C1门锁用户
     *
     * @param uid
     * @param authorizedId
     * @return
     */
    public DoorUserBind getC1DoorUser(String uid, int authorizedId) {
        String sql = ConcatUtil.getSelectSql("uid", "authorizedId");
        // Sorting by uniqueId descending first means the binding with the highest uniqueId wins,
        // and createTime only breaks ties between equal uniqueIds.
        sql += ConcatUtil.getDescOrderBySql("uniqueId") + ",createTime desc";
        String[] whereArgs = {uid, authorizedId + ""};
        List<DoorUserBind> doorUserBindList = super.getListData(sql, whereArgs);
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            return doorUserBindList.get(0);
        }
        return null;
    }

    /**
     * 获取所有用户，包括门锁用户和临时用户
     *
     * @param extAddr
     * @return
     */
    public List<DoorUserBind> getAllUsers(String extAddr) {
        // Lock users come first and temporary users follow; a null or empty list from either query
        // just adds nothing.
        List<DoorUserBind> doorUserBindList = getInstance().getDoorUsers(extAddr);
        List<DoorUserBind> tempDoorUsers = getInstance().getTempDoorUsers(extAddr);
        List<DoorUserBind> allUserList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            allUserList.addAll(doorUserBindList);
        }
        if (!CollectionUtils.isEmpty(tempDoorUsers)) {
            allUserList.addAll(tempDoorUsers);
        }
        return allUserList;
    }

    /**
     * 查询临时用户
     *
     * @param extAddr
     * @return
     */
    public List<DoorUserBind> getTempDoorUsers(String extAddr) {
        ArrayList<DoorUserBind> authUnlockList = new ArrayList<>();
        // An unknown extAddr returns an empty list; otherwise AuthUnlockDao fills the list passed
        // in with the device's currently available temporary authorizations.
        Device d = DeviceDao.getInstance().getDeviceByColumn("extAddr", extAddr);
        if (d != null) {//有效时间用户
            AuthUnlockDao.getInstance().getTemporaryAvailableAuthsByDeviceId(authUnlockList, d.getDeviceId());
        }
        return authUnlockList;
    }

    /**
     * Get all h1 users.
     *
     * @param d h1 device.
     * @return
     */
    public List<DoorUserBind> getH1AllUsers(Device d) {
        if (d == null) {
            // Returns the immutable Collections.emptyList, so callers must not add to the result
            // for a null device.
            return Collections.emptyList();
        }
        List<DoorUserBind> doorUserBindList = getH1DoorUsers(d);
        List<DoorUserBind> tempDoorUsers = getH1TempDoorUsers(d);
        List<DoorUserBind> allUserList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            allUserList.addAll(doorUserBindList);
        }
        if (!CollectionUtils.isEmpty(tempDoorUsers)) {
            allUserList.addAll(tempDoorUsers);
        }
        return allUserList;
    }

    /**
     * 查询H1用户
     *
     * @param d
     * @return
     */
    public List<DoorUserBind> getH1DoorUsers(Device d) {
        if (d == null) {
            return new ArrayList<>();
        }
        d.getUid();
        String extAddr = d.getExtAddr();
        long lastCreateTime = d.getCreateTime();

        String selectSql = ConcatUtil.getSelectSql("extAddr");
        String authorizedIdSql1 = ConcatUtil.getBetweenSql("authorizedId", 1, 2);
        String authorizedIdSql2 = ConcatUtil.getBetweenSql("authorizedId", 100, 254);
        // The parentheses are needed because the two ranges are joined with OR inside a clause
        // joined with AND; authorizedId 1, 2 or 100 to 254 passes, while 3 or 99 does not.
        String betweenSqValue = "(" + authorizedIdSql1 + " or " + authorizedIdSql2 + ")";

        // Unlike the generic path in getDoorUsers, this compares updateTime, not createTime, with
        // the device's create time.
        String greaterSql = ConcatUtil.getGreaterSql("updateTime", lastCreateTime);
        String sql = selectSql + " and " + betweenSqValue + " and " + greaterSql
                + " order by createTime asc ,authorizedId asc ";
        String[] whereArgs = {extAddr};

        return super.getListData(sql, whereArgs);
    }

    /**
     * 获取所有h1临时用户
     * Get h1 temporary users.
     *
     * @param d
     * @return
     */
    public List<DoorUserBind> getH1TempDoorUsers(Device d) {
        ArrayList<DoorUserBind> authUnlockList = new ArrayList<>();
        if (d == null) {
            return authUnlockList;
        }
        String deviceId = d.getDeviceId();
        AuthUnlockDao.getInstance().getTemporaryAvailableAuthsByDeviceId(authUnlockList, deviceId);
        return authUnlockList;
    }

    /**
     * 查询有效用户
     *
     * @param extAddr
     * @return
     */
    public List<DoorUserBind> getValidUsers(String extAddr) {
        String selectSql = ConcatUtil.getSelectSql("extAddr");
        String authorizedIdSql = ConcatUtil.getBetweenSql("authorizedId", 1, 25);
        // No device lookup or createTime cutoff here; every row with authorizedId 1 to 25 is read,
        // and entries that fail DoorUserBindHelper.isValidUser are dropped afterwards.
        String sql = selectSql + " and " + authorizedIdSql + " order by createTime asc ,authorizedId asc ";
        String[] whereArgs = {extAddr};

        List<DoorUserBind> doorUserBindList = super.getListData(sql, whereArgs);
        if (!CollectionUtils.isEmpty(doorUserBindList)) {
            // Removing through the iterator lets invalid entries be dropped while the loop is
            // still walking the list.
            Iterator<DoorUserBind> iterator = doorUserBindList.iterator();
            while (iterator.hasNext()) {
                DoorUserBind doorUserBind = iterator.next();
                if (!DoorUserBindHelper.isValidUser(doorUserBind)) {
                    MyLogger.hlog().i("过滤无效用户:" + doorUserBind);
                    iterator.remove();
                }
            }
        }
        return doorUserBindList;
    }

    /**
     * Returns the first device found for the binding's extAddr, scoped to the binding's uid when
     * one is set; an empty extAddr or no match gives null.
     */
    private Device getLockDevice(DoorUserBind doorUserBind) {
        String extAddr = doorUserBind.getExtAddr();
        if (TextUtils.isEmpty(extAddr)) {
            return null;
        }
        List<Device> deviceList;
        if (!TextUtils.isEmpty(doorUserBind.getUid())) {
            deviceList = DeviceDao.getInstance().getDevicesByExtAddr(doorUserBind.getUid(), extAddr);
        } else {
            deviceList = DeviceDao.getInstance().getDevicesByExtAddr(extAddr);
        }
        if (CollectionUtils.isNotEmpty(deviceList)) {
            return deviceList.get(0);
        }
        return null;
    }

    /**
     * Puts all eight fingerprint, password and card columns at once; updateDoorUserBind skips this
     * when the stored record is newer, so these fields are either all updated together or all
     * kept.
     */
    private void setDoorUserVerificationValue(ContentValues values, DoorUserBind doorUserBind) {
        values.put("fp1", doorUserBind.getFp1());
        values.put("fp2", doorUserBind.getFp2());
        values.put("fp3", doorUserBind.getFp3());
        values.put("fp4", doorUserBind.getFp4());
        values.put("pwd1", doorUserBind.getPwd1());
        values.put("pwd2", doorUserBind.getPwd2());
        values.put("rf1", doorUserBind.getRf1());
        values.put("rf2", doorUserBind.getRf2());
    }

    private void updateDoorUserBind(DoorUserBind doorUserBind, String sql, String whereClause, String[] whereArgs) throws Exception {
        int authorizedId = doorUserBind.getAuthorizedId();
        // Ids of 26 and above skip the stored-row comparison below entirely, so an older incoming
        // copy of such a user still overwrites the stored one.
        if (authorizedId >= 26) { // 临时用户，直接replace
            MyLogger.kLog().d("更新临时门锁用户，走数据库replace操作");
            getDB().replace(tableName, null, getContentValues(doorUserBind));
        } else {
            long serial = AppTool.getSerial();
            MyLogger.kLog().d("--------Start to update doorUserBind(" + serial + ")->" + doorUserBind);
            Cursor cursor = null;
            String tag = "";
            try {
                // Run with the whereArgs, which are expected to be extAddr then authorizedId,
                // matching the placeholders in both queryDoorUserBindSql and
                // updateDoorUserBindSql.
                cursor = getDB().rawQuery(sql, whereArgs);
                if (cursorMoveToFirst(cursor)) {
                    int doorUserModifiedRecord = doorUserBind.getModifiedRecord();
                    int modifiedRecordFromLocal = getInt(cursor, "modifiedRecord");
                    int uniqueIdFromLocal = getInt(cursor, "uniqueId");
                    int delFlag = getInt(cursor, "delFlag");
                    String bindIdFromLocal = getString(cursor, "bindId");
                    MyLogger.kLog().d("updateDoorUserBind()-bindIdFromLocal:" + bindIdFromLocal + ",modifiedRecordFromLocal:" + modifiedRecordFromLocal + ",uniqueIdFromLocal:" + uniqueIdFromLocal);

                    String extAddr = doorUserBind.getExtAddr();
                    ContentValues values = getBaseContentValues(doorUserBind);
                    if (!TextUtils.isEmpty(extAddr)) {
                        values.put("extAddr", extAddr);
                    } else {
                        MyLogger.kLog().e("extAddr is empty,pls check data from.");
                    }
                    boolean sameUniId = false;
                    // A different uniqueId is treated as a new user in the same slot, which forces
                    // name, uniqueId and the whole verification set to be written below.
                    if (uniqueIdFromLocal == doorUserBind.getUniqueId()) {
                        sameUniId = true;
                    } else {
                        sameUniId = false;
                    }
                    // An empty incoming name keeps the stored name only while uniqueId is
                    // unchanged; after a rebind the stored name is overwritten even with an empty
                    // value.
                    if (!TextUtils.isEmpty(doorUserBind.getName()) || !sameUniId) {
                        values.put("name", doorUserBind.getName());
                    }
                    if (!sameUniId) {
                        values.put("uniqueId", doorUserBind.getUniqueId());
                    }
                    values.put("userId", doorUserBind.getUserId());
                    // Example: stored modifiedRecord 5, incoming 3, same uniqueId gives
                    // update-none and keeps the stored fingerprints; incoming 3 with a different
                    // uniqueId gives update-all.
                    if (doorUserModifiedRecord < modifiedRecordFromLocal && sameUniId) {
                        tag = "update-none";
                        // 本地记录较新，不更新modifiedRecord和验证信息
                        MyLogger.kLog().w("不更新门锁用户信息。doorUserBind:" + doorUserBind + ",modifiedRecordFromLocal:" + modifiedRecordFromLocal);
                    } else {
                        tag = "update-all";
                        values.put("modifiedRecord", doorUserBind.getModifiedRecord());
                        setDoorUserVerificationValue(values, doorUserBind);
                    }
                    // The stored bindId is replaced only when it is empty or contains a pipe
                    // character, so an existing bindId without a pipe is never overwritten here.
                    if (!TextUtils.isEmpty(doorUserBind.getBindId()) && (TextUtils.isEmpty(bindIdFromLocal) || bindIdFromLocal.contains("|"))) {
                        tag = tag + "-id";
                        values.put("bindId", doorUserBind.getBindId());
                    }

                    int rowsCount = getDB().update(tableName, values, whereClause, whereArgs);
                    MyLogger.kLog().d("更新的记录数量有：" + rowsCount);
                } else {
                    // 本地没有记录，直接替换数据
                    getDB().replace(tableName, null, getContentValues(doorUserBind));
                    tag = "replace";
                }
            } finally {
                // Runs even when the query or update throws, so the cursor is always closed; in
                // that case the logged tag may still be empty.
                closeCursor(cursor);
                MyLogger.kLog().d("--------Finish update doorUserBind(" + serial + "),tag:" + tag);
            }
        }
    }

    @Override
    public ContentValues getContentValues(DoorUserBind doorUserBind) {
        // Builds the complete row used by the replace paths, so any column missing here would be
        // reset on each replace rather than merged.
        ContentValues values = getBaseContentValues(doorUserBind);
        values.put("bindId", doorUserBind.getBindId());
        values.put("authorizedId", doorUserBind.getAuthorizedId());
        values.put("name", doorUserBind.getName());
        values.put("userId", doorUserBind.getUserId());
        setDoorUserVerificationValue(values, doorUserBind);
        values.put("extAddr", doorUserBind.getExtAddr());
        values.put("uniqueId", doorUserBind.getUniqueId());
        values.put("modifiedRecord", doorUserBind.getModifiedRecord());
        return values;
    }

    @Override
    public DoorUserBind getSingleData(android.database.Cursor cursor) {
        DoorUserBind doorUserBind = new DoorUserBind();
        // setCommonEnd runs first; the door-user columns are then read by name, and uniqueId and
        // modifiedRecord go through the class's getInt helper.
        setCommonEnd(cursor, doorUserBind);
        String extAddr = cursor.getString(cursor.getColumnIndex("extAddr"));
        int authorizedId = cursor.getInt(cursor.getColumnIndex("authorizedId"));
        String bindId = cursor.getString(cursor.getColumnIndex("bindId"));
        doorUserBind.setAuthorizedId(authorizedId);
        doorUserBind.setExtAddr(extAddr);
        doorUserBind.setBindId(bindId);
        doorUserBind.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        doorUserBind.setName(cursor.getString(cursor.getColumnIndex("name")));
        doorUserBind.setFp1(cursor.getString(cursor.getColumnIndex("fp1")));
        doorUserBind.setFp2(cursor.getString(cursor.getColumnIndex("fp2")));
        doorUserBind.setFp3(cursor.getString(cursor.getColumnIndex("fp3")));
        doorUserBind.setFp4(cursor.getString(cursor.getColumnIndex("fp4")));
        doorUserBind.setPwd1(cursor.getString(cursor.getColumnIndex("pwd1")));
        doorUserBind.setPwd2(cursor.getString(cursor.getColumnIndex("pwd2")));
        doorUserBind.setRf1(cursor.getString(cursor.getColumnIndex("rf1")));
        doorUserBind.setRf2(cursor.getString(cursor.getColumnIndex("rf2")));
        doorUserBind.setUniqueId(getInt(cursor, "uniqueId"));
        doorUserBind.setModifiedRecord(getInt(cursor, "modifiedRecord"));
        return doorUserBind;
    }

    @Override
    public void insertData(DoorUserBind doorUserBind) {
        // An authorizedId of zero or less is logged and dropped before any device lookup or write.
        if (doorUserBind.getAuthorizedId() <= 0) {
            MyLogger.hlog().e("门锁id小于0:" + doorUserBind);
            return;
        }
        MyLogger.hlog().d("DoorUserBind:" + doorUserBind);

        Device device = getLockDevice(doorUserBind);
        boolean isWiFiC1OrC1ProLock = false;
        if (device != null) {
            // A missing uid is filled from the matched device before the write, so the stored row
            // carries the lock owner's uid.
            if (TextUtils.isEmpty(doorUserBind.getUid())) {
                doorUserBind.setUid(device.getUid());
            }
            isWiFiC1OrC1ProLock = ProductManager.getInstance().isWiFiSeriesLockByModel(device.getModel());
        }
        if (isWiFiC1OrC1ProLock) {
            String[] whereArgs = {doorUserBind.getExtAddr(), "" + doorUserBind.getAuthorizedId()};
            final Object LOCK = DBHelper.LOCK;
            // DBHelper.LOCK keeps the read in updateDoorUserBind and its following update together
            // while other holders of that lock wait; exceptions are logged, not rethrown.
            synchronized (LOCK) {
                try {
                    updateDoorUserBind(doorUserBind, queryDoorUserBindSql, updateDoorUserBindSql, whereArgs);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        } else {
            super.replaceData(doorUserBind);
        }
    }

    @Override
    public long updateListData(List<DoorUserBind> DoorUserBindList, String... whereArgs) {
        // Returns the largest updateTime among records that reached a write; a null or empty list,
        // or one where every id is zero or less, returns 0.
        long maxUpdateTime = 0;
        if (DoorUserBindList != null && DoorUserBindList.size() > 0) {
            // Caches lock decisions by uid plus extAddr, with the device uid as the value; only
            // WiFi-series locks are added, so records of other locks repeat the device lookup each
            // time.
            Map<String, String> map = new HashMap<>();
            final Object LOCK = DBHelper.LOCK;
            synchronized (LOCK) {
                try {
                    for (DoorUserBind doorUserBind : DoorUserBindList) {
                        if (doorUserBind.getAuthorizedId() <= 0) {
                            MyLogger.hlog().e("门锁id小于0:" + doorUserBind);
                            continue;
                        }
                        boolean isWiFiC1OrC1ProLock = false;
                        // The key is built before the uid is filled in, so with a null uid Java
                        // string concatenation gives "null" plus extAddr; a later record with null
                        // uid and the same extAddr then hits the cache and takes the uid stored as
                        // its value.
                        String key = doorUserBind.getUid() + doorUserBind.getExtAddr();
                        if (map.containsKey(key)) {
                            isWiFiC1OrC1ProLock = true;
                            if (TextUtils.isEmpty(doorUserBind.getUid())) {
                                String value = map.get(key);
                                if (!TextUtils.isEmpty(value)) {
                                    doorUserBind.setUid(value);
                                }
                            }
                        } else {
                            Device device = getLockDevice(doorUserBind);
                            if (device != null) {
                                isWiFiC1OrC1ProLock = ProductManager.getInstance().isWiFiSeriesLockByModel(device.getModel());
                                if (isWiFiC1OrC1ProLock) {
                                    map.put(key, device.getUid());
                                }
                                if (TextUtils.isEmpty(doorUserBind.getUid()) && device != null) {
                                    if (!TextUtils.isEmpty(device.getUid())) {
                                        doorUserBind.setUid(device.getUid());
                                    }
                                }
                            }
                        }
                        MyLogger.kLog().d(doorUserBind + ",\nisWiFiC1OrC1ProLock:" + isWiFiC1OrC1ProLock);

                        if (isWiFiC1OrC1ProLock) {
                            // Also stores the key with the now-filled uid, so the cleanup loop
                            // below, which builds keys after the uid was set, finds this record.
                            map.put(doorUserBind.getUid() + doorUserBind.getExtAddr(), doorUserBind.getUid());
                            String[] args = {doorUserBind.getExtAddr(), doorUserBind.getAuthorizedId() + ""};
                            try {
                                this.updateDoorUserBind(doorUserBind, queryDoorUserBindSql, updateDoorUserBindSql, args);
                            } catch (Exception e) {
                                MyLogger.kLog().e(e);
                            }
                        } else {
                            super.replaceData(doorUserBind);
                        }
                        maxUpdateTime = Math.max(maxUpdateTime, doorUserBind.getUpdateTime());
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                }
            }
            // Runs after the lock is released and only for records of WiFi-series locks found in
            // the map, passing DataModifyRecordDao a key built from uid, authorizedId and uniqueId
            // together with the incoming modifiedRecord.
            DataModifyRecordDao recordDao = new DataModifyRecordDao();
            for (DoorUserBind doorUserBind : DoorUserBindList) {
                if (doorUserBind.getAuthorizedId() <= 0) {
                    continue;
                }
                if (!map.containsKey(doorUserBind.getUid() + doorUserBind.getExtAddr())) {
                    continue;
                }
                String delRecordUniqueId = LocalDoorUserUpdateHelper.getDataModifyRecordUniqueId(doorUserBind.getUid(), doorUserBind.getAuthorizedId(), doorUserBind.getUniqueId());
                recordDao.delDataModifyRecordOnSmallModifyRecord(delRecordUniqueId, doorUserBind.getModifiedRecord());
            }
            map.clear();
        }
        return maxUpdateTime;
    }

    public void deleteDoorUserByExtAddr(String extAddr, boolean isRangeDelete) {
        // By default soft-deletes every binding on the lock; with isRangeDelete only authorizedId
        // 26 to 30 inclusive gets delFlag set to 1.
        String[] args = {"1", extAddr};
        String sql = String.format("UPDATE %s SET %s= ? where %s =? ", tableName, "delFlag", "extAddr");
        if (isRangeDelete) {
            String[] args2 = {"1", extAddr, "26", "30"};
            sql = String.format("UPDATE %s SET %s= ? where %s =? and %s >= ? and %s <= ?", tableName, "delFlag",
                    "extAddr", "authorizedId", "authorizedId");
            args = args2;
        }
        super.executeSql(sql, args);
    }

    public DoorUserBind getDoorUser(String bindId) {
        // Looks up by bindId alone, so the result does not depend on extAddr or uid.
        String whereClause = ConcatUtil.getSelectSql("bindId");
        return super.getData(whereClause, new String[]{bindId});
    }
}
