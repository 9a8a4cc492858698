/*
 * Gson target for a resident record; only the project id is exposed through a getter.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

/**
 * 当前用户登记的住户，只用到其所属项目。
 */
public class Households {
    private String id;
    @SerializedName("project_id")
    private String projectId;
    @SerializedName("house_id")
    private String houseId;

    public String getProjectId() {
        return projectId;
    }

}
