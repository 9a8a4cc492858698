/*
 * Maps familyInvite rows to FamilyInvite objects and back through one shared instance.
 * getSingleData fills the common fields with setCommonEnd and then the invite columns.
 * getContentValues mirrors that on top of the base values. insertData keys the write on
 * familyInviteId, the table's primary key.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FamilyInvite;

/**
 * 家庭邀请
 */
public class FamilyInviteDao extends AbstractBaseDao<FamilyInvite> {

    /**
     * Created at class load, so every caller shares this one instance.
     */
    private static FamilyInviteDao ourInstance = new FamilyInviteDao();

    public static FamilyInviteDao getInstance() {
        return ourInstance;
    }

    private FamilyInviteDao() {
        tableName = "familyInvite";
    }

    @Override
    public FamilyInvite getSingleData(Cursor cursor) {
        FamilyInvite familyInvite = new FamilyInvite();
        setCommonEnd(cursor, familyInvite);
        familyInvite.setFamilyInviteId(getString(cursor, "familyInviteId"));
        familyInvite.setSendUserId(getString(cursor, "sendUserId"));
        familyInvite.setReceiveUserId(getString(cursor, "receiveUserId"));
        // status is stored as an INTEGER and read back as an int; its values are not interpreted
        // here.
        familyInvite.setStatus(getInt(cursor, "status"));
        familyInvite.setFamilyId(getString(cursor, "familyId"));
        return familyInvite;
    }

    @Override
    public void insertData(FamilyInvite familyInvite) {
        String selection = String.format("%s=? ", "familyInviteId");
        super.insertData(familyInvite, selection, new String[]{familyInvite.getFamilyInviteId()});
    }

    @Override
    public ContentValues getContentValues(FamilyInvite familyInvite) {
        ContentValues values = getBaseContentValues(familyInvite);
        values.put("familyInviteId", familyInvite.getFamilyInviteId());
        values.put("sendUserId", familyInvite.getSendUserId());
        values.put("receiveUserId", familyInvite.getReceiveUserId());
        values.put("status", familyInvite.getStatus());
        values.put("familyId", familyInvite.getFamilyId());
        return values;
    }
}
