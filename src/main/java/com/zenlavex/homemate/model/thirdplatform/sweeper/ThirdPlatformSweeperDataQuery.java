/*
 * Queries a sweeper's area data as command 313 and reports a parsed QuerySweeperAreaBean, or null,
 * through onPlatformResult. getCmd builds the request from the current user and family, and
 * querySweeperAreaData sends it with request. Both result handlers report through
 * onPlatformResult, with null standing for every kind of failure.
 */
package com.zenlavex.homemate.model.thirdplatform.sweeper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatformSweeperDataQuery extends BaseRequest {
    public static final String REQUEST_SPACE = "Skill.QuerySweeperArea";//空间命令

    public ThirdPlatformSweeperDataQuery() {
        cmd = 313;
    }

    /**
     * Reads the user and family from the current session at call time, uses a fresh UUID as
     * requestId, fixes the language to zh, and nests the request JSON as a string under the
     * request key. Returns null after logging a JSONException, and querySweeperAreaData passes
     * that null straight to request.
     */
    public CommandRequest getCmd(String deviceId) {
        try {
            String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
            String familyId = FamilyManager.getCurrentFamilyId();
            JSONObject json = new JSONObject();
            json.put("namespace", REQUEST_SPACE);
            json.put("requestId", UUID.randomUUID());
            json.put("version", "1");
            json.put("userId", userId);
            json.put("familyId", familyId);
            json.put("deviceId", deviceId);
            json.put("language", "zh");
            JSONObject object = new JSONObject();
            object.put("request", json.toString());
            return RequestFactory.buildPacketWithRouting(mContext, object, 313, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }



    public void querySweeperAreaData(String deviceId) {
        CommandRequest commandRequest = getCmd(deviceId);
        request(commandRequest);
    }

    /**
     * Any failure reports null without reading the payload.
     */
    @Override
    protected final void onMainThreadFailResult(final BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        onPlatformResult(null);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject object = event.getPayloadJson();
            // The reply arrives as a JSON string inside the response field, so Gson parses it a
            // second time.
            String response = object.optString("response");
            QuerySweeperAreaBean result = HMGson.getInstance().getGson().fromJson(response, QuerySweeperAreaBean.class);
            // Only a response in this namespace with status 0 is passed on, and anything else
            // reports null. A parse exception is logged and also reports null.
            if (result != null && REQUEST_SPACE.equals(result.getNamespace())) {

				if (result.getStatus() == 0) {
					onPlatformResult(result);
				} else {
					onPlatformResult(null);
				}

			} else {
            	onPlatformResult(null);
			}
        } catch (Exception ex) {
            MyLogger.commLog().e(ex);
            onPlatformResult(null);
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
    }

    /**
     * Override to receive results on the main thread; the default body is empty, so results are
     * dropped unless a subclass handles them.
     */
    public void onPlatformResult(QuerySweeperAreaBean response) {
    }
}
