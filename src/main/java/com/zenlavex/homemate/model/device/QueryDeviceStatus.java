/*
 * Queries one device's status by sending its UID and device ID as a JSON body under a fixed
 * command code. Both success and failure events go to onQueryDeviceStatusResult, which is empty
 * here and meant to be overridden.
 */
package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询设备状态。<br/>
 * 根据设备的UID+设备ID下发指令查询状态。
 */
public class QueryDeviceStatus extends BaseRequest {

    public QueryDeviceStatus() {
        cmd = 285;
    }

    /**
     * 查询设备状态
     *
     * @param device {@link Device}，使用其UID和设备ID
     */
    public void queryDeviceStatus(Device device) {
        // A JSON error while building the body is logged and reported as failure code 1, so no
        // request is sent.
        try {
            request(getCommand(getParam(device)));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 封装查询设备状态参数
     *
     * @return
     */
    private JSONObject getParam(Device device) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", device.getUid());
        json.put("deviceId", device.getDeviceId());
        return json;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onQueryDeviceStatusResult(event);
    }

    /**
     * 查询设备状态成功
     *
     * @param event
     */
    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        onQueryDeviceStatusResult(event);
    }

    /**
     * Empty by default. It receives the event on both paths, so check the event's result to tell
     * them apart.
     */
    public void onQueryDeviceStatusResult(BaseEvent event) {

    }
}
