/*
 * Sends a request that enables or disables one automation and reports the outcome together with
 * the linkageId it concerned. Each call stores the linkageId and uid under the request's serial in
 * two concurrent maps before sending. Success and failure replies both go through callback, which
 * looks up the serial, removes both entries and calls onEnableAutomationResult. Because entries
 * are keyed by serial, several calls can be outstanding at once. stopProcessResult empties both
 * maps, so later replies are only logged.
 */
package com.zenlavex.homemate.model.automation;

import android.text.TextUtils;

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
 * 开启/禁用单个自动化或延时设备
 */
public class EnableAutomation extends BaseRequest {

    /**
     * JSON key for the flag that enableAutomation passes through unchanged.
     */
    private static final String ENABLE_SERVER_LINKAGE_SERVICE = "enableServerLinkageService";

    /**
     * Serial to linkageId for requests still awaiting a reply; an entry lives from send until its
     * reply is handled or stopProcessResult runs.
     */
    private ConcurrentHashMap<Long, String> mLinkageMap = new ConcurrentHashMap<>(3);

    /**
     * Serial to uid for the same pending requests, used to stamp the uid onto the result.
     */
    private ConcurrentHashMap<Long, String> mUidMap = new ConcurrentHashMap<>(3);


    public EnableAutomation() {
        cmd = 186;
    }

    /**
     * 开启/禁用单个自动化或延时设备
     *
     * @param uid
     * @param linkageId
     * @param outputType
     * @param enableServerLinkageService
     * @param requestConfig             请求设置
     */
    public void enableAutomation(String uid, String linkageId, int outputType, int enableServerLinkageService, RequestConfig requestConfig) {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            object.put("linkageId", linkageId);
            object.put("outputType", outputType);
            object.put(ENABLE_SERVER_LINKAGE_SERVICE, enableServerLinkageService);
            CommandRequest commandRequest = getCommand(object, requestConfig);
            long serial = commandRequest.getSerial();
            // Entries are stored before request is called, so a reply handled on another thread
            // can already find them.
            mLinkageMap.put(serial, linkageId);
            mUidMap.put(serial, uid);
            request(commandRequest);
        } catch (JSONException e) {
            // On a JSON error nothing is sent, no map entry is made and no result callback runs.
            MyLogger.kLog().w(e);
        }
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent baseEvent) {
        callback(baseEvent);
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent baseEvent) {
        callback(baseEvent);
    }

    private void callback(BaseEvent baseEvent) {
        long serial = baseEvent.getSerial();
        // A serial not in the map (never sent here, already answered or cleared) is only logged,
        // and no callback runs.
        if (mLinkageMap.containsKey(serial)) {
            String linkageId = mLinkageMap.remove(serial);
            BaseResult baseResult = BaseEvent.getBaseResult(baseEvent);
            String uid = mUidMap.remove(serial);
            // An empty or missing uid leaves whatever uid BaseEvent.getBaseResult already put in
            // the result.
            if (!TextUtils.isEmpty(uid)) {
                baseResult.uid = uid;
            }
            onEnableAutomationResult(baseResult, linkageId);
        } else {
            MyLogger.kLog().w("Could not found linkageId from " + mLinkageMap + ",baseEvent:" + baseEvent);
        }
    }

    /**
     * 开启自动化返回
     *
     * @param baseResult
     * @param linkageId       自动化id
     */
    public void onEnableAutomationResult(BaseResult baseResult, String linkageId) {
    }

    /**
     * Clearing both maps after the base stop makes any reply that still arrives fall into the
     * logging branch of callback.
     */
    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
        mLinkageMap.clear();
        mUidMap.clear();
    }
}
