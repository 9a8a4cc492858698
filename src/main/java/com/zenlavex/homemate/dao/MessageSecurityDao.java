/*
 * Stores security messages in the messageSecurity table and returns them as pages grouped by a
 * date key. The paging queries select a family's undeleted rows by sequence range, highest
 * sequence first. Each then passes the list to processMessageList, which groups rows under keys
 * from BaseDao.secondToDataAndWeek and keeps the query order. Read state lives in readType:
 * setReadByFamilyId writes 1 and isHaveUnRead looks for 0. Inserted rows are keyed on
 * messageSecurityId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessageSecurityDao extends AbstractBaseDao<MessageSecurity> {
    /**
     * Value written to readType to mark a message read; isHaveUnRead looks for 0 instead.
     */
    private static final int READ = 1;

    public MessageSecurityDao() {
        this.tableName = "messageSecurity";
    }

    /**
     * Removes every row of the family regardless of delFlag or readType.
     */
    public void deleteMessage(String familyId) {
        String selection = String.format("%s=?", MessageSecurityColumn.FAMILY_ID);
        String[] selectionArgs = {familyId};
        super.deleteData(selection, selectionArgs);
    }

    /**
     * 最小数值不能小于-1，根据序号降序排列。
     *
     * @param familyId
     * @param maxSequence
     * @return
     */
    public LinkedHashMap<String, List<MessageSecurity>> getLimitMaxAndMin(String familyId, int maxSequence) {
        // The window covers the 20 sequences below maxSequence, with maxSequence excluded and the
        // lower bound included. For maxSequence 50 the range is 30 to 49. For maxSequence 5, the
        // raw lower bound -15 is clamped to -1, giving -1 to 4.
        int minSequence = maxSequence - 20;
        String temp = "";//最小值不小于-1
        if (minSequence < -1) {
            temp = "-1";
        } else {
            temp = minSequence + "";
        }

        // The int bounds are concatenated into the SQL. Only familyId and delFlag are bound.
        String selection = String.format("%s=? and %s<" + maxSequence + " and %s>=" + temp + " and %s=? order by %s desc,%s desc",
                MessageSecurityColumn.FAMILY_ID, MessageSecurityColumn.SEQUENCE, MessageSecurityColumn.SEQUENCE, "delFlag", MessageSecurityColumn.SEQUENCE,
                "updateTime");
        // Only two placeholders remain after the bounds are inlined: familyId and delFlag "0".
        String[] selectionArgs = {familyId, "0"};
        List<MessageSecurity> messageSecurity = super.getListData(selection, selectionArgs);
        // Grouping keeps the descending sequence order, since processMessageList adds keys in the
        // order rows arrive.
        return processMessageList(messageSecurity);
    }

    /**
     * 获取序号不小于maxSequence的推送
     *
     * @param familyId
     * @param maxSequence
     * @return
     */
    public LinkedHashMap<String, List<MessageSecurity>> getMessage(String familyId, int maxSequence) {
        // Returns every undeleted row with sequence at or above maxSequence, with no upper bound.
        // maxSequence is inlined into the SQL, while familyId and delFlag are bound.
        String selection = String.format("%s=?  and %s>=" + maxSequence + " and %s=? order by %s desc ,%s desc", MessageSecurityColumn.FAMILY_ID,
                MessageSecurityColumn.SEQUENCE, "delFlag", MessageSecurityColumn.SEQUENCE, "updateTime");
        String[] selectionArgs = {familyId, "0"};
        List<MessageSecurity> messageSecurityArrayList = super.getListData(selection, selectionArgs);
        return processMessageList(messageSecurityArrayList);
    }

    /**
     * The subquery finds the family's highest sequence. Rows from that maximum minus limit up to
     * the maximum are kept, capped at limit rows. For limit 20 and a maximum of 100, sequences 80
     * through 100 qualify, and the 20 with the highest sequence and updateTime are returned.
     */
    public LinkedHashMap<String, List<MessageSecurity>> getShowMessageLimit(String familyId, int limit) {
        String maxSql = "select max(sequence) from " + tableName +
                " where familyId = ?";
        String selection = String.format("%s=? and %s=? and sequence <= (%s) and sequence >= ( (%s) - %s ) order by %s desc,%s desc limit " + limit,
                MessageSecurityColumn.FAMILY_ID, "delFlag", maxSql, maxSql, limit + "",
                MessageSecurityColumn.SEQUENCE, "updateTime");
        // Placeholders are filled left to right: familyId and delFlag for the outer conditions,
        // then familyId once for each copy of the max subquery.
        String[] selectionArgs = {familyId, "0", familyId, familyId};
        List<MessageSecurity> messageSecurityArrayList = super.getListData(selection, selectionArgs);
        return processMessageList(messageSecurityArrayList);
    }

    /**
     * 查询库里是否有未读的推送
     *
     * @param familyId
     * @return
     */
    public boolean isHaveUnRead(String familyId) {
        // One matching row is enough: any undeleted row with readType 0 makes this true.
        String selection = String.format("%s=? and %s=? and %s=? ",
                MessageSecurityColumn.FAMILY_ID, MessageSecurityColumn.READ_TYPE, "delFlag");
        String[] selectionArgs = {familyId, "0", "0"};
        MessageSecurity editorSecurity = super.getData(selection, selectionArgs);
        return editorSecurity != null;
    }

    /**
     * 查询序号最大的未删除安全推送
     *
     * @param familyId
     * @return
     */
    public MessageSecurity selLatestMessage(String familyId) {
        // Picks the undeleted row with the highest sequence, using updateTime to break ties.
        String selection = String.format("%s=? and %s=? order by %s desc, %s desc",
                MessageSecurityColumn.FAMILY_ID, "delFlag", MessageSecurityColumn.SEQUENCE, "updateTime");
        String[] selectionArgs = {familyId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 更新messageSecurity表，把家庭的所有安全推送置成已读
     *
     * @param familyId
     */
    public void setReadByFamilyId(String familyId) {
        // A null or empty family id returns at once, so the update never runs without a family
        // condition.
        if (StringUtil.isEmpty(familyId)) {
            return;
        }
        //设置已读状态
        ContentValues values = new ContentValues();
        values.put(MessageSecurityColumn.READ_TYPE, READ);
        String selection = MessageSecurityColumn.FAMILY_ID + "=? ";
        String[] selectionArgs = {familyId};
        // Marks every row of the family as read, including rows with delFlag set.
        super.updateColumn(values, selection, selectionArgs);
    }

    /**
     * Groups rows by the key that BaseDao.secondToDataAndWeek derives from each row's time.
     * LinkedHashMap keeps keys in first-seen order and each list keeps input order, so a
     * descending query yields groups in descending order. A null input gives an empty map.
     */
    public static LinkedHashMap<String, List<MessageSecurity>> processMessageList(List<MessageSecurity> messageSecurityList) {

        LinkedHashMap<String, List<MessageSecurity>> map = new LinkedHashMap<>();
        if (messageSecurityList != null) {
            for (MessageSecurity messageSecurity : messageSecurityList) {
                String key = BaseDao.secondToDataAndWeek(messageSecurity.getTime());
                if (map.containsKey(key)) {
                    map.get(key).add(messageSecurity);
                } else {
                    List<MessageSecurity> list = new ArrayList<>();
                    list.add(messageSecurity);
                    map.put(key, list);
                }
            }
        }
        return map;
    }

    /**
     * Rows are identified by messageSecurityId alone when stored.
     */
    @Override
    public void insertData(MessageSecurity messageSecurity) {
        String selection = String.format("%s=? ", MessageSecurityColumn.MESSAGE_SECURITY_ID);
        String[] selectionArgs = {messageSecurity.getMessageSecurityId()};
        super.insertData(messageSecurity, selection, selectionArgs);
    }

    /**
     * Reads each column by name; here setCommonEnd runs after the table-specific fields are set.
     * Every column read here is written by getContentValues.
     */
    @Override
    public MessageSecurity getSingleData(Cursor cursor) {
        MessageSecurity mMessageSecurity = new MessageSecurity();
        String messageSecurityId = cursor.getString(cursor.getColumnIndex(MessageSecurityColumn.MESSAGE_SECURITY_ID));
        String familyId = cursor.getString(cursor.getColumnIndex(MessageSecurityColumn.FAMILY_ID));
        String userId = cursor.getString(cursor.getColumnIndex(MessageSecurityColumn.USER_ID));
        String deviceId = cursor.getString(cursor.getColumnIndex(MessageSecurityColumn.DEVICE_ID));
        String params = cursor.getString(cursor.getColumnIndex(MessageSecurityColumn.PARAMS));
        String text = cursor.getString(cursor.getColumnIndex(MessageSecurityColumn.TEXT));
        int readType = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.READ_TYPE));
        int time = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.TIME));
        int deviceType = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.DEVICE_TYPE));
        int value1 = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.VALUE1));
        int value2 = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.VALUE2));
        int value3 = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.VALUE3));
        int value4 = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.VALUE4));
        int sequence = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.SEQUENCE));
        int isPush = cursor.getInt(cursor.getColumnIndex(MessageSecurityColumn.ISPUSH));
        mMessageSecurity.setMessageSecurityId(messageSecurityId);
        mMessageSecurity.setFamilyId(familyId);
        mMessageSecurity.setUserId(userId);
        mMessageSecurity.setDeviceId(deviceId);
        mMessageSecurity.setText(text);
        mMessageSecurity.setParams(params);
        mMessageSecurity.setReadType(readType);
        mMessageSecurity.setTime(time);
        mMessageSecurity.setDeviceType(deviceType);
        mMessageSecurity.setValue1(value1);
        mMessageSecurity.setValue2(value2);
        mMessageSecurity.setValue3(value3);
        mMessageSecurity.setValue4(value4);
        mMessageSecurity.setSequence(sequence);
        mMessageSecurity.setIsPush(isPush);
        setCommonEnd(cursor, mMessageSecurity);
        return mMessageSecurity;
    }

    /**
     * Keys must match those read in getSingleData. familyId is stored as given, with no fallback
     * to a current family.
     */
    @Override
    public ContentValues getContentValues(MessageSecurity messageSecurity) {
        ContentValues cv = getBaseContentValues(messageSecurity);
        cv.put(MessageSecurityColumn.MESSAGE_SECURITY_ID, messageSecurity.getMessageSecurityId());
        cv.put(MessageSecurityColumn.FAMILY_ID, messageSecurity.getFamilyId());
        cv.put(MessageSecurityColumn.USER_ID, messageSecurity.getUserId());
        cv.put(MessageSecurityColumn.DEVICE_ID, messageSecurity.getDeviceId());
        cv.put(MessageSecurityColumn.PARAMS, messageSecurity.getParams());
        cv.put(MessageSecurityColumn.TEXT, messageSecurity.getText());
        cv.put(MessageSecurityColumn.READ_TYPE, messageSecurity.getReadType());
        cv.put(MessageSecurityColumn.TIME, messageSecurity.getTime());
        cv.put(MessageSecurityColumn.DEVICE_TYPE, messageSecurity.getDeviceType());
        cv.put(MessageSecurityColumn.VALUE1, messageSecurity.getValue1());
        cv.put(MessageSecurityColumn.VALUE2, messageSecurity.getValue2());
        cv.put(MessageSecurityColumn.VALUE3, messageSecurity.getValue3());
        cv.put(MessageSecurityColumn.VALUE4, messageSecurity.getValue4());
        cv.put(MessageSecurityColumn.SEQUENCE, messageSecurity.getSequence());
        cv.put(MessageSecurityColumn.ISPUSH, messageSecurity.getIsPush());
        return cv;
    }

    /**
     * ISPUSH maps to the lowercase name ispush, unlike isPush in the messagePush table.
     */
    public static class MessageSecurityColumn {
        /**
         * 安全推送id
         */
        public static final String MESSAGE_SECURITY_ID = "messageSecurityId";
        /**
         * 家庭id
         */
        public static final String FAMILY_ID = "familyId";
        /**
         * 用户id
         */
        public static final String USER_ID = "userId";
        /**
         * 设备id
         */
        public static final String DEVICE_ID = "deviceId";
        /**
         * 参数
         */
        public static final String PARAMS = "params";
        /**
         * 内容
         */
        public static final String TEXT = "text";
        /**
         * 是否已读(0未读，1已读)
         */
        public static final String READ_TYPE = "readType";
        /**
         * 时间
         */
        public static final String TIME = "time";
        /**
         * 设备类型
         */
        public static final String DEVICE_TYPE = "deviceType";
        /**
         * value1
         */
        public static final String VALUE1 = "value1";
        /**
         * value2
         */
        public static final String VALUE2 = "value2";
        /**
         * value3
         */
        public static final String VALUE3 = "value3";
        /**
         * value4
         */
        public static final String VALUE4 = "value4";
        /**
         * 安全推送序号
         */
        public static final String SEQUENCE = "sequence";
        /**
         * 是否推送
         */
        public static final String ISPUSH = "ispush";
    }
}
