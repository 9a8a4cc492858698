/*
 * Holds the latest reading for each sensor device in the sensorDataLast table. It returns the
 * newest non-deleted row for a uid, for a uid and deviceId pair, or for a set of uids. Writes go
 * through insertData, which first fills in a missing deviceId from the device table by uid and
 * then calls insertSensorData. Under DBHelper.LOCK, that method deletes, updates or inserts the
 * row for the uid and deviceId, depending on delFlag and on which timestamp is newer.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;

/**
 * @Description: 传感器最后一条数据
 */
public class SensorDataDao extends AbstractBaseDao<SensorData> {

    public SensorDataDao() {
        tableName = "sensorDataLast";
    }

    public SensorData selSensorDataByUidAndDeviceId(String uid, String deviceId) {
        // The order by puts the row with the largest timestamp first, so among several matches the
        // newest one comes first.
        return super.getData(String.format("uid=? and deviceId = ? and delFlag =? order by timestamp desc" ,"delFlag")
                , new String[]{uid, deviceId, "0"});
    }

    public SensorData selSensorDataByUid(String uid) {
        return selSensorDataByUids(new String[]{uid});
    }

    public SensorData selSensorDataByUids(String[] uids) {
        // A null array returns null without running a query.
        if (uids == null) return null;
        StringBuilder sb = new StringBuilder();
        int length = uids.length;
        String[] args = new String[length + 1];
        // Builds one placeholder per uid and fills args to match, with the delFlag value last.
        // Example: uids {"a", "b"} give "uid in (?,?) and delFlag =?" with args {"a", "b", "0"}.
        for (int i = 0; i < length; i++) {
            // uid 作为绑定参数传入
            sb.append("?");
            args[i] = String.valueOf(uids[i]);
            if (i < length - 1) {
                sb.append(",");
            }
        }
        args[length] = "0";
        return super.getData(String.format("uid in (" + sb.toString() + ") and delFlag =? order by timestamp desc"  ,"delFlag")
                , args);
    }

    @Override
    public ContentValues getContentValues(SensorData sensorData) {

        ContentValues cv = getBaseContentValues(sensorData);
        if (sensorData instanceof SensorData) {
            cv.put("sensorDataLastId", sensorData.getSensorDataLastId());
            cv.put("uid", sensorData.getUid());
            cv.put("deviceId", sensorData.getDeviceId());
            cv.put("timestamp", sensorData.getTimestamp());
            cv.put("batteryValue", sensorData.getBatteryValue());
            cv.put("coConcentration", sensorData.getCoConcentration());
            cv.put("hchoConcentration", sensorData.getHchoConcentration());
            cv.put("pm25", sensorData.getPm25());
            cv.put("co2", sensorData.getCo2());
            cv.put("temperature", sensorData.getTemperature());
            cv.put("humidity", sensorData.getHumidity());
            cv.put("alarmStatus", sensorData.getAlarmStatus());
        }
        return cv;
    }

    @Override
    public SensorData getSingleData(Cursor cursor) {
        SensorData sensorData = new SensorData();
        String sensorDataLastId = cursor.getString(cursor.getColumnIndex("sensorDataLastId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        int batteryValue = cursor.getInt(cursor.getColumnIndex("batteryValue"));
        int coConcentration = cursor.getInt(cursor.getColumnIndex("coConcentration"));
        int hcheConcentration = cursor.getInt(cursor.getColumnIndex("hchoConcentration"));
        int temperature = cursor.getInt(cursor.getColumnIndex("temperature"));
        int humidity = cursor.getInt(cursor.getColumnIndex("humidity"));
        int alarmStatus = cursor.getInt(cursor.getColumnIndex("alarmStatus"));
        int pm25 = cursor.getInt(cursor.getColumnIndex("pm25"));
        int co2 = cursor.getInt(cursor.getColumnIndex("co2"));
        sensorData.setSensorDataLastId(sensorDataLastId);
        sensorData.setUid(uid);
        sensorData.setDeviceId(deviceId);
        sensorData.setTimestamp(timestamp);
        sensorData.setBatteryValue(batteryValue);
        sensorData.setCoConcentration(coConcentration);
        sensorData.setHchoConcentration(hcheConcentration);
        sensorData.setTemperature(temperature);
        sensorData.setPm25(pm25);
        sensorData.setCo2(co2);
        sensorData.setHumidity(humidity);
        sensorData.setAlarmStatus(alarmStatus);
        return sensorData;
    }

    @Override
    public void insertData(SensorData sensorData) {
        // A deviceId that is null or "0" counts as absent and is replaced by the deviceId of the
        // device that DeviceDao.getWifiDeviceByUid returns for the same uid. If no device comes
        // back, the value stays as it was and the row is matched with it.
        if (sensorData != null && (sensorData.getDeviceId() == null || "0".equals(sensorData.getDeviceId()))) {
            MyLogger.wulog().i("上报的数据无deviceId，主动查询device表补齐");
            Device device = DeviceDao.getInstance().getWifiDeviceByUid(sensorData.getUid());
            if (device != null) sensorData.setDeviceId(device.getDeviceId());
        }
        // The row is matched on uid and deviceId together, so the lookup above decides which
        // stored row is affected.
        insertSensorData(sensorData, String.format("%s=? and %s=? ", "uid", "deviceId"), new String[]{sensorData.getUid(), sensorData.getDeviceId()});
    }

    public void insertSensorData(SensorData t, String selection, String[] selectionArgs) {
        // Nothing is read or written unless isSlectionArgNotNull accepts the selection arguments.
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(getSelectHead(tableName) + selection, selectionArgs);
                    if (cursor.moveToFirst()) {
                        // An incoming row with delFlag 1 deletes the stored row instead of
                        // overwriting it. If no row is stored, the flagged row is inserted by the
                        // outer else branch.
                        if (t.getDelFlag() == 1) {
                            getDB().execSQL(getDeleteHead(tableName) + selection, selectionArgs);
                        } else {
                            int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
                            //服务器timestamp大于本地的timestamp说明本地数据是旧数据，更新数据;否则是新数据不需要更新
                            if (t.getTimestamp() > timestamp) {
                                // Example: local 100 and incoming 101 update the row. Incoming 100
                                // or 99 leaves the row and is only logged, so equal timestamps
                                // keep the local data.
                                getDB().update(tableName, getContentValues(t), selection, selectionArgs);
                            } else {
                                MyLogger.wulog().d("本地数据是新数据."
                                        + "local timestamp:" + timestamp + ",server:" + t);
                            }
                        }
                    } else {
                        // No row is stored for this uid and deviceId, so the reading is inserted
                        // as a new row.
                        getDB().insert(tableName, null, getContentValues(t));
                    }
                } catch (Exception e) {
                    // Failures are only logged, so the caller gets no sign that nothing was
                    // written.
                    MyLogger.commLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
    }
}
