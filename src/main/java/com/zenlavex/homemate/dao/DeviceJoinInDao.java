/*
 * Stores sub-device join records in the deviceJoinIn table through one shared instance.
 * insDeviceJoinIn feeds the overridden insertData, which stamps the record with the current user
 * name from UserCache before handing it to replaceData. As a result, every record written this way
 * carries that user. getContentValues and getSingleData map the join id, extended address,
 * capabilities, active type and endpoint counts on top of the shared base columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * Description:设备加入记录数据库操作
 */
public class DeviceJoinInDao extends AbstractBaseDao<DeviceJoinIn> {
    private static DeviceJoinInDao ourInstance = new DeviceJoinInDao();

    public static DeviceJoinInDao getInstance() {
        return ourInstance;
    }

    private DeviceJoinInDao() {
        tableName = "deviceJoinIn";
    }

    /**
     * 插入子设备加入记录
     *
     * @param deviceJoinIn 子设备加入记录实体
     */
    public void insDeviceJoinIn(DeviceJoinIn deviceJoinIn) {
        // Calls this class's override, not the base insert, so the user name stamp is applied.
        insertData(deviceJoinIn);
    }

    @Override
    public ContentValues getContentValues(DeviceJoinIn deviceJoinIn) {
        ContentValues values = getBaseContentValues(deviceJoinIn);
        values.put("joinInId", deviceJoinIn.getJoinInId());
        values.put("extAddr", deviceJoinIn.getExtAddr());
        values.put("capabilities", deviceJoinIn.getCapabilities());
        values.put("activeType", deviceJoinIn.getActiveType());
        values.put("endpointNum", deviceJoinIn.getEndpointNum());
        values.put("actualNum", deviceJoinIn.getActualNum());
        return values;
    }

    @Override
    public DeviceJoinIn getSingleData(Cursor cursor) {
        DeviceJoinIn deviceJoinIn = new DeviceJoinIn();
        // Shared base columns are filled first, then the join-specific ones.
        setCommonEnd(cursor, deviceJoinIn);

        deviceJoinIn.setJoinInId(cursor.getString(cursor.getColumnIndex("joinInId")));
        deviceJoinIn.setExtAddr(cursor.getString(cursor.getColumnIndex("extAddr")));
        deviceJoinIn.setCapabilities(cursor.getInt(cursor.getColumnIndex("capabilities")));
        deviceJoinIn.setActiveType(cursor.getInt(cursor.getColumnIndex("activeType")));
        deviceJoinIn.setEndpointNum(cursor.getInt(cursor.getColumnIndex("endpointNum")));
        deviceJoinIn.setActualNum(cursor.getInt(cursor.getColumnIndex("actualNum")));
        return deviceJoinIn;
    }

    @Override
    public void insertData(DeviceJoinIn deviceJoinIn) {
        // Changes the caller's entity: its user name is overwritten with the one cached for the
        // inherited context.
        deviceJoinIn.setUserName(UserCache.getCurrentUserName(context));
        super.replaceData(deviceJoinIn);
    }
}
