/*
 * Keeps a table of pending data changes, one row per itemUniqueId and item pair with a
 * modifiedRecord counter, and offers single and batch ways to add, update and remove them. Every
 * batch method holds DBHelper.LOCK and runs its work in one transaction that is marked successful
 * only after its loop finishes. The batch delete logs a failing row and moves on, while the batch
 * upsert and the counter update stop at the first exception. Unlike the other DAOs, rows are built
 * and read without the base common columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class DataModifyRecordDao extends AbstractBaseDao<DataModifyRecord> {
    public DataModifyRecordDao() {
        this.tableName = "dataModifyRecord";
    }

    public void delDataModifyRecord(String itemUniqueId) {
        // Removes every row for this itemUniqueId, whatever its item.
        delelte(String.format(" %s = ? ", new Object[]{"itemUniqueId"}), new String[]{itemUniqueId});
    }

    public void delDataModifyRecordByUid(String uid) {
        delelte(String.format(" %s = ? ", new Object[]{"uid"}), new String[]{uid});
    }

    public void delDataModifyRecordOnSmallModifyRecord(String itemUniqueId, int modifiedRecord) {
        // Deletes this itemUniqueId's rows whose modifiedRecord is greater than the given value.
        // With 3, rows holding 4 or 5 go, and rows holding 3 or less stay.
        delelte(String.format(" %s = ? AND %s > ?", new Object[]{"itemUniqueId", "modifiedRecord"}), new String[]{itemUniqueId, modifiedRecord + ""});
    }

    public void delDataModifyRecords(List<String> itemUniqueIds) {
        // The where text is built once and reused for each id.
        String sql = String.format(" %s = ? ", new Object[]{"itemUniqueId"});
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                // itemUniqueIds must not be null, because the loop dereferences it.
                for (String itemUniqueId : itemUniqueIds) {
                    // A failure on one id is logged and the loop continues, so the transaction is
                    // still marked successful for the other ids.
                    try {
                        getDB().delete(this.tableName, sql, new String[]{itemUniqueId});
                    } catch (Exception e) {
                        MyLogger.kLog().e(e);
                    }
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    public void delDataModifyRecord(String itemUniqueId, String item) {
        delelte(String.format(" %s = ? AND %s = ?", new Object[]{"itemUniqueId", "item"}), new String[]{itemUniqueId, item});
    }

    public List<DataModifyRecord> getDataModifyRecordListByDataType(String dataType) {
        return super.getListData(String.format(" %s = ? ", new Object[]{"dataType"}), new String[]{dataType}, true);
    }

    @Override
    public ContentValues getContentValues(DataModifyRecord dataModifyRecord) {
        // Starts from empty ContentValues rather than getBaseContentValues, so no common columns
        // are written; getSingleData likewise skips setCommonEnd.
        ContentValues values = new ContentValues();
        values.put("itemUniqueId", dataModifyRecord.getItemUniqueId());
        values.put("modifyType", Integer.valueOf(dataModifyRecord.getModifyType()));
        values.put("item", dataModifyRecord.getItem());
        values.put("value", dataModifyRecord.getValue());
        values.put("param", dataModifyRecord.getParam());
        values.put("dataType", dataModifyRecord.getDataType());
        values.put("uid", dataModifyRecord.getUid());
        values.put("familyId", dataModifyRecord.getFamilyId());
        values.put("userId", dataModifyRecord.getUserId());
        values.put("deviceId", dataModifyRecord.getDeviceId());
        // modifiedRecord is written only on insert; both update paths below leave an existing
        // counter untouched.
        values.put("modifiedRecord", Integer.valueOf(dataModifyRecord.getModifiedRecord()));
        return values;
    }

    @Override
    public DataModifyRecord getSingleData(Cursor cursor) {
        DataModifyRecord dataModifyRecord = new DataModifyRecord();
        dataModifyRecord.setItemUniqueId(getString(cursor, "itemUniqueId"));
        dataModifyRecord.setModifyType(getInt(cursor, "modifyType"));
        dataModifyRecord.setItem(getString(cursor, "item"));
        dataModifyRecord.setValue(getString(cursor, "value"));
        dataModifyRecord.setParam(getString(cursor, "param"));
        dataModifyRecord.setDataType(getString(cursor, "dataType"));
        dataModifyRecord.setUid(getString(cursor, "uid"));
        dataModifyRecord.setFamilyId(getString(cursor, "familyId"));
        dataModifyRecord.setUserId(getString(cursor, "userId"));
        dataModifyRecord.setDeviceId(getString(cursor, "deviceId"));
        dataModifyRecord.setModifiedRecord(getInt(cursor, "modifiedRecord"));
        return dataModifyRecord;
    }

    @Override
    public void insertData(DataModifyRecord dataModifyRecord) {
        // Inserts under the lock without checking for an existing row with the same itemUniqueId
        // and item; insertOrUpdateData does that check. Exceptions are logged and swallowed, so
        // the caller gets no sign of a failure.
        synchronized (DBHelper.LOCK) {
            try {
                getDB().insert(this.tableName, null, getContentValues(dataModifyRecord));
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            }
        }
    }

    public void insertOrUpdateData(DataModifyRecord dataModifyRecord) {
        // The itemUniqueId and item pair is the match key for both the lookup and the update.
        String where = String.format(" %s = ? AND %s = ? ", new Object[]{"itemUniqueId", "item"});
        // Only value is selected, because the query just tests whether a matching row exists.
        String rawQuerySql = String.format("SELECT %s FROM %s WHERE %s ", new Object[]{"value", this.tableName, where});
        String[] args = new String[]{dataModifyRecord.getItemUniqueId(), dataModifyRecord.getItem()};
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // The lookup and the write run in one transaction under the lock, so no other code
                // holding the lock can add a row between them.
                beginTransaction();
                cursor = getDB().rawQuery(rawQuerySql, args);
                // On a match, every column except the key pair and modifiedRecord is overwritten.
                if (cursorMoveToFirst(cursor)) {
                    ContentValues values = new ContentValues();
                    values.put("modifyType", Integer.valueOf(dataModifyRecord.getModifyType()));
                    values.put("value", dataModifyRecord.getValue());
                    values.put("param", dataModifyRecord.getParam());
                    values.put("dataType", dataModifyRecord.getDataType());
                    values.put("uid", dataModifyRecord.getUid());
                    values.put("familyId", dataModifyRecord.getFamilyId());
                    // An empty userId is not written, so a stored userId survives an update that
                    // lacks one.
                    if (!TextUtils.isEmpty(dataModifyRecord.getUserId())) {
                        values.put("userId", dataModifyRecord.getUserId());
                    }
                    values.put("deviceId", dataModifyRecord.getDeviceId());
                    getDB().update(this.tableName, values, where, args);
                } else {
                    // With no match, the full row is inserted, modifiedRecord included.
                    getDB().insert(this.tableName, null, getContentValues(dataModifyRecord));
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                // The cursor is closed before the transaction ends.
                closeCursor(cursor);
                endTransaction();
            }
        }
    }

    public void insertOrUpdateDataList(List<DataModifyRecord> dataModifyRecordList) {
        // When CollectionUtils reports the list empty, the method returns without taking the lock.
        if (!CollectionUtils.isEmpty(dataModifyRecordList)) {
            String where = String.format(" %s = ? AND %s = ? ", new Object[]{"itemUniqueId", "item"});
            String rawQuerySql = String.format("SELECT %s FROM %s WHERE %s ", new Object[]{"value", this.tableName, where});
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    for (DataModifyRecord dataModifyRecord : dataModifyRecordList) {
                        Cursor cursor = null;
                        String[] args = new String[]{dataModifyRecord.getItemUniqueId(), dataModifyRecord.getItem()};
                        // The inner try has only a finally that closes the cursor. An exception
                        // therefore reaches the outer catch, ends the loop for the remaining
                        // records and leaves setTransactionSuccessful uncalled.
                        try {
                            cursor = getDB().rawQuery(rawQuerySql, args);
                            if (cursorMoveToFirst(cursor)) {
                                ContentValues values = new ContentValues();
                                values.put("modifyType", Integer.valueOf(dataModifyRecord.getModifyType()));
                                values.put("value", dataModifyRecord.getValue());
                                values.put("param", dataModifyRecord.getParam());
                                values.put("dataType", dataModifyRecord.getDataType());
                                values.put("uid", dataModifyRecord.getUid());
                                values.put("familyId", dataModifyRecord.getFamilyId());
                                if (!TextUtils.isEmpty(dataModifyRecord.getUserId())) {
                                    values.put("userId", dataModifyRecord.getUserId());
                                }
                                values.put("deviceId", dataModifyRecord.getDeviceId());
                                getDB().update(this.tableName, values, where, args);
                            } else {
                                getDB().insert(this.tableName, null, getContentValues(dataModifyRecord));
                            }
                        } finally {
                            closeCursor(cursor);
                        }
                    }
                    setTransactionSuccessful();
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    endTransaction();
                }
            }
        }
    }

    @Override
    public long updateListData(List<DataModifyRecord> list_, String... columns) {
        return super.updateListData(list_, columns);
    }

    /**
     * Sets modifiedRecord on every row that shares the itemUniqueId, for all of its items, through
     * updateColumn.
     */
    public void updateModifyRecord(String itemUniqueId, int modifiedRecord) {
        String sql = String.format(" %s = ? ", new Object[]{"itemUniqueId"});
        String[] args = new String[]{itemUniqueId};
        ContentValues values = new ContentValues();
        values.put("modifiedRecord", Integer.valueOf(modifiedRecord));
        updateColumn(values, sql, args);
    }

    /**
     * Each map entry pairs an itemUniqueId with its new counter; for example {"a"=2} sets
     * modifiedRecord to 2 on all of a's rows. All entries are written in one transaction.
     */
    public void updateModifyRecords(Map<String, Integer> modifyRecords) {
        if (CollectionUtils.isNotEmpty(modifyRecords)) {
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    for (Map.Entry<String, Integer> entry : modifyRecords.entrySet()) {
                        String itemUniqueId = entry.getKey();
                        // A null map value throws here. The outer catch logs it, and the remaining
                        // entries are not written.
                        int modifiedRecord = entry.getValue().intValue();
                        String sql = String.format(" %s = ? ", new Object[]{"itemUniqueId"});
                        String[] args = new String[]{itemUniqueId};
                        ContentValues values = new ContentValues();
                        values.put("modifiedRecord", Integer.valueOf(modifiedRecord));
                        updateColumn(values, sql, args);
                    }
                    setTransactionSuccessful();
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    endTransaction();
                }
            }
        }
    }
}
