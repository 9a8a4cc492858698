/*
 * Serializable data object for one authority record, holding its id, family id, user id, object id
 * and an integer type, with plain getters and setters. toString lists these fields and then
 * appends the text of BaseBo.toString.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.BaseBo;

public class AuthorityNew extends BaseBo {

    /**
     * A fixed serial version lets serialized instances be read again as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7778298740547071804L;

    private String authorityId;//权限id
    private String familyId;//familyId
    private String userId;
    private String objId;
    /**
     * Stays 0 until setAuthorityType is called.
     */
    private int authorityType;

    /**
     * Shared key names for the id, object id and type fields; being static, they are not part of
     * the serialized state.
     */
    public static final transient String AUTHORITY_ID = "authorityId";
    public static final transient String OBJ_ID = "objId";
    public static final transient String AUTHORITY_TYPE = "authorityType";

    public String getAuthorityId() {
        return authorityId;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getObjId() {
        return objId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "AuthorityNew{" +
                "authorityId='" + authorityId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", objId='" + objId + '\'' +
                ", authorityType=" + authorityType +
                "} " + super.toString();
    }
}
