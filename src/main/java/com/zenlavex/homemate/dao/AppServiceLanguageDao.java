/*
 * Maps AppServiceLanguage objects to and from the appServiceLanguage table; each row carries a
 * per-language name for a service. getServiceLanguage finds the live row for a serviceId and
 * language, and insertData keys rows by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppServiceLanguage;

public class AppServiceLanguageDao extends AbstractBaseDao<AppServiceLanguage> {

    public AppServiceLanguageDao() {
        tableName = "appServiceLanguage";
    }

    /**
     * 根据serviceId查询对应模块语言对象
     */
    public AppServiceLanguage getServiceLanguage(String serviceId, String language) {
        // delFlag is bound as 0, so a row marked deleted is not returned even when serviceId and
        // language match.
        return super.getData(String.format("%s=? and %s=? and %s=?", "serviceId", "language",
                        "delFlag"),
                new String[]{serviceId, language, "0"});
    }

    @Override
    public ContentValues getContentValues(AppServiceLanguage appServiceLanguage) {
        // Only four table-specific columns are added to the common ones, and getSingleData reads
        // back the same four.
        ContentValues values = getAppBaseContentValues(appServiceLanguage);
        values.put("id", appServiceLanguage.getId());
        values.put("serviceId", appServiceLanguage.getServiceId());
        values.put("language", appServiceLanguage.getLanguage());
        values.put("name", appServiceLanguage.getName());
        return values;
    }

    @Override
    public AppServiceLanguage getSingleData(Cursor cursor) {
        AppServiceLanguage appServiceLanguage = new AppServiceLanguage();
        setAppCommonEnd(cursor, appServiceLanguage);
        appServiceLanguage.setId(cursor.getString(cursor.getColumnIndex("id")));
        appServiceLanguage.setServiceId(cursor.getString(cursor.getColumnIndex("serviceId")));
        appServiceLanguage.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appServiceLanguage.setName(cursor.getString(cursor.getColumnIndex("name")));
        return appServiceLanguage;
    }

    @Override
    public void insertData(AppServiceLanguage appServiceLanguage) {
        // Rows are keyed by id for the base insertData.
        super.insertData(appServiceLanguage, String.format("%s=? ", "id"), new String[]{appServiceLanguage.getId()});
    }

}
