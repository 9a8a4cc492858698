/*
 * Sends a gateway uid to the server as an asynchronous command and reports the result code through
 * an overridable callback. request stores the uid, builds the JSON body from it, records cmd and
 * dispatches. When the success or failure hook fires on the main thread, handle unregisters this
 * instance and hands the code to onGatewayResumeResult.
 */
package com.zenlavex.homemate.model.datamigration;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 恢复网关备份
 */

public class GatewayResume extends BaseRequest {

    private static final String UID = "uid";

    private String uid;

    /**
     * Shared by both result hooks. A missing event is reported as code 1, so a subclass gets a
     * number on every path.
     */
    private void handle(BaseEvent event) {
        unregisterEvent(this);
        int result = event != null ? event.getResult() : 1;
        onGatewayResumeResult(result);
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
     * The field is assigned first, because getRequestObject reads it when the body is built. 322
     * is the command code given to the factory.
     */
    public void request(String uid) {
        this.uid = uid;
        CommandRequest commandRequest = RequestFactory.buildWithAppContext(322, getRequestObject());
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    public void onGatewayResumeResult(int result) {

    }


}
