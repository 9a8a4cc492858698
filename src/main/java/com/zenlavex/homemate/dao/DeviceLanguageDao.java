/*
 * Looks up localized product text (product name, manufacturer, default name, step info) for a data
 * id in the deviceLanguage table. Unlike its neighbours it has a public constructor, so each
 * caller creates its own instance. selDeviceLanguageWithDefaultLanguage runs raw SQL under the
 * shared DBHelper lock. When the requested language has no row, it falls back to the phone's
 * default language. Mapping uses the app-level base helpers, getAppBaseContentValues and
 * setAppCommonEnd.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

public class DeviceLanguageDao extends AbstractBaseDao<DeviceLanguage> {

    public DeviceLanguageDao() {
        tableName = "deviceLanguage";
    }

    /**
     * 查询指定语言的设备信息
     *
     * @param dataId
     * @param language
     */
    public DeviceLanguage selDeviceLanguage(String dataId, String language) {
        String selection = String.format("%s=? and %s=? ", "dataId", "language");
        String[] selectionArgs = new String[]{dataId, language};
        // Runs through the base getData helper rather than raw SQL.
        return super.getData(selection, selectionArgs);
    }

    /**
     * 查询指定语言的设备信息，没有找到，再去默认语言下查找
     *
     * @param dataId
     * @param language
     */
    public DeviceLanguage selDeviceLanguageWithDefaultLanguage(String dataId, String language) {
        // Stays null when neither language yields a row or when the query throws.
        DeviceLanguage deviceLanguage = null;
        String defaultLanguage = PhoneUtil.getDefaultLanguage();
        // The shared DBHelper lock covers both queries, so the lookup and the fallback run as one
        // unit.
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            Cursor defaultCursor = null;

            // Raw SQL bypasses the base helpers, so the delFlag filter is written inline, and only
            // rows with delFlag 0 count. The same statement is reused for the fallback with
            // different arguments.
            String sql = "select * from " + tableName + " where dataId = ? and language = ? and delFlag = " + 0;
            try {
                cursor = getDB().rawQuery(sql, new String[]{dataId, language});
                if (cursor.moveToFirst()) {
                    deviceLanguage = getSingleData(cursor);
                } else {
                    // The second query runs only when the requested language differs from the
                    // default. For example, asking for the default language itself with no row
                    // returns null after a single query.
                    if (!StringUtil.isEqual(language, defaultLanguage)) {
                        defaultCursor = getDB().rawQuery(sql, new String[]{dataId, defaultLanguage});
                        if (defaultCursor.moveToFirst()) {
                            deviceLanguage = getSingleData(defaultCursor);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, and the caller sees null.
                MyLogger.commLog().e(e);
            } finally {
                // Both cursors are released inside the lock, whichever branch ran.
                closeCursor(cursor);
                closeCursor(defaultCursor);
            }
        }

        return deviceLanguage;
    }

    @Override
    public ContentValues getContentValues(DeviceLanguage deviceLanguage) {
        // Starts from the app-level base values rather than the user-level ones used by the other
        // tables.
        ContentValues values = getAppBaseContentValues(deviceLanguage);
        values.put("deviceLanguageId", deviceLanguage.getDeviceLanguageId());
        values.put("dataId", deviceLanguage.getDataId());
        values.put("language", deviceLanguage.getLanguage());
        values.put("productName", deviceLanguage.getProductName());
        values.put("manufacturer", deviceLanguage.getManufacturer());
        values.put("defaultName", deviceLanguage.getDefaultName());
        values.put("stepInfo", deviceLanguage.getStepInfo());
        return values;
    }

    @Override
    public DeviceLanguage getSingleData(Cursor cursor) {
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        setAppCommonEnd(cursor, deviceLanguage);

        String deviceLanguageId = cursor.getString(cursor.getColumnIndex("deviceLanguageId"));
        String dataId = cursor.getString(cursor.getColumnIndex("dataId"));
        String language = cursor.getString(cursor.getColumnIndex("language"));
        String productName = cursor.getString(cursor.getColumnIndex("productName"));
        String manufacturer = cursor.getString(cursor.getColumnIndex("manufacturer"));
        String defaultName = cursor.getString(cursor.getColumnIndex("defaultName"));
        String stepInfo = cursor.getString(cursor.getColumnIndex("stepInfo"));
        deviceLanguage.setDeviceLanguageId(deviceLanguageId);
        deviceLanguage.setDataId(dataId);
        deviceLanguage.setLanguage(language);
        deviceLanguage.setProductName(productName);
        deviceLanguage.setManufacturer(manufacturer);
        deviceLanguage.setDefaultName(defaultName);
        deviceLanguage.setStepInfo(stepInfo);
        return deviceLanguage;
    }

    @Override
    public void insertData(DeviceLanguage data) {
        super.replaceData(data);
    }
}
