/*
 * Reads and writes appSetting rows, which hold per-factory, per-platform configuration such as
 * colors, switches and keys. getAppSettingInfo fetches the live row for one factory and platform
 * through the base getData. getLastUpdateTime computes the newest updateTime across eight app
 * tables in a single SQL statement and returns it in seconds. getContentValues and getSingleData
 * map the same columns in opposite directions, and insertData keys rows by id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.DateUtil;

public class AppSettingDao extends AbstractBaseDao<AppSetting> {

    public AppSettingDao() {
        tableName = "appSetting";
    }

    /**
     * 查询指定厂商、指定平台对应的配置信息
     */
    public AppSetting getAppSettingInfo(String factoryId, String platform) {
        // factoryId and platform must both match exactly, and delFlag is bound as 0.
        return super.getData(String.format("%s=? and %s=? and %s=?", "factoryId", "platform", "delFlag"),
                new String[]{factoryId, platform, "0"});
    }

    /**
     * 获取得到app表中的最新更新时间
     */
    public long getLastUpdateTime() {
        // app数据库表名称数组
        String[] tableNames = {
                "appSetting", "appSettingLanguage",
                "appNaviTab", "appNaviTabLanguage",
                "appProductType", "appProductTypeLanguage",
                "appService", "appServiceLanguage"};
        // 这里是将8个select查询语句用union连接成一个语句，这样sql语句变成了一个sql
        StringBuilder builder = new StringBuilder();
        // The outer select takes the max over the per-table maxima gathered in the subquery.
        builder.append(String.format("select max(%s) as %s from (", "updateTime", "updateTime"));
        // Each table adds an inner select of its own max(updateTime), with " UNION " between them
        // but not after the last, so eight tables give seven UNIONs. UNION drops duplicate maxima,
        // which does not change the outer max.
        for (int i = 0; i < tableNames.length; i++) {
            builder.append(String.format("select max(%s) as %s from %s", "updateTime", "updateTime", tableNames[i]));
            if (i != tableNames.length - 1) {
                builder.append(" UNION ");
            }
        }
        builder.append(")");
        String sql = builder.toString();
        Cursor cursor = null;
        // Stays 0 when the query fails. It also stays 0 when every table is empty, because max
        // over no rows yields NULL and the isEmpty check then skips the parse.
        long latestUpdateTime = 0;
        try {
            cursor = getDB().rawQuery(sql, null);
            // DateUtil.dateStrToMillisecond turns the stored string into milliseconds, and integer
            // division truncates to whole seconds; for example, 1,700,000,000,999 ms becomes
            // 1,700,000,000.
            if (cursorMoveToFirst(cursor) && !TextUtils.isEmpty(cursor.getString(0))) {
                // 得到的时间需要从毫秒转化成秒
                latestUpdateTime = DateUtil.dateStrToMillisecond(cursor.getString(0)) / 1000;
            }
        } catch (Exception e) {
            // The error is printed and logged, and 0 is returned.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }
        return latestUpdateTime;
    }

    @Override
    public ContentValues getContentValues(AppSetting appSetting) {
        // Common columns come from getAppBaseContentValues; every key added here is read back
        // under the same name in getSingleData.
        ContentValues values = getAppBaseContentValues(appSetting);
        values.put("id", appSetting.getId());
        values.put("factoryId", appSetting.getFactoryId());
        values.put("platform", appSetting.getPlatform());
        values.put("bgColor", appSetting.getBgColor());
        values.put("fontColor", appSetting.getFontColor());
        values.put("topicColor", appSetting.getTopicColor());
        values.put("securityBgColor", appSetting.getSecurityBgColor());
        values.put("startSec", appSetting.getStartSec());
        values.put("scanBarEnable", appSetting.getScanBarEnable());
        values.put("smsRegisterEnable", appSetting.getSmsRegisterEnable());
        values.put("emailRegisterEnable", appSetting.getEmailRegisterEnable());
        values.put("qqAuth", appSetting.getQqAuth());
        values.put("wechatAuth", appSetting.getWechatAuth());
        values.put("weiboAuth", appSetting.getWeiboAuth());
        values.put("xiaoFAuthority", appSetting.getXiaoFAuthority());
        values.put("aMapKey", appSetting.getaMapKey());
        values.put("daLaCoreCode", appSetting.getDaLaCoreCode());
        values.put("keyParam", appSetting.getKeyParam());
        return values;
    }

    @Override
    public AppSetting getSingleData(Cursor cursor) {
        AppSetting appSetting = new AppSetting();
        setAppCommonEnd(cursor, appSetting);
        appSetting.setId(cursor.getString(cursor.getColumnIndex("id")));
        appSetting.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appSetting.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
        appSetting.setBgColor(cursor.getString(cursor.getColumnIndex("bgColor")));
        appSetting.setFontColor(cursor.getString(cursor.getColumnIndex("fontColor")));
        appSetting.setTopicColor(cursor.getString(cursor.getColumnIndex("topicColor")));
        appSetting.setSecurityBgColor(cursor.getString(cursor.getColumnIndex("securityBgColor")));
        // startSec, scanBarEnable, smsRegisterEnable and emailRegisterEnable are read as ints; the
        // other table-specific columns are read as strings.
        appSetting.setStartSec(cursor.getInt(cursor.getColumnIndex("startSec")));
        appSetting.setScanBarEnable(cursor.getInt(cursor.getColumnIndex("scanBarEnable")));
        appSetting.setSmsRegisterEnable(cursor.getInt(cursor.getColumnIndex("smsRegisterEnable")));
        appSetting.setEmailRegisterEnable(cursor.getInt(cursor.getColumnIndex("emailRegisterEnable")));
        appSetting.setQqAuth(cursor.getString(cursor.getColumnIndex("qqAuth")));
        appSetting.setWechatAuth(cursor.getString(cursor.getColumnIndex("wechatAuth")));
        appSetting.setWeiboAuth(cursor.getString(cursor.getColumnIndex("weiboAuth")));
        appSetting.setXiaoFAuthority(cursor.getString(cursor.getColumnIndex("xiaoFAuthority")));
        appSetting.setaMapKey(cursor.getString(cursor.getColumnIndex("aMapKey")));
        appSetting.setDaLaCoreCode(cursor.getString(cursor.getColumnIndex("daLaCoreCode")));
        appSetting.setKeyParam(cursor.getString(cursor.getColumnIndex("keyParam")));
        return appSetting;
    }

    @Override
    public void insertData(AppSetting appSetting) {
        // Rows are keyed by id, passed as the single bind value of the where clause to the base
        // insertData.
        super.insertData(appSetting, String.format("%s=? ", "id"), new String[]{appSetting.getId()});
    }

}
