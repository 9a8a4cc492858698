/*
 * Queries the server for the replacement state of a gateway uid and returns it as a GatewayReplace
 * object. request stores the uid, builds the body and sends command code 319 asynchronously. Both
 * main-thread result hooks call handle, which unregisters this instance and parses the payload's
 * gatewayReplace entry with Gson when the result is 0. It then calls onQueryResult with the code
 * and the record, or null.
 */
package com.zenlavex.homemate.model.datamigration;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询网关替代迁移状态
 */

public class QueryGatewayReplaceStatus extends BaseRequest {

    private static final String UID = "uid";

    private static final String GATEWAY_REPLACE = "gatewayReplace";

    private String uid;

    /**
     * The record stays null unless the result is 0, a payload exists and gatewayReplace is
     * non-empty. Given payload {"gatewayReplace":{"familyId":"f1","replaceStatus":3}}, optString
     * returns that object's JSON text, and Gson builds a GatewayReplace with familyId f1 and
     * status 3. A null event gives (1, null).
     */
    private void handle(BaseEvent event) {
        unregisterEvent(this);
        int result = event != null ? event.getResult() : 1;
        GatewayReplace gatewayReplace = null;
        if (event != null && event.getResult() == 0) {
            JSONObject jsonObject = event.getPayloadJson();
            if (jsonObject != null) {
                String jsonString = jsonObject.optString(GATEWAY_REPLACE);
                if (!StringUtil.isEmpty(jsonString)) {
                    gatewayReplace = new Gson().fromJson(jsonString, GatewayReplace.class);
                }
            }
        }
        onQueryResult(result, gatewayReplace);
    }

    @Override
    protected final JSONObject getRequestObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(UID, uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handle(event);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handle(event);
    }

    /**
     * The uid field must be set before getRequestObject runs, since the body is built from it.
     */
    public void request(String uid) {
        this.uid = uid;
        CommandRequest commandRequest = RequestFactory.buildWithAppContext(319, getRequestObject());
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 查询网关替换状态回调
     *
     * @param result         result 0：成功
     * @param gatewayReplace 网关替代迁移信息
     */
    public void onQueryResult(int result, GatewayReplace gatewayReplace) {

    }


}
