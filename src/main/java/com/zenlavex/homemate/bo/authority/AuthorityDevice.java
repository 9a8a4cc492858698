/*
 * Describes one device or scene as it appears in an authorization list: ids, an int authorized
 * flag, the authority type, group, names, and room and floor placement. Every field is public and
 * also has a getter and setter, which store and return values without any checks.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and it shifts when
 * members change.
 */
public class AuthorityDevice implements Serializable {

    public String deviceId;
    public String objId;
    /**
     * Held as an int here, not a boolean as in AuthorityChangeDevice; 0 when unset.
     */
    public int isAuthorized;
    public int authorityType;
    public String groupId;
    public String deviceName;

    public String roomId;
    public String roomName;
    public String floorId;
    public String floorName;

    /**
     * 情景名称
     */
    public String SceneName;

    /**
     * 情景no
     */
    public String SceneNo;

    public int getAuthorityType() {
        return authorityType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsAuthorized() {
        return isAuthorized;
    }

    public String getObjId() {
        return objId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * SceneName and SceneNo begin with a capital, so any tool that maps by field name sees those
     * capitalized keys even though the accessors follow normal naming.
     */
    public String getSceneName() {
        return SceneName;
    }

    public String getSceneNo() {
        return SceneNo;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * No this. is needed: the parameter differs from the field only in case.
     */
    public void setSceneName(String sceneName) {
        SceneName = sceneName;
    }

    public void setSceneNo(String sceneNo) {
        SceneNo = sceneNo;
    }
}
