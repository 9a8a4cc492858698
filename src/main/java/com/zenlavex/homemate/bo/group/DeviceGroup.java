/*
 * Describes a device group owned by a user and family and placed in a room, with a group number,
 * type, picture and sort sequence. Besides the fields, it carries string keys for passing member
 * lists and success/failure lists without storing them in the database. GroupLibUtil.toDevice
 * copies these fields into a Device, so a group can be listed alongside devices.
 */
package com.zenlavex.homemate.bo.group;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * 设备组
 */
public class DeviceGroup extends BaseBo implements Serializable {
    private static final long serialVersionUID = -6977674424709188528L;

    /**
     * 设置组成员列表 通过该字段保存groupMembers 不存入数据库
     */
    public static final transient String[] SET_GROUP_MEMBER_LIST = {DeviceGroup.GROUP_MEMBER_ADD_LIST};
    /**
     * 设置删除组成员列表 通过该字段保存groupMembers 不存入数据库
     */
    public static final transient String[] SET_LINKAGE_DELETE_LIST = {DeviceGroup.GROUP_MEMBER_DELETE_LIST};
    /**
     * 成功添加的deviceGroup list
     */
    public transient static final String SUCCESS_ADD_LIST = "successAddList";
    /**
     * 失败添加的deviceGroup list
     */
    public transient static final String FAIL_ADD_LIST = "failAddList";
    /**
     * Delete-side counterparts of the add result keys, plus general successList and failList keys,
     * for result maps.
     */
    public transient static final String SUCCESS_DELETE_LIST = "successDeleteList";
    public transient static final String FAIL_DELETE_LIST = "failDeleteList";
    public transient static final String SUCCESS_LIST = "successList";
    public transient static final String FAIL_LIST = "failList";
    /**
     * Keys naming the stored columns or map entries, each equal to its field name.
     */
    public transient static final String GROUP_NAME = "groupName";
    public transient static final String GROUP_ID = "groupId";
    public transient static final String PIC = "pic";
    public transient static final String GROUP_NO = "groupNo";
    public transient static final String GROUP_TYPE = "groupType";
    /**
     * 顺序
     */
    public transient static final String SEQUENCE = "sequence";
    /**
     * Plain list key. The two keys below are the entries wrapped by SET_GROUP_MEMBER_LIST and
     * SET_LINKAGE_DELETE_LIST. Because they are compile-time constants, those earlier arrays can
     * use them and hold "groupMemberAddList" and "groupMemberDeleteList".
     */
    public transient static final String GROUP_MEMBER_LIST = "groupMemberList";
    public transient static final String GROUP_MEMBER_ADD_LIST = "groupMemberAddList";
    public transient static final String GROUP_MEMBER_DELETE_LIST = "groupMemberDeleteList";
    public transient static final String ROOM_ID = "roomId";
    /**
     * groupId doubles as the Device id and the Device groupId when GroupLibUtil.toDevice converts
     * the group.
     */
    private String groupId;
    private String groupName;
    private String userId;
    private String familyId;
    private String roomId;
    private String pic;
    /**
     * toDevice copies groupNo into the Device endpoint. groupType goes into subDeviceType and is
     * what getDeviceTypeByDeviceGroupType maps.
     */
    private int groupNo;
    private int groupType;
    /**
     * toDevice copies this into the Device sequence.
     */
    private int sequence;


    public String getFamilyId() {
        return familyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getPic() {
        return pic;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public void setGroupNo(int n) {
        this.groupNo = n;
    }

    public void setGroupType(int type) {
        this.groupType = type;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Unlike the other records, this does not append BaseBo's toString, so uid, timestamps and
        // delete flag are not shown.
        return "DeviceGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", pic='" + pic + '\'' +
                ", groupNo=" + groupNo +
                ", groupType=" + groupType +
                ", sequence=" + sequence +
                '}';
    }
}
