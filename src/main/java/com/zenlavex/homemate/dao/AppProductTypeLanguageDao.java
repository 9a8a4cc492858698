/*
 * Maps AppProductTypeLanguage objects to and from the appProductTypeLanguage table, which holds
 * per-language product names, types and manual URLs. getContentValues and getSingleData cover the
 * same nine table-specific columns on top of the common ones, and insertData keys rows by id. The
 * one lookup finds a live row by productNameId and language.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppProductTypeLanguage;

public class AppProductTypeLanguageDao extends AbstractBaseDao<AppProductTypeLanguage> {

    public AppProductTypeLanguageDao() {
        tableName = "appProductTypeLanguage";
    }

    /**
     * 根据productNameId查询对应产品名称语言对象
     */
    public AppProductTypeLanguage getProductTypeLanguage(String productTypeId, String language) {
        // The productTypeId argument is compared with the productNameId column, and language must
        // match exactly. delFlag is bound as 0, so only rows not marked deleted qualify, and there
        // is no order by clause.
        return super.getData(String.format("%s=? and %s=? and %s=?", "productNameId", "language",
                        "delFlag"),
                new String[]{productTypeId, language, "0"});
    }

    @Override
    public ContentValues getContentValues(AppProductTypeLanguage appProductTypeLanguage) {
        ContentValues values = getAppBaseContentValues(appProductTypeLanguage);
        // id is written explicitly because insertData uses it as the row key.
        values.put("id", appProductTypeLanguage.getId());
        values.put("productNameId", appProductTypeLanguage.getProductNameId());
        values.put("language", appProductTypeLanguage.getLanguage());
        values.put("productName", appProductTypeLanguage.getProductName());
        values.put("deviceType", appProductTypeLanguage.getDeviceType());
        values.put("productType", appProductTypeLanguage.getProductType());
        values.put("preProductType", appProductTypeLanguage.getPreProductType());
        values.put("manualUrl", appProductTypeLanguage. getManualUrl());
        values.put("level", appProductTypeLanguage.getLevel());
        return values;
    }

    @Override
    public AppProductTypeLanguage getSingleData(Cursor cursor) {
        AppProductTypeLanguage appProductTypeLanguage = new AppProductTypeLanguage();
        setAppCommonEnd(cursor, appProductTypeLanguage);
        // Columns are read by name through getColumnIndex, so the order here does not need to
        // follow the table layout.
        appProductTypeLanguage.setId(cursor.getString(cursor.getColumnIndex("id")));
        appProductTypeLanguage.setProductNameId(cursor.getString(cursor.getColumnIndex("productNameId")));
        appProductTypeLanguage.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appProductTypeLanguage.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
        appProductTypeLanguage.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
        appProductTypeLanguage.setProductType(cursor.getString(cursor.getColumnIndex("productType")));
        appProductTypeLanguage.setPreProductType(cursor.getString(cursor.getColumnIndex("preProductType")));
        appProductTypeLanguage.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        appProductTypeLanguage.setManualUrl(cursor.getString(cursor.getColumnIndex("manualUrl")));
        return appProductTypeLanguage;
    }

    @Override
    public void insertData(AppProductTypeLanguage appProductTypeLanguage) {
        // Passes id=? with the object's id to the base insertData, so id identifies the row.
        super.insertData(appProductTypeLanguage, String.format("%s=? ", "id"), new String[]{appProductTypeLanguage.getId()});
    }

}
