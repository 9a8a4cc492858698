/*
 * Stores and queries automation linkages in the linkage table. For family listings it combines
 * them with their conditions from LinkageConditionDao and with device lookups in DeviceDao.
 * selAllLinkageByFamilyId loads named, undeleted linkages whose type is not 2, drops those whose
 * device conditions all name missing devices, and orders the rest by linkageSequence with
 * linkageListSort. updLinkageByLoadDataHelper assigns sequence values from the stored row or from
 * the family's current maximum, while getContentValues leaves out an unset sequence, userId or
 * familyId. Deletes by uid clear the condition and output tables before the linkage rows, in one
 * transaction under DBHelper.LOCK, a lock several raw cursor queries here also hold.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageDao extends AbstractBaseDao<Linkage> {

    /**
     * Unlike LinkageConditionDao, the constructor is public, so each new LinkageDao is a separate
     * object bound to the linkage table.
     */
    public LinkageDao() {
        tableName = "linkage";
    }

    @Override
    public ContentValues getContentValues(Linkage linkage) {
        ContentValues values = getBaseContentValues(linkage);
        values.put("linkageId", linkage.getLinkageId());
        values.put("linkageName", linkage.getLinkageName());
        // userId and familyId are put only when non-empty, and linkageSequence only when the
        // sequence is not -1. Values built from a partly filled Linkage therefore do not carry
        // those columns, and updLinkage passes them on without those columns.
        if (!TextUtils.isEmpty(linkage.getUserId())) {
            values.put("userId", linkage.getUserId());
        }
        if (!TextUtils.isEmpty(linkage.getFamilyId())) {
            values.put("familyId", linkage.getFamilyId());
        }
        values.put("isPause", linkage.getIsPause());
        if (linkage.getSequence() != -1) {
            values.put("linkageSequence", linkage.getSequence());
        }
        values.put("conditionRelation", linkage.getConditionRelation());
        values.put("type", linkage.getType());
        values.put("mode", linkage.getMode());
        return values;
    }

    @Override
    public Linkage getSingleData(Cursor cursor) {
        Linkage linkage = new Linkage();
        // Reads columns by name, so the same method also works on the joined cursor in
        // selIndividuationAutomation, which carries extra condition columns.
        setCommonEnd(cursor, linkage);
        String linkageId = getString(cursor, "linkageId");
        String linkageName = getString(cursor, "linkageName");
        String userId = getString(cursor, "userId");
        String familyId = getString(cursor, "familyId");
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        int sequence = cursor.getInt(cursor.getColumnIndex("linkageSequence"));
        String conditionRelation = cursor.getString(cursor.getColumnIndex("conditionRelation"));
        linkage.setLinkageId(linkageId);
        linkage.setLinkageName(linkageName);
        linkage.setUserId(userId);
        linkage.setFamilyId(familyId);
        linkage.setIsPause(isPause);
        linkage.setConditionRelation(conditionRelation);
        linkage.setSequence(sequence);
        linkage.setType(getInt(cursor, "type"));
        linkage.setMode(getInt(cursor, "mode"));
        return linkage;
    }

    @Override
    public void insertData(Linkage linkage) {
        super.replaceData(linkage);
    }

    /**
     * Runs one condition query per linkage found, plus a device lookup for each condition checked,
     * before returning the filtered list in createTime order.
     */
    private List<Linkage> selAllOtherLinkageByFamilyId(String familyId) {
        // Requires the familyId, delFlag '0', a non-null and non-empty name, and a type other than
        // 2. The "or type is null" branch is needed because in SQL a NULL type compared with != 2
        // is not true, so rows with no type would otherwise be dropped.
        String sql = String.format("select distinct %s from %s" +
                        " where %s.%s = ?" +
                        " and %s.%s = ?" +
                        " and %s.%s is not null" +
                        " and %s.%s!=%s" +
                        " and (%s.%s!=%d" +
                        " or %s.%s is null)" +
                        " order by %s ASC ",
                tableName + ".*", tableName,
                tableName, "familyId",
                tableName, "delFlag",
                tableName, "linkageName",
                tableName, "linkageName", "''",
                tableName, "type", 2,
                tableName, "type",
                "createTime");
        MyLogger.wlog().i(sql);
        // Bound in placeholder order: familyId first, then "0" for delFlag.
        String[] selectionArgs = {familyId, "0"};
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        List<Linkage> linkages = super.getListDataByOriginalSql(sql, selectionArgs);
        MyLogger.hlog().d("linkages:" + linkages);
        List<Linkage> resultLinkage = new ArrayList<Linkage>();
        // 剔除绑定设备已不存在的联动
        if (!CollectionUtils.isEmpty(linkages)) {
            for (Linkage linkage : linkages) {
                String linkageId = linkage.getLinkageId();
                List<LinkageCondition> linkageConditions = linkageConditionDao.selLinkageConditionsByLinkageId(linkageId);
                linkageConditions = SceneLinkageTool.getDeviceConditions(linkageConditions);
                // A linkage with no conditions left after getDeviceConditions is kept without any
                // device check.
                if (CollectionUtils.isEmpty(linkageConditions)) {
                    // 没有设备信息
                    resultLinkage.add(linkage);
                    continue;
                }
                // A linkage is kept as soon as one condition either has type 4, 5, 6, 7, 9 or 10
                // or names a device that DeviceDao still finds. For example, conditions [type 0 on
                // a missing device, type 5] are kept at the second condition. The linkage is
                // dropped only when every condition fails both tests, and each break stops the
                // same linkage from being added twice.
                for (LinkageCondition lc : linkageConditions) {
                    if (lc.getLinkageType() == 4
                            || lc.getLinkageType() == 5
                            || lc.getLinkageType() == 6
                            || lc.getLinkageType() == 7
                            || lc.getLinkageType() == 10
                            || lc.getLinkageType() == 9) {
                        // 这些类型不校验设备是否存在
                        resultLinkage.add(linkage);
                        break;
                    }
                    String deviceId = lc.getDeviceId();
                    MyLogger.hlog().i("deviceId:" + deviceId);
                    if (DeviceDao.getInstance().getDevice(deviceId) != null) {
                        // 绑定的设备存在才添加
                        resultLinkage.add(linkage);
                        break;
                    }
                }
            }
        }
        return resultLinkage;
    }

    /**
     * 根据设备id删除联动
     *
     * @param deviceId
     */
    public void delLinkageByDeviceId(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                // Finds undeleted linkages that have an undeleted condition on this device,
                // skipping rows with an empty linkageId.
                String sql = "select linkage.linkageId from linkage ,linkageCondition where linkageCondition.linkageId = linkage.linkageId and length(linkage.linkageId) > 0 and linkageCondition.deviceId = ? and linkageCondition.delFlag = 0 and linkage.delFlag = 0";
                String[] selectionArgs = {deviceId};
                cursor = BaseDao.sDB.rawQuery(sql, selectionArgs);
                MyLogger.commLog().d("delLinkageByDeviceId() - deviceId = " + deviceId);
                // Only the first matching row is read, and the delete targets the linkage table
                // alone, so that linkage's condition rows stay in place.
                if (cursor.moveToFirst()) {
                    String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
                    MyLogger.commLog().d("delLinkageByDeviceId() - linkageId = " + linkageId);
                    BaseDao.sDB.execSQL("delete from linkage where linkage.linkageId = ?", new String[]{linkageId});
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
    }

    /**
     * There is no empty check here; the id is bound as given and getData's result is returned as
     * is.
     */
    public Linkage selLinkageByLinkageId(String linkageId) {
        // 参数准备
        String selection = String.format("%s=? ", "linkageId");
        String[] selectionArgs = {linkageId};
        return super.getData(selection, selectionArgs);
    }


    public void delLinkageByLinkageId(String linkageId) {
        if (TextUtils.isEmpty(linkageId)) {
            return;
        }
        // Deletes the linkage row only; this call does not touch its rows in linkageCondition.
        String selection = String.format("%s=? ", "linkageId");
        String[] whereArgs = {linkageId};
        deleteData(selection, whereArgs);
    }

    public void delLinkageByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The single uid argument is reused for all three statements, each of which has one
        // placeholder.
        String[] args = {uid};
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();

                // Child rows go first. The condition and output deletes find their linkageIds
                // through a subquery on the linkage table by uid, so deleting the linkage rows
                // first would leave those subqueries empty and the child rows behind.
                String deleteLinkageCondition = new StringBuilder()
                        .append("delete from").append(" ").append("linkageCondition")
                        .append(" where").append(" ").append("linkageId").append(" in (")
                        .append("select").append(" ").append("linkageId").append(" from ")
                        .append(tableName).append(" ")
                        .append("where").append(" ").append("uid").append(" = ? ")
                        .append("and").append(" ").append("delFlag").append(" = 0)")
                        .toString();
                getDB().execSQL(deleteLinkageCondition, args);

                String deleteLinkageOutput = new StringBuilder()
                        .append("delete from").append(" ").append("linkageOutput")
                        .append(" where").append(" ").append("linkageId").append(" in (")
                        .append("select").append(" ").append("linkageId").append(" from ")
                        .append(tableName).append(" ")
                        .append("where").append(" ").append("uid").append(" = ? ")
                        .append("and").append(" ").append("delFlag").append(" = 0)")
                        .toString();
                getDB().execSQL(deleteLinkageOutput, args);

                String deleteLinkage = new StringBuilder()
                        .append("delete from").append(" ").append(tableName)
                        .append(" where").append(" ").append("linkageId").append(" in (")
                        .append("select").append(" ").append("linkageId").append(" from ")
                        .append(tableName).append(" ")
                        .append("where").append(" ").append("uid").append(" = ? ")
                        .append("and").append(" ").append("delFlag").append(" = 0)")
                        .toString();
                getDB().execSQL(deleteLinkage, args);

            } catch (Exception e) {
                // Exceptions are only logged, and endTransaction in finally closes the transaction
                // in every case.
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Bubble-sorts the list in place by ascending sequence and returns the same list. It swaps
     * only when one sequence is strictly greater, so equal sequences keep their input order. For
     * [3, 1, 2] the first pass gives [1, 3, 2] and then [1, 2, 3], and the second pass makes no
     * swap. Lists of size 0 or 1 come back unchanged.
     */
    public List<Linkage> linkageListSort(List<Linkage> linkages) {
        for (int i = 0; i < linkages.size() - 1; i++) {
            for (int j = 0; j < linkages.size() - 1 - i; j++) {
                Linkage linkage = linkages.get(j);
                Linkage nextLinkage = linkages.get(j + 1);
                if (linkage.getSequence() > nextLinkage.getSequence()) {
                    linkages.set(j, nextLinkage);
                    linkages.set(j + 1, linkage);
                }
            }
        }
        return linkages;
    }

    /**
     * 获取联动数据
     *
     * @param familyId
     * @return
     */
    public List<Linkage> selAllLinkageByFamilyId(String familyId) {
        // An empty familyId yields an empty list; otherwise the results are copied into this list
        // and sorted by sequence, with ties left in the query's createTime order.
        List<Linkage> linkages = new ArrayList<Linkage>();
        if (StringUtil.isEmpty(familyId)) {
            return linkages;
        }
        List<Linkage> onceLinkages = selAllOtherLinkageByFamilyId(familyId);
        linkages.addAll(onceLinkages);
        linkages = linkageListSort(linkages);
        return linkages;
    }

    public List<Linkage> selIndividuationAutomation(String uid) {
        List<Linkage> linkages = new ArrayList<Linkage>();
        // Left-joins each undeleted linkage of the uid to the authorizedId and keyNo of its
        // undeleted conditions. A linkage therefore appears once per condition, or once with null
        // condition columns when it has none.
        String sql = String.format("select distinct * from %s left join (select authorizedId,%s AS lcLinkageId,keyNo from %s WHERE delFlag = %d) on lcLinkageId = %s.linkageId WHERE %s.uid = ? AND %s.delFlag = %d order by createTime ASC;",
                "linkage",
                "linkageId",
                "linkageCondition",
                0,
                tableName,
                tableName,
                tableName,
                0);
        String[] selectionArgs = new String[]{uid};
        // Maps each linkageId to the smallest keyNo seen so far, so that only one Linkage per id
        // stays in the list.
        Map<String, Integer> map = new HashMap<>(10);
        synchronized (DBHelper.LOCK) {
            com.tencent.wcdb.Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    Linkage linkage = getSingleData(cursor);
                    String linkageId = linkage.getLinkageId();
                    String authorizedId = getString(cursor, "authorizedId");
                    int keyNo = getInt(cursor, "keyNo");
                    // A later row with a smaller keyNo replaces the earlier object. For rows A
                    // with keyNo 3 and auth x, then A with keyNo 1 and auth y, A is first added
                    // tagged x, then removed and re-added at the end tagged y. Rows with an equal
                    // or larger keyNo are skipped.
                    if (map.containsKey(linkageId)) {
                        Integer minKeyNo = map.get(linkageId);
                        if (minKeyNo > keyNo) {
                            map.put(linkageId, keyNo);
                            linkage.setAppTag(authorizedId);
                            //移除
                            for (Linkage remoLinkage : linkages) {
                                if (StringUtil.isEqual(linkageId, remoLinkage.getLinkageId())) {
                                    // The break right after remove ends the for-each before its
                                    // iterator advances again, which avoids a
                                    // ConcurrentModificationException.
                                    linkages.remove(remoLinkage);
                                    break;
                                }
                            }
                            linkages.add(linkage);
                        }
                    } else {
                        map.put(linkageId, keyNo);
                        linkages.add(linkage);
                        // The first row for a linkage sets its appTag from that row's
                        // authorizedId.
                        linkage.setAppTag(authorizedId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        }
        map.clear();
        return linkages;
    }

    public List<Linkage> selIndividuationAutomationByUid(String uid) {
        // 参数准备
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND (%s = ? or %s = %s) AND %s = ? ORDER BY %s ASC ",
                tableName,
                "uid",
                "type", "linkageName", "''",
                "delFlag",
                "createTime");
        String[] selectionArgs = {uid, "2", "0"};
        return super.getListDataByOriginalSql(sql, selectionArgs);
    }

    /**
     * 获取一个家庭最大的联动序号
     *
     * @param familyId
     * @return
     */
    public int selMaxSequence(String familyId) {
        // Returns 0 for an empty familyId or when the query throws. The max covers every row of
        // the family, deleted ones included, because delFlag is not filtered.
        int maxSequence = 0;
        if (StringUtil.isEmpty(familyId)) {
            return 0;
        }
        // 参数准备
        String sql = String.format("select max(%s) as max from %s where %s = ? ",
                "linkageSequence",
                tableName,
                "familyId");
        String[] selectionArgs = {familyId};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = BaseDao.sDB.rawQuery(sql, selectionArgs);
                // An aggregate query returns one row, so column 0 of that row holds the max.
                if (cursor.moveToFirst()) {
                    maxSequence = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return maxSequence;
    }

    public void updLinkage(Linkage linkage) {
        // A null linkage is logged and ignored.
        if (linkage == null) {
            MyLogger.kLog().e("linkage is null.");
            return;
        }
        ContentValues contentValues = getContentValues(linkage);
        String[] whereArgs = {linkage.getLinkageId()};
        // Updates the row whose linkageId matches using getContentValues, so columns that method
        // leaves out are not part of this update.
        super.updateColumn(contentValues, "linkageId = ?", whereArgs);
    }

    /**
     * Fills in each linkage's sequence before the batch update and returns updateListData's
     * result; a null or empty list skips the loop but is still passed on.
     */
    public long updLinkageByLoadDataHelper(List<Linkage> linkages) {
        if (!CollectionUtils.isEmpty(linkages)) {
            for (Linkage linkage : linkages) {
                String familyId = linkage.getFamilyId();
                int sequence = 0;
                String linkageId = linkage.getLinkageId();
                // 参数准备
                String sql = "select linkageSequence from linkage where linkageId = ? and delFlag = ?";
                String[] selectionArgs = {linkageId, "0"};
                Cursor cursor = BaseDao.sDB.rawQuery(sql, selectionArgs);
                // An existing undeleted row keeps its stored sequence. Otherwise the family
                // maximum plus one is used when that maximum is positive, and 0 when it is not.
                // With a stored maximum of 4 a new linkage gets 5; with a maximum of 0 it gets 0.
                if (cursor.moveToFirst()) {
                    sequence = cursor.getInt(0);
                } else {
                    sequence = selMaxSequence(familyId);
                    sequence = sequence > 0 ? ++sequence : 0;
                }
                // Closed right after the read; selMaxSequence opens and closes its own cursor
                // under DBHelper.LOCK.
                closeCursor(cursor);
                MyLogger.hlog().i("设置" + linkage.getLinkageName() + "sequence为:" + sequence);
                linkage.setSequence(sequence);
            }
        }
        return super.updateListData(linkages);
    }

    public void updLinkageSequence(List<Linkage> linkages) {
        // Null or empty lists are ignored; otherwise the list goes to updateListData unchanged.
        if (linkages != null && !linkages.isEmpty()) {
            super.updateListData(linkages);
        }
    }
}
