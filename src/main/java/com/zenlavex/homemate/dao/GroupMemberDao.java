/*
 * Reads and writes group-member rows in the "groupMember" table, each row linking a groupId to a
 * deviceId under a groupMemberId, through one lazily created shared instance. Each query builds a
 * where clause or a raw SQL string with ? placeholders and hands it to the inherited helpers,
 * which turn rows into GroupMember objects through getSingleData and objects into rows through
 * getContentValues. The counting and uid queries join the device table, and the membership checks
 * join deviceGroup, so those results also depend on rows kept in other tables. isGroupMemberEmpty
 * is built on getGroupMemberCount and so inherits its family-dependent behaviour.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberDao extends AbstractBaseDao<GroupMember> {
    /**
     * volatile makes the fully built instance visible to other threads that pass the unlocked null
     * check in getInstance.
     */
    private static volatile GroupMemberDao ourInstance;
    /**
     * Monitor that serialises only the creation step in getInstance.
     */
    private static final String LOCK = "GroupMemberDaoLock";
    private static final String TAG = "GroupMemberDao";


    private GroupMemberDao() {
        // The inherited helpers read tableName, so it must be set before any query runs.
        tableName = "groupMember";
    }

    public static GroupMemberDao getInstance() {
        if (ourInstance == null) {
            synchronized (LOCK) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (ourInstance == null) {
                    ourInstance = new GroupMemberDao();
                }
            }
        }
        return ourInstance;
    }


    /**
     * 批量删除指定组成员信息
     */
    public void delGroupMembers(List<String> groupMemberIds) {
        // A null or empty list deletes nothing and opens no transaction.
        if (groupMemberIds != null && !groupMemberIds.isEmpty()) {
            String where = String.format("%s = ?", "groupMemberId");
            // Holding DBHelper.LOCK and one transaction makes the deletes one unit; if a delete
            // throws, setTransactionSuccessful is skipped before endTransaction and the error is
            // only logged, not passed to the caller.
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    for (String groupMemberId : groupMemberIds) {
                        deleteData(where, new String[]{groupMemberId});
                    }
                    setTransactionSuccessful();
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    endTransaction();
                }
            }
        }
    }

    /**
     * 根据组ID删除群组成员数据
     *
     * @param groupId
     */
    public void delGroupmenbers(String groupId) {
        // Removes every row of the group whatever its delFlag.
        String where = String.format("%s= ? ", "groupId");
        super.deleteData(where, new String[]{groupId});
    }

    /**
     * 获取组成员数据
     *
     * @param groupMemberId 组成员ID
     */
    public GroupMember getGroupMember(String groupMemberId) {
        String where = String.format("%s=?", "groupMemberId");
        return super.getData(where, new String[]{groupMemberId});
    }

    /**
     * 获取群组成员数量
     *
     * @param groupId
     */
    public int getGroupMemberCount(String groupId) {
        String sql;
        // For an admin family only members whose deviceId also exists in device are counted;
        // otherwise all undeleted rows of the group count, e.g. 3 members with one unknown device
        // give 2 versus 3.
        if (FamilyManager.isAdminFamilyByCurrentFamily()) {
            sql = String.format("select count(*) from " + tableName
                            + "," + "device"
                            + " where " + tableName + "." + "deviceId" + " = " + "device" + "." + "deviceId"
                            + " and " + tableName + "." + "groupId" + " = ?" + " and " + tableName + "." + "delFlag" + " = ?"
            );
        } else {
            sql = String.format("select count(*) from " + tableName
                            + " where " + tableName + "." + "groupId" + " = ?" + " and " + tableName + "." + "delFlag" + " = ?"
            );
        }
        // delFlag is bound as the string "0" beside the groupId.
        return getDataCountBySql(sql, new String[]{groupId, "0"});
    }


    public List<String> getGroupMemberUidList(String groupId) {
        // Both delFlag tests are written into the SQL as 0 through %d, so only groupId is bound; a
        // member counts only if it and its device are undeleted.
        String sql = String.format("select %s.%s from %s,%s where %s.%s = %s.%s and %s.%s = %d and %s.%s = %d and %s.%s = ?",
                tableName, "uid",
                tableName, "device",
                tableName, "deviceId", "device", "deviceId",
                tableName, "delFlag", 0,
                "device", "delFlag", 0,
                tableName, "groupId");
        String[] selectionArgs = new String[]{groupId};

        List<String> uidList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = query(sql, selectionArgs);
            while (cursorMoveToNext(cursor)) {
                String uid = getString(cursor, "uid");
                // Keeps the first-seen order and drops repeated uids, e.g. rows u1, u2, u1 give
                // [u1, u2].
                if (!uidList.contains(uid)) {
                    uidList.add(uid);
                }
            }
        } catch (Exception e) {
            // On a failure the uids read so far are still returned.
            e.printStackTrace();
        } finally {
            // Runs even when query throws and cursor is still null.
            closeCursor(cursor);
        }

        return uidList;
    }

    /**
     * 获取群组成员
     *
     * @param groupId
     */
    public List<GroupMember> getGroupMembers(String groupId) {
        // Unlike the count, this returns rows of the group whatever their delFlag.
        String sql = String.format("%s=?", "groupId");
        return super.getListData(sql, new String[]{groupId});
    }

    /**
     * 判断指定groupId中是否存在该设备
     *
     * @param groupId 群组ID
     * @param deviceId 设备ID
     */
    public boolean isGroupMember(String groupId, String deviceId) {
        // Empty ids give false without touching the database.
        if (StringUtil.isEmpty(deviceId) || StringUtil.isEmpty(groupId)) {
            return false;
        }

        // The join requires the group to exist in deviceGroup as well; any one undeleted matching
        // member row makes the result true.
        String sql = "select * from " + tableName + "," + "deviceGroup"
                + " where " + tableName + "." + "groupId"
                + " = " + "deviceGroup" + "." + "groupId"
                + " and " + "deviceGroup" + "." + "groupId" + " = ?"
                + " and " + tableName + "." + "deviceId" + " = ?"
                + " and " + tableName + "." + "delFlag" + " = 0";

        GroupMember groupMember = super.getDataByOriginalSql(sql, new String[]{groupId, deviceId});
        return groupMember != null;
    }

    /**
     * 判断指定组是否没有成员
     *
     * @param groupId 组ID
     * @return 没有返回true，有返回false
     */
    public boolean isGroupMemberEmpty(String groupId) {
        // Uses the same family-dependent count, so an admin family can see a group as empty while
        // it holds rows for unknown devices.
        int count = getGroupMemberCount(groupId);
        return count == 0;
    }

    @Override
    public ContentValues getContentValues(GroupMember groupMember) {
        // Shared columns come from getBaseContentValues; the three ids below must use the names
        // getSingleData reads.
        ContentValues values = getBaseContentValues(groupMember);
        values.put("groupMemberId", groupMember.getGroupMemberId());
        values.put("groupId", groupMember.getGroupId());
        values.put("deviceId", groupMember.getDeviceId());
        return values;
    }

    @Override
    public GroupMember getSingleData(Cursor cursor) {
        GroupMember groupMember = new GroupMember();
        // Fills the shared columns before the member-specific ones.
        setCommonEnd(cursor, groupMember);
        String groupMemberId = cursor.getString(cursor.getColumnIndex("groupMemberId"));
        String groupId = cursor.getString(cursor.getColumnIndex("groupId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));

        groupMember.setGroupId(groupId);
        groupMember.setGroupMemberId(groupMemberId);
        groupMember.setDeviceId(deviceId);
        return groupMember;
    }

    @Override
    public void insertData(GroupMember gwCoChecks) {
          // Inserts go through replaceData.
          replaceData(gwCoChecks);
    }

    public void delGroupmenbers(String groupId, String uid) {
        // Deletes only the rows of the group whose uid matches.
        String where = String.format("%s= ? and %s=? ", "groupId", "uid");
        super.deleteData(where, new String[]{groupId, uid});
    }


    public boolean isGroupMember(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return false;
        }

        // Same check as the two-argument form but across any group present in deviceGroup.
        String sql = "select * from " + tableName + "," + "deviceGroup"
                + " where " + tableName + "." + "groupId"
                + " = " + "deviceGroup" + "." + "groupId"
                + " and "  + tableName + "." + "deviceId" + " = ?"
                + " and " + tableName + "." + "delFlag" + " = 0";

        GroupMember groupMember = super.getDataByOriginalSql(sql, new String[]{deviceId});
        return groupMember != null;
    }
}
