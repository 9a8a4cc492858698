/*
 * Keeps each family's rows in the local security table in step with server data. The getInstance
 * singleton finds rows by family together with secType, isArm or securityId, maps Security objects
 * to and from rows, and writes them through the AbstractBaseDao helpers. updSecuritys is the write
 * path that also pairs the two security types. When two items arrive together it replaces the
 * family's rows. After a single item is updated it sets isArm to 1 on the other type's live rows.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Security;

import java.util.ArrayList;
import java.util.List;

/**
 * 安防Dao
 */
public class SecurityDao extends AbstractBaseDao<Security> {
    private static final String LOCK = "lock";
    private static final String TAG = "SecurityDao";
    /**
     * Volatile so that a thread that sees a non-null reference in the unlocked first check also
     * sees a fully built instance.
     */
    private static volatile SecurityDao ourInstance;

    private SecurityDao() {
        tableName = "security";
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static SecurityDao getInstance() {
        if (ourInstance == null) {
            synchronized (LOCK) {
                if (ourInstance == null) {
                    ourInstance = new SecurityDao();
                }
            }
        }
        return ourInstance;
    }

    /**
     * 通过sectype 查找安防设备
     */
    public Security selSecurity(String familyId, int secType) {
        // secType is bound as text, so 1 becomes "1". No delFlag filter is applied, so rows
        // flagged as deleted can match.
        return super.getData(String.format("%s=? and %s=?  ", "familyId"
                , "secType"), new String[]{familyId, secType + ""});
    }

    /**
     * 通过 isArm (布撤防,布防) 查找安防设备
     */
    public Security selSecurityByArmType(String familyId, int isArm) {
        return super.getData(String.format("%s=? and %s=? "
                , "familyId", "isArm"), new String[]{familyId, isArm + ""});
    }

    /**
     * 通过id 查找安防设备
     */
    public Security selSecurityBySecurityId(String familyId, String SecurityId) {
        return super.getData(String.format("%s=? and %s=? "
                , "familyId", "securityId"), new String[]{familyId, SecurityId});
    }

    /**
     * 通过 familyId查找 securityIds
     */
    public List<String> selSecurityIdByFamilyId(String familyId) {
        return super.getArrayListData("securityId", String.format("%s= ? "
                , "familyId"), new String[]{familyId});
    }

    /**
     * 设置其他安防设备为撤防状态
     */
    public void setOtherSecurityDisarm(String familyId, int secType) {
        // Writes isArm = 1 to every row of the family with the given secType whose delFlag is 0;
        // rows already flagged deleted are left unchanged.
        ContentValues cv = new ContentValues();
        cv.put("isArm", 1);
        updateColumn(cv, "familyId=? and secType=? and delFlag=?"
                , new String[]{familyId, secType + "", "0"});
    }

    public long updSecurity(Security Security) {
        long value = 0;
        if (Security != null) {
            // The update time is set to the current epoch milliseconds before writing. A null
            // argument skips the write and returns 0.
            Security.setUpdateTime(System.currentTimeMillis());
            List<Security> SecurityList = new ArrayList<>();
            SecurityList.add(Security);
            value = super.updateListData(SecurityList);
        }
        return value;
    }

    public long updSecuritys(List<Security> SecuritysList) {
        //两条数据时先删除该家庭的安防数据,再重新插入
        if (SecuritysList != null && SecuritysList.size() == 2) {
            // Only the first item's familyId chooses which rows are removed before both items are
            // written.
            super.deleteData(String.format("%s=?", "familyId"), new String[]{SecuritysList.get(0).getFamilyId()});
        }
        long value = super.updateListData(SecuritysList);
        if (SecuritysList != null && SecuritysList.size() == 1) {
            Security security = SecuritysList.get(0);
            int secType = security.getSecType();
            int isArm = security.getIsArm();
            //单条更新后,把另一种安防类型置为撤防
            if (secType == 1 && (isArm == 0 || isArm == 2)) {
                // Example: an item with secType 1 and isArm 2 sets isArm to 1 on the family's
                // secType 0 rows. secType 0 with isArm 0 does the same to the secType 1 rows. Any
                // other pair, and a list of any other size, changes nothing further.
                setOtherSecurityDisarm(security.getFamilyId(), 0);
            } else if (secType == 0 && isArm == 0) {
                setOtherSecurityDisarm(security.getFamilyId(), 1);
            }
        }
        return value;
    }

    @Override
    public ContentValues getContentValues(Security security) {

        ContentValues cv = getBaseContentValues(security);
        cv.put("uid", security.getUid());
        // An empty or null familyId is left out of the values rather than written, so these values
        // never set familyId to an empty string.
        if (!TextUtils.isEmpty(security.getFamilyId()))
            cv.put("familyId", security.getFamilyId());
        cv.put("securityId", security.getSecurityId());
        cv.put("name", security.getSecurityName());
        cv.put("isArm", security.getIsArm());
        cv.put("type", security.getType());
        cv.put("secType", security.getSecType());
        cv.put("isOccurred", security.getIsOccurred());
        cv.put("updateTime", security.getUpdateTime());

        return cv;
    }

    @Override
    public Security getSingleData(Cursor cursor) {
        Security security = new Security();
        setCommonEnd(cursor, security);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
        String securityName = cursor.getString(cursor.getColumnIndex("name"));
        int delayArm = cursor.getInt(cursor.getColumnIndex("isArm"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int secType = cursor.getInt(cursor.getColumnIndex("secType"));
        int isOccurred = cursor.getInt(cursor.getColumnIndex("isOccurred"));

        security.setUid(uid);
        security.setFamilyId(familyId);
        security.setSecurityId(securityId);
        security.setSecurityName(securityName);
        security.setIsArm(delayArm);
        security.setType(type);
        security.setSecType(secType);
        security.setIsOccurred(isOccurred);
        return security;
    }

    @Override
    public void insertData(Security security) {
        // An existing row is matched by securityId alone; familyId plays no part in the match.
        super.insertData(security, String.format("%s=?", "securityId"), new String[]{security.getSecurityId()});
    }
}
