/*
 * Sends an add-custom-channel request for a CustomChannel and, on a status 0 reply, stores the
 * channel in CustomChannelDao with a sequence after the device's highest stored one. request
 * copies the channel's fields into the annotated parameters and sends them with the cached token.
 * When no token is cached it first refreshes one through the inherited getToken. A status 2
 * failure leads to one refresh and resend, marked by isInValidToken. The caller's callback gets
 * every result except when the channel is null, which is only logged.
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

@RestMethodExtUrlParam("channel")
@HttpMethod("GET")
class AddCustomChannel extends BaseChannelApi<CustomChannel> {

    /**
     * m selects the server operation; channel, channelName and deviceId are overwritten from the
     * CustomChannel on every call to request.
     */
    @RequiredParam("m")
    private String m = "addCustomChannel";
    @RequiredParam("channel")
    private int channel;
    @RequiredParam("channelName")
    private String channelName;
    @RequiredParam("deviceId")
    private String deviceId;

    /**
     * Once a token arrives, request restarts from the top, so the refreshed token is read again
     * from SessionCache; a token failure goes straight to the caller.
     */
    private void getToken(final CustomChannel customChannel, final HttpCallBack<CustomChannel> callBack) {
        getToken(new HttpCallBack<MagicToken>() {
            @Override
            public void onSuccess(HttpResult<MagicToken> result) {
                request(customChannel, callBack);
            }

            @Override
            public void onFail(int status, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(status, errorMessage);
                }
            }
        });
    }

    public void request(final CustomChannel customChannel, final HttpCallBack<CustomChannel> callBack) {
        if (customChannel == null) {
            MyLogger.hlog().e("the param customChannel is null");
            return;
        }
        // Reading the token on every call is how a resend after getToken picks up the refreshed
        // value.
        token = SessionCache.getSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if (!StringUtil.isEmpty(token)) {
            channel = customChannel.getChannel();
            channelName = customChannel.getChannelName();
            deviceId = customChannel.getDeviceId();
            request(new HttpCallBack<CustomChannel>() {

                @Override
                public void onSuccess(HttpResult<CustomChannel> result) {
                    isInValidToken = false;
                    if (result.getStatus() == 0) {
                        final CustomChannel channelResult = result.getData();
                        // The sequence comes from the local store, not the server: if the device's
                        // highest stored sequence is 5, the new channel gets 6.
                        final int maxSeq = CustomChannelDao.getInstance().getMaxSequence(customChannel.getDeviceId());
                        customChannel.setSequence(maxSeq + 1);
                        // When data is present, the server's id, deviceId and channel replace the
                        // caller's values; the sequence set above is kept.
                        if (channelResult != null) {
                            customChannel.setCustomChannelId(channelResult.getCustomChannelId());
                            customChannel.setDeviceId(channelResult.getDeviceId());
                            customChannel.setChannel(channelResult.getChannel());
                        }
                        // Without a server-assigned id no row is inserted, but the caller still
                        // gets onSuccess with the result.
                        if (!StringUtil.isEmpty(customChannel.getCustomChannelId())) {
                            CustomChannelDao.getInstance().insertData(customChannel);
                        } else {
                            MyLogger.hlog().w("the CustomChannelId is null");
                        }

                    }
                    isInValidToken = false;
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                }

                @Override
                public void onFail(int status, String errorMessage) {
                    // The flag is only true after a status 2 failure, so a failure of the resent
                    // request is reported instead of starting another refresh.
                    if (isInValidToken) {
                        isInValidToken = false;
                        if (callBack != null) {
                            callBack.onFail(status, errorMessage);
                        }
                    } else if (status == 2) {
                        // token rejected: fetch a new one once and retry
                        isInValidToken = true;
                        getToken(customChannel, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onFail(status, errorMessage);
                        }
                    }
                }
            });
        } else {
            // This path does not set isInValidToken, so a status 2 on the request sent after this
            // refresh can still trigger one more refresh.
            getToken(customChannel, callBack);
        }
    }
}
