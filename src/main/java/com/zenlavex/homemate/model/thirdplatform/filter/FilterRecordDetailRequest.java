/*
 * Asks the server for the filter records of one device and reports them through an overridable
 * callback. getFilterRecords sets the command code and sends the packet that getCmd builds. The
 * base class later invokes one of the two main-thread result handlers, and each handler calls
 * stopProcessResult and then onGetFilterRecordResult. Request and response bodies are JSON carried
 * as strings inside the outer packet, and a reply is used only when its namespace matches
 * REQUEST_SPACE.
 */
package com.zenlavex.homemate.model.thirdplatform.filter;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过滤器使用记录
 */
public class FilterRecordDetailRequest extends BaseRequest {

    public static final String REQUEST_SPACE = "Skill.QueryPhiFilterRecord";

    /**
     * Builds the packet from the current family: the fields go into an inner JSON object, which is
     * serialized to a string under the key request and then wrapped for routing with command 313.
     * Returns null when FamilyDao does not find the current family or when a JSONException is
     * thrown.
     */
    public CommandRequest getCmd(String deviceId) {

        try {
            String familyId = FamilyManager.getCurrentFamilyId();
            Family family = FamilyDao.getInstance().getFamily(familyId);
            if (family != null) {
                JSONObject json = new JSONObject();
                json.put("namespace", REQUEST_SPACE);
                json.put("requestId", UUID.randomUUID());
                json.put("version", "1");
                json.put("userId", family.getCreator());
                json.put("familyId", familyId);
                json.put("deviceId", deviceId);
                json.put("language", "zh");
    
                json.put("prefixId", "phi");
    
                JSONObject jsonBoday = new JSONObject();
                jsonBoday.put("request", json.toString());
                return RequestFactory.buildPacketWithRouting(mContext, jsonBoday, 313, RequestFactory.noSerial, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    public void getFilterRecords(String deviceId) {
        // Sets cmd to the same 313 that getCmd routes with, before sending.
        cmd = 313;
        request(getCmd(deviceId));
    }


    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        onGetFilterRecordResult(1, null);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject payload = event.getPayloadJson();
            String responseJson = payload.optString("response");
            MyLogger.commLog().i("responseJson:" + responseJson);
            // The response field holds JSON as a string, so Gson parses it a second time.
            FilterRecordResponseBean bean = HMGson.getInstance().getGson().fromJson(responseJson, FilterRecordResponseBean.class);
            if (bean != null && REQUEST_SPACE.equals(bean.getNamespace())) {
                if (bean.getStatus() == 0) {
                    onGetFilterRecordResult(0, bean);
                } else {
                    onGetFilterRecordResult(1, bean);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            onGetFilterRecordResult(1, null);
        }
    }

    /**
     * Empty hook for subclasses. status is 0 on success and 1 otherwise; bean is null after a
     * transport failure or a parse error, but is present when the server returns a nonzero status.
     */
    public void onGetFilterRecordResult(int status, FilterRecordResponseBean bean) {

    }

    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
    }
}
