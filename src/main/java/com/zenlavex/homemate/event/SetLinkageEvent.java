/*
 * Carries the outcome of setting a linkage: its id, name, update time, condition relation and
 * type, on top of what LinkageEvent holds. One constructor copies an existing BaseEvent and leaves
 * these fields at their defaults for the setters to fill; the other sets cmd, serial, result, uid
 * and all of them except conditionRelation, which stays null unless setConditionRelation is
 * called.
 */
package com.zenlavex.homemate.event;

/**
 * Function:设置联动成功/失败返回事件。
 *
 */
public class SetLinkageEvent extends LinkageEvent {
    private long updateTime;//联动更新时间
    private String linkageId;
    private String linkageName;
    private String conditionRelation;//条件之间的关系
    /**
     * 添加联动方式.
     */
    private int type;

    public SetLinkageEvent(BaseEvent event) {
        super(event);
    }

    public String getConditionRelation() {
        return conditionRelation;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public int getType() {
        return type;
    }

    /**
     * uid is not declared in this class; getUid and setUid read and write the inherited uid field
     * directly.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setConditionRelation(String conditionRelation) {
        this.conditionRelation = conditionRelation;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The returned string lists uid and this class's own fields only; cmd, serial and result are
     * not part of it.
     */
    @Override
    public String toString() {
        super.toString();
        return "SetLinkageEvent{" +
                "uid='" + uid + '\'' +
                ", updateTime=" + updateTime +
                ", linkageId='" + linkageId + '\'' +
                ", linkageName='" + linkageName + '\'' +
                ", conditionRelation='" + conditionRelation + '\'' +
                ", type=" + type +
                '}';
    }

    public SetLinkageEvent(int cmd, long serial, int result, String uid, long updateTime,
                              String linkageId, String linkageName, int type) {
        super(cmd, serial, result);
        this.uid = uid;
        this.updateTime = updateTime;
        this.linkageId = linkageId;
        this.linkageName = linkageName;
        this.type = type;
    }
}
