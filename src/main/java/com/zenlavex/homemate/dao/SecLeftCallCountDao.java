/*
 * Maps secLeftCallCount rows, each holding a user's leftCount, to and from SecLeftCallCount
 * objects through the inherited AbstractBaseDao helpers.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.SecLeftCallCount;

public class SecLeftCallCountDao extends AbstractBaseDao<SecLeftCallCount> {

    public SecLeftCallCountDao(){
        tableName="secLeftCallCount";
    }

    /**
     * Looks up the non-deleted record for a user. Which row is returned when several match is left
     * to getData.
     */
    public SecLeftCallCount selSecLeftCallCount(String userId) {
        String selection = String.format("%s=? and %s=? ","userId","delFlag");
        String[] selectionArgs = new String[]{userId,String.valueOf(0)};
        return super.getData(selection,selectionArgs);
    }

    @Override
    public ContentValues getContentValues(SecLeftCallCount secLeftCallCount) {
        ContentValues values = super.getBaseContentValues(secLeftCallCount);
        values.put("secLeftCallCountId",secLeftCallCount.getSecLeftCallCountId());
        values.put("userId",secLeftCallCount.getUserId());
        values.put("leftCount",secLeftCallCount.getLeftCount());
        return values;
    }

    @Override
    public SecLeftCallCount getSingleData(Cursor cursor) {
        SecLeftCallCount secLeftCallCount = new SecLeftCallCount();
        // Only the three table-specific columns are read; no shared base fields are set on the
        // object.
        String secLeftCallCountId = cursor.getString(cursor.getColumnIndex("secLeftCallCountId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        int leftCount = cursor.getInt(cursor.getColumnIndex("leftCount"));

        secLeftCallCount.setSecLeftCallCountId(secLeftCallCountId);
        secLeftCallCount.setUserId(userId);
        secLeftCallCount.setLeftCount(leftCount);

        return secLeftCallCount;
    }

    @Override
    public void insertData(SecLeftCallCount secLeftCallCount) {

        // Passes a selection on secLeftCallCountId to the base insertData, so the write is keyed
        // on that id.
        super.insertData(secLeftCallCount, "secLeftCallCountId"+"=? ",new String[]{secLeftCallCount.getSecLeftCallCountId()});
    }
}
