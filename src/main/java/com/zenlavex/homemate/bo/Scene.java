/*
 * Plain scene record with getters and setters and no logic beyond toString. It carries identifiers
 * of several kinds: sceneNo as text, sceneId and groupId as numbers, and user, family and room ids
 * as text. It also holds a switch flag, a picture index, an image address, an order number and a
 * type, alongside whatever BaseBo adds.
 */
package com.zenlavex.homemate.bo;

/**
 * 情景bo
 */
public class Scene extends BaseBo {

    /**
     * Each constant holds the name of a field as spelled in this class, so callers can refer to
     * fields by string; TRIGGERTYPE and FAILLIST have no matching field here.
     */
    public static final transient String SCENENO = "sceneNo";
    public static final transient String SCENENAME = "sceneName";
    public static final transient String ROOMID = "roomId";
    public static final transient String SCENEID = "sceneId";
    public static final transient String PIC = "pic";
    public static final transient String ONOFFFLAG = "onOffFlag";
    public static final transient String GROUDID = "groupId";
    public static final transient String SCENESEQUENCE = "sceneSequence";
    public static final transient String IMGURL = "imgUrl";
    public static final transient String TRIGGERTYPE = "triggerType";
    public static final transient String TYPE = "type";// 情景类型
    public static final transient String FAILLIST = "failList";

    /**
     * 情景编号
     **/
    private String sceneNo;


    /**
     * 情景名
     */
    private String sceneName;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 家庭id
     */
    private String familyId;
    /**
     * 房间id
     */
    private String roomId;
    /**
     * 情景开关标识
     */
    private int onOffFlag;
    /**
     * 情景id
     */
    private int sceneId;

    /**
     * 组id
     */
    private int groupId;

    /**
     * 情景图片位置
     */
    private int pic;
    /**
     * 情景顺序
     */
    private int sceneSequence;

    /**
     * Image address as text, separate from pic, which holds an int.
     */
    private String imgUrl;

    /**
     * 情景类型
     */
    private int type;


    private static final long serialVersionUID = 831729774056107891L;

    public String getFamilyId() {
        return familyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getOnOffFlag() {
        return onOffFlag;
    }

    public int getPic() {
        return pic;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public int getSceneSequence() {
        return sceneSequence;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store their argument as given, with no checks or conversion.
     */
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnOffFlag(int onOffFlag) {
        this.onOffFlag = onOffFlag;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSceneSequence(int sceneSequence) {
        this.sceneSequence = sceneSequence;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints the fields in declaration order, then appends BaseBo's toString.
     */
    @Override
    public String toString() {
        return "Scene{" +
                "sceneNo=" + sceneNo +
                ", sceneName='" + sceneName + '\'' +
                ", userId='" + userId +
                ", familyId='" + familyId +
                ", roomId=" + roomId +
                ", onOffFlag=" + onOffFlag +
                ", sceneId=" + sceneId +
                ", groupId=" + groupId +
                ", pic=" + pic +
                ", sceneSequence=" + sceneSequence +
                ", imgUrl=" + imgUrl +
                ", type=" + type +
                "} " + super.toString();
    }
}
