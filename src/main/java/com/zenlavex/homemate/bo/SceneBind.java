/*
 * Scene binding: an Action linked to a scene by sceneNo, identified by sceneBindId, and carrying
 * an item number and a tag that marks a normal or range binding. Most of its logic is equality.
 * equals chooses its comparison from the command and the tags: parent action equality with the
 * action name, isBindEqual for range bindings, or bind id plus action. hashCode is built from the
 * action fields alongside it.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

public class SceneBind extends Action implements Serializable {

    public static final transient String ITEMID = "itemId";
    public static final transient String SCENENO = "sceneNo";
    public static final transient String SCENEBINDID = "sceneBindId";
    public static final transient String SCENEBINDLIST = "sceneBindList";
    public static final transient String SUCCESSLIST = "successList";
    public static final transient String FAILLIST = "failList";
    public static final transient String THEMEID = "themeId";
    public static final transient String SCENEBINDTAG = "sceneBindTag";
    public static final transient String SCENEBINDTAGID = "sceneBindTagId";

    public static final int SCENE_BIND_NORMAL = 0; //一般的情景绑定
    public static final int SCENE_BIND_GROUP = 1; //区间情景绑定

    private int itemId;

    /**
     * Starts as the empty string, so a bind made with the no-arg constructor brings an empty id
     * into equals.
     */
    private String sceneBindId = "";

    private String sceneNo;

    /**
     * 智能场景绑定标记(0普通，1区间)
     */
    private int sceneBindTag;

    /**
     * 绑定的集合ID 标记ID
     */
    private String sceneBindTagId;


    private static final long serialVersionUID = 6973445867529285420L;

    /**
     * Passes the action fields to the Action constructor with null for one argument, then sets
     * uid, userName and delFlag through inherited setters.
     */
    public SceneBind(String uid, String userName, String sceneBindId, String sceneNo,
                     String deviceId, String themeId, int actionType, int uiOrder, int value1,
                     int value2, int delayTime, int delFlag, Long updateTime) {
        super(deviceId, themeId, actionType, uiOrder, value1, value2, null, delayTime);
        setUid(uid);
        setUserName(userName);
        setDelFlag(delFlag);
        this.sceneBindId = sceneBindId;
        this.sceneNo = sceneNo;
    }

    /**
     * Builds through the other constructor, then adds itemId.
     */
    public SceneBind(String uid, String userName, int itemId, String sceneBindId, String sceneNo, String deviceId,
                     String themeId, int actionType, int uiOrder, int value1,
                     int value2, int delayTime, int delFlag, Long updateTime) {
        this(uid, userName, sceneBindId, sceneNo, deviceId, themeId, actionType, uiOrder, value1,
                value2, delayTime, delFlag, updateTime);
        this.itemId = itemId;
    }

    public SceneBind() {
    }

    /**
     * Two nulls are equal, and one null is not. Otherwise every check runs and any mismatch clears
     * the flag. The tag is compared only when the tag ids match, then command, themeId, the four
     * values and delayTime follow. sceneBindId, sceneNo and itemId play no part.
     */
    private boolean isBindEqual(SceneBind more, SceneBind other) {
        boolean isEqual = true;
        if (more == null && other == null) {
            return true;
        }
        if (more == null || other == null) {
            return false;
        }

        //区间绑定
        if (!StringUtil.isEqual(more.getSceneBindTagId(), other.getSceneBindTagId())) {
            isEqual = false;
        } else if (more.getSceneBindTag() != other.getSceneBindTag()) {
            isEqual = false;
        }

        if (!StringUtil.isTextEqual(more.getCommand(), other.getCommand())) {
            isEqual = false;
        }
        if (!StringUtil.isTextEqual(more.getThemeId(), other.getThemeId())) {
            isEqual = false;
        }
        if (more.getValue1() != other.getValue1()) {
            isEqual = false;
        }
        if (more.getValue2() != other.getValue2()) {
            isEqual = false;
        }
        if (more.getValue3() != other.getValue3()) {
            isEqual = false;
        }
        if (more.getValue4() != other.getValue4()) {
            isEqual = false;
        }
        if (more.getDelayTime() != other.getDelayTime()) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public boolean equals(Object another) {
        if (another instanceof SceneBind) {
            SceneBind sceneBind = (SceneBind) another;
            // The rule is picked from this object's command and from both objects' tags.
            if ("hope order play".equals(getCommand()) || "custom notification".equals(getCommand())) {
                /** 定制消息还需对比动作名称 **/
                return isActionEqual(this, sceneBind)
                        && StringUtil.isTextEqual(getActionName(), sceneBind.getActionName());
            } else {
                // Both must be range binds (tag 1); a range bind compared with a normal one falls
                // through to the id and action checks.
                if (getSceneBindTag() == SceneBind.SCENE_BIND_GROUP && sceneBind.getSceneBindTag() == SceneBind.SCENE_BIND_GROUP) {
                    return isBindEqual(this, sceneBind);
                }
                /** 绑定ID都不为空时，同时对比绑定ID和动作 **/
                if (!StringUtil.isEmpty(sceneBindId) && !StringUtil.isEmpty(sceneBind.getSceneBindId())) {
                    return sceneBindId.equals(sceneBind.getSceneBindId()) && isActionEqual(this, sceneBind);
                }
                // Reached when either id is empty, including the empty default.
                return isActionEqual(this, sceneBind);
            }
        }
        // Arguments that are not SceneBind, null included, go to the parent's equals.
        return super.equals(another);
    }

    @Override
    public int hashCode() {
        // Mixes themeId, command, the four values and delayTime, which every rule in equals
        // compares, then actionName for "hope order play".
        int hashCode = 0;
        // sceneBindId, sceneNo, itemId and both tag fields are not mixed in, so binds that differ
        // only there share a hash.
        hashCode = super.getHashCode(hashCode, getThemeId());
        hashCode = super.getHashCode(hashCode, getCommand());
        hashCode = super.getHashCode(hashCode, getValue1());
        hashCode = super.getHashCode(hashCode, getValue2());
        hashCode = super.getHashCode(hashCode, getValue3());
        hashCode = super.getHashCode(hashCode, getValue4());
        hashCode = super.getHashCode(hashCode, getDelayTime());

        /* hope order play 以动作名称区分 */
        if ("hope order play".equals(getCommand())) {
            hashCode = super.getHashCode(hashCode, getActionName());
        }

        return hashCode;
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * @return 返回String类型的sceneBindId
     */
    public String getSceneBindId() {
        return sceneBindId;
    }

    public int getSceneBindTag() {
        return sceneBindTag;
    }

    public String getSceneBindTagId() {
        return sceneBindTagId;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * 设置绑定的ID
     *
     * @param sceneBindId 绑定ID
     */
    public void setSceneBindId(String sceneBindId) {
        this.sceneBindId = sceneBindId;
    }

    public void setSceneBindTag(int sceneBindTag) {
        this.sceneBindTag = sceneBindTag;
    }

    public void setSceneBindTagId(String sceneBindTagId) {
        this.sceneBindTagId = sceneBindTagId;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    @Override
    public String toString() {
        return "SceneBind{" +
                "sceneBindId=" + sceneBindId +
                ", sceneNo=" + sceneNo +
                ", itemId=" + itemId +
                "} " + super.toString();
    }
}
