/*
 * Stores and looks up translated names for entries of the personal-center configuration in the
 * appMyCenterLanguage table. getMyCenterLanguage finds the row for one entry and language code
 * that is not flagged deleted. getContentValues and getSingleData map the entity to and from its
 * id, myCenterId, language and name columns on top of the shared base columns, and insertData
 * identifies rows by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppMyCenterLanguage;

/**
 * 个人中心模块配置多语言数据库存取模块
 */

public class AppMyCenterLanguageDao extends AbstractBaseDao<AppMyCenterLanguage> {

    public AppMyCenterLanguageDao() {
        tableName = "appMyCenterLanguage";
    }

    public AppMyCenterLanguage getMyCenterLanguage(String myCenterId, String lang) {
        // All three conditions must hold; delFlag is bound as "0", so rows flagged deleted are
        // never returned, and the result is whatever getData gives for the match.
        String sql = String.format("%s=? and %s=? and %s=?",
                "myCenterId", "language", "delFlag");
        String[] sqlValue = {myCenterId, lang, 0 + ""};
        return super.getData(sql, sqlValue);
    }

    @Override
    public ContentValues getContentValues(AppMyCenterLanguage appMyCenterLanguage) {
        ContentValues values = getAppBaseContentValues(appMyCenterLanguage);
        values.put("id", appMyCenterLanguage.getId());
        values.put("myCenterId", appMyCenterLanguage.getMyCenterId());
        values.put("language", appMyCenterLanguage.getLanguage());
        values.put("name", appMyCenterLanguage.getName());
        return values;
    }

    @Override
    public AppMyCenterLanguage getSingleData(Cursor cursor) {
        AppMyCenterLanguage appMyCenterLanguage = new AppMyCenterLanguage();
        setAppCommonEnd(cursor, appMyCenterLanguage);
        appMyCenterLanguage.setId(cursor.getString(cursor.getColumnIndex("id")));
        appMyCenterLanguage.setMyCenterId(cursor.getString(cursor.getColumnIndex("myCenterId")));
        appMyCenterLanguage.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appMyCenterLanguage.setName(cursor.getString(cursor.getColumnIndex("name")));
        return appMyCenterLanguage;
    }

    @Override
    public void insertData(AppMyCenterLanguage appMyCenterLanguage) {
        // Rows are identified by id rather than myCenterId, so one entry can have a separate row
        // for each language.
        String where = String.format("%s=? ", "id");
        String[] whereValues = {appMyCenterLanguage.getId()};
        super.insertData(appMyCenterLanguage, where, whereValues);
    }
}
