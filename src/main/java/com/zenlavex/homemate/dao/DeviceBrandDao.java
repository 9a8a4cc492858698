/*
 * Reads and writes device brand rows in the "deviceBrand" table. Both select methods return only
 * rows whose delFlag is "0", either for one device type or for a list of types. A null or empty
 * list falls back to the single-type query with 34.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceBrand;
import com.zenlavex.homemate.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceBrandDao extends AbstractBaseDao<DeviceBrand> {
    public DeviceBrandDao() {
        this.tableName = "deviceBrand";
    }

    public List<DeviceBrand> selAllDeviceBrandByDeviceType(ArrayList<Integer> deviceTypeList) {
        // A null or empty list falls back to selDeviceBrand(34) instead of building an empty
        // in-list.
        if (deviceTypeList == null || deviceTypeList.size() == 0) {
            return selDeviceBrand(34);
        }
        // The list is unboxed into an int array for DeviceUtil.getTypeSQL; a null element throws
        // on intValue.
        int[] deviceTypes = new int[deviceTypeList.size()];
        for (int i = 0; i < deviceTypes.length; i++) {
            deviceTypes[i] = deviceTypeList.get(i).intValue();
        }
        // The text from getTypeSQL is spliced into the format pattern inside "in ( )" rather than
        // bound, and only delFlag is passed as a ? argument.
        return super.getListData(String.format("%s in ( " + DeviceUtil.getTypeSQL(deviceTypes) + " ) and %s=? ", new Object[]{"deviceType", "delFlag"}), new String[]{"0"});
    }

    public List<DeviceBrand> selDeviceBrand(int deviceType) {
        // deviceType is bound as text, e.g. 5 becomes "5", next to the delFlag value "0".
        return super.getListData(String.format("%s=? and %s=? ", new Object[]{"deviceType", "delFlag"}), new String[]{deviceType + "", "0"});
    }

    @Override
    public ContentValues getContentValues(DeviceBrand deviceBrand) {
        ContentValues values = getBaseContentValues(deviceBrand);
        values.put("brandId", deviceBrand.getBrandId());
        values.put("brandType", Integer.valueOf(deviceBrand.getBrandType()));
        values.put("deviceType", Integer.valueOf(deviceBrand.getDeviceType()));
        values.put("brandName", deviceBrand.getBrandName());
        values.put("language", deviceBrand.getLanguage());
        values.put("sequence", Integer.valueOf(deviceBrand.getSequence()));
        return values;
    }

    @Override
    public DeviceBrand getSingleData(Cursor cursor) {
        DeviceBrand deviceBrand = new DeviceBrand();
        setCommonEnd(cursor, deviceBrand);
        String brandId = cursor.getString(cursor.getColumnIndex("brandId"));
        int brandType = cursor.getInt(cursor.getColumnIndex("brandType"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        String brandName = cursor.getString(cursor.getColumnIndex("brandName"));
        String language = cursor.getString(cursor.getColumnIndex("language"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        deviceBrand.setBrandId(brandId);
        deviceBrand.setBrandType(brandType);
        deviceBrand.setDeviceType(deviceType);
        deviceBrand.setBrandName(brandName);
        deviceBrand.setLanguage(language);
        deviceBrand.setSequence(sequence);
        return deviceBrand;
    }

    @Override
    public void insertData(DeviceBrand deviceBrand) {
        // Passes a selection on brandId to the base insertData.
        super.insertData(deviceBrand, String.format("%s=? ", new Object[]{"brandId"}), new String[]{deviceBrand.getBrandId()});
    }
}
