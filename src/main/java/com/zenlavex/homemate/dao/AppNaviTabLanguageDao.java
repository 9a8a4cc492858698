/*
 * Stores and looks up translated tab names for the navigation configuration in the
 * appNaviTabLanguage table. getNaviTabLanguage finds the row for one tab and language code that is
 * not flagged deleted. getContentValues and getSingleData map the entity to and from its id,
 * language, naviTabId and naviName columns on top of the shared base columns, and insertData
 * identifies rows by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppNaviTabLanguage;

/**
 * 导航模块配置多语言数据库存取模块
 */

public class AppNaviTabLanguageDao extends AbstractBaseDao<AppNaviTabLanguage> {

    public AppNaviTabLanguageDao() {
        tableName = "appNaviTabLanguage";
    }

    public AppNaviTabLanguage getNaviTabLanguage(String naviTabId, String lang) {
        // All three conditions must hold; delFlag is bound as "0", so rows flagged deleted are
        // never returned, and the result is whatever getData gives for the match.
        String sql = String.format("%s=? and %s=? and %s=?",
                "naviTabId", "language", "delFlag");
        String[] sqlValue = {naviTabId, lang, 0 + ""};
        return super.getData(sql, sqlValue);
    }

    @Override
    public ContentValues getContentValues(AppNaviTabLanguage appNaviTabLanguage) {
        ContentValues values = getAppBaseContentValues(appNaviTabLanguage);
        values.put("id", appNaviTabLanguage.getId());
        values.put("language", appNaviTabLanguage.getLanguage());
        values.put("naviTabId", appNaviTabLanguage.getNaviTabId());
        values.put("naviName", appNaviTabLanguage.getNaviName());
        return values;
    }

    @Override
    public AppNaviTabLanguage getSingleData(Cursor cursor) {
        AppNaviTabLanguage appNaviTabLanguage = new AppNaviTabLanguage();
        setAppCommonEnd(cursor, appNaviTabLanguage);
        appNaviTabLanguage.setId(cursor.getString(cursor.getColumnIndex("id")));
        appNaviTabLanguage.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appNaviTabLanguage.setNaviTabId(cursor.getString(cursor.getColumnIndex("naviTabId")));
        appNaviTabLanguage.setNaviName(cursor.getString(cursor.getColumnIndex("naviName")));
        return appNaviTabLanguage;
    }

    @Override
    public void insertData(AppNaviTabLanguage appNaviTabLanguage) {
        // Rows are identified by id rather than naviTabId, so one tab can have a separate row for
        // each language.
        String where = String.format("%s=? ", "id");
        String[] whereValues = {appNaviTabLanguage.getId()};
        super.insertData(appNaviTabLanguage, where, whereValues);
    }
}
