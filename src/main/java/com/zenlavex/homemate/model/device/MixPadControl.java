/*
 * Builds a bed-control command, sends it as a MixPad forward request, and hands the outcome to
 * onControlResult for subclasses to override. On success the reply payload can replace the event's
 * result code with its own status field, so callers see the device's reported status instead of
 * only the transport result.
 */
package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MixPad
 */
public class MixPadControl extends ForwardMixPadApp {

    public static final String DATA_KEY = "data";
    public static final String ORDER_KEY = "order";
    public static final String THIRD_ID = "thirdId";
    public static final String TYPE_KEY = "type";
    private int mode;
    private String deviceId;

    public MixPadControl() {
        cmd = 289;
    }

    /**
     * mode and value2 go out as value1 and value2 of the data object. A JSON error is logged and
     * reported as failure code 1, and nothing is sent.
     */
    public void control(String uid, String deviceId, int mode, int value2) {
        try {
            this.mode = mode;
            this.deviceId = deviceId;
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, 18);
            data.put(ORDER_KEY, "ble_bed_control");
            data.put("deviceId", deviceId);
            data.put("value1", mode);
            data.put("value2", value2);

            json.put(DATA_KEY, data);
            request(getControlCommand(uid, json));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 处理控制结果
     *
     * @param event See {@link BaseEvent}
     */
    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        //回调控制结果给业务层
        onControlResult(event);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        //回调控制结果给业务层
        JSONObject payloadJson = event.getPayloadJson();
        if (payloadJson != null) {
            JSONObject dataJson = payloadJson.optJSONObject(DATA_KEY);
            // Only a data object whose type is 18, the same type control sends, is read. For
            // example, status 3 replaces the result with 3, while a missing status defaults to -1
            // and leaves the result unchanged.
            if (dataJson != null && dataJson.optInt(TYPE_KEY) == 18) {
                int status = dataJson.optInt("status", -1);
                if (status != -1) {
                    event.setResult(status);
                }
            }
        }

        onControlResult(event);
    }

    /**
     * 回调控制结果给业务层
     *
     * @param event see {@link BaseEvent}。<br/>
     *              通过{@link BaseEvent#getPayloadJson()}获取返回数据payload。
     */
    public void onControlResult(BaseEvent event) {

    }

    private CommandRequest getControlCommand(String uid, JSONObject json) {
        // The config is built from the context and the gateway UID, and getCommand combines it
        // with the JSON body.
        RequestConfig config = RequestConfig.getAllRequestStateConfig(mContext, uid);
        return getCommand(json, config);
    }

}
