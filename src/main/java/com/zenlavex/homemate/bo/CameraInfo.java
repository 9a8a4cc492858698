/*
 * Connection details for one camera linked to a device: address, port, type, UID and login
 * credentials. Values are only stored and returned; nothing here builds a connection string or
 * checks that the port lies within 0 to 65535.
 */
package com.zenlavex.homemate.bo;

/**
 * 摄像头信息
 */
public class CameraInfo extends BaseBo {
    private static final long serialVersionUID = 1944007543370443768L;
    /**
     * 摄像头信息ID
     */
    private String cameraInfoId;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 摄像头地址
     */
    private String url;
    /**
     * 端口
     */
    private int port;
    /**
     * 摄像头类型
     */
    private int type;
    /**
     * 摄像头UID
     */
    private String cameraUid;
    /**
     * 摄像头用户名
     */
    private String user;
    /**
     * 摄像头密码
     */
    private String password;

    public String getCameraInfoId() {
        return cameraInfoId;
    }

    public void setCameraInfoId(String cameraInfoId) {
        this.cameraInfoId = cameraInfoId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * port is an int that defaults to 0, so through this getter a caller cannot tell "never set"
     * from an explicit 0.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password is kept as given in a String field and, not being transient, is included when
     * the object goes through Java serialization.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
