/*
 * A plain data holder for one bind. Device id and command are set at construction and the other
 * fields through setters, with no logic of its own.
 */
package com.zenlavex.homemate.model.bind.scene;

public final class BindBo {
    private String uid;
    private String deviceId;//实况id
    private int status;//状态
    private int statusType;//控制类型
    private String command;//控制指令
    private int linkageType;// linkageOutput类型
    private int condition;//触发条件
    private String authorizeId;

    /**
     * Only deviceId and command are set here. uid and authorizeId stay null, and the int fields
     * stay 0, until their setters are called.
     */
    public BindBo(String deviceId, String command) {
        this.deviceId = deviceId;
        this.command = command;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
