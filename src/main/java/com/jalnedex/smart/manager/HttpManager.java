/*
 * Builds request bodies for the backend user, weather, car-restriction and live-video endpoints
 * and passes them to OkHttpUtils. Most methods put their arguments into a params map and pass it
 * through buildJson. buildJson places the map in the request envelope from UserManager and
 * serializes it with Gson. Two call styles are used: postJsonWithToken with an
 * OnHttpResponseCallBack, and asynPostJson or asynPostJsonWithToken with an OnResponseCallBack.
 * Which endpoints send a token varies by method.
 */
package com.jalnedex.smart.manager;

import com.symevel.business.http.HttpUrlConstants;
import com.symevel.business.http.OkHttpUtils;
import com.symevel.business.http.OnHttpResponseCallBack;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.bean.SymevelRequest;
import com.symevel.business.http.bean.UserEvent;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.common.http.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：用户、天气、限行、直播相关的后台接口
 */
public class HttpManager {
    private static HttpManager instance;

    public static HttpManager getInstance(){
        if(instance == null){
            synchronized (HttpManager.class){
                if(instance == null){
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }
    private HttpManager(){}

    /**
     * setParams replaces the envelope's params just before serialization, so the returned string
     * carries exactly the map passed here.
     */
    private String buildJson(HashMap<String, Object> params) {
        SymevelRequest request = UserManager.getInstance().getSymevelRequest();
        request.setParams(params);
        return GsonUtils.toJsonString(request);
    }

    /**
     * Sends only the phone number, as a token-carrying post with an OnHttpResponseCallBack.
     */
    public void login(String account, OnHttpResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", account);
        OkHttpUtils.getInstance().postJsonWithToken(HttpUrlConstants.LOGIN, buildJson(params), callBack);
    }

    /**
     * 请求体就是用户事件本身
     */
    public void logout(UserEvent userEvent, OnResponseCallBack callBack) {
        // Unlike the other methods, logout skips buildJson and serializes the UserEvent directly,
        // so no envelope fields are added.
        OkHttpUtils.getInstance().asynPostJsonWithToken(HttpUrlConstants.LOGOUT, GsonUtils.toJsonString(userEvent), callBack);
    }

    /**
     * Posts to the same LOGIN URL as login and adds the code, but uses the async call without a
     * token.
     */
    public void verifyCodeLogin(String phone, String code, OnResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        OkHttpUtils.getInstance().asynPostJson(HttpUrlConstants.LOGIN, buildJson(params), callBack);
    }

    /**
     * phone and type go into params exactly as given.
     */
    public void getVerifyCode(String phone, String type, OnResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        OkHttpUtils.getInstance().asynPostJson(HttpUrlConstants.GET_CODE, buildJson(params), callBack);
    }

    /**
     * The code is sent under the key "code", the same key used by verifyCodeLogin and
     * resetPassword.
     */
    public void register(String phone, String code, OnHttpResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        OkHttpUtils.getInstance().postJsonWithToken(HttpUrlConstants.REGISTER, buildJson(params), callBack);
    }

    /**
     * ssIds is serialized as a JSON array inside params.
     */
    public void unRegister(String homeId, List<String> ssIds, OnHttpResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("ssIds", ssIds);
        OkHttpUtils.getInstance().postJsonWithToken(HttpUrlConstants.UNRegister, buildJson(params), callBack);
    }

    public void resetPassword(String phone, String verifyCode, OnResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        OkHttpUtils.getInstance().asynPostJson(HttpUrlConstants.RESET_PASSWORD, buildJson(params), callBack);
    }

    /**
     * The empty params map still goes through buildJson, so the envelope is sent.
     */
    public void getCityList(OnResponseCallBack callBack) {
        OkHttpUtils.getInstance().asynPostJson(HttpUrlConstants.GET_CITY, buildJson(new HashMap<>()), callBack);
    }

    /**
     * The city code is sent under the key "cityId".
     */
    public void getWeather(String cityCode, OnResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", cityCode);
        OkHttpUtils.getInstance().asynPostJson(HttpUrlConstants.GET_WEATHER, buildJson(params), callBack);
    }

    public void getCarLimit(String city, OnHttpResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", city);
        OkHttpUtils.getInstance().postJsonWithToken(HttpUrlConstants.GET_CAR_LIMIT, buildJson(params), callBack);
    }

    public void getLiveDeviceList(OnResponseCallBack callBack) {
        OkHttpUtils.getInstance().asynPostJsonWithToken(HttpUrlConstants.GET_LV_DEVICELIST, buildJson(new HashMap<>()), callBack);
    }

    /**
     * Sent with a token through the async call, under the key "homeId".
     */
    public void getLivePath(String homeId, OnResponseCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        OkHttpUtils.getInstance().asynPostJsonWithToken(HttpUrlConstants.GET_LV_PATH, buildJson(params), callBack);
    }
}
