/*
 * Records one data change that must be applied by hand. It stores the target's unique id, whether
 * the change is an add, update or delete, the item and parameter involved, the new value, and
 * whether the change was made. Family, device and user ids say what the change belongs to, and
 * dataType names the kind of data. The inner classes hold only the constants for modifyType and
 * dataType. Column keys for familyId, deviceId and userId come from BaseBo's FAMILY_ID, DEVICE_ID
 * and USER_ID.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 需要手动更新的数据
 */
public class DataModifyRecord extends BaseBo implements Serializable {

    /**
     * 更新数据的唯一ID
     */
    public static final transient String UNIQUE_ID = "itemUniqueId";
    /**
     * 更新类型
     *
     * @see DataModifyRecord.ModifyTypes
     */
    public static final transient String MODIFY_TYPE = "modifyType";
    /**
     * 需要更新的功能项
     */
    public static final transient String ITEM = "item";
    /**
     * 更新的值
     */
    public static final transient String VALUE = "value";
    /**
     * 需要更新的功能项的参数
     */
    public static final transient String PARAM = "param";
    /**
     * 更新是否成功的标志
     */
    public static final transient String MODIFIED_RECORD = "modifiedRecord";
    /**
     * 数据类型
     */
    public static final transient String DATA_TYPE = "dataType";

    /**
     * 更新的数据的唯一ID
     */
    private String itemUniqueId;
    /**
     * 更新类型
     * <ul>
     * <li>新增
     * <li>修改
     * <li>删除
     * </ul>
     *
     * @see DataModifyRecord.ModifyTypes
     */
    private int modifyType;
    /**
     * 更新的数据项
     */
    private String item;
    /**
     * 数据要更新的值
     */
    private String value;
    /**
     * 更新的字段值
     */
    private String param;
    /**
     * 是否修改成功
     * <li>0--没有进行修改</li>
     * <li>1--修改成功</li>
     * <li>2-修改失败</li>
     */
    private int modifiedRecord;

    /**
     * 数据类型
     *
     * @see DataModifyRecord.DoorUserType
     */
    private String dataType;

    /**
     * 家庭ID
     */
    private String familyId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 用户ID
     */
    private String userId;

    public String getItemUniqueId() {
        return itemUniqueId;
    }

    public void setItemUniqueId(String itemUniqueId) {
        this.itemUniqueId = itemUniqueId;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        // Expects one of the ModifyTypes values (0 add, 1 update, 2 delete); this setter does not
        // check the range.
        this.modifyType = modifyType;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    public void setModifiedRecord(int modifiedRecord) {
        // Stored as given; nothing here checks it against the three documented codes.
        this.modifiedRecord = modifiedRecord;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        // Stored as a free string; DoorUserType gives the one constant value defined here.
        this.dataType = dataType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists only this class's fields; BaseBo's uid, times and delete flag are left out.
        return "DataModifyRecord{" +
                "itemUniqueId='" + itemUniqueId + '\'' +
                ", modifyType=" + modifyType +
                ", item='" + item + '\'' +
                ", value='" + value + '\'' +
                ", param='" + param + '\'' +
                ", modifiedRecord='" + modifiedRecord + '\'' +
                ", dataType='" + dataType + '\'' +
                ", familyId='" + familyId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * A non-static inner class that holds only compile-time constants, which can be read as
     * DataModifyRecord.ModifyTypes.VALUE_0 without creating any instance.
     */
    public class ModifyTypes {
        /**
         * 新增
         */
        public static final int VALUE_0 = 0;
        /**
         * 更新
         */
        public static final int VALUE_1 = 1;
        /**
         * 删除
         */
        public static final int VALUE_2 = 2;
    }

    /**
     * Holds the dataType string that marks records about smart door lock users.
     */
    public class DoorUserType {
        /**
         * 智能门锁的用户
         */
        public static final String DOOR_USER_TYPE = "C1DoorUser";
    }
}
