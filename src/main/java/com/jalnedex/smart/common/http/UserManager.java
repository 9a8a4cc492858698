/*
 * Singleton that holds the logged-in user's token and id in memory and builds request objects from
 * them. getSymevelRequest falls back to the token saved under "token" when none is in memory.
 * getUserEvent falls back to the device's push registration ID.
 */
package com.jalnedex.smart.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.symevel.business.http.bean.SymevelRequest;
import com.symevel.business.http.bean.UserEvent;
import com.symevel.business.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述：后台登录用户的 token 和 id，生成后台请求的公共请求体
 */
public class UserManager {
    private static UserManager instance;
    private String token;
    private String userId;

    public static UserManager getInstance(){
        if(instance == null){
            synchronized (UserManager.class){
                if(instance == null){
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }
    private UserManager(){}

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 带当前 token 和用户 id 的请求体；内存中没有 token 时取登录时保存的 "token"
     */
    public SymevelRequest getSymevelRequest() {
        SymevelRequest request = new SymevelRequest();
        // TextUtils.isEmpty covers both null and "", so a token set to an empty string also falls
        // back to the saved value.
        request.setToken(TextUtils.isEmpty(token) ? SPUtils.queryValue("token") : token);
        request.setUserId(userId);
        return request;
    }

    /**
     * 用户事件(如退出登录)：registrationId 为空时取本机的推送注册id
     */
    public UserEvent getUserEvent(Context context, String phone, String registrationId, String type) {
        UserEvent userEvent = new UserEvent();
        userEvent.setPhone(phone);
        // A null or empty registrationId is replaced by the ID the push SDK reports for this
        // device.
        userEvent.setRegistrationId(TextUtils.isEmpty(registrationId) ? JPushInterface.getRegistrationID(context) : registrationId);
        userEvent.setType(type);
        return userEvent;
    }
}
