/*
 * Maps per-factory, per-language app settings between AppSettingLanguage objects and rows of the
 * appSettingLanguage table. The constructor sets the table name that the inherited query, insert
 * and delete helpers work on. getContentValues and getSingleData are the two halves of the row
 * mapping, so they must use the same column names. Both build on the app-level base helpers
 * getAppBaseContentValues and setAppCommonEnd for the shared columns. Lookups go through getData
 * with a three-part filter, and inserts are keyed on the id column.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppSettingLanguage;

/**
 * App 设置语言Dao类
 */
public class AppSettingLanguageDao extends AbstractBaseDao<AppSettingLanguage> {

    /**
     * Sets the inherited tableName that the base-class helpers read; no other method here names
     * the table, so it must be set before any query or write.
     */
    public AppSettingLanguageDao() {
        tableName = "appSettingLanguage";
    }

    /**
     * Only rows with delFlag "0" match, so a setting flagged as deleted is not returned.
     * String.format only fills in column names, giving "factoryId=? and language=? and delFlag=?",
     * and both arguments are bound as ? parameters rather than put into the SQL text.
     */
    public AppSettingLanguage getAppSettingLanguage(String factoryId, String language) {
        return getData(String.format("%s=? and %s=? and %s=?", "factoryId", "language", "delFlag"),
                new String[]{factoryId, language, "0"});
    }

    @Override
    public ContentValues getContentValues(AppSettingLanguage appSetting) {
        // Starts from the app-level base values so the shared columns are filled in. Each key
        // added below must be a column of appSettingLanguage and match the name read back in
        // getSingleData.
        ContentValues values = getAppBaseContentValues(appSetting);
        values.put("id", appSetting.getId());
        values.put("factoryId", appSetting.getFactoryId());
        values.put("language", appSetting.getLanguage());
        values.put("companyName", appSetting.getCompanyName());
        values.put("companyContact", appSetting.getCompanyContact());
        values.put("companyTel", appSetting.getCompanyTel());
        values.put("companyMail", appSetting.getCompanyMail());
        values.put("startTxt", appSetting.getStartTxt());
        values.put("agreementUrl", appSetting.getAgreementUrl());
        values.put("shopName", appSetting.getShopName());
        values.put("shopUrl", appSetting.getShopUrl());
        values.put("adviceUrl", appSetting.getAdviceUrl());
        values.put("appName", appSetting.getAppName());
        values.put("smsCtx", appSetting.getSmsCtx());
        values.put("emailCtx", appSetting.getEmailCtx());
        values.put("sourceUrl", appSetting.getSourceUrl());
        values.put("updateHistoryUrl", appSetting.getUpdateHistoryUrl());
        values.put("privacyUrl", appSetting.getPrivacyUrl());
        values.put("keyParam", appSetting.getKeyParam());
        return values;
    }

    @Override
    public AppSettingLanguage getSingleData(Cursor cursor) {
        AppSettingLanguage appSetting = new AppSettingLanguage();
        // setAppCommonEnd pairs with getAppBaseContentValues above and fills the shared fields. A
        // column absent from the cursor gives getColumnIndex -1, which makes the getString read
        // fail, so renaming a column here or in getContentValues alone breaks reads.
        setAppCommonEnd(cursor, appSetting);
        appSetting.setId(cursor.getString(cursor.getColumnIndex("id")));
        appSetting.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appSetting.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appSetting.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
        appSetting.setCompanyContact(cursor.getString(cursor.getColumnIndex("companyContact")));
        appSetting.setCompanyTel(cursor.getString(cursor.getColumnIndex("companyTel")));
        appSetting.setCompanyMail(cursor.getString(cursor.getColumnIndex("companyMail")));
        appSetting.setStartTxt(cursor.getString(cursor.getColumnIndex("startTxt")));
        appSetting.setAgreementUrl(cursor.getString(cursor.getColumnIndex("agreementUrl")));
        appSetting.setShopName(cursor.getString(cursor.getColumnIndex("shopName")));
        appSetting.setShopUrl(cursor.getString(cursor.getColumnIndex("shopUrl")));
        appSetting.setAdviceUrl(cursor.getString(cursor.getColumnIndex("adviceUrl")));
        appSetting.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        appSetting.setSmsCtx(cursor.getString(cursor.getColumnIndex("smsCtx")));
        appSetting.setEmailCtx(cursor.getString(cursor.getColumnIndex("emailCtx")));
        appSetting.setSourceUrl(cursor.getString(cursor.getColumnIndex("sourceUrl")));
        appSetting.setUpdateHistoryUrl(cursor.getString(cursor.getColumnIndex("updateHistoryUrl")));
        appSetting.setPrivacyUrl(cursor.getString(cursor.getColumnIndex("privacyUrl")));
        appSetting.setKeyParam(cursor.getString(cursor.getColumnIndex("keyParam")));
        return appSetting;
    }

    @Override
    public void insertData(AppSettingLanguage appSettingLanguage) {
        // Passes id as the match clause and argument to the base insertData, so an existing row
        // for this setting is identified by its id alone.
        insertData(appSettingLanguage, String.format("%s=? ", "id"),
                new String[]{appSettingLanguage.getId()});
    }
}
