/*
 * Converts MessageLast records to and from the messageLast table, using getBaseContentValues,
 * setCommonEnd, getData and insertData inherited from AbstractBaseDao. getContentValues and
 * getSingleData do the conversion, insertData matches rows on messageLastId, and the two lookups
 * return the newest row with delFlag 0 for a family, optionally narrowed to one device, by
 * ordering on time.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageLast;

/**
 * <b>功能：每个设备显示的最新一条消息的dao{@link MessageLast}</b>
 */
public class MessageLastDao extends AbstractBaseDao<MessageLast> {


    public MessageLastDao() {
        tableName = "messageLast";
    }

    @Override
    public ContentValues getContentValues(MessageLast messageLast) {
        // Starts from the base values, so the shared columns and the fields added below end up in
        // one map.
        ContentValues values = getBaseContentValues(messageLast);

        values.put("messageLastId", messageLast.getMessageLastId());
        values.put("familyId", messageLast.getFamilyId());
        values.put("userId", messageLast.getUserId());
        values.put("deviceId", messageLast.getDeviceId());
        values.put("text", messageLast.getText());
        values.put("readType", messageLast.getReadType());
        values.put("time", messageLast.getTime());
        values.put("deviceType", messageLast.getDeviceType());
        values.put("value1", messageLast.getValue1());
        values.put("value2", messageLast.getValue2());
        values.put("value3", messageLast.getValue3());
        values.put("value4", messageLast.getValue4());
        return values;
    }

    @Override
    public MessageLast getSingleData(Cursor cursor) {
        MessageLast messageLast = new MessageLast();

        // setCommonEnd runs before the specific fields here, unlike MessageDao.getMessage; time
        // and the value columns are read as int.
        setCommonEnd(cursor, messageLast);

        String messageLastId = cursor.getString(cursor.getColumnIndex("messageLastId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));

        messageLast.setMessageLastId(messageLastId);
        messageLast.setUserId(userId);
        messageLast.setFamilyId(familyId);
        messageLast.setDeviceId(deviceId);
        messageLast.setText(text);
        messageLast.setReadType(readType);
        messageLast.setTime(time);
        messageLast.setDeviceType(deviceType);
        messageLast.setValue1(value1);
        messageLast.setValue2(value2);
        messageLast.setValue3(value3);
        messageLast.setValue4(value4);
        return messageLast;
    }

    @Override
    public void insertData(MessageLast messageLast) {
        // Hands the base insertData a messageLastId match condition with that id as its only
        // argument.
        super.insertData(messageLast, String.format("%s=? ", "messageLastId"), new String[]{messageLast.getMessageLastId()});
    }

    public long getLastUpdateTime(String familyId) {
        // The order by clause rides inside the where string, so getData returns the newest
        // non-deleted row for the family; its time, widened to long, is returned, or 0 when there
        // is no row.
        String where = String.format("%s=? and %s=? order by time desc", "familyId", "delFlag");
        MessageLast last = getData(where, new String[]{familyId, "0"});
        if (last != null) {
            return last.getTime();
        } else {
            return 0;
        }
    }

    public MessageLast selMessageByDeviceId(String familyId, String deviceId) {
        // The same pattern narrowed to one device; whatever getData returns is passed back,
        // including null.
        String selection = String.format("%s=? and %s=? and %s=? order by time desc", "familyId", "deviceId", "delFlag");
        String[] selectionArgs = new String[]{familyId, deviceId, "0"};
        return getData(selection, selectionArgs);
    }

}
