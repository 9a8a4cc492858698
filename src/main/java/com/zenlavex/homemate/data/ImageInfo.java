/*
 * Carries one image record as a serializable bean: nine private fields, each read and written
 * through its own getter and setter, with no checks, defaults beyond Java's, or derived values.
 */
package com.zenlavex.homemate.data;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape;
 * adding, removing or retyping a field changes it and stops older serialized copies from being
 * read back.
 */
public class ImageInfo implements Serializable {
    /**
     * ImageInfoID
     */
    private String imageInfoId;

    /**
     * ID
     */
    private String customId;

    /**
     * 家庭Id
     */
    private String familyId;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 图片URL
     */
    private String imageURL;

    /**
     * An int that nothing here interprets or bounds; it stays 0 until setTableType is called.
     */
    private int tableType;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * -1、表示删除
     */
    private int delFlag;

    /**
     * Both timestamps are kept as plain strings, so no format is parsed or enforced here; callers
     * must agree on one themselves.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCustomId() {
        return customId;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getImageInfoId() {
        return imageInfoId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getTableType() {
        return tableType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setImageInfoId(String imageInfoId) {
        this.imageInfoId = imageInfoId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
