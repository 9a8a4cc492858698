/*
 * Front end for the custom channel requests. Each public method creates a new request object,
 * keeps it in api and starts it with the caller's callback. stopRequest cancels only the most
 * recently started request, because each call replaces the reference.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.homemate.bo.CustomChannel;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;

/**
 * 自定义频道api
 */
public class CustomChannelApi {

    /**
     * Holds the request started last; the raw type lets any BaseChannelApi subclass be stored
     * here.
     */
    private BaseChannelApi api;

    /**
     * 添加自定义频道
     */
    public void addChannel(CustomChannel customChannel, final HttpCallBack<CustomChannel> callBack) {
        // A null channel is only logged, and callBack is never called.
        if (customChannel == null) {
            MyLogger.hlog().e("the param customChannel is null");
            return;
        }
        final AddCustomChannel deleteApi = new AddCustomChannel();
        api = deleteApi;
        deleteApi.request(customChannel, callBack);
    }

    /**
     * 删除自定义频道
     */
    public void deleteChannel(String customChannelId, final HttpCallBack<CustomChannel> callBack) {
        final DeleteCustomChannel deleteApi = new DeleteCustomChannel();
        api = deleteApi;
        deleteApi.request(customChannelId, callBack);
    }


    /**
     * 查询自定义频道
     *
     * @param channelName 频道名称
     */
    public void queryChannel(String channelName, final HttpCallBack<List<CustomChannel>> callBack) {
        final QueryChannel queryChannel = new QueryChannel();
        api = queryChannel;
        queryChannel.request(channelName, callBack);
    }

    /**
     * 查询自定义频道列表
     *
     * @param deviceId 设备id
     */
    public void queryChannels(String deviceId, final HttpCallBack<List<CustomChannel>> callBack) {
        final QueryCustomChannel queryChannel = new QueryCustomChannel();
        api = queryChannel;
        queryChannel.request(deviceId, callBack);
    }

    /**
     * 查询公共频道
     */
    public void queryPublicChannels(String deviceId, int spId_flag, int  brandId, int spId, HttpCallBack<List<CustomChannel>> callBack) {
        final QueryPublicChannel queryChannel = new QueryPublicChannel();
        api = queryChannel;
        queryChannel.request(deviceId,spId_flag, brandId, spId, callBack);

    }

    /**
     * Cancels and drops the latest request. Requests started earlier from this instance are no
     * longer referenced and are not cancelled by this call.
     */
    public void stopRequest() {
        if (api != null) {
            api.cancelRequest();
            api = null;
        }
    }

    /**
     * 更新频道
     */
    public void updateChannel(CustomChannel customChannel, final HttpCallBack<CustomChannel> callBack) {
        // As in addChannel, a null channel stops here with only a log entry and no callback.
        if (customChannel == null) {
            MyLogger.hlog().e("the param customChannel is null");
            return;
        }
        final UpdateCustomChannel updateApi = new UpdateCustomChannel();
        api = updateApi;
        updateApi.request(customChannel, callBack);
    }
}
