/*
 * Sends the community-registration requests to the app server. Each method takes the common
 * SymevelRequest from UserManager, attaches a fresh params map, fills it, serialises the whole
 * request to JSON and posts it with asynPostJson to a fixed path. The list calls walk a hierarchy
 * by their keys: projects by city and area, buildings by projectId, units by buildingId, floors by
 * unitId, and houses by floorId. authFamily sends houseId, name, phone and oHomeId to the
 * authentication path. Results arrive only through the given callback.
 */
package com.jalnedex.smart.common.http;

import com.symevel.business.http.OkHttpUtils;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.bean.SymevelRequest;
import com.symevel.business.utils.GsonUtils;

import java.util.HashMap;

public class CommunityHttpManager {

    private static CommunityHttpManager instance;

    /**
     * Built lazily on first use. The synchronized block makes a caller that lost the race check
     * again instead of creating a second manager.
     */
    public static CommunityHttpManager getInstance() {
        if (instance == null) {
            synchronized (CommunityHttpManager.class) {
                if (instance == null) {
                    instance = new CommunityHttpManager();
                }
            }
        }
        return instance;
    }

    private CommunityHttpManager() {
    }

    public void authFamily(String houseId, String name, String phone, String oHomeId, OnResponseCallBack callBack) {
        // The map is attached before it is filled, but serialisation comes only after every put,
        // so the puts all happen before the JSON is built.
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        String path = "/project/authentication";
        params.put("houseId", houseId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("oHomeId", oHomeId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson(path, json, callBack);
    }

    public void getProjectList(String city, String area, OnResponseCallBack callBack) {
        // city and area are put even when null. Gson's default settings leave null map values out
        // of the JSON.
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        String path = "/project/list";
        params.put("city", city);
        params.put("area", area);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson(path, json, callBack);
    }

    public void getBuildingList(String projectId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        String path = "/building/project/list";
        params.put("projectId", projectId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson(path, json, callBack);
    }

    public void getUnitList(String buildingId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        String path = "/unit/list";
        params.put("buildingId", buildingId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson(path, json, callBack);
    }

    public void getHouseList(String floorId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        String path = "/house/list";
        params.put("floorId", floorId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson(path, json, callBack);
    }

    /**
     * Shares the getHouseList shape. Only the path and the single key differ: unitId here, and
     * floorId there.
     */
    public void getFloorList(String unitId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        String path = "/floor/list";
        params.put("unitId", unitId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson(path, json, callBack);
    }
}
