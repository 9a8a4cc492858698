/*
 * Device and camera requests are issued through one shared manager, and every method answers only
 * through its callback. App-server methods get the current SymevelRequest from UserManager, attach
 * a params map, serialise it and send it with an OkHttpUtils JSON helper. Camera methods take the
 * accessToken from the caller, build a flat map and post it as a form to Ys7Url plus a relative
 * path. getAccessToken is the one app-server call here that uses the plain asynPostJson helper.
 */
package com.jalnedex.smart.common.http;

import com.symevel.business.http.OkHttpUtils;
import com.symevel.business.http.OnHttpResponseCallBack;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.bean.SymevelRequest;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Two kinds of call live here. App-server calls wrap params in the common SymevelRequest and post
 * JSON. Camera calls post plain forms to Ys7Url and carry the accessToken as an ordinary field.
 */
public class DeviceHttpManager {
    private static DeviceHttpManager instance;

    /**
     * Lazy creation with a recheck inside the lock, as in the other HTTP managers.
     */
    public static DeviceHttpManager getInstance() {
        if (instance == null) {
            synchronized (DeviceHttpManager.class) {
                if (instance == null) {
                    instance = new DeviceHttpManager();
                }
            }
        }
        return instance;
    }

    private DeviceHttpManager() {
    }


    /**
     * 设备列表
     *
     * @param oRoomId
     * @param callBack
     */
    public void getDeviceList(String oRoomId, OnResponseCallBack callBack) {
        // Listing, detail, rename, control and room transfer all use asynPostJsonWithToken with an
        // OnResponseCallBack. Only bind and unbind use a different helper.
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("oRoomId", oRoomId);
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJsonWithToken("/orb/device/list", json, callBack);
    }

    /**
     * 获取设备详情
     *
     * @param deviceId
     * @param callBack
     */
    public void getDeviceDetail(String deviceId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        HashMap<String, Object> params = new HashMap<>();
        request.setParams(params);
        params.put("deviceId", deviceId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJsonWithToken("/orb/device/detail", json, callBack);
    }

    /**
     * 绑定设备
     *
     * @param oRoomId
     * @param oHomeId
     * @param device
     * @param callBack
     */
    public void bindDevice(String oRoomId, String oHomeId, RLDevice device, OnHttpResponseCallBack callBack) {
        // All fields come from the RLDevice, so device must not be null. The request goes through
        // postJsonWithToken and reports to an OnHttpResponseCallBack, not the OnResponseCallBack
        // type used by most other app-server calls.
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("oRoomId", oRoomId);
        params.put("oHomeId", oHomeId);
        params.put("deviceSerial", device.getDeviceSerial());
        params.put("validateCode", device.getValidateCode());
        params.put("deviceType", device.getDeviceType());
        params.put("deviceName", device.getDeviceName());
        params.put("deviceSn", device.getDeviceSn());
        request.setParams(params);
        String json = GsonUtils.toJsonString(request);
        // 请求体含验证码，不写入日志
        LogUtils.e("DeviceHttpManager", "/orb/device/add");
        OkHttpUtils.getInstance().postJsonWithToken("/orb/device/add", json, callBack);
    }

    /**
     * 解绑设备
     *
     * @param deviceId
     * @param callBack
     */
    public void unBindDevice(String deviceId, OnHttpResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        Map<String, Object> params = new HashMap<>();
        request.setParams(params);
        params.put("deviceId", deviceId);
        String json = GsonUtils.toJsonString(request);
        // Uses the same helper and callback type as bindDevice. Only deviceId is sent.
        OkHttpUtils.getInstance().postJsonWithToken("/orb/device/delete", json, callBack);
    }

    /**
     * 修改设备名称
     *
     * @param deviceId
     * @param deviceName
     * @param callBack
     */
    public void modifyDeviceName(String deviceId, String deviceName, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        Map<String, Object> params = new HashMap<>();
        request.setParams(params);
        params.put("deviceId", deviceId);
        params.put("deviceName", deviceName);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJsonWithToken("/orb/device/update", json, callBack);
    }

    /**
     * 控制设备
     *
     * @param deviceSn
     * @param controlType 0--smart_controller；1--smart_device
     * @param callBack
     */
    public void controlDevice(String deviceSn, int controlType, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        Map<String, Object> params = new HashMap<>();
        request.setParams(params);
        params.put("deviceSn", deviceSn);
        // controlType is put as an int, so Gson writes it as a JSON number, not a string.
        params.put("controlType", controlType);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJsonWithToken("/orb/device/control", json, callBack);
    }

    //修改房间
    public void modifyDeviceRoom(String deviceId, String oldORoomId, String newORoomId, OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        Map<String, Object> params = new HashMap<>();
        request.setParams(params);
        params.put("deviceId", deviceId);
        // The old and new room ids are both sent with deviceId. Nothing in this method checks
        // whether they differ.
        params.put("oldORoomId", oldORoomId);
        params.put("newORoomId", newORoomId);
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJsonWithToken("/orb/device/transfer", json, callBack);
    }


    /**
     * 获取accessToken
     *
     * @param callBack
     */
    public void getAccessToken(OnResponseCallBack callBack) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        // An empty map is still attached, so the params field is an empty JSON object. It goes
        // through asynPostJson rather than the token variant, under the /zenlavex path instead of
        // /orb.
        request.setParams(new HashMap<String, Object>());
        String json = GsonUtils.toJsonString(request);
        OkHttpUtils.getInstance().asynPostJson("/zenlavex/device/accessToken", json, callBack);
    }

    /**
     * Paths are appended without a leading slash, so this base must keep its trailing slash, e.g.
     * Ys7Url + "lapp/device/status/get". 系统属性 ys7.baseUrl 可将其指向别处（如 http://127.0.0.1:端口/api/）
     */
    private static final String Ys7Url = System.getProperty("ys7.baseUrl", "https://open.ys7.com/api/");

    /**
     * 获取录像列表
     *
     * @param deviceSerial 设备序列号
     * @param startTime    录像段起始时间
     * @param endTime      录像端结束时间
     * @param callBack
     */
    public void getCameraRecordList(String accessToken, String deviceSerial, long startTime, long endTime, OnHttpResponseCallBack callBack) {
        // There is no SymevelRequest wrapper, so UserManager is not used. startTime and endTime
        // are sent unchanged as longs.
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The URL is Ys7Url followed by the relative path. The map is passed directly to
        // asynPostForm, and no JSON wrapper is built.
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/video/by/time", params, callBack);
    }

    /**
     * 摄像机录像模式查询
     *
     * @param accessToken
     * @param deviceSerial
     * @param callBack
     */
    public void getCameraRecordMode(String accessToken, String deviceSerial, OnHttpResponseCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        // Only the token and serial are sent. Form keys must match the remote API's names exactly.
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/device/fullday/record/switch/status", params, callBack);

    }

    /**
     * 摄像机录像模式设置
     *
     * @param accessToken
     * @param deviceSerial
     * @param model        0 关闭 循环 1 开启 循环
     * @param callBack
     */
    public void setCameraRecordMode(String accessToken, String deviceSerial, int model, OnHttpResponseCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        // The caller's model value is sent under the key enable. For example, model 1 posts
        // enable=1.
        params.put("enable", model);
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/device/fullday/record/switch/set", params, callBack);
    }

    /**
     * SD卡状态查询
     *
     * @param accessToken
     * @param deviceSerial
     * @param callBack
     */
    public void querySDStatus(String accessToken, String deviceSerial, OnHttpResponseCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/device/status/get", params, callBack);
    }

    /**
     * 镜像
     *
     * @param accessToken
     * @param deviceSerial
     * @param callBack
     */
    public void setCameraSurfaceMirror(String accessToken, String deviceSerial, int channelNo, OnHttpResponseCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("channelNo", channelNo);
        // command is always 2 whatever the caller wants. Only channelNo comes from the arguments.
        params.put("command", 2);
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/device/ptz/mirror", params, callBack);
    }

    /**
     * 设置摄像机灯光开关
     *
     * @param accessToken
     * @param deviceSerial
     * @param state        0 关闭灯光 1 开启灯光
     * @param callBack
     */
    public void setCameraLight(String accessToken, String deviceSerial, int state, OnHttpResponseCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        // Like setCameraRecordMode, the int goes out under enable, but to the light switch path.
        params.put("enable", state);
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/device/light/switch/set", params, callBack);
    }

    /**
     * 查询摄像机灯光状态
     *
     * @param accessToken
     * @param deviceSerial
     * @param callBack
     */
    public void getCameraLightStatus(String accessToken, String deviceSerial, OnHttpResponseCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        // 0：关灯; 1：开灯
        OkHttpUtils.getInstance().asynPostForm(Ys7Url + "lapp/device/light/switch/status", params, callBack);
    }
}
