/*
 * Gson target for a space node from the master data service. Its public fields line up one to one
 * with Space, and SerializedName maps the snake_case JSON keys.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 主数据服务返回的空间节点，由 SpaceConverter 转成 Space。
 */
public class SpaceInfo {
    public String id;
    public String type;
    public String name;
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("parent_name")
    public String parentName;
    @SerializedName("root_id")
    public String rootId;
    @SerializedName("root_name")
    public String rootName;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("create_by")
    public String createBy;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("update_by")
    public String updateBy;
    @SerializedName("organization_id")
    public String organizationId;
    /**
     * full_parent_ids arrives as a JSON array and parses straight into a list of ids.
     */
    @SerializedName("full_parent_ids")
    public List<String> fullParentIds;
}
