/*
 * Plain serializable holder for an authorization record (family id, uid, user id and an array of
 * prefix ids) that Gson fills when it parses a Skill.ManageAuthorization reply, and that is then
 * passed to the caller's callback.
 */
package com.zenlavex.homemate.model.thirdplatform.account;

import java.io.Serializable;

public class Authorization implements Serializable{

    private String familyId;
    private String uid;
    private String userId;
    private String[] prefixIds;

    public String getFamilyId() {
        return familyId;
    }

    public String[] getPrefixIds() {
        return prefixIds;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setPrefixIds(String[] prefixIds) {
        this.prefixIds = prefixIds;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
