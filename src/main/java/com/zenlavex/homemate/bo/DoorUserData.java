/*
 * Describes one door-lock user entry for a device: an id, an authorization id, a display name and
 * a single int type, together with a list of types held by reference. Key-name constants cover
 * four of the fields. toString appends the base class's own text after these fields.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;
import java.util.List;

public class DoorUserData extends BaseBo implements Serializable {
    private static final long serialVersionUID = -5314757899795243554L;

    private String doorUserId;
    private String deviceId;
    private int authorizedId;
    /**
     * type is a single int while types is a list, and neither accessor keeps the two in step.
     */
    private int type;
    private String name;
    /**
     * The same list object is stored and returned with no copy, so changes made through getTypes,
     * or by the caller after setTypes, show up here; it is null until set.
     */
    private List<Integer> types;

    public static final transient String DOORUSER_ID = "doorUserId";
    public static final transient String AUTHORIZED_ID = "authorizedId";
    public static final transient String TYPE = "type";
    public static final transient String NAME = "name";

    public int getAuthorizedId() {
        return authorizedId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDoorUserId() {
        return doorUserId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoorUserId(String doorUserId) {
        this.doorUserId = doorUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "DoorUserData{" +
                "doorUserId='" + doorUserId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", authorizedId=" + authorizedId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", types=" + types +
                "} " + super.toString();
    }
}
