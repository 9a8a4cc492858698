/*
 * Gives single-instance access to the messageType table, which holds per-family type rows. Lookups
 * return a family's rows with type above 0 in ascending type order. Inserts go through replaceData
 * rather than a keyed selection.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageType;

import java.util.List;

/**
 * 推送类型Dao
 */
public class MessageTypeDao extends AbstractBaseDao<MessageType>{

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static MessageTypeDao ourInstance = new MessageTypeDao();

    public static MessageTypeDao getInstance(){
        return ourInstance;
    }

    private MessageTypeDao() {
        this.tableName = "messageType";
    }

    /**
     * 获取某个家庭要展示的推送类型。
     * 只取type大于0的。
     * @param familyId
     * @return
     */
    public List<MessageType> getMessageTypeList(String familyId){
        // The 0 bound is passed as bound text, so rows with type 0 or below are left out; results
        // come in ascending type.
        String selection=String.format("%s=? and %s>? order by %s asc",
                MessageTypeColumn.FAMILY_ID,MessageTypeColumn.TYPE,
                MessageTypeColumn.TYPE);
        String[] selectionArgs={familyId,"0"};
        return super.getListData(selection,selectionArgs);
    }

    @Override
    public void insertData(MessageType messageType) {
        // Delegates to replaceData, so no selection is built here to identify an existing row.
        super.replaceData(messageType);
    }

    @Override
    public MessageType getSingleData(Cursor cursor) {
        // setCommonEnd runs before familyId, type and typeId are read by column name.
        MessageType messageType=new MessageType();
        setCommonEnd(cursor,messageType);
        String familyId=cursor.getString(cursor.getColumnIndex(MessageTypeColumn.FAMILY_ID));
        int type=cursor.getInt(cursor.getColumnIndex(MessageTypeColumn.TYPE));
        String typeId=cursor.getString(cursor.getColumnIndex(MessageTypeColumn.TYPE_ID));
        messageType.setFamilyId(familyId);
        messageType.setType(type);
        messageType.setTypeId(typeId);
        return messageType;
    }

    @Override
    public ContentValues getContentValues(MessageType messageType) {
        // Writes the same three columns that getSingleData reads, on top of getBaseContentValues.
        ContentValues contentValues=getBaseContentValues(messageType);
        contentValues.put(MessageTypeColumn.FAMILY_ID,messageType.getFamilyId());
        contentValues.put(MessageTypeColumn.TYPE,messageType.getType());
        contentValues.put(MessageTypeColumn.TYPE_ID,messageType.getTypeId());
        return contentValues;
    }

    public static class MessageTypeColumn{
        public static final String FAMILY_ID="familyId";
        public static final String TYPE="type";
        public static final String TYPE_ID="typeId";
    }
}
