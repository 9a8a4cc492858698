/*
 * Stores security warning records in the securityWarning table. The DAO extends AbstractBaseDao
 * without a type argument, so each override receives a BaseBo and has to check for or cast to
 * SecurityWarning itself. Every finder filters on delFlag 0 and casts the base class's result back
 * to SecurityWarning.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.SecurityWarning;

public class SecurityWarningDao extends AbstractBaseDao {
    public SecurityWarningDao() {
        tableName = "securityWarning";
    }

    @Override
    public ContentValues getContentValues(BaseBo baseBo) {
        ContentValues values = getBaseContentValues(baseBo);
        // For any other BaseBo, only the base columns from getBaseContentValues are returned.
        if (baseBo instanceof SecurityWarning) {
            SecurityWarning securityWarning = (SecurityWarning) baseBo;
            values.put("secWarningId", securityWarning.getSecWarningId());
            values.put("familyId", securityWarning.getFamilyId());
            values.put("userId", securityWarning.getUserId());
            values.put("securityId", securityWarning.getSecurityId());
            values.put("warning_type", securityWarning.getWarningType());
        }
        return values;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        // Only the five warning columns are read back; no base columns are copied onto the object
        // here.
        SecurityWarning securityWarning = new SecurityWarning();
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String secWarningId = cursor.getString(cursor.getColumnIndex("secWarningId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
        int warningType = cursor.getInt(cursor.getColumnIndex("warning_type"));
        securityWarning.setFamilyId(familyId);
        securityWarning.setSecWarningId(secWarningId);
        securityWarning.setUserId(userId);
        securityWarning.setSecurityId(securityId);
        securityWarning.setWarningType(warningType);
        return securityWarning;
    }

    @Override
    public void insertData(BaseBo baseBo) {
        // Objects of any other type are dropped without a write. A SecurityWarning is matched to
        // an existing row by secWarningId.
        if (baseBo instanceof SecurityWarning) {
            SecurityWarning securityWarning = (SecurityWarning) baseBo;
            super.insertData(baseBo, String.format("%s=? ", "secWarningId"), new String[]{securityWarning.getSecWarningId()});
        }
    }

    /**
     * 通过warningId 找查安防预警
     */
    public SecurityWarning selSecurityWarning(String warningId) {
        return (SecurityWarning) super.getData(String.format("%s=? and %s=? ", "secWarningId", "delFlag")
                , new String[]{warningId, "0"});
    }

    /**
     * 通过 familyId 与 securityId 找查安防预警
     */
    public SecurityWarning selSecurityWarningByFamilyid(String familyId, String securityId) {
        // familyId, securityId and the literal "0" are bound in that order to the three
        // placeholders.
        return (SecurityWarning) super.getData(String.format("%s=? and %s=? and %s=? ", "familyId", "securityId", "delFlag")
                , new String[]{familyId, securityId, "0"});
    }

    /**
     * 通过 usrId 与  securityId 找查安防预警
     */
    public SecurityWarning selSecurityWarning(String userId, String securityId) {
        // Overloads the one-argument finder: with two strings, the first is matched against
        // userId, not against secWarningId.
        return (SecurityWarning) super.getData(String.format("%s=? and %s=? and %s=? ", "userId", "securityId", "delFlag")
                , new String[]{userId, securityId, "0"});
    }
}
