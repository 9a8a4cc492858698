/*
 * Sends a Skill.UnbindAccountList request on command 313 and turns the reply into one
 * onUnBindAccountResult callback, which a subclass implements. startAccountUnbind builds the
 * packet through getCmd, which also saves familyId and userId in fields, then hands the packet to
 * doRequestAsync. The main-thread result hooks read those fields to tag the callback. Each start
 * overwrites the fields, so if the same instance is started again before a reply arrives, the
 * earlier reply is reported with the later ids.
 */
package com.zenlavex.homemate.model.thirdplatform.account;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;
import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;
import com.zenlavex.homemate.util.PhoneUtil;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPlatformAccountListUnBind extends BaseRequest {
    public static final String REQUEST_SPACE = "Skill.UnbindAccountList";
    private String familyId;
    private String userId;

    public ThirdPlatformAccountListUnBind() {
        cmd = 313;
    }

    /**
     * Builds the inner request JSON, serialises it to a string under the REQUEST key of an outer
     * payload, and wraps that in a routed packet. On JSONException it logs and returns null, and
     * startAccountUnbind still passes that null to doRequestAsync.
     */
    private CommandRequest getCmd(JSONArray prefixIds, String uid, String familyId, String userId) {
        this.familyId = familyId;
        this.userId = userId;
        CommandRequest request = null;
        try {
            JSONObject jsonContent = new JSONObject();
            jsonContent.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);
            jsonContent.put(ThirdPlatformParam.REQUESTID, UUID.randomUUID());
            jsonContent.put(ThirdPlatformParam.USERID, userId);
            jsonContent.put(ThirdPlatformParam.FAMILYID, familyId);
            jsonContent.put(ThirdPlatformParam.VERSION, "1");
            jsonContent.put(ThirdPlatformParam.PREFIXIDS, prefixIds);
            jsonContent.put(ThirdPlatformParam.UID, uid);
            jsonContent.put(ThirdPlatformParam.LANGUAGE, PhoneUtil.getLocale(ViHomeApplication.getContext()));
            JSONObject payloadJson = new JSONObject();
            payloadJson.put(ThirdPlatformParam.REQUEST, jsonContent.toString());
            request = RequestFactory.buildPacketWithRouting(mContext, payloadJson, 313, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return request;
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        // A transport failure is reported as status 1 with an empty error code, using the ids
        // saved by getCmd.
        onUnBindAccountResult(familyId, userId, 1, "");
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject payloadJson = event.getPayloadJson();
            // The server's answer is a JSON string nested under "response", which Gson parses into
            // the shared base response type.
            String response = payloadJson.optString("response");
            ThirdBaseResponse baseResponse = HMGson.getInstance().getGson().fromJson(response, ThirdBaseResponse.class);

            String errorCode = baseResponse.getErrorCode();
            // A reply for another namespace produces no callback. A parse failure is only logged,
            // so no callback fires then either.
            if (REQUEST_SPACE.equals(baseResponse.getNamespace())) {
                onUnBindAccountResult(familyId, userId, baseResponse.getStatus(), errorCode);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    public void startAccountUnbind(JSONArray prefixIds, String uid, String familyId, String userId) {
        CommandRequest cmd = getCmd(prefixIds, uid, familyId, userId);
        doRequestAsync(mContext, ThirdPlatformAccountListUnBind.this, cmd);
    }

    public abstract void onUnBindAccountResult(String familyId, String userId, int status, String errorCode);
}
