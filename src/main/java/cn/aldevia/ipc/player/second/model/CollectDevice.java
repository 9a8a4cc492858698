/*
 * Room row in the collect_device table for a camera that was favorited or played, keyed by its
 * device id as a string. Plain getters and setters carry the columns. The static converter builds
 * a row from a service device model and takes the corporation id from the current platform
 * session. It leaves playtime and capture photo unset.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.aldevia.restful.XLinkDataRepo;

/**
 * 收藏和浏览记录里的摄像头（按企业 id 区分），favorite 为 false 的只是浏览记录。
 */
@Entity(tableName = "collect_device")
public class CollectDevice {
    /**
     * The device id as text is the primary key, so the table holds at most one row per device.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "device_id")
    private String deviceId;
    @ColumnInfo(name = "project_id")
    private String projectId;
    @ColumnInfo(name = "crop_id")
    private String cropId;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "ptz_control")
    private boolean ptzControl;
    @ColumnInfo(name = "favorite")
    private boolean favorite;
    /**
     * A boxed Long, so the column can hold null when no play time was recorded.
     */
    @ColumnInfo(name = "playtime")
    private Long playtime;
    @ColumnInfo(name = "capture_photo")
    private String capturePhoto;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPtzControl() {
        return ptzControl;
    }

    public void setPtzControl(boolean ptzControl) {
        this.ptzControl = ptzControl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(Long playtime) {
        this.playtime = playtime;
    }

    public String getCapturePhoto() {
        return capturePhoto;
    }

    public void setCapturePhoto(String capturePhoto) {
        this.capturePhoto = capturePhoto;
    }

    /**
     * 从设备列表项复制出播放用的记录，企业 id 取当前平台会话。
     */
    public static CollectDevice CollectDeviceConverter(IpcDeviceModel model) {
        if (model == null) {
            return null;
        }
        CollectDevice device = new CollectDevice();
        // The int channel number becomes text to match the string key; for example 12 becomes
        // "12".
        device.setDeviceId(String.valueOf(model.getDeviceId()));
        device.setProjectId(model.getProjectId());
        // The corporation id comes from the session, not the model, so the row belongs to whoever
        // is logged in when it is converted.
        device.setCropId(XLinkDataRepo.getInstance().getCorpId());
        device.setName(model.getName());
        device.setPtzControl(model.isPtzControl());
        device.setFavorite(model.isFavorite());
        return device;
    }

}
