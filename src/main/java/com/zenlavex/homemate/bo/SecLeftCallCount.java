/*
 * Record of how many calls a user has left, keyed by secLeftCallCountId, with plain getters and
 * setters and a toString built from its three fields.
 */
package com.zenlavex.homemate.bo;

/**
 * 剩余拨打次数统计 实体类
 */

public class SecLeftCallCount extends BaseBo {
    private static final long serialVersionUID = -585808178647172595L;
    /**
     * 剩余拨打次数唯一 ID
     */
    private String secLeftCallCountId;

    /**
     * 用户id
     */
    private String userId;


    /**
     * 剩余拨打次数
     */
    private int leftCount;

    public int getLeftCount() {
        return leftCount;
    }

    public String getSecLeftCallCountId() {
        return secLeftCallCountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setSecLeftCallCountId(String secLeftCallCountId) {
        this.secLeftCallCountId = secLeftCallCountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    @Override
    public String toString() {
        return "SecurityWarning{" +
                "secLeftCallCountId='" + secLeftCallCountId + '\'' +
                ", userId='" + userId + '\'' +
                ", leftCount=" + leftCount +
                '}';
    }
    /**
     * String names of two fields as spelled in this class; userId has no constant here.
     */
    public static final transient String SEC_LEFT_CALL_COUNT_ID = "secLeftCallCountId";
    public static final transient String LEFT_COUNT = "leftCount";
}
