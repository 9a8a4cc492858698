/*
 * Stores one authorization entry of a family: family id, authority id, the object it applies to,
 * its type, an int authorized flag and a range, plus a uid read through BaseBo. Key constants give
 * the names of five fields; familyId has none. Accessors store and return values as given.
 */
package com.zenlavex.homemate.bo.authority;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * 授权信息类
 */
public class HomeMateAuthority extends BaseBo implements Serializable {


    /**
     * 家庭ID。
     */
    private String familyId;
    /**
     * 授权ID
     */
    private String authorityId;
    /**
     * 授权对象ID
     */
    private String objId;
    /**
     * 授权类型
     */
    private int authorityType;
    /**
     * 授权状态
     */
    private int isAuthorized;
    /**
     * 授权范围
     */
    private int authorityRange;
    /**
     * Each key equals the name of the field it refers to, so renaming a field means updating its
     * key too.
     */
    public static final transient String AUTHORITY_ID = "authorityId";
    /**
     * 授权对象ID
     */
    public static final transient String OBJ_ID = "objId";
    /**
     * 授权类型
     */
    public static final transient String AUTHORITY_TYPE = "authorityType";
    /**
     * 是否授权
     */
    public static final transient String IS_AUTHORIZED = "isAuthorized";
    /**
     * 授权范围
     */
    public static final transient String AUTHORITY_RANGE = "authorityRange";

    public String getAuthorityId() {
        return authorityId;
    }

    public int getAuthorityRange() {
        return authorityRange;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public String getFamilyId() {
        return familyId;
    }

    /**
     * 0 when never set; the meaning of other values is not defined in this class.
     */
    public int getIsAuthorized() {
        return isAuthorized;
    }

    public String getObjId() {
        return objId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public void setAuthorityRange(int authorityRange) {
        this.authorityRange = authorityRange;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * Quotes string values, reads uid through getUid(), and does not append super.toString(), so
     * other BaseBo state is left out of the text.
     */
    @Override
    public String toString() {
        return "HomeMateAuthority{" +
                "authorityId='" + authorityId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", uid='" + getUid() + '\'' +
                ", objId='" + objId + '\'' +
                ", authorityType=" + authorityType +
                ", isAuthorized=" + isAuthorized +
                ", authorityRange=" + authorityRange +
                '}';
    }
}
