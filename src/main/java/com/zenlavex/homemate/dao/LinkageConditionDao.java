/*
 * Reads, writes and deletes rows of the linkageCondition table through the inherited
 * AbstractBaseDao helpers, using one shared instance created eagerly. Most queries filter on
 * linkageId, deviceId or uid and carry their ORDER BY clause inside the selection text. The two
 * location queries and the MixPad query instead join the linkage table in hand-written SQL that
 * requires linkage.isPause = 0 and delFlag = 0 on both tables. getContentValues and getSingleData
 * map the same twelve condition columns in both directions, so a column added to one must be added
 * to the other. delLinkageConditions and the MixPad cursor read hold DBHelper.LOCK themselves.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.SqlUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LinkageConditionDao extends AbstractBaseDao<LinkageCondition> {

    /**
     * Created when the class is initialised, so every getInstance call returns this one object,
     * and the private constructor sets tableName only once.
     */
    private static LinkageConditionDao ourInstance = new LinkageConditionDao();

    private LinkageConditionDao() {
        tableName = "linkageCondition";
    }

    public static LinkageConditionDao getInstance() {
        return ourInstance;
    }

    @Override
    public void insertData(LinkageCondition linkageCondition) {
        // Delegates to the inherited replaceData rather than a plain insert, so storing a
        // condition that already exists goes through the same path as storing a new one.
        super.replaceData(linkageCondition);
    }

    /**
     * 拼接成逗号分隔的字符串，用于sql的in语句
     */
    private String getInSql(Integer... intArr) {
        // Appends each value followed by a comma, then drops the final comma: (1, 2) builds "1,2,"
        // and returns "1,2". The values are written straight into the SQL text rather than bound
        // as arguments, and an empty argument list returns an empty string.
        if (!CollectionUtils.isEmpty(intArr)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < intArr.length; i++) {
                sb.append(intArr[i]);
                sb.append(",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    /**
     * Returns an empty list, not null, for an empty uid; otherwise it returns the conditions with
     * that uid in ascending createTime order.
     */
    private List<LinkageCondition> selLinkageConditionsByUid(String uid) {
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();
        if (StringUtil.isEmpty(uid)) {
            return linkageConditions;
        }
        String[] selectionArgs = {uid};
        String selection = String.format("%s = ? ORDER BY %s ASC", "uid", "createTime");
        linkageConditions = super.getListData(selection, selectionArgs);
        return linkageConditions;
    }

    /**
     * 根据联动id删除该联动下所有条件
     *
     * @param linkageId 联动id
     */
    public void delLinkageConditionByLinkageId(String linkageId) {
        // An empty linkageId returns without deleting, so this method never issues a delete
        // without the linkageId filter.
        if (StringUtil.isEmpty(linkageId)) {
            return;
        }
        String selection = String.format("%s = ?", "linkageId");
        String[] whereArgs = {linkageId};
        super.deleteData(selection, whereArgs);
    }

    /**
     * 根据联动id和设备id删除条件
     *
     * @param linkageId
     * @param deviceId
     */
    public void delLinkageConditionByLinkageIdAndDeviceId(String linkageId, String deviceId) {
        // Both ids must be non-empty; if either is empty, nothing is deleted.
        if (StringUtil.isEmpty(linkageId) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        String selection = String.format("%s = ? and %s = ?", "linkageId", "deviceId");
        String[] whereArgs = {linkageId, deviceId};
        super.deleteData(selection, whereArgs);
    }

    /**
     * 获取场景下设备条件
     *
     * @param linkageId
     * @return
     */
    public List<LinkageCondition> selDeviceConditionsByLinkageId(String linkageId) {
        // Returns null, not an empty list, for an empty linkageId, unlike
        // selLinkageConditionsByLinkageId, so callers must check for null.
        if (StringUtil.isEmpty(linkageId)) {
            return null;
        }
        // Keeps only condition types 0, 3, 4, 5, 6 and 10, which getInSql inlines as
        // "0,3,4,5,6,10"; selTimeConditionsByLinkageId takes types 1 and 2 instead.
        String selection = String.format("%s = ? AND %s IN (%s) ORDER BY %s ASC",
                "linkageId", "linkageType",
                getInSql(0, 3, 4, 5, 6, 10),
                "createTime");
        String[] selectionArgs = {linkageId};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 根据联动id获取该联动下所有条件
     *
     * @param linkageId
     * @return List<LinkageCondition>
     */
    public List<LinkageCondition> selLinkageConditionsByLinkageId(String linkageId) {
        // Starts with an empty list, so an empty linkageId yields an empty result rather than
        // null.
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();
        if (StringUtil.isEmpty(linkageId)) {
            return linkageConditions;
        }
        // 参数准备
        String selection = String.format("%s = ? order by %s,%s asc", "linkageId", "createTime", "uid");
        String[] selectionArgs = {linkageId};
        linkageConditions = super.getListData(selection, selectionArgs);
        return linkageConditions;
    }

    /**
     * 根据设备id获取所有条件
     *
     * @param deviceId
     * @return List<LinkageCondition>
     */
    public List<LinkageCondition> selLinkageConditionsByDeviceId(String deviceId) {
        // An empty deviceId returns an empty list; otherwise the result holds the conditions on
        // that device from every linkage, in createTime order.
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();
        if (StringUtil.isEmpty(deviceId)) {
            return linkageConditions;
        }
        // 参数准备
        String selection = String.format("%s = ? ORDER BY %s ASC", "deviceId", "createTime");
        String[] selectionArgs = {deviceId};
        linkageConditions = super.getListData(selection, selectionArgs);
        return linkageConditions;
    }

    /**
     * 根据联动id和设备Id获取该联动该设备下所有条件
     *
     * @param deviceId
     * @param linkageId
     * @return List<LinkageCondition>
     */
    public List<LinkageCondition> selLinkageConditionsByDeviceIdAndLinkageId(String deviceId, String linkageId) {
        // Starts as null, so an empty linkageId or deviceId returns null rather than an empty
        // list.
        List<LinkageCondition> linkageConditions = null;
        if (StringUtil.isEmpty(linkageId) || StringUtil.isEmpty(deviceId)) {
            return linkageConditions;
        }
        // 参数准备
        String selection = String.format("%s = ? AND %s = ? ORDER BY %s ASC", "linkageId", "deviceId", "createTime");
        // Arguments follow the placeholder order in the selection, linkageId first and deviceId
        // second, even though the method takes deviceId as its first parameter.
        String[] selectionArgs = {linkageId, deviceId};
        linkageConditions = super.getListData(selection, selectionArgs);
        return linkageConditions;
    }

    /**
     * 删除联动条件
     *
     * @param ids 联动条件的id集合
     */
    public void delLinkageConditions(List<String> ids) {
        // A null or empty list returns before the lock is taken.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        String selection = String.format("%s = ?", "linkageConditionId");
        // All deletes run in one transaction under DBHelper.LOCK, and setTransactionSuccessful is
        // reached only if every delete finishes. Any exception is logged and not rethrown, so the
        // caller cannot tell whether the ids were removed.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (String id : ids) {
                    String[] whereArgs = {id};
                    deleteData(selection, whereArgs);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                // endTransaction sits in finally, so the transaction is closed after a failed
                // delete as well as a successful one.
                endTransaction();
            }
        }
    }

    /**
     * 获取某家庭某设备的位置联动条件
     *
     * @param familyId
     * @param fdeviceId
     * @return
     */
    public List<LinkageCondition> selLocationLinkageConditions(String familyId, String fdeviceId) {
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();
        // Both ids must be non-empty; otherwise the empty list is returned without running a
        // query.
        if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(fdeviceId)) {
            // 参数准备
            String sql = String.format("select * from %s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = 0 and %s.%s in(%s) and %s.%s = ? and %s.%s = %d and %s.%s = %d order by %s.%s desc",
                    "linkage", tableName,
                    "linkage", "familyId",
                    "linkage", "linkageId", tableName, "linkageId",
                    "linkage", "isPause",
                    tableName, "linkageType", SqlUtils.getInSQLByIntArray(7),
                    tableName, "deviceId",
                    "linkage", "delFlag", 0,
                    tableName, "delFlag", 0,
                    tableName, "updateTime");
            // Bound in placeholder order: the first ? is linkage.familyId and the second is
            // linkageCondition.deviceId.
            String[] selectionArgs = {familyId, fdeviceId};
            MyLogger.kLog().i(sql);
            linkageConditions = getListDataByOriginalSql(sql, selectionArgs);
        }
        return linkageConditions;
    }

    /**
     * 获取MixPad的个性化自动化条件
     *
     * @param uid
     * @return 所有的MixPad自动化条件（只含linkageId,linkageConditionId,authorizedId）
     */
    public List<LinkageCondition> selMixPadIndividuationConditions(String uid) {
        // A capacity of 3 is only the initial size; the list grows to hold every matching row.
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>(3);
        if (TextUtils.isEmpty(uid)) {
            return linkageConditions;
        }
        // 参数准备
        String sql = String.format("select %s.%s,%s,%s from %s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = 0 and %s.%s = %d and %s.%s = %d and %s.%s = %d",
                "linkage", "linkageId",
                "linkageConditionId",
                "authorizedId",
                "linkage", tableName,
                "linkage", "uid",
                "linkage", "linkageId", tableName, "linkageId",
                "linkage", "isPause",
                tableName, "linkageType", 8,
                "linkage", "delFlag", 0,
                tableName, "delFlag", 0);
        String[] selectionArgs = {uid};
        Cursor cursor = null;
        // The raw query and the cursor walk both hold DBHelper.LOCK, and the cursor is closed in
        // finally even when reading throws.
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    String linkageId = getString(cursor, "linkageId");
                    String linkageConditionId = getString(cursor, "linkageConditionId");
                    String authorizedId = getString(cursor, "authorizedId");
                    LinkageCondition linkageCondition = new LinkageCondition();
                    linkageCondition.setLinkageId(linkageId);
                    linkageCondition.setLinkageConditionId(linkageConditionId);
                    linkageCondition.setAuthorizedId(authorizedId);
                    // linkageType is set to 8 by hand because the query filtered on that value but
                    // did not return the column.
                    linkageCondition.setLinkageType(8);
                    linkageConditions.add(linkageCondition);
                }
            } catch (Exception e) {
                // Errors are only printed, so a failure returns whatever objects were built before
                // it, possibly an empty list.
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        }
        return linkageConditions;
    }

    /**
     * 获取某家庭的位置联动条件
     *
     * @param familyId
     * @return
     */
    public List<LinkageCondition> selLocationLinkageConditions(String familyId) {
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();
        // Uses the same join and filters as the two-argument overload, but without the device
        // filter and with the type list built from 6 and 7.
        if (!TextUtils.isEmpty(familyId)) {
            // 参数准备
            String sql = String.format("select * from %s,%s where %s.%s = ? and %s.%s = %s.%s and %s.%s = 0 and %s.%s in(%s) and %s.%s = %d and %s.%s = %d order by %s.%s desc",
                    "linkage", tableName,
                    "linkage", "familyId",
                    "linkage", "linkageId", tableName, "linkageId",
                    "linkage", "isPause",
                    tableName, "linkageType", SqlUtils.getInSQLByIntArray(6, 7),
                    "linkage", "delFlag", 0,
                    tableName, "delFlag", 0,
                    tableName, "updateTime");
            String[] selectionArgs = {familyId};
            MyLogger.kLog().i(sql);
            linkageConditions = getListDataByOriginalSql(sql, selectionArgs);
        }
        return linkageConditions;
    }

    /**
     * 获取时间场景下的条件
     *
     * @param linkageId
     * @return
     */
    public List<LinkageCondition> selTimeConditionsByLinkageId(String linkageId) {
        // Returns null for an empty linkageId; otherwise it returns conditions of types 1 and 2 in
        // createTime order.
        if (StringUtil.isEmpty(linkageId)) {
            return null;
        }
        String selection = String.format("%s = ? AND %s in (%s) ORDER BY %s ASC",
                "linkageId", "linkageType",
                getInSql(1, 2),
                "createTime");
        String[] selectionArgs = {linkageId};
        return super.getListData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(LinkageCondition linkageCondition) {
        // Starts from the shared base columns, then adds each condition column under the same name
        // that getSingleData reads back.
        ContentValues values = getBaseContentValues(linkageCondition);
        values.put("linkageConditionId", linkageCondition.getLinkageConditionId());
        values.put("linkageId", linkageCondition.getLinkageId());
        values.put("linkageType", linkageCondition.getLinkageType());
        values.put("deviceId", linkageCondition.getDeviceId());
        values.put("statusType", linkageCondition.getStatusType());
        values.put("value", linkageCondition.getValue());
        values.put("condition", linkageCondition.getCondition());
        values.put("authorizedId", linkageCondition.getAuthorizedId());
        values.put("keyNo", linkageCondition.getKeyNo());
        values.put("keyAction", linkageCondition.getKeyAction());
        values.put("priorityLevel", linkageCondition.getPriorityLevel());
        values.put("conditionRelation", linkageCondition.getConditionRelation());
        return values;
    }

    @Override
    public LinkageCondition getSingleData(android.database.Cursor cursor) {
        LinkageCondition linkageCondition = new LinkageCondition();
        // setCommonEnd fills the common fields on the new object before the condition-specific
        // columns are read.
        setCommonEnd(cursor, linkageCondition);
        String linkageConditionId = cursor.getString(cursor.getColumnIndex("linkageConditionId"));
        String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
        int linkageType = cursor.getInt(cursor.getColumnIndex("linkageType"));
        // condition, statusType, value, keyNo, keyAction and priorityLevel are read as ints, while
        // the ids, authorizedId and conditionRelation are read as strings.
        int condition = cursor.getInt(cursor.getColumnIndex("condition"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String authorizedId = cursor.getString(cursor.getColumnIndex("authorizedId"));
        int statusType = cursor.getInt(cursor.getColumnIndex("statusType"));
        int value = cursor.getInt(cursor.getColumnIndex("value"));
        int keyNo = cursor.getInt(cursor.getColumnIndex("keyNo"));
        int keyAction = cursor.getInt(cursor.getColumnIndex("keyAction"));
        int priorityLevel = cursor.getInt(cursor.getColumnIndex("priorityLevel"));
        String conditionRelation = cursor.getString(cursor.getColumnIndex("conditionRelation"));

        linkageCondition.setLinkageConditionId(linkageConditionId);
        linkageCondition.setLinkageId(linkageId);
        linkageCondition.setLinkageType(linkageType);
        linkageCondition.setCondition(condition);
        linkageCondition.setDeviceId(deviceId);
        linkageCondition.setStatusType(statusType);
        linkageCondition.setValue(value);
        linkageCondition.setKeyNo(keyNo);
        linkageCondition.setKeyAction(keyAction);
        linkageCondition.setAuthorizedId(authorizedId);
        linkageCondition.setPriorityLevel(priorityLevel);
        linkageCondition.setConditionRelation(conditionRelation);

        return linkageCondition;
    }
}
