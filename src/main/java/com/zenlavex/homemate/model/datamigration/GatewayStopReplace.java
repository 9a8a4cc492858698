/*
 * Asks the server to stop a gateway replacement, identified by its replacement id, and reports the
 * result through an overridable callback. request stores the id, builds the JSON body and sends
 * command code 324 asynchronously. Both main-thread result hooks call handle, which unregisters
 * this instance, normalises the result code and calls onGatewayStopReplaceResult.
 */
package com.zenlavex.homemate.model.datamigration;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终止替代迁移
 */

public class GatewayStopReplace extends BaseRequest {


    private static final String GATEWAY_REPLACE_ID = "gatewayReplaceId";

    private String gatewayReplaceId;

    private void handle(BaseEvent event) {
        unregisterEvent(this);
        // A null event counts as code 1. After the remap, a reply of 528 reaches the callback as
        // 0, and any other non-zero code passes through unchanged.
        int result = event != null ? event.getResult() : 1;
        // 结果码528按成功处理
        if (result == 528) {
            result = 0;
        }
        onGatewayStopReplaceResult(result);
    }

    @Override
    protected final JSONObject getRequestObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(GATEWAY_REPLACE_ID, gatewayReplaceId);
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
     * The id is stored first because getRequestObject builds the body from the field.
     */
    public void request(String gatewayReplaceId) {
        this.gatewayReplaceId = gatewayReplaceId;
        CommandRequest commandRequest = RequestFactory.buildWithAppContext(324, getRequestObject());
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);

    }

    public void onGatewayStopReplaceResult(int result) {

    }

}
