/*
 * Sends automation execution reports to the server only, using the remote-only config, and hands
 * each reply back with the linkage id it was sent for. reportAutomation builds the JSON body,
 * records the request serial against the linkage id, then sends. Success and failure replies both
 * go through callback, which looks the serial up, removes it and calls the
 * onReportAutomationResult hook.
 */
package com.zenlavex.homemate.model.automation;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.BaseResult;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报客户端自动化。
 *
 */
public class ReportAutomation extends BaseRequest {


    /**
     * Pending reports keyed by request serial. An entry is removed when its reply arrives or when
     * stopProcessResult runs.
     */
    private ConcurrentHashMap<Long, String> mLinkageMap = new ConcurrentHashMap<>(3);


    public ReportAutomation() {
        cmd = 204;
    }

    private void callback(BaseEvent baseEvent) {
        long serial = baseEvent.getSerial();
        String linkageId = null;
        // A reply whose serial is unknown, such as one arriving after stopProcessResult cleared
        // the map, is only logged and reaches no hook.
        if (mLinkageMap.containsKey(serial)) {
            linkageId = mLinkageMap.remove(baseEvent.getSerial());
            onReportAutomationResult(BaseEvent.getBaseResult(baseEvent), linkageId);
        } else {
            MyLogger.kLog().w("Could not found linkageId from " + mLinkageMap + ",baseEvent:" + baseEvent);
        }
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        callback(event);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        callback(event);
    }

    /**
     * 通过服务器上报自动化执行信息。
     *
     * @param uid        网关uid。
     * @param linkageId  自动化id
     * @param outputType 执行类型
     */
    public void reportAutomation(String uid, String linkageId, final int outputType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("linkageId", linkageId);
            jsonObject.put("outputType", outputType);
            CommandRequest commandRequest = getCommand(jsonObject, RequestConfig.getOnlyRemoteConfig());
            // The mapping is stored before request() so that a fast reply already finds its
            // linkage id.
            mLinkageMap.put(commandRequest.getSerial(), linkageId);
            request(commandRequest);
        } catch (JSONException e) {
            // On a JSON error nothing is recorded or sent, so the hook is not called for this
            // report.
            MyLogger.kLog().w(e);
        }
    }

    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
        // Clearing drops every pending linkage id, so late replies fall into the log branch of
        // callback.
        mLinkageMap.clear();
    }

    /**
     * 设置执行状态的回调。
     *
     * @param result    结果
     * @param linkageId 自动化id
     */
    public void onReportAutomationResult(BaseResult result, String linkageId) {

    }
}
