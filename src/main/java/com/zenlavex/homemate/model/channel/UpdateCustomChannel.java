/*
 * Sends a GET request that renames a custom channel and, when the server status is 0, replaces the
 * local row for that channel id with the caller's object. request(CustomChannel, callBack) reads
 * the session token first; if there is none it fetches one through getToken, which calls request
 * again on success. Error code 2 triggers one token refresh and retry, tracked through the
 * inherited isInValidToken flag, so a second failure reaches the callback instead of looping. The
 * @RequiredParam fields are filled from the channel just before each send.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CustomChannel;
import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.CustomChannelDao;
import com.zenlavex.homemate.sharedPreferences.SessionCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 用于修改自定义的频道名
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("channel")
public class UpdateCustomChannel extends BaseChannelApi<CustomChannel> {
    /**
     * Fixed operation value; unlike the other parameters it is never reassigned.
     */
    @RequiredParam("m")
    private String m = "updateCustomChannel";
    @RequiredParam("customChannelId")
    private String customChannelId;
    @RequiredParam("channel")
    private int channel;
    @RequiredParam("channelName")
    private String channelName;

    /**
     * Fetches a token and, on success, re-enters request with the same channel and callback; a
     * failure goes straight to the callback, skipped when it is null.
     */
    private void getToken( final CustomChannel customChannel,final HttpCallBack<CustomChannel> callBack){
        getToken(new HttpCallBack<MagicToken>() {
            @Override
            public void onSuccess(HttpResult<MagicToken> result) {
                request(customChannel,callBack);
            }

            @Override
            public void onFail(int errorCode, String message) {
                if(callBack!=null){
                    callBack.onFail(errorCode, message);
                }
            }
        });
    }


    /**
     * 修改频道
     * @param customChannel
     * @param callBack
     */
    public void request(final CustomChannel customChannel,final HttpCallBack<CustomChannel> callBack){
        // A null channel is only logged: the callback is never called, so the caller gets no
        // answer.
        if(customChannel==null){
            MyLogger.hlog().e("the param customChannel is null");
            return;
        }
        token = SessionCache.getSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if(!StringUtil.isEmpty(token)){
            // These fields must be set before the inherited request(callBack) runs, since they are
            // the values it sends.
            channel = customChannel.getChannel();
            customChannelId = customChannel.getCustomChannelId();
            channelName = customChannel.getChannelName();
            request(new HttpCallBack<CustomChannel>() {
                @Override
                public void onSuccess(HttpResult<CustomChannel> result) {
                    if(result.getStatus()==0){
                        // Delete followed by insert keeps a single local row per customChannelId,
                        // holding the caller's values.
                        CustomChannelDao.getInstance().deleteDataByColumn("customChannelId",customChannel.getCustomChannelId());
                        CustomChannelDao.getInstance().insertData(customChannel);
                    }
                    // Cleared on every success, whatever the status, so a later error 2 may
                    // refresh the token again.
                    isInValidToken = false;
                    if(callBack!=null){
                        callBack.onSuccess(result);
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    // Flag set means this is the retry failing: for example, a first attempt fails
                    // with 2, the flag is set, a token is fetched and the request resent; if that
                    // fails too it lands here and is reported instead of refreshing again.
                    if(isInValidToken){
                        isInValidToken = false;
                        if(callBack!=null){
                            callBack.onFail(errorCode, message);
                        }
                    }else if(errorCode==2){
                        // 2: token invalid, fetch a new one and retry once
                        isInValidToken=true;
                        getToken(customChannel,callBack);
                    }else {
                        if(callBack!=null){
                            callBack.onFail(errorCode, message);
                        }
                    }
                }
            });
        }else {
            // No cached token yet, so fetch one first; getToken resumes this request.
            getToken(customChannel,callBack);
        }
    }
}
