/*
 * Holds one app service entry: id, factory, name, group, ordering, version and display fields.
 * Accessors read and write fields directly, and the ints groupIndex, sequence and verCode read 0
 * until set.
 */
package com.zenlavex.homemate.bo;

/**
 * APP服务
 */
public class AppService extends BaseBo {
    /**
     * Java serialization compares this value, so a change makes earlier serialized AppService data
     * unreadable.
     */
    private static final long serialVersionUID = 4307233218211800749L;
    /**
     * 服务ID
     */
    private String id;
    /**
     * 厂商ID
     */
    private String factoryId;
    /**
     * 服务名称
     */
    private String name;
    /**
     * 分组ID
     */
    private String groupId;
    /**
     * 分组序号
     */
    private int groupIndex;
    /**
     * 排序
     */
    private int sequence;
    /**
     * 版本号
     */
    private int verCode;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 页面ID
     */
    private String viewId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stored only; nothing here orders entries by group or checks that indexes are unique.
     */
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returned exactly as set; no lookup of the matching view happens here.
     */
    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
