/*
 * Keeps infrared remote definitions (rid, type, freq, exts, deviceId) in the "kkDevice" table
 * through one eagerly created instance. getIrData combines a stored remote with its key rows from
 * KKIrDao, and when no remote row exists it can still return an object holding only the device's
 * keys.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

/**
 * 红外遥控设备数据
 */
public class KKDeviceDao extends AbstractBaseDao<KKDevice> {
    private static KKDeviceDao ourInstance = new KKDeviceDao();

    public static KKDeviceDao getInstance() {
        return ourInstance;
    }

    private KKDeviceDao() {
        tableName = "kkDevice";
    }

    /**
     * 根据rid 和 deviceId 获取遥控数据
     * @param rid
     * @param deviceId
     */
    public KKDevice getIrData(String rid, String deviceId) {
        String where = String.format("%s=? and %s=?",
                "rid",
                "deviceId");
        // Both rid and deviceId must match.
        KKDevice kkDevice = super.getData(where, new String[]{rid,deviceId});
        // With no remote row, keys are looked up by deviceId alone; if there are none, null is
        // returned, otherwise a new KKDevice whose only set field is the key list.
        if (kkDevice == null) {
            List<KKIr> irKeys = KKIrDao.getInstance().getIrKeys(deviceId);
            if (irKeys != null && irKeys.size() > 0) {
                kkDevice = new KKDevice();
                kkDevice.setKkIrList(irKeys);
            }
        } else {
            // The stored int rid narrows the keys to this remote, e.g. rid 12 lists only keys with
            // rid 12 for the device.
            kkDevice.setKkIrList(KKIrDao.getInstance().getIrKeys(kkDevice.getRid(), deviceId));
        }

        return kkDevice;
    }


    @Override
    public ContentValues getContentValues(KKDevice kkDevice) {
        ContentValues values = getBaseContentValues(kkDevice);
        values.put("rid", kkDevice.getRid());
        values.put("type", kkDevice.getType());
        values.put("freq", kkDevice.getFreq());
        values.put("exts", kkDevice.getExts());
        values.put("deviceId", kkDevice.getDeviceId());
        return values;
    }

    @Override
    public KKDevice getSingleData(Cursor cursor) {
        KKDevice kkDevice = new KKDevice();
        setCommonEnd(cursor, kkDevice);
        // rid is read as an int here although getIrData binds it as a string.
        kkDevice.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
        kkDevice.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        kkDevice.setExts(cursor.getString(cursor.getColumnIndex("exts")));
        kkDevice.setType(cursor.getInt(cursor.getColumnIndex("type")));
        kkDevice.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));

        return kkDevice;
    }

    @Override
    public void insertData(KKDevice kkDevice) {
        // Inserts go through replaceData.
        super.replaceData(kkDevice);
    }
}
