/*
 * Stores and queries per-factory entries of the appMyCenter table. getMyCenters returns the
 * entries for a factory that are not flagged deleted and whose verCode is at most the given
 * version, ordered by groupIndex and then sequence. getContentValues and getSingleData map the
 * entity's fields to and from columns, and insertData identifies rows by myCenterId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppMyCenter;

import java.util.List;

/**
 * 个人中心模块配置数据库存取模块
 */

public class AppMyCenterDao extends AbstractBaseDao<AppMyCenter> {

    public AppMyCenterDao() {
        tableName = "appMyCenter";
    }

    public List<AppMyCenter> getMyCenters(String factoryId, int verCode) {
        // The order by clause is appended after the where conditions. Example: factoryId "f1" and
        // verCode 5 keep f1 rows with verCode 3 or 5 and delFlag 0 but drop one with verCode 6;
        // rows with equal groupIndex are then ordered by sequence.
        String sql = String.format("%s=? and %s <= ? and %s=? order by %s",
                "factoryId", "verCode", "delFlag",
                "groupIndex, sequence");
        String[] sqlValue = {factoryId, verCode + "", 0 + ""};
        return super.getListData(sql, sqlValue);
    }

    @Override
    public ContentValues getContentValues(AppMyCenter appMyCenter) {
        // getAppBaseContentValues supplies the shared base columns; getSingleData reads the same
        // seven columns back after setAppCommonEnd.
        ContentValues values = getAppBaseContentValues(appMyCenter);
        values.put("myCenterId", appMyCenter.getMyCenterId());
        values.put("factoryId", appMyCenter.getFactoryId());
        values.put("groupIndex", appMyCenter.getGroupIndex());
        values.put("sequence", appMyCenter.getSequence());
        values.put("verCode", appMyCenter.getVerCode());
        values.put("iconUrl", appMyCenter.getIconUrl());
        values.put("viewId", appMyCenter.getViewId());
        return values;
    }

    @Override
    public AppMyCenter getSingleData(Cursor cursor) {
        AppMyCenter appMyCenter = new AppMyCenter();
        setAppCommonEnd(cursor, appMyCenter);
        appMyCenter.setMyCenterId(cursor.getString(cursor.getColumnIndex("myCenterId")));
        appMyCenter.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appMyCenter.setGroupIndex(cursor.getInt(cursor.getColumnIndex("groupIndex")));
        appMyCenter.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        appMyCenter.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        appMyCenter.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        appMyCenter.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
        return appMyCenter;
    }

    @Override
    public void insertData(AppMyCenter appMyCenter) {
        // myCenterId forms the where clause handed to the base insert to identify the row.
        String where = String.format("%s=? ", "myCenterId");
        String[] whereValues = {appMyCenter.getMyCenterId()};
        super.insertData(appMyCenter, where, whereValues);
    }
}
