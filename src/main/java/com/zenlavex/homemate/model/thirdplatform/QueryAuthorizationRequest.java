/*
 * Asks the server, through command 313, for the current user's and family's authorization on one
 * third-party platform chosen by prefixId. getCmd wraps a "Skill.QueryAuthorization" task, as a
 * string, inside a "request" field and builds a routed packet. The main-thread handlers parse the
 * "response" string with Gson into QueryPlatformResponseBean. They pass its PlatformAuthBean, or
 * null, to onPlatformResult, which callers override.
 */
package com.zenlavex.homemate.model.thirdplatform;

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

public class QueryAuthorizationRequest extends BaseRequest {

    public static final String REQUEST_SPACE = "Skill.QueryAuthorization";

    public void startQueryAuthorization(String prefixId) {
        // Matches the command code that getCmd passes to buildPacketWithRouting.
        cmd = 313;
        // getCmd returns null when building the JSON throws, and that null is passed to request as
        // is.
        request(getCmd(prefixId));
    }

    public CommandRequest getCmd(String prefixId) {
        try {
            String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
            String familyId = FamilyManager.getCurrentFamilyId();
            JSONObject singleTaskObject = new JSONObject();
            singleTaskObject.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);//命令类型
            // A new random UUID on each call gives every request its own id.
            String requestId = UUID.randomUUID().toString();
            singleTaskObject.put(ThirdPlatformParam.REQUESTID, requestId);//请求命令编号
            // Version and language come from the fixed ThirdFields values ("1" and "zh"), whereas
            // QueryPlatformBaseRequest asks the phone for its language.
            singleTaskObject.put(ThirdPlatformParam.VERSION, ThirdFields.versionValue);//协议版本
            singleTaskObject.put(ThirdPlatformParam.USERID, userId);
            singleTaskObject.put(ThirdPlatformParam.FAMILYID, familyId);
            singleTaskObject.put(ThirdPlatformParam.PREFIXID, prefixId);
            singleTaskObject.put(ThirdPlatformParam.LANGUAGE, ThirdFields.languageValue);

            JSONObject jsonObject = new JSONObject();
            // The inner object is serialised to a string, so the outer JSON holds the task as a
            // string value rather than a nested object.
            jsonObject.put(ThirdPlatformParam.REQUEST, singleTaskObject.toString());

            return RequestFactory.buildPacketWithRouting(mContext, jsonObject, 313,
                    RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 查询返回结果
     *
     * @param authBean
     */
    public void onPlatformResult(PlatformAuthBean authBean) {

    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject jsonObject = event.getPayloadJson();
            String responseString = jsonObject.optString(QueryPlatformBaseRequest.RESPONSE);
            QueryPlatformResponseBean responseBean = HMGson.getInstance().getGson().fromJson(responseString, QueryPlatformResponseBean.class);
            // A response with another namespace, or one that parses to null, triggers no callback
            // at all.
            if (responseBean != null && "Skill.QueryAuthorization".equals(responseBean.getNamespace())) {
                // Status 0 means success. Any other status reports null, and a success without an
                // oauth2Client also reports null.
                if (responseBean.getStatus() == 0) {
                    PlatformAuthBean authBean = responseBean.getOauth2Client();
                    onPlatformResult(authBean);
                } else {
                    onPlatformResult(null);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        onPlatformResult(null);
    }

    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
    }

}
