/*
 * Reads and writes rows of the appProductType table. Each row is a product entry for one factory,
 * language, app version and level, with its icon, view and manual URLs. Lookups either build full
 * SQL and run it while holding DBHelper.LOCK, or pass a where clause and bind values to the base
 * getData or getListData. Every query filters on delFlag = 0, and the version filters keep only
 * rows whose verCode is at or below the one supplied. Several lookups try a second language when
 * the first one finds nothing. getContentValues and getSingleData map the same thirteen
 * table-specific columns in opposite directions, so a new column must be added to both.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.Cursor;

import java.util.List;

public class AppProductTypeDao extends AbstractBaseDao<AppProductType> {
    public AppProductTypeDao() {
        // tableName is set once here; the base-class queries and the hand-built SQL below both use
        // it.
        tableName = "appProductType";
    }

    /**
     * 根据productNameId获取产品说明书地址
     *
     * @param productTypeId 产品productNameId
     * @param language      语言类型
     */
    public String getProductManualUrl(String productTypeId, String language) {
        // An empty argument returns the empty string. That is also the result when no row matches
        // or the query throws, so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(productTypeId) || TextUtils.isEmpty(language))
            return "";
        // The productTypeId argument is matched against the productNameId column. With updateTime
        // descending, when several live rows share the id and language, the most recently updated
        // one supplies manualUrl.
        String sql = String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ? AND delFlag = 0 ORDER BY %s DESC", "manualUrl", tableName, "productNameId", "language", "updateTime");
        String[] bindArgs = new String[]{productTypeId, language};
        // The query and the cursor read both run while holding DBHelper.LOCK, so they do not
        // interleave with other code that synchronizes on the same lock.
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, bindArgs);
                if (cursorMoveToFirst(cursor)) {
                    // Returning inside the try still runs the finally block, so the cursor is
                    // closed before the value leaves the lock.
                    return getString(cursor, "manualUrl");
                }
            } catch (Exception e) {
                // The error is logged and swallowed, and control falls through to the empty-string
                // return.
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return "";
    }

    /**
     * 根据表征id获取产品说明书地址
     *
     * @param context
     * @param viewUrl 表征id
     * @return
     */
    public String getProductManualUrlByViewUrl(Context context, String viewUrl) {
        String productUrl = "";
        if (TextUtils.isEmpty(viewUrl))
            return productUrl;
        String language = PhoneUtil.getLocalLanguage(context);
        // viewUrl is compared for equality here, not with like as in getProductTypesWithScheme.
        String sql = String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ? AND delFlag = 0 ORDER BY %s DESC", "manualUrl", tableName, "viewUrl", "language", "updateTime");
        String[] bindArgs = new String[]{viewUrl, PhoneUtil.getLocalLanguage(context)};
        String[] bindENArgs = new String[]{viewUrl, "en"};
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            Cursor cursorEN = null;
            try {
                cursor = getDB().rawQuery(sql, bindArgs);
                if (cursorMoveToFirst(cursor)) {
                    productUrl = getString(cursor, "manualUrl");
                } else if (!StringUtil.isEqual(language, "en")) {//如果没查出来并且当前手机语言不是英语则，尝试查询英语
                    // Example: with phone language zh and no zh row, the same SQL runs again with
                    // bindENArgs, which carry en in place of the phone language.
                    cursorEN = getDB().rawQuery(sql, bindENArgs);
                    if (cursorMoveToFirst(cursorEN)) {
                        productUrl = getString(cursorEN, "manualUrl");
                    }
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                // Both cursors go to closeCursor; cursorEN is still null when the fallback query
                // never ran.
                closeCursor(cursor);
                closeCursor(cursorEN);
            }
        }
        return productUrl;
    }

    /**
     * 获取某层级的所有产品
     *
     * @param factoryId 开发者方的产品ID
     * @param language  语言
     * @param verCode   版本号
     * @param level     产品等级0：第一级 1：第二级 2：第三级
     * @return
     */
    public List<AppProductType> getProductTypes(String factoryId, String language, int verCode, int level) {
        // The where clause is factoryId=? and language=? and verCode <= ? and level=? and
        // delFlag=? order by sequence. For example, verCode 120 and level 1 list the live
        // second-level rows whose verCode is 120 or less, in sequence order.
        return super.getListData(String.format("%s=? and %s=? and %s <= ? and %s=? and %s=? order by %s", "factoryId", "language", "verCode", "level", "delFlag", "sequence"),
                new String[]{factoryId, language, String.valueOf(verCode), String.valueOf(level), "0"});
    }

    /**
     * 获取某产品的所有子产品
     *
     * @param factoryId        开发者方的产品ID
     * @param language         语言
     * @param preProductTypeId 父产品
     * @param verCode          版本号
     * @param level            产品等级0：第一级 1：第二级 2：第三级
     * @return
     */
    public List<AppProductType> getProductTypesWithPre(String factoryId, String language, String preProductTypeId, int verCode, int level) {
        // Same filter as getProductTypes plus preProductTypeId, so only children of that parent at
        // the given level are listed, ordered by sequence.
        return super.getListData(String.format("%s=? and %s=? and %s=? and %s <= ? and %s=? and %s=? order by %s", "factoryId", "language", "preProductTypeId", "verCode", "level", "delFlag", "sequence"),
                new String[]{factoryId, language, preProductTypeId, String.valueOf(verCode), String.valueOf(level), "0"});
    }

    /**
     * 获取某二级产品的信息（例如获取表情开关的信息）
     *
     * @param factoryId      开发者方的产品ID
     * @param language       语言
     * @param viewUrl        表征id
     * @param verCode        版本号
     * @param level          产品等级0：第一级 1：第二级 2：第三级
     * @return
     */
    public AppProductType getProductTypesWithScheme(String factoryId, String language, String viewUrl, int verCode, int level) {
        // viewUrl is wrapped in % wildcards, so a row matches when its viewUrl contains the
        // argument anywhere; for example, abc matches xabcy. A % or _ inside viewUrl also acts as
        // a wildcard.
        return super.getData(String.format("%s=? and %s=? and %s like ? and %s <= ? and %s=? and %s=? order by %s", "factoryId", "language", "viewUrl", "verCode", "level", "delFlag", "sequence"),
                new String[]{factoryId, language, "%" + viewUrl + "%", String.valueOf(verCode), String.valueOf(level), "0"});
    }

    /**
     * 查询产品信息 产品大图等
     *
     * @param factoryId    厂商id
     * @param language     语言
     * @param verCode      版本号
     * @param level        层级  查询二层
     * @param smallIconUrl 设备列表图标
     * @return
     */
    public AppProductType getProductTypes(String factoryId, String language, int verCode, int level, String smallIconUrl) {
        // smallIconUrl is matched exactly here, unlike getProductTypesWithIconUrl, which matches
        // it by substring with like.
        return super.getData(String.format("%s=? and %s=? and %s <= ? and %s=? and %s=? and %s=? order by %s",
                "factoryId", "language", "verCode", "level", "smallIconUrl", "delFlag", "sequence"),
                new String[]{factoryId, language, String.valueOf(verCode), String.valueOf(level), smallIconUrl, "0"});
    }

    /**
     * 查询产品信息 产品大图等
     *
     * @param factoryId   厂商id
     * @param language    语言
     * @param customName 自定义名称
     * @param verCode     版本号
     * @return
     */
    public AppProductType getProductTypes(String factoryId, String language, String customName, int verCode) {
        // There is no level filter, so rows of every level with that customName are candidates,
        // ordered by sequence.
        return super.getData(String.format("%s=? and %s=? and %s=? and %s <= ? and %s=? order by %s",
                "factoryId", "language", "customName", "verCode", "delFlag", "sequence"),
                new String[]{factoryId, language,customName, String.valueOf(verCode), "0"});
    }

    /**
     * 查询图标信息 产品大图等
     *
     * @param context    上下文
     * @param smallIconUrl 设备列表图标
     * @param level      层级  查询二层
     * @return
     */
    public AppProductType getProductTypesWithIconUrl(Context context, String smallIconUrl, int level) {
        // One where clause serves both attempts below; only the language bind value changes
        // between them.
        String sql = String.format("%s=? and %s=? and %s like ? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "smallIconUrl", "verCode", "level", "delFlag", "sequence");
        // The first attempt fixes the factory to Constant.SOURCE and uses the phone's language and
        // the installed app's version code.
        AppProductType productType = super.getData(sql,
                new String[]{Constant.SOURCE, PhoneUtil.getLocalLanguage(context), "%" + smallIconUrl + "%",
                        String.valueOf(AppTool.getAppVersionCode(context)),
                        String.valueOf(level), "0"});
        if (productType == null) {
            // If the phone language found nothing, this retries with
            // PhoneUtil.getAppSettingDefaultLanguage. The method returns null if this attempt also
            // misses.
            productType = super.getData(sql,
                    new String[]{Constant.SOURCE, PhoneUtil.getAppSettingDefaultLanguage(), "%" + smallIconUrl + "%",
                            String.valueOf(AppTool.getAppVersionCode(context)),
                            String.valueOf(level), "0"});
        }
        return productType;
    }

    /**
     * 根据表征id获取设备图标
     *
     * @param context 上下文
     * @param viewUrl 表征id
     * @param level   层级
     * @return
     */
    public AppProductType getProductTypesWithScheme(Context context, String viewUrl, int level) {
        // Same two-step language lookup as getProductTypesWithIconUrl, but it matches viewUrl by
        // substring instead of smallIconUrl.
        String sql = String.format("%s=? and %s=? and %s like ? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "viewUrl", "verCode", "level", "delFlag", "sequence");
        AppProductType productType = super.getData(sql,
                new String[]{Constant.SOURCE, PhoneUtil.getLocalLanguage(context), "%" + viewUrl + "%",
                        String.valueOf(AppTool.getAppVersionCode(context)),
                        String.valueOf(level), "0"});
        if (productType == null) {
            productType = super.getData(sql,
                    new String[]{Constant.SOURCE, PhoneUtil.getAppSettingDefaultLanguage(), "%" + viewUrl + "%",
                            String.valueOf(AppTool.getAppVersionCode(context)),
                            String.valueOf(level), "0"});
        }
        return productType;
    }

    @Override
    public ContentValues getContentValues(AppProductType appProductType) {
        // The common columns come from getAppBaseContentValues. The keys added here must match the
        // column names read back in getSingleData and used in the queries above.
        ContentValues values = getAppBaseContentValues(appProductType);
        values.put("factoryId", appProductType.getFactoryId());
        values.put("productTypeId", appProductType.getProductTypeId());
        values.put("verCode", appProductType.getVerCode());
        values.put("language", appProductType.getLanguage());
        values.put("preProductTypeId", appProductType.getPreProductTypeId());
        values.put("productNameId", appProductType.getProductNameId());
        values.put("smallIconUrl", appProductType.getSmallIconUrl());
        values.put("detailIconUrl", appProductType.getDetailIconUrl());
        values.put("sequence", appProductType.getSequence());
        values.put("viewUrl", appProductType.getViewUrl());
        values.put("level", appProductType.getLevel());
        values.put("customName", appProductType.getCustomName());
        values.put("manualUrl", appProductType.getManualUrl());
        return values;
    }

    @Override
    public AppProductType getSingleData(android.database.Cursor cursor) {
        AppProductType appProductType = new AppProductType();
        // setAppCommonEnd fills the shared columns before the table-specific ones are read.
        setAppCommonEnd(cursor, appProductType);
        appProductType.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        appProductType.setProductTypeId(cursor.getString(cursor.getColumnIndex("productTypeId")));
        appProductType.setPreProductTypeId(cursor.getString(cursor.getColumnIndex("preProductTypeId")));
        appProductType.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        appProductType.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        appProductType.setProductNameId(cursor.getString(cursor.getColumnIndex("productNameId")));
        appProductType.setSmallIconUrl(cursor.getString(cursor.getColumnIndex("smallIconUrl")));
        appProductType.setDetailIconUrl(cursor.getString(cursor.getColumnIndex("detailIconUrl")));
        appProductType.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        appProductType.setViewUrl(cursor.getString(cursor.getColumnIndex("viewUrl")));
        appProductType.setCustomName(cursor.getString(cursor.getColumnIndex("customName")));
        appProductType.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        // manualUrl is read through the base getString helper, the same one the manual lookups
        // use, while the other columns are read from the cursor directly.
        appProductType.setManualUrl(getString(cursor, "manualUrl"));
        return appProductType;
    }

    @Override
    public void insertData(AppProductType appProductType) {
        // Rows are keyed by productTypeId: a where clause on that column and its single bind value
        // are handed to the base insertData together with the object.
        super.insertData(appProductType, String.format("%s=? ", "productTypeId"), new String[]{appProductType.getProductTypeId()});
    }

}
