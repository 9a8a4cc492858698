/*
 * Asks the server for a user's authorization and linked devices in a family, using command 313 and
 * the Skill.ManageAuthorization namespace at version 2. The result reaches the subclass through
 * onManageAuthorizationResult. startManageAuthorization builds the packet with getCmd and passes
 * it to doRequestAsync, and the main-thread hooks parse the reply into
 * ManageAuthPlatformResponseBean. No ids are kept between send and reply, so failures are reported
 * with null devices and a null authorization.
 */
package com.zenlavex.homemate.model.thirdplatform.account;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPlatformManageAuthorization extends BaseRequest {
    public static final String REQUEST_SPACE = "Skill.ManageAuthorization";

    public ThirdPlatformManageAuthorization() {
        cmd = 313;
    }

    private CommandRequest getCmd(String uid, String familyId, String userId) {
        CommandRequest request = null;
        try {
            // When FamilyDao has no family for this id, getCmd returns null before building
            // anything, and startManageAuthorization passes that null straight to doRequestAsync.
            if(null == FamilyDao.getInstance().getFamily(familyId)) {
                return null ;
            }
            JSONObject jsonContent = new JSONObject();
            jsonContent.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);
            jsonContent.put(ThirdPlatformParam.REQUESTID, UUID.randomUUID());
            jsonContent.put(ThirdPlatformParam.USERID, userId);
            jsonContent.put(ThirdPlatformParam.FAMILYID, familyId);
            jsonContent.put(ThirdPlatformParam.VERSION, "2");
            jsonContent.put(ThirdPlatformParam.UID, uid);
            JSONObject payloadJson = new JSONObject();
            // The inner JSON is sent as a string under REQUEST, not as a nested object.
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
        // A failure yields status 1, an empty error code and null for both devices and
        // authorization, so the callback must accept nulls.
        onManageAuthorizationResult(null, null, 1, "");
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject payloadJson = event.getPayloadJson();
            String response = payloadJson.optString("response");
            ManageAuthPlatformResponseBean platformResponse = HMGson.getInstance().getGson().fromJson(response, ManageAuthPlatformResponseBean.class);

            String errorCode = platformResponse.getErrorCode();
            // Only a reply whose namespace matches this request reaches the callback. Any
            // exception thrown while reading or parsing the reply is logged and swallowed, and no
            // callback fires.
            if (REQUEST_SPACE.equals(platformResponse.getNamespace())) {
                onManageAuthorizationResult(platformResponse.getDevices(), platformResponse.getAuthorization(), platformResponse.getStatus(), errorCode);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    public void startManageAuthorization(String uid, String familyId, String userId) {
        CommandRequest cmd = getCmd(uid, familyId, userId);
        doRequestAsync(mContext, ThirdPlatformManageAuthorization.this, cmd);
    }

    public abstract void onManageAuthorizationResult(List<DeviceIdBean> devices, Authorization authorization, int status, String errorCode);
}
