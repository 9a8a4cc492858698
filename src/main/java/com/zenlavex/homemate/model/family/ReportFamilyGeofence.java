/*
 * Uploads a user's terminal information records as the data array of one request and reports back
 * with the same list that was sent. Each request's list is kept in a map under that request's
 * serial. The success and failure handlers both remove it from there and pass it with the result
 * to onReportFamilyGeofenceResult, so overlapping reports are each answered with their own list.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传家庭地理围栏
 */
public class ReportFamilyGeofence extends BaseRequest {

    /**
     * Entries stay until a result for that serial arrives. A result whose serial has no entry
     * passes null as the list.
     */
    private Map<Long, List<UserTerminalInfo>> mUserTerminalInfoMap = new HashMap<>();

    public ReportFamilyGeofence() {
        cmd = 278;
    }

    public void reportFamilyGeofence(String userId, List<UserTerminalInfo> userTerminalInfos) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", userId);
            JSONArray data = new JSONArray();
            // userTerminalInfos must not be null, since its size is read directly. An empty list
            // sends an empty data array.
            int size = userTerminalInfos.size();
            for (int i = 0; i < size; i++) {
                UserTerminalInfo userTerminalInfo = userTerminalInfos.get(i);

                // Each record is serialized to a JSON string and parsed back, so it can be added
                // to the JSONArray as an object.
                JSONObject object = new JSONObject(Json.get().toJson(userTerminalInfo));
                data.put(object);
            }
            payload.put("data", data);
            CommandRequest request = getCommand(payload);
            // The list is stored before the request is sent, so it is already in the map when the
            // reply is handled.
            mUserTerminalInfoMap.put(request.getSerial(), userTerminalInfos);
            request(request);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // On a JSONException nothing is stored in the map, and the failure goes to
            // callbackFail instead of the result hook.
            callbackFail(1);
        }
    }

    /**
     * 上传家庭地理围栏结果回调
     *
     * @param userTerminalInfos 上传的数据
     */
    public void onReportFamilyGeofenceResult(int result, List<UserTerminalInfo> userTerminalInfos) {

    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        onReportFamilyGeofenceResult(event.getResult(), mUserTerminalInfoMap.remove(event.getSerial()));
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onReportFamilyGeofenceResult(event.getResult(), mUserTerminalInfoMap.remove(event.getSerial()));
    }
}
