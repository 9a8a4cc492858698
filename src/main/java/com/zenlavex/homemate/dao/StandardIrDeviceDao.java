/*
 * Maps standardIrDevice rows to StandardIrDevice objects through one shared instance. irDeviceId
 * serves as both the table's primary key and the column the insert selection matches on. Each row
 * adds company and model to the common fields.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.StandardIrDevice;

/**
 * 标准红外设备
 */
public class StandardIrDeviceDao extends AbstractBaseDao<StandardIrDevice> {

    /**
     * Created at class load; getInstance only hands it out.
     */
    private static StandardIrDeviceDao ourInstance = new StandardIrDeviceDao();

    public static StandardIrDeviceDao getInstance() {
        return ourInstance;
    }

    private StandardIrDeviceDao() {
        tableName = "standardIrDevice";
    }

    @Override
    public StandardIrDevice getSingleData(Cursor cursor) {
        StandardIrDevice standardIrDevice = new StandardIrDevice();
        setCommonEnd(cursor, standardIrDevice);
        standardIrDevice.setIrDeviceId(getString(cursor, "irDeviceId"));
        standardIrDevice.setCompany(getString(cursor, "company"));
        standardIrDevice.setModel(getString(cursor, "model"));
        return standardIrDevice;
    }

    @Override
    public void insertData(StandardIrDevice standardIrDevice) {
        // The same irDeviceId column also appears in standardIr, so one device id can be looked up
        // in both tables.
        String selection = String.format("%s=? ", "irDeviceId");
        super.insertData(standardIrDevice, selection, new String[]{standardIrDevice.getIrDeviceId()});
    }

    @Override
    public ContentValues getContentValues(StandardIrDevice standardIrDevice) {
        ContentValues values = getBaseContentValues(standardIrDevice);
        values.put("irDeviceId", standardIrDevice.getIrDeviceId());
        values.put("company", standardIrDevice.getCompany());
        values.put("model", standardIrDevice.getModel());
        return values;
    }
}
