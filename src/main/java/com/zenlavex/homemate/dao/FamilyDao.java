/*
 * Keeps the family table, where each row ties a userId to a familyId, and offers lookups, deletes
 * and field updates keyed by those ids through one shared instance. The bulk writes in
 * initFamilies and delFamilyAllData run in a transaction while holding DBHelper.LOCK, the same
 * lock FamilyUsersDao takes for its batch delete. Family-level updates match on familyId alone and
 * so change the row of every user in that family. delFamilyAllData clears scene, linkage, floor,
 * gateway binding, security and device group rows for a family but leaves the family table itself
 * untouched.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.tencent.wcdb.SQLException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FamilyDao extends AbstractBaseDao<Family> {

    private static FamilyDao ourInstance = new FamilyDao();

    private FamilyDao() {
        tableName = "family";
    }

    public static FamilyDao getInstance() {
        return ourInstance;
    }

    /**
     * Removes every row of the user regardless of delFlag.
     */
    public void deleteAllFamily(String userId) {
        String where = String.format("%s=?", "userId");
        String[] whereArgs = new String[]{userId};
        deleteData(where, whereArgs);
    }

    public void deleteFamily(String userId, String userFamilyId) {
        // Empty ids are only logged and nothing is deleted; otherwise only rows still marked
        // delFlag 0 are removed.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userFamilyId)) {
            MyLogger.kLog().e("userId:" + userId + ",userFamilyId:" + userFamilyId);
        } else {
            String where = String.format("%s=? and %s=? and %s=?", "userId", "familyId", "delFlag");
            String[] whereArgs = new String[]{userId, userFamilyId, String.valueOf(0)};
            deleteData(where, whereArgs);
        }
    }

    public List<Family> getAllFamilies() {
        // Passes an empty condition and no arguments, so no filter by user or family is applied
        // here.
        String where = "";
        String[] args = null;
        return super.getListData(where, args);
    }

    public List<Family> getFamilies(String userId) {
        // An empty userId returns a fresh empty list without touching the database; otherwise
        // families come back ordered by sequence ascending.
        List<Family> families = new ArrayList<>();
        if (TextUtils.isEmpty(userId))
            return families;
        String where = String.format("%s=? order by %s asc", "userId", "sequence");
        String[] args = new String[]{userId};
        return super.getListData(where, args);
    }

    public List<Family> getFamiliesByFamilyId(String familyId) {
        // An empty familyId yields an empty list; otherwise all rows with that familyId are
        // returned, across users.
        List<Family> families = new ArrayList<>();
        if (TextUtils.isEmpty(familyId))
            return families;
        String where = String.format("%s=?", "familyId");
        String[] args = new String[]{familyId};
        return super.getListData(where, args);
    }

    /**
     * 根据FamilyId获取Family
     *
     * @param familyId 家庭familyId
     * @return 家庭信息
     */
    public Family getFamily(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        // Matches familyId only, so when several users' rows share it, which row comes back is up
        // to the base query, not the user.
        String where = String.format("%s=?", "familyId");
        String[] args = new String[]{familyId};
        return getData(where, args);
    }


    /**
     * 根据FamilyId获取Family 的 idc
     *
     * @param familyId 家庭familyId
     * @return 家庭的idc，familyId为空时返回-1
     */
    public int getFamilyIdc(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return -1;
        }
        String where = String.format("%s=?", "familyId");
        String whereArgs[] = new String[]{familyId};
        return getArraySingleIntData("idc", where, whereArgs);
    }

    /**
     * 获取 Family
     */
    public Family getFamily(String userId, String familyId) {
        // Unlike getFamily(familyId), both ids must match, which selects the given user's own row.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(familyId))
            return null;
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String[] args = new String[]{userId, familyId};
        return super.getData(where, args);
    }

    public void deleteFamily(String familyId) {
        // No empty check here; removes the family's rows for every user, whatever their delFlag.
        String where = String.format("%s=?", "familyId");
        String[] args = new String[]{familyId};
        deleteData(where, args);
    }

    /**
     * 初始化家庭列表
     *
     * @param userId   用户id
     * @param families 家庭列表
     * @return 返回结果
     */
    public long initFamilies(String userId, List<Family> families) {
        MyLogger.kLog().d("Start init families---------1");
        // The delete ignores delFlag and runs as raw SQL with userId bound as an argument, inside
        // the same transaction as the inserts that follow.
        String sql = String.format("delete from %s where %s=?", tableName, "userId");
        String[] whereArgs = new String[]{userId};
        long result = 0l;
        // Holding DBHelper.LOCK from begin to end keeps other code that synchronizes on this lock,
        // such as FamilyUsersDao.delFamilyUserByUserIds, out until endTransaction has run.
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            try {
                MyLogger.kLog().d("Start init families---------2");
                getDB().execSQL(sql, whereArgs);
                MyLogger.kLog().d("Start init families---------3");
                // Each family is written with a plain insert after the delete; the row ids insert
                // returns are not checked, so result stays 0 unless an SQLException is caught.
                for (Family family : families) {
                    ContentValues contentValues = getContentValues(family);
                    getDB().insert(tableName, null, contentValues);
                }
                MyLogger.kLog().d("Start init families---------4");
                // Reached only when the delete and every insert have succeeded. An SQLException
                // skips it, is logged and makes the method return -1. Other exceptions propagate after endTransaction.
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
                result = -1;
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached; after a
                // caught SQLException the delete is rolled back and the user's previous families
                // remain.
                endTransaction();
            }
        }
        return result;
    }

    /**
     * 当Family表中不存在该familyId时，则插入该数据
     *
     * @param family 家庭
     */
    public void insFamilyIfNoExist(Family family) {
        // Existence is checked by familyId alone, so a row held by any user prevents the insert.
        if (getFamily(family.getFamilyId()) == null) {
            insertData(family);
        }
    }

    public void updateFamilyName(String familyName, String familId) {
        // Renames the family in every user's row that carries this familyId.
        String where = String.format("%s= ?", "familyId");
        String[] changeId = new String[]{familId};
        ContentValues values = new ContentValues();
        values.put("familyName", familyName);
        super.updateColumn(values, where, changeId);
    }

    public void updateFamilyUrl(String pic, String familyId) {
        String where = String.format("%s= ?", "familyId");
        String[] changeId = new String[]{familyId};
        ContentValues values = new ContentValues();
        values.put("pic", pic);
        super.updateColumn(values, where, changeId);
        //通知首页刷新
        EventBus.getDefault().post(new HomeViewRefreshEvent(2));
    }

    /**
     * Sets userType on every row with this familyId, whichever user owns it.
     */
    public void updateFamilyUserType(String familyId, int userType) {
        String where = String.format("%s= ?", "familyId");
        String[] changeId = new String[]{familyId};
        ContentValues values = new ContentValues();
        values.put("userType", userType);
        super.updateColumn(values, where, changeId);
    }

    public long updateListData(String userId, List<Family> families) {
        // Clears every family row of the user first, so rows missing from the list do not survive;
        // the delete and the base list update are two separate calls here.
        deleteAllFamily(userId);
        return super.updateListData(families);
    }

    /**
     * 删除对应家庭所有数据，包括联动，情景
     */
    public void delFamilyAllData(String familyId) {
        String[] whereArg = {familyId};
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                // Deletes by familyId from six tables in a fixed order within one transaction; the
                // family and familyMember tables are not touched.
                final String deleteSceneSql = String.format("delete from %s where %s = ? ", "scene", "familyId");
                getDB().execSQL(deleteSceneSql, whereArg);

                final String deleteLingkageSql = String.format("delete from %s where %s = ? ", "linkage", "familyId");
                getDB().execSQL(deleteLingkageSql, whereArg);

                final String deleteFloorSql = String.format("delete from %s where %s = ? ", "floor", "familyId");
                getDB().execSQL(deleteFloorSql, whereArg);

                final String deleteUserGatewayBindSql = String.format("delete from %s where %s = ? ", "userGatewayBind", "familyId");
                getDB().execSQL(deleteUserGatewayBindSql, whereArg);

                final String deleteSecuritySql = String.format("delete from %s where %s = ? ", "security", "familyId");
                getDB().execSQL(deleteSecuritySql, whereArg);

                final String deleteDeviceGroupSql = String.format("delete from %s where %s = ? ", "deviceGroup", "familyId");
                getDB().execSQL(deleteDeviceGroupSql, whereArg);

                setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    @Override
    public ContentValues getContentValues(Family family) {
        ContentValues values = getBaseContentValues(family);
        values.put("familyId", family.getFamilyId());
        values.put("pic", family.getPic());
        values.put("creator", family.getCreator());
        values.put("showIndex", family.getShowIndex());
        values.put("familyName", family.getFamilyName());
        values.put("email", family.getEmail());
        values.put("phone", family.getPhone());
        values.put("userId", family.getUserid());
        values.put("sequence", family.getSequence());
        values.put("isAdmin", family.getIsAdmin());
        values.put("nicknameInFamily", family.getNickname_in_family());
        values.put("userType", family.getUserType());
        values.put("geofence", family.getGeofence());
        values.put("position", family.getPosition());
        values.put("longitude", family.getLongitude());
        values.put("latotide", family.getLatitide());
        values.put("longitudeN", family.getLongitudeN());
        values.put("latotideN", family.getLatitideN());
        values.put("familyType", family.getFamilyType());
        values.put("idc", family.getIdc());
        values.put("createdUsingIdc", family.getCreatedUsingIdc());
        return values;
    }

    @Override
    public Family getSingleData(Cursor cursor) {
        Family f = new Family();
        // Fields from geofence onward are read through the base getString and getInt helpers
        // rather than direct column index lookups.
        setCommonEnd(cursor, f);
        f.setCreator(cursor.getString(cursor.getColumnIndex("creator")));
        f.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        f.setFamilyName(cursor.getString(cursor.getColumnIndex("familyName")));
        f.setPic(cursor.getString(cursor.getColumnIndex("pic")));
        f.setShowIndex(cursor.getInt(cursor.getColumnIndex("showIndex")));
        f.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
        f.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        f.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        f.setUserid(cursor.getString(cursor.getColumnIndex("userId")));
        f.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        f.setNickname_in_family(cursor.getString(cursor.getColumnIndex("nicknameInFamily")));
        f.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        f.setGeofence(getString(cursor, "geofence"));
        f.setPosition(getString(cursor, "position"));
        f.setLongitude(getString(cursor, "longitude"));
        f.setLatitide(getString(cursor, "latotide"));
        f.setLongitudeN(getString(cursor, "longitudeN"));
        f.setLatitideN(getString(cursor, "latotideN"));
        f.setFamilyType(getInt(cursor, "familyType"));
        f.setIdc(getInt(cursor, "idc"));
        f.setCreatedUsingIdc(getInt(cursor, "createdUsingIdc"));
        return f;
    }

    @Override
    public void insertData(Family family) {
        // familyId is the match condition handed to the base insert, the same key
        // insFamilyIfNoExist checks.
        String where = String.format("%s=?", "familyId");
        String[] whereArg = new String[]{family.getFamilyId()};
        super.insertData(family, where, whereArg);
    }

}
