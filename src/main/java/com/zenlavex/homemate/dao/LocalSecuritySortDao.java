/*
 * Keeps device entries for each family and user in the localSecuritySort table and reads them
 * back, most recently updated first. Inserts and the three-key delete identify a row by familyId,
 * userId and deviceId. The list query also requires the device to exist with a createTime earlier
 * than the entry's updateTime.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.LocalSecuritySort;

import java.util.List;

public class LocalSecuritySortDao extends AbstractBaseDao<LocalSecuritySort> {
    public LocalSecuritySortDao() {
        tableName = "localSecuritySort";
    }

    public List<LocalSecuritySort> selSecuritySortDevice(String familyId, String userId) {
        // The IN subquery is correlated. It yields the row's own deviceId only when a device with
        // that id has a createTime earlier than this row's updateTime, so entries not updated
        // since that time are skipped.
        String selection = String.format("%s=? and %s=? and %s=? and %s in (%s) order by updateTime desc",
                "familyId", "userId", "delFlag",
                tableName + ".deviceId",
                "select device.deviceId from device where device.deviceId=localSecuritySort.deviceId and localSecuritySort.updateTime>device.createTime");
        String[] selectionArgs = {familyId, userId, "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * Deletes the device's entries for every family and user.
     */
    public void deleteData(String deviceId) {
        String where = String.format(" %s=? ", "deviceId");
        super.delelte(where, new String[]{deviceId});
    }

    @Override
    public ContentValues getContentValues(LocalSecuritySort sortDevice) {
        ContentValues values = getBaseContentValues(sortDevice);
        values.put("familyId", sortDevice.getFamilyId());
        values.put("userId", sortDevice.getUserId());
        values.put("deviceId", sortDevice.getDeviceId());
        return values;
    }

    @Override
    public LocalSecuritySort getSingleData(Cursor cursor) {
        LocalSecuritySort data = new LocalSecuritySort();
        setCommonEnd(cursor, data);
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        data.setUserId(userId);
        data.setFamilyId(familyId);
        data.setDeviceId(deviceId);
        return data;
    }

    @Override
    public void insertData(LocalSecuritySort data) {
        // The three keys are passed to the base insertData as the selection that identifies this
        // row.
        String selection = String.format("%s=? and %s=? and %s=?", "familyId", "userId", "deviceId");
        String[] selectionArgs = {data.getFamilyId(), data.getUserId(), data.getDeviceId()};
        super.insertData(data, selection, selectionArgs);
    }

    /**
     * Narrower than deleteData(String): it removes only the entry that matches all three keys.
     */
    public void deleteData(String familyId, String userId, String devicId) {
        String where = String.format("%s=? and %s=? and %s=? ", "familyId", "userId", "deviceId");
        super.delelte(where, new String[]{familyId, userId, devicId});
    }
}
