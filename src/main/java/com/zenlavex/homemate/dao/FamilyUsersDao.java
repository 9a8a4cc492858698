/*
 * Manages familyMember rows, each linking a userId to a familyId under its own familyUserId,
 * through one shared instance. Deletes match on several key combinations: familyId, familyUserId,
 * userId with familyId, or familyUserId with familyId. The batch delete runs in one transaction
 * under DBHelper.LOCK, the lock FamilyDao also takes for its bulk writes. Lookups differ in
 * whether they require delFlag 0, so the right one depends on whether soft-deleted members should
 * count.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public class FamilyUsersDao extends AbstractBaseDao<FamilyMember> {

    private static FamilyUsersDao ourInstance = new FamilyUsersDao();

    private FamilyUsersDao() {
        tableName = "familyMember";
    }

    public static FamilyUsersDao getInstance() {
        return ourInstance;
    }

    public void delFamilyUserByUserIds(List<String> userIds, String familyId) {
        // An empty list skips both the lock and the transaction.
        if (CollectionUtils.isNotEmpty(userIds)) {
            String where = String.format("%s=? and %s=?", "userId",
                    "familyId");
            synchronized (DBHelper.LOCK) {
                // One transaction covers the delete for every userId; any Exception is logged and
                // leaves the transaction unmarked, so endTransaction rolls back all deletes of the
                // batch.
                try {
                    super.beginTransaction();
                    for (String userId : userIds) {
                        super.deleteData(where, new String[]{userId, familyId});
                    }
                    super.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                } finally {
                    super.endTransaction();
                }
            }
        }
    }

    public void deleteFamilyMember(String userId, String familyId) {
        // Deletes by userId and familyId without a delFlag condition.
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String[] whereArgs = new String[]{userId, familyId};
        deleteData(where, whereArgs);
    }

    public void deleteFamilyUser(String familyId) {
        String where = String.format("%s=?", "familyId");
        String[] whereArgs = new String[]{familyId};
        deleteData(where, whereArgs);
    }

    public void deleteFamilyUserByFamilyUserId(String familyUserId) {
        String where = String.format("%s=?", "familyUserId");
        String[] whereArgs = new String[]{familyUserId};
        deleteData(where, whereArgs);
    }

    public List<FamilyMember> getFamiliyMembers(String familyId) {
        String where = String.format("%s=?", "familyId");
        String[] whereArgs = new String[]{familyId};
        return super.getListData(where, whereArgs);
    }

    /**
     * Does not filter delFlag, unlike getFamilyUsersByUserIdAndFamilyId, so it can return a member
     * already marked deleted.
     */
    public FamilyMember getFamilyMemberByUserId(String familyId, String userId) {
        String where = String.format("%s=? and %s=?", "familyId", "userId");
        String[] whereArgs = new String[]{familyId, userId};
        return super.getData(where, whereArgs);
    }

    /**
     * 根据uid, familyid 获得familyMember对象
     *
     * @param familyId String
     * @param uid      String
     * @return FamilyMember
     */
    public FamilyMember getFamilyUsersByUserIdAndFamilyId(String familyId, String uid) {
        String where = String.format("%s=? and %s=? and %s=?", "familyId", "userId", "delFlag");
        String[] whereArgs = new String[]{familyId, uid, "0"};
        return getData(where, whereArgs);
    }

    public void updFamilyUserName(String familyUserId, String userName) {
        // Changes only rows with this familyUserId, leaving the same user's memberships in other
        // families unchanged.
        String where = "familyUserId=? ";
        String[] args = new String[]{familyUserId};
        ContentValues values = new ContentValues();
        values.put("nicknameInFamily", userName);
        updateColumn(values, where, args);
    }

    /**
     * Hands the list straight to the base update with no prior delete, unlike
     * FamilyDao.updateListData, which clears the user's rows first.
     */
    public long updateListData(List<FamilyMember> members) {
        return super.updateListData(members);
    }


    @Override
    public ContentValues getContentValues(FamilyMember familyMember) {
        // Column names here must match those read back in getSingleData.
        ContentValues values = getBaseContentValues(familyMember);
        values.put("familyId", familyMember.getFamilyId());
        values.put("userId", familyMember.getUserId());
        values.put("familyUserId", familyMember.getFamilyUserId());
        values.put("userType", familyMember.getUserType());
        values.put("phone", familyMember.getPhone());
        values.put("email", familyMember.getEmail());
        values.put("nicknameInFamily", familyMember.getNicknameInFamily());
        return values;
    }

    @Override
    public FamilyMember getSingleData(Cursor cursor) {
        FamilyMember fu = new FamilyMember();
        setCommonEnd(cursor, fu);
        fu.setFamilyUserId(cursor.getString(cursor.getColumnIndex("familyUserId")));
        fu.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        fu.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        fu.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        fu.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        fu.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        fu.setNicknameInFamily(cursor.getString(cursor.getColumnIndex("nicknameInFamily")));
        return fu;
    }

    @Override
    public void insertData(FamilyMember familyMember) {
        // familyUserId is the match key given to the base insert.
        String where = String.format("%s=? ", "familyUserId");
        String[] whereArg = new String[]{familyMember.getFamilyUserId()};
        super.insertData(familyMember, where, whereArg);
    }

    public void deleteFamilyUser(String familyMemberUserId, String familyId) {
        // Despite the parameter name, the value is matched against the familyUserId column, and
        // familyId must match as well.
        String where = String.format("%s=? and %s=?", "familyUserId", "familyId");
        String[] whereArgs = new String[]{familyMemberUserId, familyId};
        deleteData(where, whereArgs);
    }
}
