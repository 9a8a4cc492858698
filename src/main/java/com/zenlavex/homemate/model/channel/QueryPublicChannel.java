/*
 * Fetches a device's public channels and replaces that device's public rows in CustomChannelDao,
 * numbering them after its stored custom channels. request stores the filters and sends them with
 * the cached token. When no token is cached, it fetches one and calls itself again with the same
 * arguments. Unlike the custom channel requests, a failure of the query itself goes to the caller
 * with no token refresh or resend.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.IgnoreValue;
import com.zenlavex.common.http.annotations.OptionalParam;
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
class QueryPublicChannel extends BaseChannelApi<List<CustomChannel>> {

    @RequiredParam("m")
    private String m = "queryChannelNumberPublic";
    @RequiredParam("deviceId")
    private String deviceId;
    @OptionalParam("spId")
    private int spId;
    @OptionalParam("brandId")
    private int brandId;
    @IgnoreValue(-1L)
    @OptionalParam("start")
    private int start = -1;
    @IgnoreValue(-1L)
    @OptionalParam("limit")
    private int limit = -1;

    @OptionalParam("areaId")
    private int areaId;

    /**
     * areaId, spId and brandId are copied into fields sent as optional parameters of the same
     * names.
     */
    public void request(final String deviceId, final int areaId, final int spId, final int brandId, final HttpCallBack<List<CustomChannel>> callBack) {
        this.deviceId = deviceId;
        start = -1;
        limit = -1;

        this.areaId = areaId;
        this.spId = spId;
        this.brandId = brandId;

        token = SessionCache.getSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if (!StringUtil.isEmpty(token)) {

            request(new HttpCallBack<List<CustomChannel>>() {

                @Override
                public void onSuccess(HttpResult<List<CustomChannel>> result) {
                    if (result.getStatus() == 0) {
                        List<CustomChannel> customChannelList = result.getData();

                        // Old public rows are removed before the device's channel list is counted,
                        // so they do not add to the starting sequence below.
                        CustomChannelDao.getInstance().deleteAllPublicChannels(deviceId);

                        // public channels are sorted after the device's custom channels
                        int seq = CustomChannelDao.getInstance().getCustomChannelList(deviceId).size();

                        if (!CollectionUtils.isEmpty(customChannelList)) {
                            for (int i = 0; i < customChannelList.size(); i++) {
                                // With 4 stored channels counted and 3 public ones returned, the
                                // public channels get sequences 4, 5 and 6. Each is also tagged
                                // with the requested deviceId before saving.
                                customChannelList.get(i).setSequence(i + seq);
                                customChannelList.get(i).setDeviceId(deviceId);
                            }
                            CustomChannelDao.getInstance().updateListData(customChannelList);
                        }
                    }
                    // The caller gets onSuccess for any status; only status 0 changes the store.
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }

                }

                @Override
                public void onFail(int status, String errorMessage) {
                    if (callBack != null) {
                        callBack.onFail(status, errorMessage);
                    }
                }
            });
        } else {
            // After a token arrives, the whole request reruns with the original arguments,
            // re-reading the token; a token failure goes to the caller.
            getToken(new HttpCallBack<MagicToken>() {
                @Override
                public void onSuccess(HttpResult<MagicToken> result) {
                    request(deviceId, areaId, spId, brandId, callBack);
                }

                @Override
                public void onFail(int status, String errorMessage) {
                    if (callBack != null) {
                        callBack.onFail(status, errorMessage);
                    }
                }
            });
        }

    }
}
