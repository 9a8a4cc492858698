/*
 * Shared base for the channel requests: it holds the token sent with each call, the request that
 * refreshes it and the one-resend flag, and points every subclass at the channel URL.
 */
package com.zenlavex.homemate.model.channel;

import com.hzy.tvmao.KookongSDK;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.SessionCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

abstract class BaseChannelApi<T> extends BaseChannelRequest<T> {

    @OptionalParam("token")
    protected String token;
    protected ChannelTokenRequest tokenRequest;
    protected boolean isInValidToken = false;

    /**
     * Cancels any token request still running, then blanks the cached session, so an unfinished or
     * failed refresh leaves no old token for the next call to reuse.
     */
    protected void getToken(final HttpCallBack<MagicToken> callBack) {
        if (tokenRequest != null) {
            tokenRequest.cancelRequest();
            tokenRequest = null;
        }
        SessionCache.saveSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()), "");
        final String serverSessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        tokenRequest = new ChannelTokenRequest(serverSessionId);
        tokenRequest.setHttpCallBack(callBack);
        tokenRequest.request();
    }

    /**
     * The URL is read from KookongSDK and logged on each call, so it follows whatever the SDK
     * returns at that moment.
     */
    @Override
    public String getUrl() {
        //获取KookongSdk 网络请求的地址
        String channelUrl = KookongSDK.getChannelUrl();
        MyLogger.wlog().w("动态频道 url= " + channelUrl);
        return channelUrl;
    }

}
