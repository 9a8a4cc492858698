/*
 * Fetches a device's custom channels and replaces that device's custom rows in CustomChannelDao
 * with them. request stores the device id and sends it with the cached token, fetching a token
 * first when none is cached. A status 2 failure causes one refresh and resend through the private
 * getToken, with isInValidToken marking the resend. The caller's callback receives every success
 * and any failure that is not being retried.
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
import com.zenlavex.homemate.dao.CustomChannelDao;
import com.zenlavex.homemate.sharedPreferences.SessionCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

@RestMethodExtUrlParam("channel")
@HttpMethod("GET")
class QueryCustomChannel extends BaseChannelApi<List<CustomChannel>> {

    @RequiredParam("m")
    private String m = "queryCustomChannel";
    @RequiredParam("deviceId")
    private String deviceId;

    /**
     * Restarts request with the same device id once a token arrives, so the refreshed token is
     * read from SessionCache; token failures go to the caller.
     */
    private void getToken(final String deviceId, final HttpCallBack<List<CustomChannel>> callBack) {
        getToken(new HttpCallBack<MagicToken>() {
            @Override
            public void onSuccess(HttpResult<MagicToken> result) {
                request(deviceId, callBack);
            }

            @Override
            public void onFail(int status, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(status, errorMessage);
                }
            }
        });
    }

    public void request(final String deviceId, final HttpCallBack<List<CustomChannel>> callBack) {
        this.deviceId = deviceId;
        token = SessionCache.getSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if (!StringUtil.isEmpty(token)) {
            request(new HttpCallBack<List<CustomChannel>>() {

                @Override
                public void onSuccess(HttpResult<List<CustomChannel>> result) {
                    if (result.getStatus() == 0) {
                        List<CustomChannel> customChannelList = result.getData();
                        // The delete runs before the empty check, so a status 0 reply with no
                        // channels still clears the device's stored custom channels.
                        CustomChannelDao.getInstance().deleteAllCustomChannels(deviceId);
                        if (!CollectionUtils.isEmpty(customChannelList)) {
                            // Sequences follow the server's order from 0: channels A, B and C get
                            // 0, 1 and 2. QueryPublicChannel then starts its public sequences at
                            // the stored custom count, here 3.
                            for (int i = 0; i < customChannelList.size(); i++) {
                                customChannelList.get(i).setSequence(i);
                            }
                            CustomChannelDao.getInstance().updateListData(customChannelList);
                        }
                    }

                    // Any successful response clears the flag, so a later status 2 failure can
                    // again start one refresh.
                    isInValidToken = false;
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }

                }

                @Override
                public void onFail(int status, String errorMessage) {
                    // Set only by a status 2 failure, so the resent request's failure is reported
                    // instead of starting another refresh.
                    if (isInValidToken) {
                        isInValidToken = false;
                        if (callBack != null) {
                            callBack.onFail(status, errorMessage);
                        }
                    } else if (status == 2) {
                        // token rejected: fetch a new one once and retry
                        isInValidToken = true;
                        getToken(deviceId, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onFail(status, errorMessage);
                        }
                    }
                }
            });
        } else {
            // This refresh path does not set the flag, so a status 2 on the following request can
            // still trigger one refresh.
            getToken(deviceId, callBack);
        }
    }
}
