/*
 * Reads and writes the appService table, whose rows are modules grouped by groupIndex and ordered
 * by sequence within a group. Both queries filter on factoryId, on verCode at or below the given
 * version, and on delFlag = 0. getContentValues and getSingleData map the same nine table-specific
 * columns, and insertData keys rows by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppService;

import java.util.List;

public class AppServiceDao extends AbstractBaseDao<AppService> {

    public AppServiceDao() {
        tableName = "appService";
    }

    /**
     * 获取tab的模块
     */
    public List<AppService> getServices(String fatoryId, int verCode) {
        // Ordering by groupIndex and then sequence returns the rows already grouped. For example,
        // a row with groupIndex 0 and sequence 2 comes before one with groupIndex 1 and sequence
        // 0.
        return super.getListData(String.format("%s=? and %s <= ? and %s=? order by %s", "factoryId", "verCode", "delFlag", "groupIndex, sequence"),
                new String[]{fatoryId, String.valueOf(verCode), "0"});
    }

    public int selGroupCount(String factoryId, int verCode) {
        // Uses the same filter as getServices but passes the groupIndex column to
        // getDistinctDataCount, so it works on the same rows getServices lists.
        return getDistinctDataCount("groupIndex", String.format("%s=? and %s <= ? and %s=? order by %s", "factoryId", "verCode", "delFlag", "groupIndex, sequence"),
                new String[]{factoryId, String.valueOf(verCode), "0"});
    }

    @Override
    public ContentValues getContentValues(AppService appService) {
        // Common columns come first from getAppBaseContentValues; every key added here is read
        // back under the same name in getSingleData.
        ContentValues values = getAppBaseContentValues(appService);
        values.put("id", appService.getId());
        values.put("factoryId", appService.getFactoryId());
        values.put("name", appService.getName());
        values.put("groupId", appService.getGroupId());
        values.put("groupIndex", appService.getGroupIndex());
        values.put("sequence", appService.getSequence());
        values.put("verCode", appService.getVerCode());
        values.put("iconUrl", appService.getIconUrl());
        values.put("viewId", appService.getViewId());
        return values;
    }

    @Override
    public AppService getSingleData(Cursor cursor) {
        AppService appService = new AppService();
        setAppCommonEnd(cursor, appService);
        appService.setId(cursor.getString(cursor.getColumnIndex("id")));
        appService.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appService.setName(cursor.getString(cursor.getColumnIndex("name")));
        appService.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        appService.setGroupIndex(cursor.getInt(cursor.getColumnIndex("groupIndex")));
        appService.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        appService.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        appService.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        appService.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
        return appService;
    }

    @Override
    public void insertData(AppService appService) {
        // Rows are keyed by id, which is handed to the base insertData as the only bind value.
        super.insertData(appService, String.format("%s=? ", "id"), new String[]{appService.getId()});
    }

}
