/*
 * Deletes a custom channel on the server by id and, on a status 0 reply, removes the matching row
 * from CustomChannelDao. request stores the id and sends it with the cached token, fetching a
 * token first when none is cached. A status 2 failure leads to one token refresh and resend,
 * marked by isInValidToken. Other failures and all successes go to the caller's callback.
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
import com.zenlavex.homemate.util.StringUtil;

@RestMethodExtUrlParam("channel")
@HttpMethod("GET")
class DeleteCustomChannel extends BaseChannelApi<CustomChannel> {

    @RequiredParam("m")
    private String m = "deleteCustomChannel";
    @RequiredParam("customChannelId")
    private String customChannelId;

    /**
     * Once a token arrives, request restarts from the top, so the id is set again and the new
     * token is re-read; token failures go to the caller.
     */
    private void getToken(final String customChannelId, final HttpCallBack<CustomChannel> callBack) {
        getToken(new HttpCallBack<MagicToken>() {
            @Override
            public void onSuccess(HttpResult<MagicToken> result) {
                request(customChannelId, callBack);
            }

            @Override
            public void onFail(int status, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(status, errorMessage);
                }
            }
        });
    }

    public void request(final String customChannelId, final HttpCallBack<CustomChannel> callBack) {
        this.customChannelId = customChannelId;
        token = SessionCache.getSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if (!StringUtil.isEmpty(token)) {
            request(new HttpCallBack<CustomChannel>() {

                @Override
                public void onSuccess(HttpResult<CustomChannel> result) {
                    // The local row is removed by its customChannelId column only on status 0. Any
                    // other status still reaches onSuccess, with the local data unchanged.
                    if (result.getStatus() == 0) {
                        CustomChannelDao.getInstance().deleteDataByColumn("customChannelId", customChannelId);
                    }
                    isInValidToken = false;
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                }

                @Override
                public void onFail(int status, String errorMessage) {
                    // Set only after a status 2 failure, so a failure of the resent request is
                    // reported rather than refreshed again.
                    if (isInValidToken) {
                        isInValidToken = false;
                        if (callBack != null) {
                            callBack.onFail(status, errorMessage);
                        }
                    } else if (status == 2) {
                        // token rejected: fetch a new one once and retry
                        isInValidToken = true;
                        getToken(customChannelId, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onFail(status, errorMessage);
                        }
                    }
                }
            });
        } else {
            // With no cached token, one is fetched first; this path leaves isInValidToken
            // unchanged.
            getToken(customChannelId, callBack);
        }
    }
}
