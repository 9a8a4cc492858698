/*
 * Sends one command (cmd 230) for the online state of a home's gateways and spreads the reply to
 * three places. queryHubOnlineStatus builds the request from the home id and sends it
 * asynchronously. On success, each returned uid updates the stored device status, the
 * OnlineStateCache and a uid-to-state map, and one ViewEvent "device" is posted if any cached
 * state changed. Both the success and failure paths end in onQueryHubOnlineStatusResult, an empty
 * hook that subclasses override to receive the outcome.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询多个网关设备的在线情况
 */
public class QueryHubOnlineStatus extends BaseRequest {

    private static final String JSON_KEY_ONLINE_STATUS = "onlineStatus";

    public QueryHubOnlineStatus() {
        cmd = 230;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // On failure the hook gets a null map, and result 1 when there is no event.
        onQueryHubOnlineStatusResult(event != null ? event.getResult() : 1, null);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        Map<String, Integer> onlineStatusMap = new HashMap<>();
        // Any hub whose cached state is missing or differs sets this, so several changes still
        // post only one view event.
        boolean isHubOnlineChanged = false;
        JSONObject payloadJson = event.getPayloadJson();
        try {
            JSONArray onlineStatusArray = payloadJson.optJSONArray(JSON_KEY_ONLINE_STATUS);
            if (onlineStatusArray != null) {
                int length = onlineStatusArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = onlineStatusArray.getJSONObject(i);
                        String uid = jsonObject.getString("uid");
                        int online = jsonObject.getInt("online");
                        onlineStatusMap.put(uid, online);
                        // A uid with no matching hub still goes into the map and the cache; only
                        // the device status update is skipped.
                        Device hub = DeviceDao.getInstance().getHubByUid(uid);
                        if (hub != null) {
                            DeviceStatusDao.getInstance().updDeviceOnline(hub.getDeviceId(), online);
                        } else {
                            MyLogger.wulog().i("没有找到uid=" + uid + "主机");
                        }
                        // A uid never cached before counts as a change even when it arrives
                        // offline.
                        if (!OnlineStateCache.hasOnlineState(mContext, uid)) {
                            isHubOnlineChanged = true;
                        }
                        // 1 表示在线
                        if (online == 1) {
                            if (!OnlineStateCache.isOnline(mContext, uid)) {
                                isHubOnlineChanged = true;
                            }
                            OnlineStateCache.setOnline(mContext, uid);
                        } else {
                            // Any value other than 1 counts as offline: e.g. a uid cached online
                            // that arrives with online=0 flags a change, then is stored offline.
                            if (OnlineStateCache.isOnline(mContext, uid)) {
                                isHubOnlineChanged = true;
                            }
                            OnlineStateCache.setOffline(mContext, uid);
                        }
                    }
                    if (isHubOnlineChanged) {
                        ViewEvent.postViewEvent("device");
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop. Entries parsed so far stay in the map and cache,
            // no view event is posted, and the hook below still runs with the partial map.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        onQueryHubOnlineStatusResult(event.getResult(), onlineStatusMap);
    }

    protected void onQueryHubOnlineStatusResult(int result, Map<String, Integer> onlineStatusMap) {

    }

    /**
     * 查询多个网关设备的在线情况
     *
     * @param myHomeId
     */
    public void queryHubOnlineStatus(String myHomeId) {
        CommandRequest commandRequest = RequestFactory.queryHubOnlineStatus(mContext, myHomeId);
        doRequestAsync(mContext, this, commandRequest);
    }
}
