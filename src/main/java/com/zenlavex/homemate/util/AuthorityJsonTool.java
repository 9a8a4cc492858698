package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.bo.authority.AuthorityChangeUser;
import com.zenlavex.homemate.bo.authority.BaseAuthority;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限相关的json组装
 */
public class AuthorityJsonTool {

    /**
     * 授权的房间：[{"roomId":""}]
     */
    public static JSONArray getAuthorityRoomJsonArray(List<Room> rooms) throws JSONException {
        JSONArray array = new JSONArray();
        if (rooms != null) {
            for (Room room : rooms) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roomId", room.getRoomId());
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 授权的设备：[{"deviceId":""}]
     */
    public static JSONArray getAuthorityDeviceJsonArray(List<Device> devices) throws JSONException {
        JSONArray array = new JSONArray();
        if (devices != null) {
            for (Device device : devices) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deviceId", device.getDeviceId());
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 授权的群组（设备类型为-2，deviceId即群组id）：[{"groupId":""}]
     */
    public static JSONArray getAuthorityGroupJsonArray(List<Device> groups) throws JSONException {
        JSONArray array = new JSONArray();
        if (groups != null) {
            for (Device group : groups) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupId", group.getDeviceId());
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 授权的情景：[{"sceneNo":""}]
     */
    public static JSONArray getAuthoritySceneJsonArray(List<Scene> scenes) throws JSONException {
        JSONArray array = new JSONArray();
        if (scenes != null) {
            for (Scene scene : scenes) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sceneNo", scene.getSceneNo());
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 修改授权的用户：[{"userId":"","isAuthorized":1}]，1 授权，0 不授权
     */
    public static JSONArray getModifyAuthorityUserJsonArray(List<AuthorityChangeUser> users) throws JSONException {
        JSONArray array = new JSONArray();
        if (users != null) {
            for (AuthorityChangeUser user : users) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", user.userId);
                jsonObject.put("isAuthorized", user.isAuthorized ? 1 : 0);
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 修改授权的对象（设备ID或情景编号）：[{"objId":"","isAuthorized":1}]
     */
    public static JSONArray getModifyAuthorityJsonArray(List<BaseAuthority> authorities) throws JSONException {
        JSONArray array = new JSONArray();
        if (authorities != null) {
            for (BaseAuthority authority : authorities) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("objId", authority.objId);
                jsonObject.put("isAuthorized", authority.isAuthorized);
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 修改授权的设备：[{"deviceId":"","objId":"","deviceType":0,"authorityType":0,"isAuthorized":1}]
     */
    public static JSONArray getModifyAuthorityDeviceJsonArray(List<AuthorityChangeDevice> devices) throws JSONException {
        JSONArray array = new JSONArray();
        if (devices != null) {
            for (AuthorityChangeDevice device : devices) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deviceId", device.getDeviceId());
                jsonObject.put("objId", device.getObjId());
                jsonObject.put("deviceType", device.getDeviceType());
                jsonObject.put("authorityType", device.getAuthorityType());
                jsonObject.put("isAuthorized", device.getIsAuthorized() ? 1 : 0);
                array.put(jsonObject);
            }
        }
        return array;
    }
}
