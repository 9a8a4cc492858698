/*
 * Stores, finds and updates Message rows in the message table, converting objects to column values
 * with getContentValues and rows back to objects with getMessage. Every method that touches the
 * database holds DBHelper.LOCK for the whole call. Methods log caught exceptions rather than
 * rethrowing them, so callers get an empty list, null, false or 0; the delete methods catch only
 * SQLException. Most deletes are soft and set delFlag to 1, and the list and count queries read
 * only rows with delFlag 0. delMessagesByUid and updateMessage remove rows outright.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.SQLException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息 dao
 */

public class MessageDao extends BaseDao {
    /**
     * Column name selected by isMessageExist, where only the presence of a row matters.
     */
    private String id = "messageId";
    /**
     * readType values: setRead and setReadByDeviceId write READ, and selUnreadCount counts UNREAD
     * rows.
     */
    private static int READ = 1; // 已读
    private static int UNREAD = 0; // 未读

    public MessageDao() {
        tableName = "message";
    }

    /**
     * 获得ContentValues对象
     *
     * @param values
     * @param message
     * @return
     */
    private ContentValues getContentValues(ContentValues values, Message message) {
        // Reuses the given object after clearing it, or creates one when null; every caller here
        // passes null, so each row gets its own map.
        if (values == null) {
            values = new ContentValues();
        } else {
            values.clear();
        }
        // Only these eleven columns are written and delFlag and updateTime are not, so an update
        // in updateMessage leaves those two stored values unchanged.
        values.put("messageId", message.getMessageId());
        values.put("userId", message.getUserId());
        values.put("deviceId", message.getDeviceId());
        values.put("text", message.getText());
        values.put("readType", message.getReadType());
        values.put("time", message.getTime());
        values.put("deviceType", message.getDeviceType());
        values.put("value1", message.getValue1());
        values.put("value2", message.getValue2());
        values.put("value3", message.getValue3());
        values.put("value4", message.getValue4());
        return values;
    }

    /**
     * Reads the row at the cursor's current position, so the caller must move the cursor onto a
     * row first; time and the four value columns are read as int, and setCommonEnd runs after the
     * message fields are set.
     */
    private Message getMessage(Cursor cursor) {
        Message message = new Message();
        String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));

        message.setMessageId(messageId);
        message.setUserId(userId);
        message.setDeviceId(deviceId);
        message.setText(text);
        message.setReadType(readType);
        message.setTime(time);
        message.setDeviceType(deviceType);
        message.setValue1(value1);
        message.setValue2(value2);
        message.setValue3(value3);
        message.setValue4(value4);
        setCommonEnd(cursor, message);
        return message;
    }

    /**
     * 通过设备ID删除对应的消息
     * 逻辑删除
     *
     * @param deviceId
     */
    public void delMessagesByDeviceId(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }

        // Soft delete: the rows stay with delFlag 1, which the list and count queries filter out,
        // while isMessageExist and selMessageByMessageId still find them.
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                getDB().update(tableName, values, "deviceId=?", new String[]{deviceId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }


    /**
     * 删除删除设备下的所有消息
     *
     * @param userId
     */
    public void delMessagesByUid(String userId, String uid) {
        // Logs and returns if either argument is empty; both take part in the statement.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("userId:" + userId + "uid:" + uid);
            return;
        }

        synchronized (DBHelper.LOCK) {
            try {
                // Hard delete: removes this user's messages whose deviceId belongs to a device row
                // with the given uid that also has a userGatewayBind row with that uid; for userId
                // u1 and uid g1, u1's messages for devices under g1 go only if a binding row for
                // g1 exists.
                String sql = "delete from " + tableName + " where userId = ? and deviceId in (select deviceId from "
                        + "device" + "," + "userGatewayBind" +
                        " where " + "device" + ".uid = "
                        + "userGatewayBind" + ".uid" +
                        " and " + "device" + ".uid = ?)";
                getDB().execSQL(sql, new String[]{userId, uid});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 通过用户ID删除对应的消息
     * 逻辑删除
     *
     * @param userId
     */
    public void delMessagesByUserId(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }

        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                // Marks every message of the user, whatever device it came from.
                getDB().update(tableName, values, "userId=?", new String[]{userId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 通过用户ID和设备ID删除对应的消息
     * 逻辑删除
     *
     * @param userId
     */
    public void delMessagesByUserIdAndDeviceId(String userId, String deviceId) {
        // Only userId is checked for emptiness; deviceId goes straight into the bind arguments.
        if (StringUtil.isEmpty(userId)) {
            return;
        }

        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                getDB().update(tableName, values, "userId=? and deviceId =?",
                        new String[]{userId, deviceId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 删除所有传感器类的消息
     * 逻辑删除
     *
     * @param userId
     */
    public void delSensorMessagesByUserId(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        // The sensor type list is fetched before locking and pasted into the SQL as text, so only
        // userId is a bound argument.
        String deviceType = DeviceUtil.getDeviceSensorSQL();

        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("delFlag", 1);
                String selection = "userId=? and deviceType in " + "(" + deviceType + ")";
                getDB().update(tableName, values, selection, new String[]{userId});

            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 插入一个消息
     */
    public void insMessage(Message message) {
        synchronized (DBHelper.LOCK) {
            try {
                // No existence check is made, so the same messageId can be stored twice unless the
                // table forbids it; the list queries below keep one row per id.
                getDB().insert(tableName, null, getContentValues(null, message));
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 插入多个消息
     */
    public void insMessages(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // One transaction for the batch: if any insert throws, setTransactionSuccessful is
                // skipped and endTransaction rolls back every row inserted so far.
                getDB().beginTransaction();
                final int size = messages.size();
                for (int i = 0; i < size; i++) {
                    Message message = messages.get(i);
                    getDB().insert(tableName, null, getContentValues(null, message));
                }
                getDB().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                // endTransaction is wrapped on its own so a failure there is logged instead of
                // leaving the lock block with an exception.
                try {
                    getDB().endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * 根据消息ID判断消息在本地是否已经存在
     *
     * @param messageId
     * @return
     */
    public boolean isMessageExist(String messageId) {
        if (StringUtil.isEmpty(messageId)) {
            return false;
        }
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // No delFlag filter, so a soft-deleted message still counts as existing; an
                // exception yields false.
                cursor = getDB().rawQuery("select " + id + " from " + tableName + " where messageId = ?", new String[]{messageId});
                return cursorMoveToFirst(cursor);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return false;
        }
    }

    /**
     * 根据消息ID在数据库中查找消息
     *
     * @param messageId
     * @return
     */
    public Message selMessageByMessageId(String messageId) {
        Message message = null;
        if (StringUtil.isEmpty(messageId)) {
            return null;
        }

        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Takes the first matching row whether deleted or not; the result stays null when
                // nothing matches or the query fails.
                cursor = getDB().rawQuery("select * from " + tableName + " where messageId = ?", new
                        String[]{messageId});
                if (cursor.moveToFirst()) {
                    message = getMessage(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return message;
    }

    /**
     * 根据用户id查询消息列表
     * 查询属于该用户下的所有消息
     *
     * @param userId
     * @return
     */
    public List<Message> selMessagesByUserId(String userId) {
        List<Message> messageList = new ArrayList<>();
        // The excluded type list is built before the empty check and pasted into the SQL as text.
        String DeviceType = DeviceUtil.getTypeSQL(13);
        if (StringUtil.isEmpty(userId)) {
            return messageList;
        }

        // Keeps the first row seen for each messageId; rows arrive newest first by time, then by
        // updateTime, so ids A at time 9, B at 7 and A at 5 give [A at 9, B]. A null messageId
        // passes the check every time, so those rows are all kept.
        Set<String> ids = new HashSet();

        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery("select * from " + tableName + " where userId = ? and " +
                        "delFlag = " + 0 + " " + "AND " +
                        "deviceType not IN (" + DeviceType + ")" + "  order by time"
                        + " desc, updateTime desc", new String[]{userId});
                while (cursor.moveToNext()) {
                    Message message = getMessage(cursor);
                    String messageId = message.getMessageId();
                    if (messageId == null || !ids.contains(messageId)) {
                        ids.add(messageId);
                        messageList.add(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
                ids.clear();
            }
        }
        return messageList;
    }

    /**
     * 根据指定的设备ID查询消息列表
     *
     * @param userId
     * @param deviceId
     * @return
     */
    public List<Message> selMessagesByUserIdAndDeviceId(String userId, String deviceId) {
        List<Message> messageList = new ArrayList<>();
        if (StringUtil.isEmpty(userId)) {
            return messageList;
        }

        // Same duplicate rule as selMessagesByUserId, but sorted only by time, so among repeats
        // with equal time the database's row order decides which one is kept.
        Set<String> ids = new HashSet();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery("select * from " + tableName + " where userId = ? and " +
                        "deviceId = ?" + " and delFlag = " + 0 +
                        " order by time desc", new String[]{userId, deviceId});
                while (cursor.moveToNext()) {
                    Message message = getMessage(cursor);
                    String messageId = message.getMessageId();
                    if (messageId == null || !ids.contains(messageId)) {
                        ids.add(messageId);
                        messageList.add(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
                ids.clear();
            }
        }
        return messageList;
    }

    /**
     * 根据设备列表查询消息
     *
     * @param userId
     * @param devices
     * @return
     */
    public List<Message> selMessagesByUserIdAndDevices(String userId, List<Device> devices) {
        List<Message> messageList = new ArrayList<>();
        if (StringUtil.isEmpty(userId) || devices == null || devices.isEmpty()) {
            return messageList;
        }
        // Builds one placeholder per device so the device ids are bound rather than pasted into
        // the SQL.
        String sql = "";
        // 设备ID作为绑定参数传入
        List<String> args = new ArrayList<>();
        args.add(userId);
        for (Device device : devices) {
            String deviceId = device.getDeviceId();
            // For three devices this gives "?,?,?," before the trailing comma is trimmed, with
            // args [userId, d1, d2, d3]; the list is known to be non-empty, so the trim never cuts
            // an empty string.
            sql = sql + "?,";
            args.add(String.valueOf(deviceId));
        }
        //删除最后一个,
        sql = sql.substring(0, sql.length() - 1);
        // Same duplicate rule as the other list queries: the first, newest row for each messageId
        // wins.
        Set<String> ids = new HashSet();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery("select * from " + tableName + " where userId = ? and " +
                        "deviceId in (" + sql + ")" + " and delFlag = " + 0 + " order by time desc",
                        args.toArray(new String[0]));
                while (cursor.moveToNext()) {
                    Message message = getMessage(cursor);
                    String messageId = message.getMessageId();
                    if (messageId == null || !ids.contains(messageId)) {
                        ids.add(messageId);
                        messageList.add(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
                ids.clear();
            }
        }
        return messageList;
    }

    /**
     * 获得所有未读的消息数
     */
    public int selUnreadCount(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return 0;
        }
        int i = 0;
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            String DeviceType = DeviceUtil.getTypeSQL(13);
            try {
                // Uses the same filters as selMessagesByUserId (delFlag 0, excluded device types)
                // plus readType UNREAD, but count(*) also counts repeated messageIds that the list
                // drops.
                cursor = getDB().rawQuery("select count(*) from " + tableName + " where userId = ?" +
                        " and readType = " + UNREAD + " and delFlag = " + 0 + " " + "AND deviceType not IN " +
                        "(" + DeviceType + ")", new String[]{userId});
                if (cursor.moveToFirst()) {
                    // count(*) yields one row; i stays 0 when the query throws.
                    i = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return i;
    }

    /**
     * 设置为已读
     */
    public void setRead(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("readType", READ);
                // Marks every message of the user read with no delFlag or deviceType filter, so
                // deleted and excluded rows change as well.
                getDB().update(tableName, values, "userId=?", new String[]{userId});
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 单个设备设置为已读
     */
    public void setReadByDeviceId(String userId, String deviceId) {
        // Unlike delMessagesByUserIdAndDeviceId, this requires both ids to be non-empty.
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues values = new ContentValues();
                values.put("readType", READ);
                getDB().update(tableName, values, "userId=? and deviceId=?",
                        new String[]{userId, deviceId});
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 更新消息
     *
     * @return 返回最大的updateTime
     */
    public long updateMessage(List<Message> messageList) {
        // An empty batch returns 0 without opening a transaction.
        if (messageList == null || messageList.isEmpty()) {
            return 0;
        }

        synchronized (DBHelper.LOCK) {
            long maxUpdateTime = 0;
            try {
                getDB().beginTransaction();
                final int size = messageList.size();
                for (int i = 0; i < size; i++) {
                    Message message = messageList.get(i);
                    // The maximum spans every message in the batch, including new ones that are
                    // never stored because delFlag is 1; updateTimes 5, 9 and 7 give 9.
                    maxUpdateTime = Math.max(maxUpdateTime, message.getUpdateTime());
                    int delFlag = message.getDelFlag();
                    String messageId = message.getMessageId();
                    // Inserts new messages. An existing messageId is removed when delFlag = 1 and
                    // updated otherwise; a new message arriving with delFlag = 1 is never stored.
                    Cursor cursor = getDB().rawQuery("select * from " + tableName + " where messageId = ?",
                            new String[]{messageId});
                    boolean exists = cursor.moveToFirst();
                    if (!exists && delFlag != 1) {
                        getDB().insert(tableName, null, getContentValues(null, message));
                    } else if (exists && delFlag == 1) {
                        getDB().delete(tableName, "messageId = ?", new String[]{messageId});
                    } else if (exists) {
                        getDB().update(tableName, getContentValues(null, message), "messageId = ?",
                                new String[]{messageId});
                    }
                    // The cursor is closed at the end of each pass so no cursor stays open for
                    // long batches.
                    DBHelper.closeCursor(cursor);
                }
                getDB().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
                maxUpdateTime = 0;
            } finally {
                // If an exception skipped setTransactionSuccessful, this rolls back the inserts.
                // 0 is then returned instead of the updateTime maximum.
                getDB().endTransaction();
            }
            return maxUpdateTime;
        }
    }
}
