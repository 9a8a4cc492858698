/*
 * Stores and queries per-factory navigation tabs in the appNaviTab table. getNaviTabs returns the
 * tabs for a factory that are not flagged deleted and whose verCode is at most the given version,
 * ordered by sequence. getContentValues and getSingleData map the tab's ids, sequence, version,
 * icon URLs, font colors and viewId to and from columns, and insertData identifies rows by
 * naviTabId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppNaviTab;

import java.util.List;

/**
 * 导航模块配置数据库存取模块
 */

public class AppNaviTabDao extends AbstractBaseDao<AppNaviTab> {

    public AppNaviTabDao() {
        tableName = "appNaviTab";
    }

    public List<AppNaviTab> getNaviTabs(String factoryId, int verCode) {
        // The order by clause is appended after the where conditions. Example: factoryId "f1" and
        // verCode 5 keep f1 tabs with verCode 2 or 5 and delFlag 0, drop a tab with verCode 7, and
        // list the kept tabs by ascending sequence.
        String sql = String.format("%s=? and %s <= ? and %s=? order by %s",
                "factoryId", "verCode", "delFlag",
                "sequence");
        String[] sqlValue = {factoryId, verCode + "", 0 + ""};
        return super.getListData(sql, sqlValue);
    }

    @Override
    public ContentValues getContentValues(AppNaviTab appNaviTab) {
        // getAppBaseContentValues supplies the shared base columns; getSingleData reads the same
        // nine columns back after setAppCommonEnd.
        ContentValues values = getAppBaseContentValues(appNaviTab);
        values.put("naviTabId", appNaviTab.getNaviTabId());
        values.put("factoryId", appNaviTab.getFactoryId());
        values.put("sequence", appNaviTab.getSequence());
        values.put("verCode", appNaviTab.getVerCode());
        values.put("defaultIconUrl", appNaviTab.getDefaultIconUrl());
        values.put("selectedIconUrl", appNaviTab.getSelectedIconUrl());
        values.put("defaultFontColor", appNaviTab.getDefaultFontColor());
        values.put("selectedFontColor", appNaviTab.getSelectedFontColor());
        values.put("viewId", appNaviTab.getViewId());
        return values;
    }

    @Override
    public AppNaviTab getSingleData(Cursor cursor) {
        AppNaviTab appNaviTab = new AppNaviTab();
        // setAppCommonEnd fills the shared base fields first; the rest are read by column name, so
        // the query's column order does not matter.
        setAppCommonEnd(cursor, appNaviTab);
        appNaviTab.setNaviTabId(cursor.getString(cursor.getColumnIndex("naviTabId")));
        appNaviTab.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appNaviTab.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        appNaviTab.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        appNaviTab.setDefaultIconUrl(cursor.getString(cursor.getColumnIndex("defaultIconUrl")));
        appNaviTab.setSelectedIconUrl(cursor.getString(cursor.getColumnIndex("selectedIconUrl")));
        appNaviTab.setDefaultFontColor(cursor.getString(cursor.getColumnIndex("defaultFontColor")));
        appNaviTab.setSelectedFontColor(cursor.getString(cursor.getColumnIndex("selectedFontColor")));
        appNaviTab.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
        return appNaviTab;
    }

    @Override
    public void insertData(AppNaviTab appNaviTab) {
        // naviTabId forms the where clause handed to the base insert to identify the row.
        String where = String.format("%s=? ", "naviTabId");
        String[] whereValues = {appNaviTab.getNaviTabId()};
        super.insertData(appNaviTab, where, whereValues);
    }
}
