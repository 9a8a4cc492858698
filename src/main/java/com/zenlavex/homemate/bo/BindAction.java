/*
 * Represents one linked action in a scene binding. It is an Action (device, order, four values and
 * a delay) extended with bind and scene identifiers, an item id and name, and its own delete flag.
 * The long constructor chains to the shorter one, which hands the device fields to Action and
 * keeps the rest in this class. The class keeps its own uid and userName fields and overrides
 * their accessors, so those accessors never read or write an inherited field.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 连动
 */
public class BindAction extends Action implements Serializable {
    /**
     * @see BaseBo#getUid()
     */
    private String uid;
    /**
     * @see BaseBo#getUserName()
     */
    private String userName;
    private String bindId;
    private int itemId;
    private String sceneBindId;
    private String sceneNo;
    /**
     * Integer delete marker set by the constructors; it is a separate field from BaseBo's delFlag.
     */
    private int deleteFlag;
    private String itemName;

    public BindAction() {
    }

    public BindAction(String uid, String userName, String sceneBindId, String sceneNo, String deviceId, String order,
                      int value1, int value2, int value3, int value4,
                      int delay, int deleteFlag) {
        // Device, order, the four values and delay go to Action. uid, userName, sceneBindId, sceneNo
        // and deleteFlag go to this class's own fields.
        super(deviceId, order, value1, value2, value3, value4, null, delay);
        this.uid = uid;
        this.userName = userName;
        this.sceneBindId = sceneBindId;
        this.sceneNo = sceneNo;
        this.deleteFlag = deleteFlag;
    }

    public BindAction(String uid, String userName, String sceneBindId,
                      String sceneNo, String deviceId, String order, int value1,
                      int value2, int value3, int value4, int delay,
                      int deleteFlag, String name,
                      String bindId, int itemId) {
        // Runs the shorter constructor first, then sets the three extra fields; the name parameter
        // is stored as itemName.
        this(uid, userName, sceneBindId, sceneNo, deviceId, order,
                value1, value2, value3, value4, delay, deleteFlag);
        this.itemName = name;
        this.bindId = bindId;
        this.itemId = itemId;
    }

    public String getSceneBindId() {
        return sceneBindId;
    }

    public void setSceneBindId(String sceneBindId) {
        this.sceneBindId = sceneBindId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Reads this class's own uid field, which is filled by the constructors or by setUid below.
     */
    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Like getUid, reads only this class's own userName field.
     */
    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints this class's fields first and then appends the superclass's toString output.
        return "BindAction{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", bindId=" + bindId +
                ", itemId=" + itemId +
                ", sceneBindId=" + sceneBindId +
                ", sceneNo=" + sceneNo +
                ", deleteFlag=" + deleteFlag +
                ", itemName='" + itemName + '\'' +
                "} " + super.toString();
    }
}
