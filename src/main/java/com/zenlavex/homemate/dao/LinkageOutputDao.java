/*
 * Reads and writes linkage outputs in the linkageOutput table through AbstractBaseDao. The joined
 * queries share the getSelect, getFrom and getOrder helpers. getFrom left-joins each output to
 * device (by deviceId or irDeviceId) and to scene (by sceneNo), so its seven positional parameters
 * must be bound in a fixed order: linkageId, output delFlag, the command 'automation control'
 * twice, device delFlag, scene delFlag, then the current family id. The list queries drop
 * duplicate joined rows, while selLinkageResultByLinkageId reduces them to one entry per scene,
 * per device type, or for notifications. Transactional deletes and raw-cursor work run while
 * holding DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.LinkageResult;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.SqlUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.SQLException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class LinkageOutputDao extends AbstractBaseDao<LinkageOutput> {

    public LinkageOutputDao() {
        // Binds every base-class operation of this instance to the linkageOutput table.
        tableName = "linkageOutput";
    }

    /**
     * 删除指定设备的联动输出
     */
    public void delAutoOutPut(String id) {
        // An empty id returns without deleting anything, so a blank value never turns into a
        // delete by empty deviceId.
        if (StringUtil.isEmpty(id)) {
            return;
        }
        String where;
        String[] bindArgs;
        where = String.format("%s = ?", "deviceId");
        bindArgs = new String[]{id};
        super.deleteData(where, bindArgs);
    }

    public void delLinkageOutPutByLinkageId(String linkageId) {
        // Removes every output of one linkage by matching linkageId, and an empty id is ignored.
        if (StringUtil.isEmpty(linkageId)) {
            return;
        }
        String where = String.format("%s = ?", "linkageId");
        String bindArgs[] = {linkageId};
        super.deleteData(where, bindArgs);
    }

    /**
     * 删除指定的联动输出
     */
    public void delLinkageOutputs(List<String> linkageOutputIds) {
        if (linkageOutputIds == null || linkageOutputIds.isEmpty()) {
            return;
        }
        // The same where clause is reused, with a fresh one-element argument array for each id.
        String where = String.format("%s = ?", "linkageOutputId");
        // Holding DBHelper.LOCK keeps other code that also locks on it from interleaving with this
        // transaction.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                Iterator<String> iterator = linkageOutputIds.iterator();
                while (iterator.hasNext()) {
                    String linkageOutputId = iterator.next();
                    String bindArgs[] = {linkageOutputId};
                    deleteData(where, bindArgs);
                }
                // Reached only when every delete returned without throwing. On an exception the
                // error is logged, and endTransaction in finally closes the transaction without it
                // being marked successful.
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 查询联动的所有输出，并去除重复项
     */
    public List<LinkageOutput> selLinkageOutputs(String linkageId) {
        List<LinkageOutput> linkageOutputs = new ArrayList<>();
        if (StringUtil.isEmpty(linkageId)) {
            return linkageOutputs;
        }
        String from = getFrom();
        String order = getOrder();
        // Only linkageOutput columns are returned, but the left joins can give one row per
        // matching device or scene, so the same output can appear more than once.
        String selectSql = getSelect(lTable + ".*") + from + order;
        // Bind order follows getFrom's placeholders. The last value is compared with
        // linkageOutput.deviceId for the three security commands, so those outputs appear only
        // when their deviceId equals the current family id.
        String[] bindArgs = {linkageId, "0", "automation control", "automation control", "0", "0", FamilyManager.getCurrentFamilyId()};
        MyLogger.kLog().d("selectSqlNew:" + selectSql);
        linkageOutputs = super.getListDataByOriginalSql(selectSql, bindArgs);

        // LinkedHashSet drops duplicates according to LinkageOutput's equals and hashCode and
        // keeps the first occurrence in sorted order. The list is then refilled in place.
        LinkedHashSet<LinkageOutput> linkageOutputLinkedHashSet = new LinkedHashSet<>(linkageOutputs);
        linkageOutputs.clear();
        linkageOutputs.addAll(linkageOutputLinkedHashSet);

        return linkageOutputs;
    }

    //查询设备被联动绑定的输出device
    public List<LinkageOutput> selLinkageOutputByDeviceId(String familyId, String deviceId) {
        String selectSql;
        String[] bindArgs;
        // Unlike the joined queries, this one filters delFlag directly and checks the family
        // through the linkage table. It returns outputs for the device whose parent linkage has
        // the given familyId and is not deleted.
        selectSql = String.format("select * from %s where deviceId = ? and delFlag = 0 and linkageId in (select linkageId from %s where familyId = ? and delFlag = 0)",
                tableName, "linkage");
        // Order matches the placeholders: deviceId is bound first, then familyId for the subquery.
        bindArgs = new String[]{deviceId, familyId};
        return getListData(selectSql, bindArgs);
    }

    /**
     * These table names qualify the columns in the generated SQL, so they must match the real
     * table names used by the joins.
     */
    String lTable = "linkageOutput";
    String dTable = "device";
    String sTable = "scene";

    /**
     * Builds the shared FROM and WHERE text. A row is kept when linkageId and delFlag match and
     * one of three branches holds. The first is an 'automation control' output with no joined
     * scene or device. The second is any other command with a joined sceneNo, deviceId or
     * irDeviceId that is non-null and not the text 'null', whose device or scene delFlag equals
     * the bound value. The third is a security command whose own deviceId equals the bound value.
     * The text ends after the last bracket, so callers can append further ANDed terms.
     */
    private String getFrom() {
        return String.format("from (%s left join %s on %s.%s is not null and (%s.%s = %s.%s or %s.%s = %s.%s))" +
                        " " +
                        " left join %s on %s.%s = %s.%s where %s.%s = ? and %s.%s = ? and ((%s.%s == ? and %s.%s is null and %s.%s is null) or " +
                        "(%s.%s != ? and (%s.%s!='null' or %s.%s!='null' or %s.%s!='null') and (%s.%s = ? or %s.%s = ?)) or (%s.%s in (%s) and %s.%s = ?)) ",
                lTable, dTable, lTable, "deviceId", lTable, "deviceId", dTable, "deviceId", lTable,
                "deviceId", dTable, "irDeviceId", sTable,
                lTable, "deviceId", sTable, "sceneNo",
                lTable, "linkageId",
                lTable, "delFlag",
                lTable, "command", sTable, "sceneNo", dTable, "deviceId",
                lTable, "command", sTable, "sceneNo", dTable, "deviceId", dTable, "irDeviceId",
                dTable, "delFlag", sTable, "delFlag", lTable, "command",
                SqlUtils.getInSQL("outside security", "inside security", "cancel security"),
                lTable, "deviceId");
    }

    private String getOrder() {
        // Sorts by delay first, then by room, by scene name and by device name.
        return String.format("order by %s.%s asc,%s.%s asc,%s.%s asc,%s.%s asc",
                lTable, "delayTime",
                dTable, "roomId",
                sTable, "sceneName",
                dTable, "deviceName");
    }

    private String getSelect(String selectStr) {
        return String.format("select %s ", selectStr);
    }

    private String getCondition() {
        return String.format(" WHERE linkageOutput.linkageId = ? and linkageOutput.delFlag = ? and ()");
    }

    /**
     * The fragment starts with 'and', so it must follow getFrom's WHERE clause, and it adds one
     * placeholder after getFrom's seven.
     */
    private String getWhere(String table, String wStr) {
        return String.format(" and  %s.%s = ? ", table, wStr);
    }


    public List<LinkageOutput> selLinkageOutputsByOutputType(String linkageId, int outputType) {
        List<LinkageOutput> linkageOutputs = new ArrayList<>();
        if (StringUtil.isEmpty(linkageId)) {
            return linkageOutputs;
        }

        String from = getFrom();
        String where = getWhere(lTable, "outputType");
        String order = getOrder();
        // The outputType term goes between the WHERE clause and the order by, so it is ANDed with
        // getFrom's whole condition.
        String selectSql = getSelect(lTable + ".*") + from + where + order;
        // outputType is bound as text in the eighth position, matching the placeholder that
        // getWhere appends.
        String[] bindArgs = {linkageId, "0", "automation control", "automation control", "0", "0", FamilyManager.getCurrentFamilyId(), "" + outputType};
        linkageOutputs = super.getListDataByOriginalSql(selectSql, bindArgs);
        LinkedHashSet<LinkageOutput> linkageOutputLinkedHashSet = new LinkedHashSet<>(linkageOutputs);
        linkageOutputs.clear();
        linkageOutputs.addAll(linkageOutputLinkedHashSet);
        return linkageOutputs;
    }

    public List<LinkageOutput> selLinkageOutputsByDeviceId(String deviceId) {
        List<LinkageOutput> linkageOutputs = new ArrayList<>();
        if (StringUtil.isEmpty(deviceId)) {
            return linkageOutputs;
        }
        // The order by is written into the selection text itself. There is no delFlag term, so
        // rows of any delFlag for the device are returned, earliest delay first.
        String selection = String.format("%s=? order by %s asc ", "deviceId", "delayTime");
        String[] selectionArgs = {deviceId};
        linkageOutputs = super.getListData(selection, selectionArgs);
        return linkageOutputs;
    }

    /**
     * Builds a compact summary of a linkage's outputs from a raw cursor over the same joined
     * query. Unlike the list queries, it does not check linkageId for emptiness.
     */
    public List<LinkageResult> selLinkageResultByLinkageId(String linkageId) {
        List<LinkageResult> temList = new ArrayList<>();
        List<Integer> deviceIdList = new ArrayList<>();//相同设备类型只显示一个
        List<String> sceneList = new ArrayList<>();
        List<String> securityList = new ArrayList<>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // The seven selected column names are all distinct, so the cursor lookups below by
                // bare name are unambiguous.
                String select = String.format("%s.%s,%s.%s,%s.%s,%s.%s,%s.%s,%s.%s,%s.%s ",
                        lTable, "command",
                        lTable, "deviceId",
                        dTable, "model",
                        dTable, "deviceType",
                        sTable, "pic",
                        sTable, "sceneNo",
                        sTable, "onOffFlag");
                String selectSql = getSelect(select) + getFrom() + getOrder();
                String[] bindArgs = {linkageId, "0", "automation control", "automation control", "0", "0", FamilyManager.getCurrentFamilyId()};
                cursor = getDB().rawQuery(selectSql, bindArgs);
                while (cursor.moveToNext()) {
                    String command = cursor.getString(cursor.getColumnIndex("command"));
                    String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
                    int pic = cursor.getInt(cursor.getColumnIndex("pic"));
                    String sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
                    int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    int onOffFlag = cursor.getInt(cursor.getColumnIndex("onOffFlag"));
                    String model = cursor.getString(cursor.getColumnIndex("model"));

                    // Automation outputs have no joined device, so their type is forced to -1.
                    // They then fall into the default branch and collapse into a single entry.
                    if ("automation control".equals(command)) {
                        deviceType = -1;
                    }

                    // Example: rows of scene control S1, scene control S1, two devices of type 1,
                    // then automation control give three entries: scene S1, one type-1 device and
                    // one type -1 entry.
                    if ("scene control".equals(command)) {
                        if (!sceneList.contains(sceneNo)) {
                            temList.add(new LinkageResult(command, pic, deviceType, model, onOffFlag, deviceId));
                            sceneList.add(sceneNo);
                        }
                    } else if ("custom notification".equals(command)) {
                        // securityList only records whether a notification entry was already
                        // added, so at most one custom notification entry is produced.
                        if (CollectionUtils.isEmpty(securityList)) {
                            temList.add(new LinkageResult(command, pic, deviceType, model, onOffFlag, deviceId));
                            securityList.add("custom notification");
                        }
                    } else {
                        // Other commands, security commands included, are keyed by deviceType, so
                        // two different devices of the same type produce one entry.
                        if (!deviceIdList.contains(deviceType)) {
                            temList.add(new LinkageResult(command, pic, deviceType, model, onOffFlag, deviceId));
                            deviceIdList.add(deviceType);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure is logged and the entries collected so far are returned, and the
                // cursor is closed in finally either way.
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return temList;
    }

    /**
     * 删除指定uid下命令与红外码匹配的联动输出
     */
    public void delLinkageOutputByUidAndDeviceIrId(String uid, String deviceIrId) {
        // Only an empty uid ends early; deviceIrId is bound exactly as given.
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // The subquery pairs outputs with deviceIr rows whose command text is equal. An
                // output is deleted when it belongs to uid and its command equals that of the
                // non-deleted deviceIr with the given id.
                String sql = "delete from " + tableName + " where uid = ? and linkageOutputId" +
                        " in (select linkageOutputId from " + tableName + ",deviceIr where " + tableName + ".command = deviceIr.command and " +
                        "deviceIr.deviceIrId = ? and deviceIr.delFlag = 0)";
                BaseDao.sDB.execSQL(sql, new String[]{uid, deviceIrId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    @Override
    public ContentValues getContentValues(LinkageOutput report) {
        // Keys must match the column names that getSingleData reads. String fields pass through
        // StringUtil.getEmptyString, and numeric fields are stored as the getters return them.
        ContentValues values = getBaseContentValues(report);
        values.put("linkageOutputId",
                StringUtil.getEmptyString(report.getLinkageOutputId()));
        values.put("linkageId",
                StringUtil.getEmptyString(report.getLinkageId()));
        values.put("deviceId",
                StringUtil.getEmptyString(report.getDeviceId()));
        values.put("command",
                StringUtil.getEmptyString(report.getCommand()));
        values.put("value1",
                report.getValue1());
        values.put("value2",
                report.getValue2());
        values.put("value3",
                report.getValue3());
        values.put("value4",
                report.getValue4());
        values.put("outputType",
                report.getOutputType());
        values.put("delayTime",
                report.getDelayTime());
        values.put("freq",
                report.getFreq());
        values.put("pluseNum",
                report.getPluseNum());
        values.put("pluseData",
                StringUtil.getEmptyString(report.getPluseData()));
        values.put("actionName",
                StringUtil.getEmptyString(report.getActionName()));
        values.put("themeId",
                StringUtil.getEmptyString(report.getThemeId()));
        values.put("outPutTag",
                report.getOutPutTag());
        values.put("outPutTagId",
                report.getOutPutTagId());
        return values;
    }

    @Override
    public LinkageOutput getSingleData(Cursor cursor) {
        LinkageOutput report = new LinkageOutput();
        // setCommonEnd is applied to the report first, then this table's own columns are read by
        // name.
        setCommonEnd(cursor, report);
        int index = cursor.getColumnIndex("linkageOutputId");
        String linkageOutputId = cursor.getString(index);
        index = cursor.getColumnIndex("linkageId");
        String linkageId = cursor.getString(index);
        index = cursor.getColumnIndex("deviceId");
        String deviceId = cursor.getString(index);
        index = cursor.getColumnIndex("command");
        String command = cursor.getString(index);
        index = cursor.getColumnIndex("value1");
        int value1 = cursor.getInt(index);
        index = cursor.getColumnIndex("value2");
        int value2 = cursor.getInt(index);
        index = cursor.getColumnIndex("value3");
        int value3 = cursor.getInt(index);
        index = cursor.getColumnIndex("value4");
        int value4 = cursor.getInt(index);

        index = cursor.getColumnIndex("delayTime");
        int delayTime = cursor.getInt(index);
        index = cursor.getColumnIndex("createTime");
        long createTime = cursor.getLong(index);
        index = cursor.getColumnIndex("outputType");
        int outputType = cursor.getInt(index);
        index = cursor.getColumnIndex("freq");
        int freq = cursor.getInt(index);
        index = cursor.getColumnIndex("pluseNum");
        int pluseNum = cursor.getInt(index);
        index = cursor.getColumnIndex("pluseData");
        String pluseData = cursor.getString(index);
        index = cursor.getColumnIndex("actionName");
        String actionName = cursor.getString(index);
        index = cursor.getColumnIndex("themeId");
        String themeId = cursor.getString(index);
        index = cursor.getColumnIndex("outPutTag");
        // The outPutTag column is read into a local named outPutId and stored back with
        // setOutPutTag.
        int outPutId = cursor.getInt(index);
        index = cursor.getColumnIndex("outPutTagId");
        String outPutTagId = cursor.getString(index);


        report.setLinkageOutputId(linkageOutputId);
        report.setLinkageId(linkageId);
        report.setDeviceId(deviceId);
        report.setCommand(command);
        report.setValue1(value1);
        report.setValue2(value2);
        report.setValue3(value3);
        report.setValue4(value4);
        report.setDelayTime(delayTime);
        report.setCreateTime(createTime);
        report.setOutputType(outputType);
        report.setFreq(freq);
        report.setPluseNum(pluseNum);
        report.setPluseData(pluseData);
        // actionName fills both the generic name and actionName.
        report.setName(actionName);
        report.setActionName(actionName);
        report.setThemeId(themeId);
        report.setOutPutTag(outPutId);
        report.setOutPutTagId(outPutTagId);
        return report;
    }

    @Override
    public void insertData(LinkageOutput data) {
        // Inserts go through replaceData instead of the base insert path.
        replaceData(data);
    }

}
