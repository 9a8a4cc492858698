/*
 * Keeps status records per sensor uid in the sensorEvent table, covering power, device, mute and
 * voice status, brightness and alarm level. Rows are written through AbstractBaseDao with uid as
 * the match key. The uid finder returns only rows whose delFlag is 0, and rows are removed
 * outright by uid through raw SQL.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zenlavex.homemate.bo.SensorEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控事件表(监控相关的数据)
 */
public class SensorEventDao extends AbstractBaseDao<SensorEvent> {

    private static final String TAG = "SensorEventDao";

    public SensorEventDao() {
        tableName = "sensorEvent";
    }

    /**
     * 根据uid删除传感器事件数据
     *
     * @param uid 设备
     */
    public void deleteSensorEvent(String uid) {
        // uid 转义为 SQL 字符串字面量
        String escapedUid = uid == null ? "null" : DatabaseUtils.sqlEscapeString(uid);
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
        // ab'c becomes 'ab''c'. A null uid becomes the bare word null, and uid=null matches no row
        // in SQL, so nothing is deleted. The delete ignores delFlag and removes every row with
        // that uid.
        super.executeSql(String.format("delete from %s where %s=%s", tableName, "uid", escapedUid));
    }

    /**
     * 根据uid查询未删除的传感器事件
     *
     * @param uid 设备
     */
    public SensorEvent selSensorEventByUid(String uid) {
        return super.getData(String.format("%s=?  and %s=? "  , "uid","delFlag")
                , new String[]{uid, "0"});
    }

    /**
     * 更新传感器事件
     *
     * @param sensorEvent 传感器事件
     */
    public long updateSensorEventByUid(SensorEvent sensorEvent) {
        // A null event sends an empty list to updateListData instead of returning early.
        List<SensorEvent> list = new ArrayList<>();
        if (sensorEvent != null) {
            list.add(sensorEvent);
        }
        return updateListData(list);
    }

    @Override
    public ContentValues getContentValues(SensorEvent event) {
        ContentValues cv = getBaseContentValues(event);
        cv.put("uid", event.getUid());
        cv.put("deviceId", event.getDeviceId());
        cv.put("powerStatus", event.getPowerStatus());
        cv.put("deviceStatus", event.getDeviceStatus());
        cv.put("muteStatus", event.getMuteStatus());
        cv.put("voiceStatus", event.getVoiceStatus());
        cv.put("brightness", event.getBrightness());
        // The column name aramlevel is used both in this write and in the read in getSingleData,
        // so the two must change together.
        cv.put("aramlevel", event.getAlarmLevel());
        return cv;
    }

    @Override
    public SensorEvent getSingleData(Cursor cursor) {
        SensorEvent sensorEvent = new SensorEvent();
        setCommonEnd(cursor, sensorEvent);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int powerStatus = cursor.getInt(cursor.getColumnIndex("powerStatus"));
        int deviceStatus = cursor.getInt(cursor.getColumnIndex("deviceStatus"));
        int muteStatus = cursor.getInt(cursor.getColumnIndex("muteStatus"));
        int voiceStatus = cursor.getInt(cursor.getColumnIndex("voiceStatus"));
        int brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
        int aramLevel = cursor.getInt(cursor.getColumnIndex("aramlevel"));

        sensorEvent.setUid(uid);
        sensorEvent.setDeviceId(deviceId);
        sensorEvent.setPowerStatus(powerStatus);
        sensorEvent.setDeviceStatus(deviceStatus);
        sensorEvent.setMuteStatus(muteStatus);
        sensorEvent.setVoiceStatus(voiceStatus);
        sensorEvent.setBrightness(brightness);
        sensorEvent.setAlarmLevel(aramLevel);
        return sensorEvent;
    }

    @Override
    public void insertData(SensorEvent t) {
        // An existing row is looked up by uid alone; deviceId plays no part in the match.
        super.insertData(t, String.format("%s=? " , "uid"), new String[]{t.getUid()});
    }
}
