/*
 * Stores the channels a user has saved per device in channelCollection, turning ChannelCollection
 * objects into rows and back. Rows are deleted by channelCollectionId, looked up by uid, deviceId
 * and channelId, and inserted with channelCollectionId as the match key. The shared uid, userName,
 * delFlag and time fields come from BaseDao's getBaseContentValues and setCommonEnd.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.ChannelCollection;

public class ChannelCollectionDao extends AbstractBaseDao<ChannelCollection> {

    public ChannelCollectionDao() {
        super();
        tableName = "channelCollection";
    }

    public void delChannelCollection(String channelCollectionId) {
        String selection = String.format("%s=?", "channelCollectionId");
        String[] selectionArgs = {channelCollectionId};
        // The delete matches only channelCollectionId; no delFlag condition is added here.
        deleteData(selection, selectionArgs);
    }

    public ChannelCollection selChannelCollection(String uid, String deviceId, int channelId) {
        // delFlag is part of the SQL itself, bound to "0", so rows flagged as deleted never come
        // back from this lookup.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?", "uid", "deviceId", "channelId", "delFlag");
        // channelId is an int and is bound as text, so 12 becomes "12".
        String[] selectionArgs = {uid,deviceId,channelId + "","0"};
        return getData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(ChannelCollection bo) {
        ContentValues cv = getBaseContentValues(bo);
        cv.put("channelCollectionId", bo.getChannelCollectionId());
        cv.put("deviceId", bo.getDeviceId());
        cv.put("channelId", bo.getChannelId());
        cv.put("isHd", bo.getIsHd());
        cv.put("countryId", bo.getCountryId());
        return cv;
    }

    @Override
    public ChannelCollection getSingleData(Cursor cursor) {
        ChannelCollection channelCollection = new ChannelCollection();
        setCommonEnd(cursor, channelCollection);
        String channelCollectionId = cursor.getString(cursor.getColumnIndex("channelCollectionId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int channelId = cursor.getInt(cursor.getColumnIndex("channelId"));
        int isHd = cursor.getInt(cursor.getColumnIndex("isHd"));
        String countryId = cursor.getString(cursor.getColumnIndex("countryId"));
        channelCollection.setChannelCollectionId(channelCollectionId);
        channelCollection.setDeviceId(deviceId);
        channelCollection.setChannelId(channelId);
        channelCollection.setIsHd(isHd);
        channelCollection.setCountryId(countryId);
        return channelCollection;
    }

    @Override
    public void insertData(ChannelCollection bo) {
        String selection = String.format("%s=? ", "channelCollectionId");
        String[] selectionArgs = {bo.getChannelCollectionId()};
        // channelCollectionId is the match condition passed with the object to the base insert.
        super.insertData(bo, selection, selectionArgs);
    }
}
