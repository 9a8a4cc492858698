/*
 * Holds one authorization record: an authority id, a level, a type, a room number and a user id,
 * in addition to whatever BaseBo carries. The string constants repeat four of the field names so
 * other code can refer to those fields by key; userId has no constant. Getters and setters only
 * read and write the fields, with no checks.
 */
package com.zenlavex.homemate.bo.authority;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * 授权信息
 */
public class Authority extends BaseBo {

    /**
     * 授权id
     */
    public static final transient String AUTHORITY_ID = "authorityId";
    /**
     * 权限等级
     */
    public static final transient String AUTHORITY_LEVER = "authorityLever";
    /**
     * 授权类型
     */
    public static final transient String AUTHORITY_TYPE = "authorityType";
    /**
     * 房间号
     */
    public static final transient String ROOM_NO = "roomNo";

    /**
     * 授权id
     */
    private String authorityId;
    /**
     * 权限等级
     */
    private int authorityLever;
    /**
     * 授权类型
     */
    private int authorityType;
    /**
     * 房间号
     */
    private String roomNo;
    /**
     * 用户ID
     */
    private String userId;

    /**
     * Version id Java serialization uses for this class; changing it makes instances written under
     * the old id fail to load.
     */
    private static final long serialVersionUID = -3161277643518868537L;

    /**
     * 获取授权id
     *
     * @return 授权id
     */
    public String getAuthorityId() {
        return authorityId;
    }

    /**
     * 获取权限等级
     *
     * @return 权限等级
     */
    public int getAuthorityLever() {
        // Returns 0 when never set, the default for an int field.
        return authorityLever;
    }

    /**
     * 获取授权类型
     *
     * @return 授权类型
     */
    public int getAuthorityType() {
        // Same default of 0 as the level when the type was never set.
        return authorityType;
    }

    /**
     * 获取房间号
     *
     * @return 房间号
     */
    public String getRoomNo() {
        return roomNo;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置授权id
     *
     * @param authorityId 授权id
     */
    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    /**
     * @param authorityLever 权限等级
     */
    public void setAuthorityLever(int authorityLever) {
        this.authorityLever = authorityLever;
    }

    /**
     * @param authorityType 授权类型
     */
    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    /**
     * @param roomNo 房间号
     */
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints the fields with userId second, shows null fields as "null", then appends BaseBo's own
     * toString after the closing brace.
     */
    @Override
    public String toString() {
        return "Authority{" +
                "authorityId=" + authorityId +
                ", userId=" + userId +
                ", authorityLever=" + authorityLever +
                ", authorityType=" + authorityType +
                ", roomNo=" + roomNo +
                "} " + super.toString();
    }
}
