/*
 * Reads and writes the messageCommon table, one row per messageCommonId, with every query scoped
 * by userId and familyId. The queries return the newest message, count unread rows, and page
 * backwards through one message type by sequence. setRead sets readType to READ for a whole
 * family, and two delete methods clear messages by user or by device. getSingleData and
 * getContentValues map every column in both directions, and insertData keys writes on
 * messageCommonId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 通用消息（messageCommon表），readType 0为未读，1为已读
 */
public class MessageCommonDao extends AbstractBaseDao<MessageCommon> {

    /**
     * This is the value setRead writes into readType. selUnreadCount counts only the rows whose
     * readType is still 0.
     */
    private static final int READ = 1;

    private static MessageCommonDao ourInstance = new MessageCommonDao();

    public static MessageCommonDao getInstance() {
        return ourInstance;
    }

    private MessageCommonDao() {
        tableName = "messageCommon";
    }

    /**
     * 查询序号最大的未删除消息
     *
     * @param userId   用户id
     * @param familyId 家庭id
     * @return 消息，没有时为null
     */
    public MessageCommon selLatestMessage(String userId, String familyId) {
        // The ordering is carried inside the selection text, so it relies on the base query
        // placing that text unchanged after WHERE. Rows sort by sequence first, and updateTime
        // breaks ties: of two messages with sequence 7, the one updated later is returned.
        String selection = String.format("%s=? and %s=? order by %s desc, %s desc", "userId", "familyId", "sequence", "updateTime");
        return super.getData(selection, new String[]{userId, familyId});
    }

    /**
     * 查询未读消息数
     *
     * @param userId   用户id
     * @param familyId 家庭id
     * @return 未读数
     */
    public int selUnreadCount(String userId, String familyId) {
        String selection = String.format("%s=? and %s=? and %s=? ", "userId", "familyId", "readType");
        // readType is an INTEGER column, so the bound text "0" is compared as the number 0.
        return super.getDataCount(selection, new String[]{userId, familyId, "0"});
    }

    /**
     * 把家庭的所有消息置为已读
     *
     * @param userId   用户id
     * @param familyId 家庭id
     */
    public void setRead(String userId, String familyId) {
        // Only familyId is checked here. An empty userId still runs the update against the rows
        // carrying that value.
        if (StringUtil.isEmpty(familyId)) {
            return;
        }
        ContentValues values = new ContentValues();
        // Every message of the user in this family is marked read in one update, whatever its
        // type.
        values.put("readType", READ);
        String selection = String.format("%s=? and %s=? ", "userId", "familyId");
        super.updateColumn(values, selection, new String[]{userId, familyId});
    }

    /**
     * 删除用户在家庭下的所有消息
     *
     * @param userId   用户id
     * @param familyId 家庭id
     */
    public void delMessageCommonsByUserId(String userId, String familyId) {
        String where = String.format("%s=? and %s=? ", "userId", "familyId");
        super.deleteData(where, new String[]{userId, familyId});
    }

    /**
     * 删除家庭下某个设备的消息
     *
     * @param familyId 家庭id
     * @param deviceId 设备id
     */
    public void delMessageCommonsByFamilyIdAndDeviceId(String familyId, String deviceId) {
        // An empty deviceId returns before any delete runs. familyId is not checked.
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        String where = String.format("%s=? and %s=? ", "familyId", "deviceId");
        super.deleteData(where, new String[]{familyId, deviceId});
    }

    /**
     * 本地取序号小于maxSequence的一页消息，按序号降序
     *
     * @param userId      用户id
     * @param familyId    家庭id
     * @param maxSequence 序号上限（不含）
     * @param type        消息类型
     * @param limit       最多条数
     * @return 消息列表
     */
    public List<MessageCommon> getLocalMoreMessageLimit(String userId, String familyId, int maxSequence, int type, int limit) {
        // Pages backwards: only rows with sequence below maxSequence are taken, newest first, at
        // most limit of them. With maxSequence 50 and limit 20, the page holds up to 20 rows
        // starting at sequence 49 and going down. Passing the smallest sequence of that page as
        // the next maxSequence continues without overlap, as long as sequences are distinct.
        String selection = String.format("%s=? and %s=? and %s=? and %s<? order by %s desc, %s desc limit ?",
                "userId", "familyId", "type", "sequence", "sequence", "updateTime");
        // Arguments are bound in placeholder order: userId, familyId, type, maxSequence, and then
        // limit for the trailing "limit ?". The numbers are bound as text.
        String[] selectionArgs = {userId, familyId, String.valueOf(type), String.valueOf(maxSequence), String.valueOf(limit)};
        return super.getListData(selection, selectionArgs);
    }

    @Override
    public MessageCommon getSingleData(Cursor cursor) {
        MessageCommon messageCommon = new MessageCommon();
        setCommonEnd(cursor, messageCommon);
        messageCommon.setMessageCommonId(getString(cursor, "messageCommonId"));
        messageCommon.setUserId(getString(cursor, "userId"));
        messageCommon.setFamilyId(getString(cursor, "familyId"));
        messageCommon.setDeviceId(getString(cursor, "deviceId"));
        messageCommon.setText(getString(cursor, "text"));
        messageCommon.setType(getInt(cursor, "type"));
        messageCommon.setInfoType(getInt(cursor, "infoType"));
        messageCommon.setClassifiedSequence(getInt(cursor, "classifiedSequence"));
        messageCommon.setTime(getInt(cursor, "time"));
        messageCommon.setReadType(getInt(cursor, "readType"));
        messageCommon.setIsPush(getInt(cursor, "isPush"));
        messageCommon.setDeviceType(getInt(cursor, "deviceType"));
        messageCommon.setSequence(getInt(cursor, "sequence"));
        messageCommon.setValue1(getInt(cursor, "value1"));
        messageCommon.setValue2(getInt(cursor, "value2"));
        messageCommon.setValue3(getInt(cursor, "value3"));
        messageCommon.setValue4(getInt(cursor, "value4"));
        messageCommon.setRule(getString(cursor, "rule"));
        messageCommon.setParams(getString(cursor, "params"));
        return messageCommon;
    }

    @Override
    public void insertData(MessageCommon messageCommon) {
        String selection = String.format("%s=? ", "messageCommonId");
        super.insertData(messageCommon, selection, new String[]{messageCommon.getMessageCommonId()});
    }

    @Override
    public ContentValues getContentValues(MessageCommon messageCommon) {
        ContentValues values = getBaseContentValues(messageCommon);
        values.put("messageCommonId", messageCommon.getMessageCommonId());
        values.put("userId", messageCommon.getUserId());
        values.put("familyId", messageCommon.getFamilyId());
        values.put("deviceId", messageCommon.getDeviceId());
        values.put("text", messageCommon.getText());
        values.put("type", messageCommon.getType());
        values.put("infoType", messageCommon.getInfoType());
        values.put("classifiedSequence", messageCommon.getClassifiedSequence());
        values.put("time", messageCommon.getTime());
        values.put("readType", messageCommon.getReadType());
        values.put("isPush", messageCommon.getIsPush());
        values.put("deviceType", messageCommon.getDeviceType());
        values.put("sequence", messageCommon.getSequence());
        values.put("value1", messageCommon.getValue1());
        values.put("value2", messageCommon.getValue2());
        values.put("value3", messageCommon.getValue3());
        values.put("value4", messageCommon.getValue4());
        values.put("rule", messageCommon.getRule());
        values.put("params", messageCommon.getParams());
        return values;
    }
}
