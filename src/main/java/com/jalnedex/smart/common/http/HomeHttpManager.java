/*
 * Sends the home, room and family-authentication requests to the app server. Every method takes
 * the common SymevelRequest from UserManager, puts its arguments into a fresh params map,
 * serialises the request to JSON and posts it with asynPostJson. Results come back only through
 * the OnResponseCallBack. The key names differ between calls: listing, creating and adding members
 * use oHomeId or oUserId, while deleting a home and adding a room use homeId.
 */
package com.jalnedex.smart.common.http;

import com.symevel.business.http.OkHttpUtils;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.bean.SymevelRequest;
import com.symevel.business.utils.GsonUtils;

import java.util.HashMap;

/**
 * 描述：家庭、房间相关接口
 */
public class HomeHttpManager {
    private static HomeHttpManager instance;
    /**
     * Lazy singleton with a recheck inside the lock, as in CommunityHttpManager.
     */
    public static HomeHttpManager getInstance(){
        if(instance == null){
            synchronized (HomeHttpManager.class){
                if(instance == null){
                    instance = new HomeHttpManager();
                }
            }
        }
        return instance;
    }
    private HomeHttpManager(){}
    public void getHomeList(String oUserId, OnResponseCallBack callBack){
        // Homes are listed by the user id passed in. It is not read from the shared request.
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String,Object> params = new HashMap<>();
        params.put("oUserId", oUserId);
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/home/list", json, callBack);
    }

    public void getAuthFamilyDetail(String oHomeId, OnResponseCallBack callBack){
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String,Object> params = new HashMap<>();
        params.put("oHomeId", oHomeId);
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/project/authentication/details", json, callBack);
    }
    /**
     * homeName, oUserId and oHomeId are all sent, and oHomeId is supplied by the caller.
     */
    public void createHome(String homeName,String oHomeId, String oUserId, OnResponseCallBack callBack){
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String,Object> params = new HashMap<>();
        params.put("homeName", homeName);
        params.put("oUserId", oUserId);
        params.put("oHomeId", oHomeId);
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/home/add", json, callBack);
    }

    public void deleteHome(String homeId, OnResponseCallBack callBack){
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String,Object> params = new HashMap<>();
        request.setParams(params);
        // This call keys the home as homeId, not oHomeId, and the key is sent exactly as written.
        params.put("homeId", homeId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/home/delete", json, callBack);
    }

    public void addMember(String oHomeId, String phone, int type, OnResponseCallBack callBack){
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String,Object> params = new HashMap<>();
        request.setParams(params);
        // type is turned into a String, so the JSON carries it as a quoted value: type 1 becomes
        // "1", not 1.
        params.put("type", String.valueOf(type));
        params.put("oHomeId", oHomeId);
        params.put("phone", phone);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/home/member/add", json, callBack);
    }

    public void addRoom(String homeId, String roomName, String oroomId, OnResponseCallBack callBack){
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String,Object> params = new HashMap<>();
        params.put("homeId",homeId);
        params.put("roomName",roomName);
        // The room key is spelt oroomId in lower case, unlike oRoomId in the device calls.
        params.put("oroomId",oroomId);
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/room/add", json, callBack);
    }

    //删除房间
    public void deleteRoom(String roomId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        // Only roomId is sent. Unlike addRoom, no home id goes with it.
        params.put("roomId", roomId);
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/room/delete", json, callBack);
    }
}
