/*
 * Holds one user's notification authorization flag. The flag values and the JSON key names are
 * kept as constants. equals and hashCode use both fields, so instances can be compared or
 * deduplicated in hash-based collections.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 通知权限实体类
 */
public class NotificationAuth implements Serializable {
    //是否已经授权
    public static final int HAD_AUTH = 1;
    /**
     * These two values are the ones meant for isAuthorized, but setIsAuthorized stores any int
     * without checking it.
     */
    public static final int HAD_NOT_AUTH = 0;
    //用户id
    public transient static final String USERID = "userId";
    //是否授权
    public transient static final String ISAUTHORIZED = "isAuthorized";

    private String userId;

    private int isAuthorized;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a NotificationAuth.
        if (obj == null || NotificationAuth.class != obj.getClass()) return false;

        NotificationAuth that = (NotificationAuth) obj;

        if (isAuthorized != that.isAuthorized) return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    public int getIsAuthorized() {
        return isAuthorized;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal objects hash the same. A null
        // userId counts as 0: with userId null and isAuthorized 1, the result is 31*0+1 = 1.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + isAuthorized;
        return result;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
