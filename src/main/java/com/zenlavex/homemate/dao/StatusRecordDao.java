/*
 * Stores and reads per-device status records for a family in the "statusRecord" table through one
 * shared instance, built on the base DAO's query, insert and update helpers. getContentValues maps
 * a StatusRecord to columns for writes, and getSingleData rebuilds it from a cursor, so the two
 * must list the same columns. Lists for display are grouped by day into insertion-ordered maps,
 * newest day first. Several queries work on the per-device sequence column to find the newest or
 * oldest record or gaps in the numbering. Methods that call getDB() directly hold DBHelper.LOCK
 * while they do so.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 设备状态记录表
 */
public class StatusRecordDao extends AbstractBaseDao {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach the
     * DAO.
     */
    private static StatusRecordDao ourInstance = new StatusRecordDao();

    public static StatusRecordDao getInstance() {
        return ourInstance;
    }

    private StatusRecordDao() {
        // The base class runs its queries against tableName, and the raw subqueries below also
        // splice it into their SQL.
        tableName = "statusRecord";
    }

    private static final int TYPE_MIN_SEQUENCE = 1;
    private static final int TYPE_MAX_SEQUENCE = 2;

    /**
     * 清除指定设备和家庭的记录
     * 删除除了最新条的记录，最新条记录标记为删除
     *
     * @param familyId
     * @param deviceId
     */
    public void clearStatusRecordByFamilyIdAndDeviceId(String familyId, String deviceId) {
        // If either id is empty, the method returns without touching the table and without any
        // error.
        if (!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(deviceId)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // The delete and the flag update run in one transaction. If either throws,
                    // setTransactionSuccessful is skipped and endTransaction in finally leaves
                    // neither change applied.
                    beginTransaction();
                    // 这句删除最新条记录前面的记录
                    String deleteSql = String.format("%s = ? and %s = ? and %s < (%s)",
                            "familyId", "deviceId", "sequence",
                            String.format("select max (%s) from %s where %s = ? and %s = ?",
                                    "sequence", tableName, "familyId", "deviceId"));
                    // Four arguments are bound: the first pair fills the outer condition and the
                    // second pair fills the max(sequence) subquery. For example, with sequences 3,
                    // 4 and 7, rows 3 and 4 are deleted and row 7 is kept.
                    delelte(deleteSql, new String[]{familyId, deviceId, familyId, deviceId});

                    //把最新条的记录标记为删除
                    ContentValues values = new ContentValues();
                    values.put("delFlag", 1);
                    // After the delete, only rows holding the highest sequence remain, so this
                    // update marks just the newest record with delFlag 1. The row itself stays, so
                    // queries that do not filter on delFlag, such as the max(sequence) subqueries
                    // in getMaxLoseSequence, still see its sequence.
                    getDB().update(tableName, values, "familyId= ? and deviceId =?", new String[]{familyId,deviceId});
                    setTransactionSuccessful();
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    endTransaction();
                }
            }
        }
    }

    /**
     * Marks every record of the device with delFlag 1 across all families instead of removing
     * rows. Exceptions are logged and not rethrown.
     */
    public void delStatusRecordByDeviceId(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                getDB().update(tableName, values, "deviceId =?", new String[]{deviceId});
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    public void delStatusRecordByFamilyIdAndDeviceId(String familyId, String deviceId) {
        if (!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(deviceId)) {
            String whereClause = String.format("%s=? and %s=?", "familyId", "deviceId");
            // Unlike the two methods above, this one does not set delFlag itself. It hands
            // familyId and deviceId to the base deleteData.
            super.deleteData(whereClause, new String[]{familyId, deviceId});
        }
    }

    /**
     * 获取记录根据家庭id和设备id作为条件查询，并以时间分类
     *
     * @param familyId
     * @param device
     * @param limit 大于0时限制记录条数
     * @param type 为0时不按类型过滤
     * @return Map, key:时间，value:该时间下记录列表
     */

    public LinkedHashMap<String, List<StatusRecord>> getBleLockRecords(String familyId, Device device, int limit,int type) {
        // The method always returns a map, never null, so callers can iterate the result without a
        // check.
        LinkedHashMap<String, List<StatusRecord>> statusRecordDatas = new LinkedHashMap<String, List<StatusRecord>>();
        if (StringUtil.isEmpty(familyId) || device == null) {
            return statusRecordDatas;
        }
        // Records whose createTime is below the device's create time, as given by DeviceUtil, are
        // excluded from the result.
        long createTime = DeviceUtil.getDeviceCreateTime(device);
        String selectSql;
        String args[];
        if (type==0){
            // createTime is formatted into the SQL as a number, while familyId and deviceId are
            // bound. Rows are ordered by time descending, with ties broken by sequence descending,
            // so the newest record comes first.
            selectSql = String.format("%s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC", "familyId", "deviceId", "createTime", createTime);
            if (limit > 0) { // 加limit限制
                // With a positive limit, for example 20, at most the 20 newest records are
                // fetched, and only those are grouped by day.
                selectSql = String.format("%s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC LIMIT %d OFFSET 0", "familyId", "deviceId", "createTime", createTime, limit);
            }
            args = new String[]{familyId, device.getDeviceId()};
        }else {
            selectSql = String.format("%s=? AND %s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC", "familyId", "deviceId","type", "createTime", createTime);
            if (limit > 0) { // 加limit限制
                selectSql = String.format("%s=? AND %s=? AND %s=? AND %s >= %s ORDER BY time DESC,sequence DESC LIMIT %d OFFSET 0", "familyId", "deviceId", "type", "createTime", createTime, limit);
            }
            // The type filter is bound as a string, so it is only added when type is not 0.
            args = new String[]{familyId, device.getDeviceId(),type+""};

        }
        List<BaseBo> objects = super.getListData(selectSql,
                args);
        if (objects != null) {
            // Rows arrive newest first and LinkedHashMap keeps insertion order, so day keys run
            // from the newest day and each list stays newest first. For example, records from day
            // A at 10:00, day A at 09:00 and day B give {A: [10:00, 09:00], B: [...]}.
            for (Object object : objects) {// 对记录时间根据天分类(默认时间从大到小)
                if (object instanceof StatusRecord) {
                    StatusRecord statusRecord = (StatusRecord) object;
                    MyLogger.hlog().d("statusRecord:" + statusRecord);
                    // The key is the label secondToDataAndWeek produces for the record's time, so
                    // records that get the same label share one list.
                    String day = secondToDataAndWeek(statusRecord.getTime());
                    if (statusRecordDatas.containsKey(day)) {// 存在这天时间
                        statusRecordDatas.get(day).add(statusRecord);
                    } else {// 不存在当天时间
                        List<StatusRecord> sameDayRecordList = new ArrayList<StatusRecord>();
                        sameDayRecordList.add(statusRecord);
                        statusRecordDatas.put(day, sameDayRecordList);
                    }
                }
            }
        }
        return statusRecordDatas;
    }

    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        // Starts from the base columns and then adds the record's own fields. Any other BaseBo
        // gets only the base columns.
        ContentValues values = getBaseContentValues(baseBo);
        if (baseBo instanceof StatusRecord) {
            StatusRecord statusRecord = (StatusRecord) baseBo;
            values.put("messageId", statusRecord.getMessageId());
            values.put("familyId", statusRecord.getFamilyId());
            values.put("userId", statusRecord.getUserId());
            values.put("text", statusRecord.getText());
            values.put("sequence", statusRecord.getSequence());
            values.put("readType", statusRecord.getReadType());
            values.put("time", statusRecord.getTime());
            values.put("deviceId", statusRecord.getDeviceId());
            values.put("value1", statusRecord.getValue1());
            values.put("value2", statusRecord.getValue2());
            values.put("value3", statusRecord.getValue3());
            values.put("value4", statusRecord.getValue4());
            values.put("deviceType", statusRecord.getDeviceType());
            values.put("isPush", statusRecord.getIsPush());
            values.put("type", statusRecord.getType());
            values.put("classifiedSequence", statusRecord.getClassifiedSequence());
        }
        return values;
    }

    /**
     * 获取设备最大记录时间戳
     *
     * @param deviceId 设备id
     */
    public int getDeviceMaxRecordTime(String deviceId) {
        // An empty id returns 0 without running a query.
        if (TextUtils.isEmpty(deviceId)) return 0;
        // delFlag 0 is formatted into the SQL, so only records not flagged as deleted count toward
        // the maximum createTime.
        String selectSQL = String.format("SELECT MAX(%s) FROM %s WHERE %s = ? AND %s = %d ", "createTime", tableName, "deviceId", "delFlag", 0);
        Cursor cursor = null;
        int time = 0;
        try {
            // The lock is held only for the query itself. The cursor is closed in finally even on
            // failure, and an exception leaves the result at 0.
            synchronized (DBHelper.LOCK) {
                cursor = getDB().rawQuery(selectSQL, new String[]{deviceId});
                if (cursor.moveToFirst()) {
                    time = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return time;
    }

    /**
     * 获得最大连续序列值
     * 说明：家庭id和设备id作为条件查询，按顺序加1为连续序列
     *
     * @param familyId
     * @param deviceId
     * @return 没有记录时返回-1
     */
    public int getMaxLocalRecordSequence(String familyId, String deviceId) {
        // The method returns -1 when either id is empty or no row matches.
        int maxSequence = -1;
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceId)) {
            return maxSequence;
        }
        synchronized (DBHelper.LOCK) {
            // Selects rows whose delFlag equals 1 (bound as "1"), in ascending sequence order.
            // getListData receives true as its third argument.
            String whereClause = String.format("%s=? and %s=? and %s = ? order by %s asc", "familyId", "deviceId", "delFlag", "sequence");
            List<BaseBo> datas = getListData(whereClause, new String[]{familyId, deviceId, String.valueOf(1)}, true);
            if (CollectionUtils.isEmpty(datas)) {
                return maxSequence;
            } else if (datas.size() > 1) {
                for (int i = 0; i < datas.size() - 1; i++) {
                    StatusRecord statusRecord = (StatusRecord) datas.get(i);
                    StatusRecord nextStatusRecord = (StatusRecord) datas.get(i + 1);
                    if ((nextStatusRecord.getSequence() - statusRecord.getSequence()) > 1) {
                        return statusRecord.getSequence();
                    } else if (i == datas.size() - 2) {
                        return nextStatusRecord.getSequence();
                    }
                }
            } else {
                // With exactly one matching row, that row's sequence is the answer.
                StatusRecord statusRecord = (StatusRecord) datas.get(0);
                return statusRecord.getSequence();
            }
        }
        return maxSequence;
    }

    /**
     * 获取丢失记录号
     *
     * @param familyId
     * @param deviceId
     * @param type 为0时不按类型过滤
     * @return 序列值
     */
    public int getMaxLoseSequence(String familyId, String deviceId, int type) {
        // The method returns 0 when no row qualifies or the value cannot be parsed.
        int maxSequence = 0;
        //满足条件：没有记录数据，连续序列的值有空位
        String sql = "";
        // Six arguments are bound for type 0: two for each subquery and two for the outer
        // condition.
        String[] whereArgs = new String[]{familyId, deviceId, familyId, deviceId, familyId, deviceId};
        if (type == 0) {
            // Picks the highest row whose predecessor sequence is missing, lies above 0 and is
            // below the maximum, and returns that row's sequence. For example, with 1, 2, 5, 6,
            // row 5 qualifies because 4 is missing, row 6 does not because 5 exists, and row 1
            // does not because 0 is not above 0, so the result is 5.
            String field1Sql = "sequence - 1 not in (%s) and sequence - 1 < (%s) and sequence - 1 > 0 and %s =? and %s =? order by %s desc LIMIT 1";
            String sqlT1 = "select sequence from " + tableName + " where familyId = ? and deviceId = ?";
            String sqlT2 = "select max(sequence) from " + tableName + " where familyId = ? and deviceId = ?";
            sql = String.format(field1Sql, sqlT1, sqlT2, "familyId", "deviceId", "sequence");
        } else {
            String field1Sql = "sequence - 1 not in (%s) and sequence - 1 < (%s) and sequence - 1 > 0 and %s =? and %s =? and %s =? order by %s desc LIMIT 1";
            // Here the type is concatenated into both subqueries as a number, while the outer type
            // is bound, which makes seven arguments.
            String sqlT1 = "select sequence from " + tableName + " where familyId = ? and deviceId = ? and type = " + type + " ";
            String sqlT2 = "select max(sequence) from " + tableName + " where familyId = ? and deviceId = ? and type = "+type+" ";
            sql = String.format(field1Sql, sqlT1, sqlT2, "familyId", "deviceId", "type", "sequence");
            whereArgs = new String[]{familyId, deviceId, familyId, deviceId, familyId, deviceId, type + ""};
        }

        // Reads the "sequence" column of the single matching row. A null result keeps 0.
        String sequenceStr = getArraySingleData("sequence", sql, whereArgs);
        if (sequenceStr != null) {
            try {
                maxSequence = Integer.parseInt(sequenceStr);
            } catch (NumberFormatException e) {
                // 解析失败时返回0
            }
        }
        return maxSequence;
    }

    public int getMaxLoseSequence(String familyId, String deviceId) {
        // Type 0 applies no type filter.
        return getMaxLoseSequence(familyId, deviceId, 0);
    }

    /**
     * No familyId filter is used; only the device's records with delFlag 0 are considered.
     */
    public int getSequenceByType(int type, String deviceId) {
        String condition = String.format("%s=? and %s=? ", "deviceId", "delFlag");
        int maxSequence;
        synchronized (DBHelper.LOCK) {
            // type为1时取最大序列值，否则取最小序列值
            if (type == 1) {
                maxSequence = getMaxFieldValue("sequence", condition, new String[]{deviceId, String.valueOf(0)});
            } else {
                maxSequence = getMinFieldValue("sequence", condition, new String[]{deviceId, String.valueOf(0)});
            }
        }
        return maxSequence;
    }

    /**
     * 获取记录根据家庭id和设备id作为条件查询，并以时间分类
     *
     * @param familyId
     * @param deviceId
     * @return Map, key:时间，value:该时间下记录列表
     */
    public LinkedHashMap<String, List<StatusRecord>> getShowRecord(String familyId, String deviceId) {
        // Type 0 means records of every type are returned.
        return getShowRecord(familyId, deviceId, 0);
    }

    public LinkedHashMap<String, List<StatusRecord>> getShowRecord(String familyId, String deviceId,int type) {
        LinkedHashMap<String, List<StatusRecord>> statusRecordDatas = new LinkedHashMap<String, List<StatusRecord>>();
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceId)) {
            return statusRecordDatas;
        }
        String selectSql;
        String[] args;
        if (type==0){
            // Unlike getBleLockRecords, this query has no createTime floor and orders by sequence
            // descending rather than by time.
            selectSql = String.format("%s=? and %s=? order by sequence desc", "familyId", "deviceId");
            args = new String[]{familyId, deviceId};
        }else {
            selectSql = String.format("%s=? and %s=? and %s=? order by sequence desc", "familyId", "deviceId","type");
            args = new String[]{familyId, deviceId,type+""};
        }

        MyLogger.hlog().d("selectSql:" + selectSql);
        List<BaseBo> objects = super.getListData(selectSql,
                args);

        if (objects != null) {
            // Groups the records the same way as getBleLockRecords. Because rows come in sequence
            // order, the day keys follow the order in which days first appear in that sequence
            // order.
            for (Object object : objects) {// 对记录时间根据天分类(默认时间从大到小)
                if (object instanceof StatusRecord) {
                    StatusRecord statusRecord = (StatusRecord) object;
                    String day = secondToDataAndWeek(statusRecord.getTime());
                    if (statusRecordDatas.containsKey(day)) {// 存在这天时间
                        statusRecordDatas.get(day).add(statusRecord);
                    } else {// 不存在当天时间
                        List<StatusRecord> sameDayRecordList = new ArrayList<StatusRecord>();
                        sameDayRecordList.add(statusRecord);
                        statusRecordDatas.put(day, sameDayRecordList);
                    }
                }
            }
        }
        return statusRecordDatas;
    }

    @Override
    public BaseBo getSingleData(Cursor c) {
        StatusRecord statusRecord = new StatusRecord();
        // The base common columns are filled first, then every status column is read by its name,
        // matching the keys written in getContentValues.
        setCommonEnd(c, statusRecord);
        String messageId = c.getString(c.getColumnIndex("messageId"));
        int sequence = c.getInt(c.getColumnIndex("sequence"));
        String deviceId = c.getString(c.getColumnIndex("deviceId"));
        String userId = c.getString(c.getColumnIndex("userId"));
        String familyId = c.getString(c.getColumnIndex("familyId"));
        String text = c.getString(c.getColumnIndex("text"));
        int readType = c.getInt(c.getColumnIndex("readType"));
        // time is read as an int.
        int time = c.getInt(c.getColumnIndex("time"));
        int value1 = c.getInt(c.getColumnIndex("value1"));
        int value2 = c.getInt(c.getColumnIndex("value2"));
        int value3 = c.getInt(c.getColumnIndex("value3"));
        int value4 = c.getInt(c.getColumnIndex("value4"));
        int deviceType = c.getInt(c.getColumnIndex("deviceType"));
        int isPush = c.getInt(c.getColumnIndex("isPush"));
        int type = c.getInt(c.getColumnIndex("type"));
        int classifiedSequence = c.getInt(c.getColumnIndex("classifiedSequence"));
        statusRecord.setUserId(userId);
        statusRecord.setFamilyId(familyId);
        statusRecord.setMessageId(messageId);
        statusRecord.setDeviceId(deviceId);
        statusRecord.setSequence(sequence);
        statusRecord.setText(text);
        statusRecord.setReadType(readType);
        statusRecord.setTime(time);
        statusRecord.setValue1(value1);
        statusRecord.setValue2(value2);
        statusRecord.setValue3(value3);
        statusRecord.setValue4(value4);
        statusRecord.setDeviceType(deviceType);
        statusRecord.setIsPush(isPush);
        statusRecord.setType(type);
        statusRecord.setClassifiedSequence(classifiedSequence);
        return statusRecord;
    }

    /**
     * 获取指定家庭和设备的状态记录，按创建时间倒序
     *
     * @return
     */
    public List<StatusRecord> getStatusRecords(String familyId, Device device) {
        // Missing input yields an empty list rather than null.
        if (StringUtil.isEmpty(familyId) || device == null) {
            return new ArrayList<StatusRecord>();
        }
        // All records of the device in this family are returned, newest createTime first, with no
        // delFlag filter.
        String whereClause = String.format("%s=? and %s=? order by createTime desc", "familyId", "deviceId");
        return super.getListData(whereClause, new String[]{familyId, device.getDeviceId()});
    }

    @Override
    public void insertData(BaseBo baseBo) {
        // Only a StatusRecord is written; any other BaseBo is ignored. messageId is the match
        // condition handed to the base insert.
        if (baseBo instanceof StatusRecord) {
            StatusRecord statusRecord = (StatusRecord) baseBo;
            super.insertData(baseBo, String.format("%s=? ", "messageId"), new String[]{statusRecord.getMessageId()});
        }
    }

    @Override
    public String millisecondToDate(long millisecond) {
        // Formats month and day as two digits joined by a slash, for example "03/07", in the
        // default time zone. New formatters are created on each call.
        return new SimpleDateFormat("MM").format(millisecond) + "/" + new SimpleDateFormat("dd").format(millisecond);
    }

    public StatusRecord selLatestStatusRecordByDeviceId(String familyId, Device device) {
        // A null device is logged and yields null. familyId is not checked.
        if (device == null) {
            MyLogger.kLog().e("device is null");
            return null;
        }
        // The createTime floor comes from DeviceUtil, and rows are ordered so the highest sequence
        // comes first.
        String whereClause = String.format("%s=? and %s=? and %s >= ? order by sequence desc", "familyId", "deviceId", "createTime");
        return (StatusRecord) super.getData(whereClause, new String[]{familyId, device.getDeviceId(), "" + DeviceUtil.getDeviceCreateTime(device)});
    }

    public StatusRecord selLatestStatusRecordWithDeletedByDeviceId(String familyId, Device device) {
        // Type 0 means no type filter.
        return selLatestStatusRecordWithDeletedByDeviceId(familyId, device, 0);
    }

    /**
     * Unlike selLatestStatusRecordByDeviceId, this version takes the floor from
     * device.getCreateTime(), passes true as getData's third argument, and turns any exception
     * into a logged null.
     */
    public StatusRecord selLatestStatusRecordWithDeletedByDeviceId(String familyId, Device device, int type) {
        if (device == null) {
            MyLogger.kLog().e("device is null");
            return null;
        }
        String whereClause;
        String[] args;
        if (type == 0) {
            whereClause = String.format("%s=? and %s=? and %s >= ? order by sequence desc", "familyId", "deviceId", "createTime");
            args = new String[]{familyId, device.getDeviceId(), "" + device.getCreateTime()};
        } else {
            whereClause = String.format("%s=? and %s=? and %s=? and %s >= ? order by sequence desc", "familyId", "deviceId", "type", "createTime");
            args = new String[]{familyId, device.getDeviceId(), "" + type, "" + device.getCreateTime()};
        }
        try {
            return (StatusRecord) super.getData(whereClause, args, true);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return null;
    }

    public StatusRecord selOldestStatusRecordByDeviceId(String familyId, String deviceId) {
        // Ascending order puts the lowest sequence first. The ids are not checked before querying.
        String whereClause = String.format("%s=? and %s=? order by sequence asc", "familyId", "deviceId");
        return (StatusRecord) super.getData(whereClause, new String[]{familyId, deviceId});
    }

    public List<StatusRecord> selStatusRecords(String familyId, Device device, long time) {
        if (StringUtil.isEmpty(familyId) || device == null) {
            return new ArrayList<StatusRecord>();
        }
        // The lower bound is the later of the device create time and the given time, compared
        // strictly. For example, a create time of 1000 and a time of 1500 select createTime >
        // 1500. Only rows with readType 0 are returned.
        long maxTime = Math.max(DeviceUtil.getDeviceCreateTime(device), time);
        String whereClause = String.format("%s=? and %s=? and %s > ? and %s=? order by createTime desc",
                "familyId", "deviceId", "createTime", "readType");
        return super.getListData(whereClause, new String[]{familyId, device.getDeviceId(), "" + maxTime, "0"});
    }

    public void updStatusRecordReadType(String messageId, int readType) {
        String whereClause = String.format("%s= ? ", "messageId");
        String[] whereArgs = new String[]{messageId};
        ContentValues values = new ContentValues();
        values.put("readType", readType);
        // Changes only the readType column of rows with the given messageId.
        super.updateColumn(values, whereClause, whereArgs);
    }

    public long updateStatusRecord(List<StatusRecord> statusRecords) {
        String whereClause = String.format("%s= ? ", "messageId");
        // Removes from the caller's own list every record whose messageId already exists in the
        // table, so the list passed in is changed. Only records with new messageIds reach
        // updateListData, and its result is returned unchanged.
        for (Iterator<StatusRecord> iterator = statusRecords.iterator(); iterator.hasNext(); ) {
            StatusRecord statusRecord = iterator.next();
            if (super.isDataExist(whereClause, new String[]{statusRecord.getMessageId()})) {
                iterator.remove();
            }
        }
        return super.updateListData(statusRecords);
    }
}
