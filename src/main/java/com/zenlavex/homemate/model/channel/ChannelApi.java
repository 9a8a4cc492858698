/*
 * Queries channels by province and city and replaces the contents of ChannelDao with the result.
 * Callers set city, province and a callback, then call request(). request() sends the cached
 * token, or first fetches one through getToken and then calls itself again. The local write
 * happens in the onCallbackResponse override, not in the caller's callback.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Channel;
import com.zenlavex.homemate.dao.ChannelDao;
import com.zenlavex.homemate.sharedPreferences.SessionCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

@RestMethodExtUrlParam("channel")
@HttpMethod("GET")
public class ChannelApi extends BaseChannelApi<List<Channel>> {

    @RequiredParam("m")
    private String m = "queryChannelByProvinceCity";
    @OptionalParam("city")
    private String city;
    @OptionalParam("province")
    private String province;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    @OptionalParam("support")
    private int support = -1;
    private HttpCallBack<List<Channel>> callBack;

    public HttpCallBack<List<Channel>> getCallBack() {
        return callBack;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    @Override
    protected void onCallbackResponse(HttpResult<List<Channel>> result) {
        super.onCallbackResponse(result);
        // Only a status 0 reply with a non-empty list touches the store; an empty list keeps the
        // old rows. All rows are deleted first, and each channel's sequence becomes its index, so
        // three channels get 0, 1 and 2.
        if (result != null && result.getStatus() == 0) {
            List<Channel> channels = result.getData();
            if (!CollectionUtils.isEmpty(channels)) {
                ChannelDao.getInstance().deleteAll();
                for (int i = 0; i < channels.size(); i++) {
                    channels.get(i).setSequence(i);
                }
                ChannelDao.getInstance().updateListData(channels);
            }
        }
    }

    public void request() {
        token = SessionCache.getSession(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if (!StringUtil.isEmpty(token)) {
            request(callBack);
        } else {
            // After a token fetch succeeds, request() runs again and re-reads the session. If the
            // fetch fails, the stored callBack gets the failure.
            getToken(new HttpCallBack() {
                @Override
                public void onSuccess(HttpResult result) {
                    ChannelApi.this.request();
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

    public void setCallBack(HttpCallBack<List<Channel>> callBack) {
        this.callBack = callBack;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
