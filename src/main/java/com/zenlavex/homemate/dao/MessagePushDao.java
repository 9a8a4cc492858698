/*
 * Maps MessagePush records to and from the messagePush table and offers lookups by family, task,
 * user, device uid, type and authorization id. Each query builds a selection string from the
 * MessagePushColumn constants plus the literal delFlag and updateTime names. It binds its values
 * as strings and passes them to the inherited getData, getListData or deleteData. Writes go
 * through insertData, which keys a row on pushId and userId. For undeleted type 11 rows of the
 * current family, insertData also re-arms the energy reminder alarm. getSingleData and
 * getContentValues must stay in step so that reads and writes cover the same columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.AlarmScheduler;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class MessagePushDao extends AbstractBaseDao<MessagePush> {

    /**
     * Every inherited read and write uses this table name.
     */
    public MessagePushDao() {
        this.tableName = "messagePush";
    }


    /**
     * Stores the record with a selection on pushId and userId, so the same pushId under another
     * user is a separate row. The alarm step runs after the write and only for type 11. A record
     * whose familyId is empty never re-arms the alarm here, even though getContentValues stores it
     * under the cached current family.
     */
    @Override
    public void insertData(MessagePush messagePush) {
        String selection = String.format("%s=? and %s=?", MessagePushColumn.PUSH_ID, MessagePushColumn.USER_ID);
        String[] selectionArgs = {messagePush.getPushId(), messagePush.getUserId()};
        super.insertData(messagePush, selection, selectionArgs);
        if (messagePush.getType() == 11) {
            //有新的推送，刷新定时器
            MyLogger.hlog().i("MessagePush:" + messagePush);
            // All three checks must pass: delFlag 0, a non-empty familyId, and that id equal to
            // FamilyManager's current family. The empty check comes first, so equals is never
            // called on a null familyId.
            if (messagePush.getDelFlag() == 0 && !StringUtil.isEmpty(messagePush.getFamilyId()) && messagePush.getFamilyId().equals(FamilyManager.getCurrentFamilyId())) {
                //当前家庭才需要设置
                AlarmScheduler.setEnergyRemindAlarm(ViHomeApplication.getContext(), true);
            }

        }
    }


    /**
     * 根据家庭id、taskId、类型和授权id删除通知
     *
     * @param familyId
     * @param taskId
     * @param type
     * @param authorizedId
     */
    public void deleteMessagePush(String familyId, String taskId, int type, int authorizedId) {
        // Removes every row matching all four fields. The two ints are bound as decimal text, for
        // example type 3 and authorizedId 0 become "3" and "0".
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, MessagePushColumn.TYPE, MessagePushColumn.AUTHORIZED_ID);
        String[] selectionArgs = {familyId, taskId, type + "", authorizedId + ""};
        deleteData(selection, selectionArgs);
    }


    /**
     * 根据家庭id和uid删除通知
     *
     * @param familyId
     * @param uid
     */
    public void deleteMessagePush(String familyId, String uid) {
        // Removes every row of the family with this device uid, whatever its type or task.
        String selection = String.format("%s=? and %s=?", MessagePushColumn.FAMILY_ID, MessagePushColumn.UID);
        String[] selectionArgs = {familyId, uid};
        deleteData(selection, selectionArgs);
    }

    /**
     * @param familyId
     * @param taskId
     * @return
     */
    public MessagePush getMessagePushByDeviceId(String familyId, String taskId) {
        // Matches on taskId, and only rows with delFlag 0 qualify. The order clause is appended
        // inside the selection, so rows come newest first by updateTime.
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc",
                MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, "delFlag", "updateTime");
        String[] selectionArgs = {familyId, taskId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * @param userId
     * @param familyId
     * @param taskId
     * @return
     */
    public MessagePush getMessagePushByDeviceId(String userId, String familyId, String taskId) {
        // Same match as the two-key form but also limited to one user. There is no order clause,
        // so when several rows match, this selection does not decide which one comes back.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? ",
                MessagePushColumn.USER_ID, MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, "delFlag");
        String[] selectionArgs = {userId, familyId, taskId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 查询类型为28、29、30的未删除通知
     *
     * @param familyId
     * @param uid
     * @return
     */
    public List<MessagePush> getMessagePushByDeviceIdInType(String familyId, String uid) {
        // Returns undeleted rows for the device uid whose type is one of the three values in the
        // IN clause. Those three values are written into the SQL rather than bound.
        String selection = String.format("%s=? and %s=? and %s=? and %s in (28,29,30)",
                MessagePushColumn.FAMILY_ID, MessagePushColumn.UID, "delFlag", MessagePushColumn.TYPE);
        String[] selectionArgs = {familyId, uid, "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * @param familyId
     * @param taskId
     * @param type
     * @return
     */
    public MessagePush getMessagePushByType(String familyId, String taskId, int type) {
        // Unlike most lookups here, this one has no delFlag condition, so rows marked deleted can
        // be returned; the latest updateTime comes first.
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc",
                MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, MessagePushColumn.TYPE, "updateTime");
        String[] selectionArgs = {familyId, taskId, type + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * @param familyId
     * @param taskId
     * @param type
     * @param authorizedId
     * @return
     */
    public MessagePush getMessagePushByType(String familyId, String taskId, int type, int authorizedId) {
        // Same as the three-argument form with an added authorizedId match, again without a
        // delFlag condition.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? order by %s desc",
                MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, MessagePushColumn.TYPE, MessagePushColumn.AUTHORIZED_ID, "updateTime");
        String[] selectionArgs = {familyId, taskId, type + "", authorizedId + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * @param familyId
     * @param type
     * @return
     */
    public MessagePush getParentsMessagePushByType(String familyId, int type) {
        // A null or empty familyId returns null without querying. Otherwise it returns the newest
        // undeleted row of that type in the family, with no task condition.
        if (!StringUtil.isEmpty(familyId)) {
            String selection = String.format("%s=? and %s=? and %s=? order by %s desc",
                    MessagePushColumn.FAMILY_ID, MessagePushColumn.TYPE, "delFlag", "updateTime");
            String[] selectionArgs = {familyId, type + "", "0"};
            return super.getData(selection, selectionArgs);
        }
        return null;
    }

    /**
     * @param userId
     * @param familyId
     * @param type
     * @return
     */
    public MessagePush getParentsMessagePushByType(String userId, String familyId, int type) {
        // Both ids must be non-empty or null is returned; this query has no order clause.
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(familyId)) {
            String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                    MessagePushColumn.USER_ID, MessagePushColumn.FAMILY_ID, MessagePushColumn.TYPE, "delFlag");
            String[] selectionArgs = {userId, familyId, type + "", "0"};
            return super.getData(selection, selectionArgs);
        }
        return null;
    }

    /**
     * @param userId
     * @param familyId
     * @param taskId
     * @param type
     * @return MessagePush
     */
    public MessagePush getMessagePushByType(String userId, String familyId, String taskId, int type) {
        // Matches user, family, task and type, limited to delFlag 0, with no ordering.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=?",
                MessagePushColumn.USER_ID, MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, MessagePushColumn.TYPE, "delFlag");
        String[] selectionArgs = {userId, familyId, taskId, type + "", "0"};
        return super.getData(selection, selectionArgs);
    }


    /**
     * 根据类型查询messagePush表
     * @param userId
     * @param familyId
     * @param type
     * @return
     */
    public List<MessagePush> getUserMessagePushesByType(String userId, String familyId, int type) {
        // Returns every undeleted row of this type for the user in the family as a list.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                MessagePushColumn.USER_ID, MessagePushColumn.FAMILY_ID, MessagePushColumn.TYPE, "delFlag");
        String[] selectionArgs = {userId, familyId, type + "", "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 查询MessagePush表根据familyId，gatewayUid，authorizedId，type。
     * @param familyId
     * @param gatewayUid
     * @param authorizedId
     * @param type
     * @return
     */
    public MessagePush selLockMessagePush(String familyId, String gatewayUid,int authorizedId,int type) {
        // The gatewayUid argument is matched against the taskId column. selectionArgs must follow
        // the placeholder order: family, taskId, authorizedId, type, then delFlag "0".
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=? order by %s desc",
                MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, MessagePushColumn.AUTHORIZED_ID, MessagePushColumn.TYPE,"delFlag","updateTime");
        String[] selectionArgs = {familyId, gatewayUid,authorizedId+"", type + "", "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据uid、userId、familyId、taskId和type查询
     *
     * @param uid
     * @param userId
     * @param familyId
     * @param taskId
     * @param type
     * @return
     */
    public MessagePush getMessagePushByUidAndType(String uid, String userId, String familyId, String taskId, int type) {
        // Matches uid, userId, familyId, taskId and type, with no delFlag condition and no
        // ordering.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=?",
                MessagePushColumn.UID, MessagePushColumn.USER_ID, MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID, MessagePushColumn.TYPE);
        String[] selectionArgs = {uid, userId, familyId, taskId, type + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * @param uid
     * @param userId
     * @param familyId
     * @param taskId
     * @return
     */
    public MessagePush getMessagePushByUid(String uid, String userId, String familyId, String taskId) {
        // Same as getMessagePushByUidAndType without the type condition.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                MessagePushColumn.UID, MessagePushColumn.USER_ID, MessagePushColumn.FAMILY_ID, MessagePushColumn.TASK_ID);
        String[] selectionArgs = {uid, userId, familyId, taskId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 获取设备的messagePush，不存在时新建一个
     *
     * @param familyId 家庭id
     * @param device
     * @param type     需要的类型
     * @return
     */
    public MessagePush getMessagePush(String familyId, Device device, int type) {
        // A null device logs an error and yields null, so callers must handle a null result.
        if (device == null) {
            MyLogger.kLog().e("device is null");
            return null;
        }
        MessagePush messagePush = null;
        MessagePushDao messagePushDao = new MessagePushDao();
        // Uses the three-argument getMessagePushByType, so an existing row is returned even if it
        // is marked deleted.
        messagePush = messagePushDao.getMessagePushByType(familyId, device.getDeviceId(), type);
        // When no row of this type exists, an unsaved default is built with uid and taskId from
        // the device, isPush 0 and the given type. familyId, pushId and userId stay unset. If this
        // default is saved, getContentValues fills in the cached current family.
        if (messagePush == null) {
            messagePush = new MessagePush();
            messagePush.setUid(device.getUid());
            messagePush.setTaskId(device.getDeviceId());
            messagePush.setIsPush(0);  //默认关闭安全推送
            messagePush.setType(type);
        }
        return messagePush;
    }

    /**
     * Builds one MessagePush from the cursor's current row, reading each column by name;
     * setCommonEnd runs before the table-specific columns are read. Every column read here must
     * exist in the table and be written by getContentValues.
     */
    @Override
    public MessagePush getSingleData(Cursor cursor) {
        MessagePush mMessagePush = new MessagePush();
        setCommonEnd(cursor, mMessagePush);
        String pushId = cursor.getString(cursor.getColumnIndex(MessagePushColumn.PUSH_ID));
        String userId = cursor.getString(cursor.getColumnIndex(MessagePushColumn.USER_ID));
        int type = cursor.getInt(cursor.getColumnIndex(MessagePushColumn.TYPE));
        String familyId = cursor.getString(cursor.getColumnIndex(MessagePushColumn.FAMILY_ID));
        String uid = cursor.getString(cursor.getColumnIndex(MessagePushColumn.UID));
        String taskId = cursor.getString(cursor.getColumnIndex(MessagePushColumn.TASK_ID));
        int authorizedId = cursor.getInt(cursor.getColumnIndex(MessagePushColumn.AUTHORIZED_ID));
        int isPush = cursor.getInt(cursor.getColumnIndex(MessagePushColumn.IS_PUSH));
        String startTime = cursor.getString(cursor.getColumnIndex(MessagePushColumn.START_TIME));
        String endTime = cursor.getString(cursor.getColumnIndex(MessagePushColumn.END_TIME));
        int week = cursor.getInt(cursor.getColumnIndex(MessagePushColumn.WEEK));
        int day = cursor.getInt(cursor.getColumnIndex(MessagePushColumn.DAY));
        mMessagePush.setPushId(pushId);
        mMessagePush.setUserId(userId);
        mMessagePush.setType(type);
        mMessagePush.setFamilyId(familyId);
        mMessagePush.setUid(uid);
        mMessagePush.setTaskId(taskId);
        mMessagePush.setAuthorizedId(authorizedId);
        mMessagePush.setIsPush(isPush);
        mMessagePush.setStartTime(startTime);
        mMessagePush.setEndTime(endTime);
        mMessagePush.setWeek(week);
        mMessagePush.setDay(day);
        return mMessagePush;
    }

    /**
     * Starts from getBaseContentValues and adds each table column; the keys must match those read
     * in getSingleData.
     */
    @Override
    public ContentValues getContentValues(MessagePush messagePush) {
        ContentValues contentValues = getBaseContentValues(messagePush);
        contentValues.put(MessagePushColumn.PUSH_ID, messagePush.getPushId());
        contentValues.put(MessagePushColumn.USER_ID, messagePush.getUserId());
        contentValues.put(MessagePushColumn.TYPE, messagePush.getType());
        // An empty or null familyId is replaced with FamilyCache's current family id, so the row
        // is stored under the current family.
        if (!TextUtils.isEmpty(messagePush.getFamilyId())) {
            contentValues.put(MessagePushColumn.FAMILY_ID, messagePush.getFamilyId());
        } else {
            contentValues.put(MessagePushColumn.FAMILY_ID, FamilyCache.getCurrentFamilyId());
        }
        contentValues.put(MessagePushColumn.UID, messagePush.getUid());
        contentValues.put(MessagePushColumn.TASK_ID, messagePush.getTaskId());
        contentValues.put(MessagePushColumn.AUTHORIZED_ID, messagePush.getAuthorizedId());
        contentValues.put(MessagePushColumn.IS_PUSH, messagePush.getIsPush());
        contentValues.put(MessagePushColumn.START_TIME, messagePush.getStartTime());
        contentValues.put(MessagePushColumn.END_TIME, messagePush.getEndTime());
        contentValues.put(MessagePushColumn.WEEK, messagePush.getWeek());
        contentValues.put(MessagePushColumn.DAY, messagePush.getDay());
        return contentValues;
    }

    /**
     * Column names shared by the queries, getSingleData and getContentValues. delFlag and
     * updateTime are not listed here and appear as literals in the queries.
     */
    public static class MessagePushColumn {
        /**
         * 安全推送id
         */
        public static final String PUSH_ID = "pushId";
        /**
         * 用户id
         */
        public static final String USER_ID = "userId";
        /**
         * 安全推送的类型
         */
        public static final String TYPE = "type";
        /**
         * 家庭id
         */
        public static final String FAMILY_ID = "familyId";
        /**
         * 设备的uid
         */
        public static final String UID = "uid";
        /**
         * 任务id
         */
        public static final String TASK_ID = "taskId";
        /**
         * 授权id
         */
        public static final String AUTHORIZED_ID = "authorizedId";
        /**
         * 是否安全推送
         */
        public static final String IS_PUSH = "isPush";
        /**
         * 推送开始时间
         */
        public static final String START_TIME = "startTime";
        /**
         * 推送结束时间
         */
        public static final String END_TIME = "endTime";
        /**
         * 推送日期(星期)
         */
        public static final String WEEK = "week";
        /**
         * 推送日期(日期)
         */
        public static final String DAY = "day";
    }
}
