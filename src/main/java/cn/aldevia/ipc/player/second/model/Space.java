/*
 * Room entity for one node of the space tree, stored in the space table and queried by SpaceDao by
 * root id or parent id. Each field maps to a named column through plain getters and setters, which
 * Room uses to read and write rows. The list of ancestor ids cannot be stored as it is, so the
 * class-level StringConverters turns it into a single column value and back. The fields match
 * SpaceInfo from the service one for one.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import cn.aldevia.ipc.player.second.db.converter.StringConverters;

import java.util.List;

/**
 * 本地缓存的空间节点（space 表），full_parent_ids 经 StringConverters 存为一列。
 */
@Entity(tableName = "space")
@TypeConverters(StringConverters.class)
public class Space {
    /**
     * id is the non-null primary key; inserting a node with the same id through SpaceDao.insertAll
     * replaces the stored row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;
    /**
     * The level is kept as text here, unlike the int type in FilterEntity.
     */
    @ColumnInfo(name = "type")
    private String type;
    @ColumnInfo(name = "name")
    private String name;
    /**
     * getSpacesByParentId matches on this column, and getNullParentId finds the nodes where it is
     * null, which are the top nodes.
     */
    @ColumnInfo(name = "parent_id")
    private String parentId;
    @ColumnInfo(name = "parent_name")
    private String parentName;
    /**
     * Every node of one tree shares this value, so deleteByRootId and getSpacesByRootId act on a
     * whole tree at once.
     */
    @ColumnInfo(name = "root_id")
    private String rootId;
    @ColumnInfo(name = "root_name")
    private String rootName;
    /**
     * Times are kept as the strings the service sends; nothing here parses them.
     */
    @ColumnInfo(name = "create_time")
    private String createTime;
    @ColumnInfo(name = "update_time")
    private String updateTime;
    @ColumnInfo(name = "create_by")
    private String createBy;
    @ColumnInfo(name = "update_by")
    private String updateBy;
    @ColumnInfo(name = "organization_id")
    private String organizationId;
    /**
     * Room can map this List column only because StringConverters is declared on the class.
     */
    @ColumnInfo(name = "full_parent_ids")
    private List<String> fullParentIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getRootName() {
        return rootName;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public List<String> getFullParentIds() {
        return fullParentIds;
    }

    public void setFullParentIds(List<String> fullParentIds) {
        this.fullParentIds = fullParentIds;
    }

}
