/*
 * Models one trigger condition of a linkage and gives three ways to compare two of them. equals
 * needs identity (linkageConditionId, linkageId, uid) and content to match. hashCode folds the
 * same fields except uid. The static isEqual and isEqualByLocal compare content only, so a
 * condition that has no ids yet can match a stored one that has them. tag and subLinkageConditions
 * are transient working data, and the list is created on first get. status is carried and printed
 * but never compared.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联动条件
 */
public class LinkageCondition extends BaseBo implements Serializable {

    public static final transient String LINKAGECONDITIONID = "linkageConditionId";
    public static final transient String LINKAGEID = "linkageId";
    public static final transient String LINKAGETYPE = "linkageType";
    public static final transient String CONDITION = "condition";
    public static final transient String BINDEDDEVICEID = "bindedDeviceId";
    public static final transient String STATUSTYPE = "statusType";
    public static final transient String VALUE = "value";
    public static final transient String KEY_NO = "keyNo";
    public static final transient String KEY_ACTION = "keyAction";
    public static final transient String AUTHORIZEDID = "authorizedId";
    public static final transient String PRIORITY_LEVEL = "priorityLevel";
    public static final transient String CONDITION_RELATION = "conditionRelation";

    private static final long serialVersionUID = -6977674424709188528L;

    /**
     * linkageConditionId and deviceId start as "", but the setters and the full constructor can
     * still store null. equals and hashCode therefore both treat null text as "".
     */
    private String linkageConditionId = "";
    private String linkageId;
    private int linkageType;// 1 感应器；2 定时；3 按钮
    private int condition;// 一般情况下都为1
    private String deviceId = "";
    private int statusType;// eg: 感应器(sensor)-sensorOnOff;
    private int value;
    /**
     * 这个是指定客户的key编号
     */
    private int keyNo;
    private int keyAction;// 0 单击 1 双击 2 长按
    private String authorizedId;// 传离线定时的时分秒
    /**
     * tag and subLinkageConditions are transient, so Java serialization drops them. A deserialized
     * instance gets a fresh empty list on its next getSubLinkageConditions call.
     */
    private transient String tag;
    private transient List<LinkageCondition> subLinkageConditions;// 保存子条件
    /**
     * status is set and printed by toString, but equals, hashCode, isEqual and isEqualByLocal
     * never read it. Changing it never changes how two conditions compare.
     */
    private int status;

    /**
     * priorityLevel takes part in every comparison, so two conditions that differ only in weight
     * never match.
     */
    private int priorityLevel;//定时触发，24小时之内，条件的权值
    private String conditionRelation;// xxx&&xxx,xxx||xxx等关系

    @Override
    public boolean equals(Object o) {
        // Null gives false at once. Any object that is not a LinkageCondition also gives false,
        // through the instanceof test below.
        if (o == null) {
            return false;
        }
        //判断相同对象类型

        if (o instanceof LinkageCondition) {
            // The other condition's text fields are copied into locals so they can be normalized
            // without writing to that object.
            LinkageCondition condition = (LinkageCondition) o;
            String uid = condition.getUid();
            String linkageConditionId = condition.getLinkageConditionId();
            String linkageId = condition.getLinkageId();
            String deviceId = condition.getDeviceId();
            String authorizedId = condition.getAuthorizedId();
            String conditionRelation = condition.getConditionRelation();

            // Side effect: each null text field on this object is replaced by "" and stays that
            // way after equals returns. The matching getters then read "" instead of null.
            if (this.linkageConditionId == null) {
                this.linkageConditionId = "";
            }
            if (this.linkageId == null) {
                this.linkageId = "";
            }
            if (this.deviceId == null) {
                this.deviceId = "";
            }
            if (this.authorizedId == null) {
                this.authorizedId = "";
            }
            if (this.conditionRelation == null) {
                this.conditionRelation = "";
            }

            // Only the local copies are normalized here. The other object's fields keep their null
            // values.
            if (linkageConditionId == null) {
                linkageConditionId = "";
            }
            if (linkageId == null) {
                linkageId = "";
            }
            if (deviceId == null) {
                deviceId = "";
            }
            if (authorizedId == null) {
                authorizedId = "";
            }
            if (conditionRelation == null) {
                conditionRelation = "";
            }

            // Example: two conditions that are identical except for linkageConditionId "c1"
            // against "" fail the first test here, while isEqual below reports them equal. uid is
            // the only compared text that was not normalized above; it goes through
            // StringUtil.isTextEqual instead.
            return this.linkageConditionId.equals(linkageConditionId)
                    && this.linkageId.equals(linkageId)
                    && this.deviceId.equals(deviceId)
                    && this.authorizedId.equals(authorizedId)
                    && StringUtil.isTextEqual(uid, getUid())
                    && linkageType == condition.getLinkageType()
                    && this.condition == condition.getCondition()
                    && statusType == condition.getStatusType()
                    && value == condition.getValue()
                    && keyNo == condition.getKeyNo()
                    && keyAction == condition.getKeyAction()
                    && priorityLevel == condition.getPriorityLevel()
                    && this.conditionRelation.equals(conditionRelation);
        }
        return false;
    }

    /**
     * Folds the listed fields in this order, with null text taken as "" as in equals. uid and
     * status are not folded in.
     */
    @Override
    public int hashCode() {
        // Every value folded here must also match in equals. Two conditions that equals accepts
        // therefore produce the same hash, and the extra uid check in equals can only narrow
        // equality.
        int hashCode = 0;
        hashCode = getHashCode(hashCode, StringUtil.getEmptyString(linkageConditionId));
        hashCode = getHashCode(hashCode, StringUtil.getEmptyString(linkageId));
        hashCode = getHashCode(hashCode, StringUtil.getEmptyString(deviceId));
        hashCode = getHashCode(hashCode, StringUtil.getEmptyString(authorizedId));
        hashCode = getHashCode(hashCode, linkageType);
        hashCode = getHashCode(hashCode, condition);
        hashCode = getHashCode(hashCode, statusType);
        hashCode = getHashCode(hashCode, value);
        hashCode = getHashCode(hashCode, keyNo);
        hashCode = getHashCode(hashCode, keyAction);
        hashCode = getHashCode(hashCode, priorityLevel);
        hashCode = getHashCode(hashCode, StringUtil.getEmptyString(conditionRelation));
        return hashCode;
    }

    /**
     * priorityLevel, conditionRelation and status are not parameters, so they keep their defaults
     * of 0, null and 0. createTime goes to the inherited setCreateTime. A null linkageConditionId
     * or deviceId passed here replaces the "" initializers.
     */
    public LinkageCondition(String linkageConditionId, String linkageId,
                            int linkageType, int condition, String deviceId,
                            int statusType, int value, int keyNo, int keyAction,
                            long createTime, String authorizedId) {
        this.linkageConditionId = linkageConditionId;
        this.linkageId = linkageId;
        this.linkageType = linkageType;
        this.condition = condition;
        this.deviceId = deviceId;
        this.statusType = statusType;
        this.value = value;
        this.keyNo = keyNo;
        this.keyAction = keyAction;
        setCreateTime(createTime);
        this.authorizedId = authorizedId;
    }

    /**
     * Leaves linkageConditionId and deviceId as "" and every other field at its Java default.
     */
    public LinkageCondition() {
    }

    public String getAuthorizedId() {
        return authorizedId;
    }

    public int getCondition() {
        return condition;
    }

    public String getConditionRelation() {
        return conditionRelation;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public String getLinkageConditionId() {
        return linkageConditionId;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusType() {
        return statusType;
    }

    public List<LinkageCondition> getSubLinkageConditions() {
        // Never returns null. A null list, whether never set, set to null, or lost in
        // deserialization, is replaced by a new empty list that later calls share.
        if (subLinkageConditions == null) {
            subLinkageConditions = new ArrayList<LinkageCondition>();
        }
        return subLinkageConditions;
    }

    public String getTag() {
        return tag;
    }

    public int getValue() {
        return value;
    }

    public void setAuthorizedId(String authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setConditionRelation(String conditionRelation) {
        this.conditionRelation = conditionRelation;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setLinkageConditionId(String linkageConditionId) {
        this.linkageConditionId = linkageConditionId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    /**
     * The list is stored as given, not copied, so later changes made by the caller show through
     * getSubLinkageConditions. A null argument is turned into an empty list on the next get.
     */
    public void setSubLinkageConditions(List<LinkageCondition> subLinkageConditions) {
        this.subLinkageConditions = subLinkageConditions;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // status and priorityLevel are printed inside quotes although they are ints. tag and
        // subLinkageConditions are left out.
        return "LinkageCondition{" +
                "linkageConditionId='" + linkageConditionId + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", linkageType=" + linkageType +
                ", condition=" + condition +
                ", deviceId='" + deviceId + '\'' +
                ", statusType=" + statusType +
                ", value=" + value +
                ", keyNo=" + keyNo +
                ", keyAction=" + keyAction +
                ", authorizedId='" + authorizedId + '\'' +
                ", status='" + status + '\'' +
                ", priorityLevel='" + priorityLevel + '\'' +
                ", conditionRelation='" + conditionRelation + '\'' +
                "} " + super.toString();
    }

    /**
     * Compares content only, ignoring linkageConditionId, linkageId and uid. Two nulls count as
     * equal. authorizedId goes through StringUtil.isEqual, so two nulls match.
     */
    public static boolean isEqual(LinkageCondition condition1, LinkageCondition condition2) {
        // Example: condition A with deviceId "d1", keyNo 1 and no ids matches a stored condition B
        // with the same values plus linkageConditionId "c9". Changing A's keyAction from 0 to 1
        // makes them differ.
        if (condition1 == null && condition2 == null) {
            return true;
        }

        if (condition1 == null || condition2 == null) {
            return false;
        }

        // uid is not compared here either. Conditions with the same content but different uids
        // count as equal.
        return StringUtil.isTextEqual(condition1.getDeviceId(), condition2.getDeviceId())
                && StringUtil.isEqual(condition1.getAuthorizedId(), condition2.getAuthorizedId())
                && condition1.getLinkageType() == condition2.getLinkageType()
                && condition1.getCondition() == condition2.getCondition()
                && condition1.getStatusType() == condition2.getStatusType()
                && condition1.getKeyNo() == condition2.getKeyNo()
                && condition1.getKeyAction() == condition2.getKeyAction()
                && condition1.getValue() == condition2.getValue()
                && condition1.getPriorityLevel() == condition2.getPriorityLevel()
                && StringUtil.isTextEqual(condition1.getConditionRelation(), condition2.getConditionRelation());
    }

    /**
     * Same fields as isEqual, but authorizedId goes through StringUtil.isTextEqual instead of
     * StringUtil.isEqual, so null and "" match.
     */
    public static boolean isEqualByLocal(LinkageCondition condition1, LinkageCondition condition2) {
        if (condition1 == null && condition2 == null) {
            return true;
        }
        if (condition1 == null || condition2 == null) {
            return false;
        }
        // && stops at the first mismatching field. The different field order from isEqual changes
        // only where the check stops, not its result.
        return StringUtil.isTextEqual(condition1.getDeviceId(), condition2.getDeviceId())
                && StringUtil.isTextEqual(condition1.getAuthorizedId(), condition2.getAuthorizedId())
                && condition1.getLinkageType() == condition2.getLinkageType()
                && condition1.getCondition() == condition2.getCondition()
                && condition1.getStatusType() == condition2.getStatusType()
                && condition1.getValue() == condition2.getValue()
                && condition1.getKeyNo() == condition2.getKeyNo()
                && condition1.getPriorityLevel() == condition2.getPriorityLevel()
                && StringUtil.isTextEqual(condition1.getConditionRelation(), condition2.getConditionRelation())
                && condition1.getKeyAction() == condition2.getKeyAction();
    }
}
