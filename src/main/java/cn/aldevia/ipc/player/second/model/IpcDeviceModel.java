/*
 * Gson target for one camera entry from the video service. SerializedName maps the snake_case JSON
 * keys to the fields. Favorite is the only field that can change after parsing.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

/**
 * 视频监控服务返回的摄像头：id 为记录 id，device_id 为通道号。
 */
public class IpcDeviceModel {
    private int id;
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("project_id")
    private String projectId;
    private String name;
    private boolean online;
    @SerializedName("ptz_control")
    private boolean ptzControl;
    private boolean favorite;

    public int getId() {
        return id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPtzControl() {
        return ptzControl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * The only setter, so a local favorite toggle can be written back into the parsed entry.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

}
