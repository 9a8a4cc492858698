/*
 * Describes one linkage rule: its id, name, owner and family ids, pause flag, ordering, type, mode
 * and the text relation between its conditions. Some string constants are keys that match these
 * fields. The list keys name collections of conditions and outputs that this class does not hold
 * itself. The three arrays group those list keys into output, condition and delete sets, and each
 * request key is paired with its Fail counterpart. appTag is transient, so Java serialization
 * leaves it out, but toString still prints it.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 联动模式
 */
public class Linkage extends BaseBo implements Serializable {

    /**
     * LINKAGEID through CONDITION_RELATION are key names. LINKAGESEQUENCE holds "linkageSequence",
     * although the ordering field here is called sequence, so the key and the field name differ.
     */
    public static final transient String LINKAGEID = "linkageId";
    public static final transient String LINKAGENAME = "linkageName";
    public static final transient String LINKAGECONDITIONLIST = "linkageConditionList";
    public static final transient String LINKAGEOUTPUTLIST = "linkageOutputList";
    public static final transient String LINKAGECONDITIONLISTFAIL = "linkageConditionListFail";
    public static final transient String LINKAGEOUTPUTLISTFAIL = "linkageOutputListFail";
    public static final transient String ISPAUSE = "isPause";
    public static final transient String TYPE = "type";
    public static final transient String LINKAGESEQUENCE = "linkageSequence";
    public static final transient String CONDITION_RELATION = "conditionRelation";


    /**
     * The output list keys come in add, modify and delete forms, each with a matching key ending
     * in Fail. The condition keys below follow the same pattern. The delete array takes the delete
     * keys from both groups, while the other two arrays keep outputs and conditions apart.
     */
    public static final transient String SET_LINKAGE_OUTPUT_ADDLIST = "linkageOutputAddList";
    public static final transient String SET_LINKAGE_OUTPUT_MODIFYLIST = "linkageOutputModifyList";
    public static final transient String SET_LINKAGE_OUTPUT_DELETELIST = "linkageOutputDeleteList";
    public static final transient String SET_LINKAGE_OUTPUT_ADD_FAILLIST = "linkageOutputAddListFail";
    public static final transient String SET_LINKAGE_OUTPUT_MODIFY_FAILLIST = "linkageOutputModifyListFail";
    public static final transient String SET_LINKAGE_OUTPUT_DELETE_FAILLIST = "linkageOutputDeleteListFail";

    public static final transient String SET_LINKAGE_CONDITION_ADDLIST = "linkageConditionAddList";
    public static final transient String SET_LINKAGE_CONDITION_MODIFYLIST = "linkageConditionModifyList";
    public static final transient String SET_LINKAGE_CONDITION_DELETELIST = "linkageConditionDeleteList";
    public static final transient String SET_LINKAGE_CONDITION_ADD_FAILLIST = "linkageConditionAddListFail";
    public static final transient String SET_LINKAGE_CONDITION_MODIFY_FAILLIST = "linkageConditionModifyListFail";
    public static final transient String SET_LINKAGE_CONDITION_DELETE_FAILLIST = "linkageConditionDeleteListFail";

    /**
     * 设置联动输出集合
     */
    public static final transient String[] SET_LINKAGE_OUTPUT_LIST = {
            SET_LINKAGE_OUTPUT_ADDLIST,//新增联动设备
            SET_LINKAGE_OUTPUT_MODIFYLIST,//修改联动设备,按钮联动增加输出
            SET_LINKAGE_OUTPUT_ADD_FAILLIST,
            SET_LINKAGE_OUTPUT_MODIFY_FAILLIST
    };
    /**
     * 设置联动条件集合
     */
    public static final transient String[] SET_LINKAGE_CONDITION_LIST = {
            SET_LINKAGE_CONDITION_ADDLIST,//添加联动条件
            SET_LINKAGE_CONDITION_MODIFYLIST,//修改联动模式(绑定第二个遥控码)
            SET_LINKAGE_CONDITION_ADD_FAILLIST,
            SET_LINKAGE_CONDITION_MODIFY_FAILLIST
    };
    /**
     * 删除联动集合
     */
    public static final transient String[] SET_LINKAGE_DELETE_LIST = {
            SET_LINKAGE_CONDITION_DELETELIST,
            SET_LINKAGE_OUTPUT_DELETELIST,
            SET_LINKAGE_CONDITION_DELETE_FAILLIST,
            SET_LINKAGE_OUTPUT_DELETE_FAILLIST
    };



    /**
     * MODE is declared after the arrays but is a plain key like those above. setMode stores any
     * int without checking it against the two modes.
     */
    public static final transient String MODE = "mode";//1看家模式，0普通模式


    /**
     * LinkageCondition declares the same value. serialVersionUID is checked per class, so sharing
     * the number links nothing across the two classes.
     */
    private static final long serialVersionUID = -6977674424709188528L;
    /**
     * 联动Id
     */
    private String linkageId;
    /**
     * 联动模式的名字
     */
    private String linkageName;
    /**
     * 创建联动的用户Id
     */
    private String userId;
    /**
     * 家庭Id
     */
    private String familyId;
    /**
     * 是否处于暂停状态（0：正常，1：暂停）
     */
    private int isPause;
    /**
     * 联动模式的排序
     */
    private int sequence;
    /**
     * 联动类型
     */
    private int type;
    /**
     * 联动模式：0：为普通模式；1：为看家模式
     */
    private int mode;

    /**
     * 条件之间的关系
     */
    private String conditionRelation;

    /**
     * 保存临时的信息
     */
    private transient Object appTag;

    /**
     * Because appTag is transient, this returns null after Java deserialization until setAppTag is
     * called again.
     */
    public Object getAppTag() {
        return appTag;
    }

    /**
     * Any object can be stored here. It is kept only in memory and takes no part in any comparison
     * this class defines.
     */
    public void setAppTag(Object appTag) {
        this.appTag = appTag;
    }

    public String getConditionRelation() {
        return conditionRelation;
    }

    public void setConditionRelation(String conditionRelation) {
        this.conditionRelation = conditionRelation;
    }

    /**
     * familyId and userId are plain strings. No setter here checks that they fit together or that
     * linkageId is set.
     */
    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * The pause flag is a plain int, and setIsPause accepts any value, not only the two documented
     * states.
     */
    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // conditionRelation is left out of this text. After the closing brace, the output ends
        // with the superclass's toString.
        return "Linkage{" +
                "linkageId='" + linkageId + '\'' +
                ", linkageName='" + linkageName + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", isPause=" + isPause +
                ", sequence=" + sequence +
                ", type=" + type +
                ", mode=" + mode +
                ", appTag=" + appTag +
                "} " + super.toString();
    }
}
