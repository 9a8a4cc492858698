/*
 * Stores device groups in the deviceGroup table through one shared instance and links them to
 * their groupMember rows. Saving a group also writes a Device built from it and a default device
 * status, while a group flagged as deleted is removed by groupId instead. The query methods filter
 * by family, room and group type. They can drop groups that have no undeleted member by using a
 * correlated subquery on groupMember. hasSameGroupMembers first narrows candidates in SQL, then
 * compares each group's sorted member ids to find another group with exactly the given members.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupLibUtil;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.GroupMemberDeviceIdSort;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
  * 设备群组Dao类
 */
public class DeviceGroupDao extends AbstractBaseDao<DeviceGroup> {

    private static final String TAG = "DeviceGroupDao";

    /**
     * Private, so getInstance is the only way to create the DAO.
     */
    private DeviceGroupDao() {
        tableName = "deviceGroup";
    }

    private static volatile DeviceGroupDao instance;
    private static final String LOCK = "lock";
    public static DeviceGroupDao getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check under the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DeviceGroupDao();
                }
            }
        }
        return instance;
    }

    @Override
    public ContentValues getContentValues(DeviceGroup data) {
        ContentValues values = getBaseContentValues(data);
        // An empty familyId is left out of the values rather than written.
        if (!TextUtils.isEmpty(data.getFamilyId())) {
            values.put("familyId", data.getFamilyId());
        }
        values.put("groupId", data.getGroupId());
        values.put("groupName", data.getGroupName());
        values.put("userId", data.getUserId());
        values.put("roomId", data.getRoomId());
        values.put("groupNo", data.getGroupNo());
        values.put("pic", data.getPic());
        values.put("groupType", data.getGroupType());
        values.put("sequence", data.getSequence());
        return values;
    }

    @Override
    public DeviceGroup getSingleData(Cursor cursor) {
        DeviceGroup deviceGroup = new DeviceGroup();
        // setCommonEnd fills the base columns. The group columns are read by name, so the cursor
        // must include all of them.
        setCommonEnd(cursor, deviceGroup);
        String groupId = cursor.getString(cursor.getColumnIndex("groupId"));
        String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        String pic = cursor.getString(cursor.getColumnIndex("pic"));
        int groupNo = cursor.getInt(cursor.getColumnIndex("groupNo"));
        int groupType = cursor.getInt(cursor.getColumnIndex("groupType"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));

        deviceGroup.setGroupId(groupId);
        deviceGroup.setGroupName(groupName);
        deviceGroup.setUserId(userId);
        deviceGroup.setFamilyId(familyId);
        deviceGroup.setRoomId(roomId);
        deviceGroup.setPic(pic);
        deviceGroup.setGroupNo(groupNo);
        deviceGroup.setGroupType(groupType);
        deviceGroup.setSequence(sequence);
        return deviceGroup;
    }

    @Override
    public void insertData(DeviceGroup data) {
        // delFlag 1 deletes the group row directly by groupId. The Device and status rows are
        // written only on the save path below.
        if (data.getDelFlag() == 1) {
            getDB().execSQL(String.format("DELETE FROM %s WHERE %s = ?", tableName, "groupId"), new Object[] { data.getGroupId() });
        } else {
            MyLogger.kLog().d("Update device group." + data);
            // The group row is replaced first, then mirrored as a Device in DeviceDao and given a
            // default DeviceStatus.
            replaceData(data);
            //将群组数据转换为相应的Device数据并保存
            Device device = GroupLibUtil.toDevice(data);
            DeviceDao.getInstance().replaceData(device);
            //插入默认的DeviceStatus
            DeviceStatusDao.getInstance().insertDeviceGroupDefaultDeviceStatus(device);
        }
    }

    /**
     * 判断家庭中是否已有成员与给定设备列表相同的其他群组
     */
    public boolean hasSameGroupMembers(String familyId, String groupId, String deviceIds, int groupSize) {
        // A null or empty familyId or deviceIds returns false without querying.
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(deviceIds)) {
            return false;
        }
        // deviceIds is a comma-separated list of single-quoted ids, such as "'d1','d2'". The
        // parsed ids are bound as parameters rather than pasted into the SQL.
        List<String> deviceIdList = parseQuotedIds(deviceIds);
        StringBuilder placeholders = new StringBuilder();
        List<String> args = new ArrayList<>();
        // The argument order must match the placeholders: familyId, then the excluded groupId,
        // then one entry per device id.
        args.add(familyId);
        args.add(groupId);
        for (int i = 0; i < deviceIdList.size(); i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args.add(deviceIdList.get(i));
        }
        // The subquery yields a group's own groupId only when that group is not the excluded one
        // and has an undeleted member in the list. Groups sharing any member pass, and exact
        // equality is checked below.
        String where = String.format("%s=? and %s = (select groupMember.groupId from groupMember where deviceGroup.groupId = groupMember.groupId and groupMember.groupId <> ? and groupMember.delFlag = 0 and groupMember.deviceId IN (%s))",
                "familyId", "groupId", placeholders.toString());
        List<DeviceGroup> deviceGroupList = getListData(where, args.toArray(new String[args.size()]));
        List<GroupMember> groupMemberList;
        List<DeviceGroup> hasSameMemberGroup = new ArrayList<>();
        for (DeviceGroup deviceGroup : deviceGroupList) {
            int groupMemberCount = GroupMemberDao.getInstance().getGroupMemberCount(deviceGroup.getGroupId());
            // Only groups with exactly groupSize members go on to the id comparison.
            if (groupMemberCount == groupSize) {
                StringBuffer buffer = new StringBuffer();
                groupMemberList = GroupMemberDao.getInstance().getGroupMembers(deviceGroup.getGroupId());
                // Members are sorted with GroupMemberDeviceIdSort and joined as 'id','id' with no
                // spaces. deviceIds must use the same order and format: "'d1','d2'" matches a
                // group whose sorted members are d1 then d2, but "'d1', 'd2'" with a space does
                // not.
                Collections.sort(groupMemberList, new GroupMemberDeviceIdSort());
                for (int i = 0; i < groupMemberCount; i++) {
                    GroupMember groupMember = groupMemberList.get(i);
                    if (groupMember != null) {
                        if (i == groupMemberCount - 1) {
                            buffer.append("'" + groupMember.getDeviceId() + "'");
                        } else {
                            buffer.append("'" + groupMember.getDeviceId() + "',");
                        }
                    }
                }
                if (deviceIds.equals(buffer.toString())) {
                    // The first matching group ends the search.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits on commas, trims each part, strips one pair of outer single quotes and turns doubled
     * quotes back into one; for example, "'a', 'b''c'" gives a and b'c. An unquoted part is kept
     * as it is.
     */
    private static List<String> parseQuotedIds(String ids) {
        List<String> result = new ArrayList<>();
        for (String part : ids.split(",")) {
            String id = part.trim();
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            result.add(id);
        }
        return result;
    }

    public DeviceGroup selGroup(String groupId) {
        String where = String.format("%s=?", "groupId");
        return getData(where, new String[] { groupId});
    }

    public List<DeviceGroup> selGroupIdByFamilyId(String familyId, int groupType, boolean includeEmptyGroup) {
        String where;
        // With includeEmptyGroup false, the correlated subquery keeps only groups with at least
        // one undeleted groupMember row. Either way, results are ordered by createTime ascending.
        if (includeEmptyGroup) {
            where = String.format("%s=? and %s=? order by %s asc", "familyId", "groupType", "createTime");
        } else {
            where = String.format("%s=? and %s=? and groupId = (select groupMember.groupId from groupMember where deviceGroup.groupId = groupMember.groupId and groupMember.delFlag = 0) order by %s asc",
                    "familyId", "groupType", "createTime");
        }
        return getListData(where, new String[] { familyId, groupType + ""});
    }

    public List<DeviceGroup> selGroupIdByFamilyIdAndRoomId(String familyId, String roomId, int groupType, boolean includeEmptyGroup) {
        String where;
        String roomString;
        String roomArg = null;
        // A specific room that is not a default room is bound as one parameter. Otherwise the IN
        // list takes the SQL fragment from FloorAndRoomTool.getDefaultRoomIdsSql, inserted into
        // the text as it is.
        if (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            roomString = "?";
            roomArg = roomId;
        } else {
            roomString = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
            // If that fragment is empty, the room id itself is bound instead, and String.valueOf
            // turns a null roomId into "null".
            if (TextUtils.isEmpty(roomString)) {
                roomString = "?";
                roomArg = String.valueOf(roomId);
            }
        }
        String[] args = new String[] { familyId, groupType + ""};
        // "allRoom" drops the room filter, so only familyId and groupType are bound.
        if ("allRoom".equals(roomId)) {
            if (includeEmptyGroup) {
                where = String.format("%s=? and %s=? order by %s asc", "familyId", "groupType", "createTime");
            } else {
                where = String.format("%s=? and %s=? and groupId = (select groupMember.groupId from groupMember where deviceGroup.groupId = groupMember.groupId and groupMember.delFlag = 0) order by %s asc",
                        "familyId", "groupType", "createTime");
            }
        } else {
            if (includeEmptyGroup) {
                where = String.format("%s=? and %s IN (%s) and %s=? order by %s asc", "familyId", "roomId", roomString, "groupType", "createTime");
            } else {
                where = String.format("%s=? and %s IN (%s) and %s=? and groupId = (select groupMember.groupId from groupMember where deviceGroup.groupId = groupMember.groupId and groupMember.delFlag = 0) order by %s asc",
                        "familyId", "roomId", roomString, "groupType", "createTime");
            }
            // roomArg is null only when the default-room fragment was embedded, and then the
            // two-argument array already matches the placeholders. Otherwise the room is bound
            // between familyId and groupType.
            if (roomArg != null) {
                args = new String[] { familyId, roomArg, groupType + ""};
            }
        }

        return getListData(where, args);
    }

    public long updGroup(DeviceGroup group) {
        long result = 0;
        if (group != null) {
            // Stamps updateTime with the current time in milliseconds before updating. A null
            // group returns 0 without touching the database.
            group.setUpdateTime(System.currentTimeMillis());
            List<DeviceGroup> list = new ArrayList<>();
            list.add(group);
            // The return value is whatever updateListData reports for the one-element list.
            result = updateListData(list);
        }
        return result;
    }

    public List<DeviceGroup> selGroupsByDevice(Device device) {
        // A null device yields an empty list rather than null.
        if (device == null) {
            return new ArrayList<DeviceGroup>();
        }
        // Passes groupMember, with groupId on both sides, as the second table and filters on
        // groupMember.deviceId equal to this device's id.
        return getListDataByMultiTable("groupMember", "groupId", "groupId", "groupMember.deviceId=?", new String[] { device.getDeviceId()});
    }

    public void delGroup(String groupId) {
        String where = String.format("%s= ? ", "groupId");
        deleteData(where, new String[] { groupId});
    }

    public void delGroup(String groupId, List<String> uids) {
        // One placeholder is built per uid, and args holds groupId followed by the uids in the
        // same order. uids must not be null.
        StringBuilder placeholders = new StringBuilder();
        List<String> args = new ArrayList<>();
        args.add(groupId);
        for (int i = 0; i < uids.size(); i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args.add(uids.get(i));
        }
        String where = String.format("%s= ? and uid in (%s)", "groupId", placeholders.toString());
        deleteData(where, args.toArray(new String[args.size()]));
    }
}
