/*
 * Gson target for a project; space_root_id names the root node of its space tree.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

/**
 * 主数据服务返回的项目。
 */
public class ProjectInfo {
    public String id;
    public String name;
    @SerializedName("space_root_id")
    public String spaceRootId;
}
