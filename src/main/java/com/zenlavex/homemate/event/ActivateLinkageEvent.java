/*
 * Carries the result of a linkage activation command, together with the device uid, the linkage id
 * and an update time. It declares its own uid, which hides BaseEvent.uid. The overridden getUid
 * and setUid use this copy, while BaseEvent.toString reads the base field, which this constructor
 * leaves null.
 */
package com.zenlavex.homemate.event;

public class ActivateLinkageEvent extends BaseEvent {

    private String uid;

    private String linkageId;

    private int updateTime;

    /**
     * @param cmd
     * @param serial
     * @param result
     * @param uid
     */
    public ActivateLinkageEvent(int cmd, long serial, int result, String uid, String linkageId, int updateTime) {
        super(cmd, serial, result);
        this.uid = uid;
        this.linkageId = linkageId;
        this.updateTime = updateTime;
    }

    public String getLinkageId() {
        return linkageId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
