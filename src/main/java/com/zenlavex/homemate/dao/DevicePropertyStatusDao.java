/*
 * Caches device property values, a property name plus a string value, in the devicePropertyStatus
 * table through one shared instance. Reads filter by device id or uid plus property, skip rows
 * older than a given updateTime, and sort newest first. Writes match rows by deviceId and
 * property: updDevicePropertyStatusByDeviceId updates the value of existing rows and inserts the
 * rest. updSongProgress rewrites the position field inside the JSON value of the
 * music_current_song property. Both batch writes hold DBHelper.LOCK inside one transaction, and
 * getContentValues stamps the entity's updateTime with the current clock on every conversion.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.device.DevicePropertyStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePropertyStatusDao extends AbstractBaseDao<DevicePropertyStatus> {
    private static DevicePropertyStatusDao ourInstance = new DevicePropertyStatusDao();

    public static DevicePropertyStatusDao getInstance() {
        return ourInstance;
    }

    private DevicePropertyStatusDao() {
        tableName = "devicePropertyStatus";
    }


    /**
     * 根据用户Id删除设备状态信息
     *
     * @param uid
     */
    public void delDevicePropertyStatusByUid(String uid) {
        // An empty or null uid returns at once without deleting anything.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String where = String.format("%s = ? ", "uid");
        String[] selecting = new String[]{uid};
        // Runs raw delete SQL built from the where clause instead of going through the base
        // deleteData.
        executeSql(getDeleteSql(where), selecting);
    }


    /**
     * 根据设备Id，获取设备属性状态
     *
     * @param deviceId
     * @param property
     */
    public DevicePropertyStatus getDevicePropertyStatusByDeviceId(String deviceId, String property, Long updateTime) {
        // An empty device id returns null before any query.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // updateTime is turned into text for binding, and only rows at or after it match; the
        // descending order puts the newest match first.
        String selection = String.format("%s= ? AND %s= ? and  %s >=?  order by %s desc", "deviceId",
                "property", "updateTime", "updateTime");
        String[] selecting = new String[]{
                deviceId, property, updateTime + ""
        };
        return super.getData(selection, selecting);
    }


    /**
     * 根据用户Id，获取设备属性状态
     *
     * @param uid
     * @param property
     */
    public DevicePropertyStatus getDevicePropertyStatusByUid(String uid, String property,Long updateTime) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Same filter as the device-id lookup, but keyed on uid.
        String selection = String.format("%s= ? And %s= ? and  %s >=? order by %s desc", "uid",
                "property", "updateTime","updateTime");
        String[] selecting = new String[]{uid, property,updateTime+""};
        return super.getData(selection, selecting);
    }

    /**
     * 获取设备属性状态列表
     *
     * @param deviceId
     */
    public List<DevicePropertyStatus> getDevicePropertyStatusList(String uid, String deviceId, List<String> propertyList, Long updateTime) {
        List<DevicePropertyStatus> pprts = new ArrayList<>();

        // Returns an empty list, not null, when uid is empty.
        if (TextUtils.isEmpty(uid)) {
            return pprts;
        }
        // DeviceUtil.getStringSql writes the property list straight into the SQL instead of
        // binding it. So the argument array holds only three values, uid, deviceId and updateTime,
        // in placeholder order.
        String selection = String.format("%s= ? and %s= ? and %s in (%s) and  %s >=? order by %s desc",
                "uid",
                "deviceId", "property",DeviceUtil.getStringSql(propertyList), "updateTime",
                "updateTime");
        String[] selecting = new String[]{
                uid,
                deviceId, updateTime + "",

        };
        pprts = super.getListData(selection, selecting);
        return pprts;
    }


    public void updDevicePropertyStatusByDeviceId(List<DevicePropertyStatus> devicePropertyStatusList) {
        // An empty or null list does nothing and takes no lock.
        if (CollectionUtils.isNotEmpty(devicePropertyStatusList)) {
            final String where = String.format("%s= ? AND %s= ? ", "deviceId", "property");
            // The lock and single transaction keep each exists-check and its write together. If
            // any step throws, setTransactionSuccessful is skipped before endTransaction runs.
            synchronized (DBHelper.LOCK) {
                beginTransaction();
                try {
                    for (DevicePropertyStatus devicePropertyStatus : devicePropertyStatusList) {
                        // Despite the variable name, this is the device id, used with the property
                        // as the row key.
                        String devicePropertyId = devicePropertyStatus.getDeviceId();
                        String property = devicePropertyStatus.getProperty();
                        String[] selecting = new String[]{
                                devicePropertyId, property
                        };
                        // Existing rows get only their value column replaced. These values skip
                        // getContentValues, so updateTime is left unchanged.
                        ContentValues values = new ContentValues();
                        values.put("value", devicePropertyStatus.getValue());
                        if (isDataExist(where, selecting)) {
                            super.updateColumn(values, where, selecting);
                        } else {
                            // Rows not yet stored take the full insert path, which does stamp
                            // updateTime.
                            insertData(devicePropertyStatus);
                        }
                    }
                    setTransactionSuccessful();
                } finally {
                    endTransaction();
                }
            }
        }
    }

    public void updSongProgress(String deviceId, long position) {
        // Two clauses are needed: selection carries the order by for reading, and where omits it
        // for the column update.
        String selection = String.format("%s= ? AND %s= ? order by %s desc", "deviceId", "property", "updateTime");
        String where = String.format("%s= ? AND %s= ?", "deviceId", "property");
        String[] selecting = new String[]{
                deviceId, "music_current_song"
        };

        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                DevicePropertyStatus devicePropertyStatus = getData(selection, selecting);
                // With no stored song row nothing is written, but the transaction is still marked
                // successful.
                if (devicePropertyStatus != null) {
                    try {
                        String value = devicePropertyStatus.getValue();
                        MyLogger.kLog().d("Parse value json data." + value);
                        ContentValues values = new ContentValues();
                        // An empty stored value is written back as empty text, with no position.
                        if (TextUtils.isEmpty(value)) {
                            values.put("value", "");
                        } else {
                            // Surrounding double quotes are removed before parsing, so a quoted
                            // JSON string becomes the object inside it. position is then added or
                            // overwritten.
                            value = WifiUtil.removeDoubleQuotes(value);
                            JSONObject jsonObject = new JSONObject(value);
                            jsonObject.put("position", position);
                            values.put("value", jsonObject.toString());
                        }
                        if (isDataExist(selection, selecting)) {
                            super.updateColumn(values, where, selecting);
                        } else {
                            insertData(devicePropertyStatus);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    @Override
    public ContentValues getContentValues(DevicePropertyStatus devicePropertyStatus) {
        // Side effect: every conversion to values overwrites the entity's updateTime with the
        // current time.
        devicePropertyStatus.setUpdateTime(System.currentTimeMillis());
        ContentValues values = getBaseContentValues(devicePropertyStatus);
        values.put("devicePropertyStatusId", devicePropertyStatus.getDevicePropertyStatusId());
        values.put("property", devicePropertyStatus.getProperty());
        values.put("value", devicePropertyStatus.getValue());
        values.put("deviceId", devicePropertyStatus.getDeviceId());
        return values;
    }

    @Override
    public DevicePropertyStatus getSingleData(Cursor cursor) {
        DevicePropertyStatus devicePropertyStatus = new DevicePropertyStatus();
        setCommonEnd(cursor, devicePropertyStatus);
        // Columns are read through the inherited getString helper rather than direct cursor calls.
        devicePropertyStatus.setDevicePropertyStatusId(getString(cursor, "devicePropertyStatusId"));
        devicePropertyStatus.setDeviceId(getString(cursor, "deviceId"));
        devicePropertyStatus.setProperty(getString(cursor, "property"));
        devicePropertyStatus.setValue(getString(cursor, "value"));
        return devicePropertyStatus;
    }

    @Override
    public void insertData(DevicePropertyStatus data) {
        // Matches on deviceId and property and passes that pair to the base insertData overload.
        String where = String.format("%s=? and %s=?", "deviceId", "property");
        String[] selecting = new String[]{
                data.getDeviceId(), data.getProperty()
        };
        MyLogger.hlog().i("insertData:" + data);
        super.insertData(data, where, selecting);
    }


}
