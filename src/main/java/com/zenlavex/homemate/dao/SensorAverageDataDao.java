/*
 * Caches per-device sensor statistics in the sensorAverageData table, one row per time entry
 * holding the average, max and min. Queries select rows by familyId, deviceId and dataType. Reads
 * return every matching row, either in table order or with the latest time first. updSensorData
 * replaces a device's set of rows all at once. Each database call holds DBHelper.LOCK, and a
 * missing average passes through the table as -1.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器数据折线统计Dao
 */
public class SensorAverageDataDao extends BaseDao {

    public SensorAverageDataDao() {
        tableName = "sensorAverageData";
    }

    public ContentValues getContentValues(SensorHourData sensorData) {
        ContentValues values = new ContentValues();
        values.put("familyId", sensorData.getFamilyId());
        values.put("uid", sensorData.getUid());
        values.put("deviceId", sensorData.getDeviceId());
        values.put("dataType", sensorData.getDataType());
        // A null average is stored as the sentinel -1, and getSingleData maps it back to null. A
        // real average of exactly -1 therefore also reads back as null.
        values.put("average", (sensorData.getAverage() == null) ? -1 : sensorData.getAverage());
        values.put("max", sensorData.getMax());
        values.put("min", sensorData.getMin());
        values.put("time", sensorData.getTime());
        return values;
    }

    public SensorHourData getSingleData(Cursor cursor) {
        SensorHourData bean = new SensorHourData();
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String dataType = cursor.getString(cursor.getColumnIndex("dataType"));
        Float average = cursor.getFloat(cursor.getColumnIndex("average"));
        String time = cursor.getString(cursor.getColumnIndex("time"));
        Float max = cursor.getFloat(cursor.getColumnIndex("max"));
        Float min = cursor.getFloat(cursor.getColumnIndex("min"));
        bean.setFamilyId(familyId);
        bean.setUid(uid);
        bean.setDeviceId(deviceId);
        bean.setDataType(dataType);
        // Example: a stored -1.0 equals -1 after unboxing and becomes null, while 21.5 is kept as
        // it is.
        bean.setAverage((average == -1) ? null : average);
        bean.setMax(max);
        bean.setMin(min);
        bean.setTime(time);
        return bean;
    }

    /**
     * 根据设备id及dataType  查找数据
     */
    public List<SensorHourData> selSensorDataByDeviceIdAndFamilyId(String familyId, String deviceId, int dataType) {
        // The lock serialises this read with the other DAO calls that take DBHelper.LOCK. The list
        // is built inside the lock and comes back empty if the query throws, since the exception
        // is only logged.
        synchronized (DBHelper.LOCK) {
            List<SensorHourData> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                String sql = "select * from " + tableName
                        + " where familyId = ? and deviceId = ? and dataType = ?";
                cursor = sDB.rawQuery(sql, new String[]{familyId, deviceId, dataType + ""});
                while (cursor.moveToNext()) {
                    SensorHourData sensorHourData = getSingleData(cursor);
                    list.add(sensorHourData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return list;
        }
    }

    /**
     * Uses the same filter as selSensorDataByDeviceIdAndFamilyId but sorts by the time column
     * descending, so index 0 holds the latest time.
     */
    public List<SensorHourData> selSensorDataOrderDesc(String familyId, String deviceId, int dataType) {
        synchronized (DBHelper.LOCK) {
            List<SensorHourData> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                String sql = "select * from " + tableName
                        + " where familyId = ? and deviceId = ? and dataType = ? order by time desc";
                cursor = sDB.rawQuery(sql, new String[]{familyId, deviceId, dataType + ""});
                while (cursor.moveToNext()) {
                    SensorHourData sensorHourData = getSingleData(cursor);
                    list.add(sensorHourData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return list;
        }
    }

    public long updSensorData(String familyId, String uid, String dataType, String deviceId, List<SensorHourData> list) {
        // A null or empty list returns at once, so the device's stored rows are kept rather than
        // cleared.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // The delete and all inserts share one transaction. If an exception skips
                // setTransactionSuccessful, endTransaction rolls back the delete and every insert
                // made in this call.
                sDB.beginTransaction();
                // Old rows are removed by familyId, uid, dataType and deviceId together, so rows
                // for the same device under another uid are kept.
                sDB.execSQL("delete from " + tableName + " where familyId=? and uid=? and dataType = ? and deviceId= ? "
                        , new String[]{familyId, uid, dataType, deviceId});
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    SensorHourData sensorData = list.get(i);
                    // Each list item becomes one new row. insert reports failure through its
                    // return value, which is not checked here, so a failed row does not stop the
                    // transaction.
                    sDB.insert(tableName, null, getContentValues(sensorData));
                    DBHelper.closeCursor(null);
                }
                sDB.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                sDB.endTransaction();
            }
        }
        // The result is 0 whether the rows were written or the transaction was rolled back.
        return 0;
    }
}
