/*
 * Extends PropertyReport with a uid string and an int version counter. Its toString also prints
 * the inherited status and userId.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 上报设置wifi数据
 *
 */
public class SetSsidReport extends PropertyReport{

    private String uid;//当前的 no
    private int versionId;//第n次添加
    public String getUid() {
        return uid;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    /**
     * status and userId come from PropertyReport, so they must be visible to this subclass.
     * versionId is printed inside quotes even though it is an int, for example versionId='3'.
     */
    @Override
    public String toString() {
        return "SetSsidReport{" +
                "uid='" + uid + '\'' +
                ", versionId='" + versionId + '\'' +
                ", status=" + status +
                ", userId=" + userId +
                '}';
    }
}
