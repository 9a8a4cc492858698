/*
 * Sends a "Skill.ThirdPartyDataRefresh" command for the current user and family and forwards the
 * raw result event to the inherited eventDataListener. queryThirdDeviceList returns without
 * sending when either id is empty. Otherwise getCmd builds the same wrapped request shape as the
 * other third-party queries, passing RequestConfig.getOnlyRemoteConfig. Success and failure both
 * stop result processing and pass the event on unchanged, so the listener has to check the result
 * itself.
 */
package com.zenlavex.homemate.model.thirdplatform;

import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.PhoneUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryThirdPlatDeviceList extends BaseRequest {
    private static final String REQUEST_SPACE = "Skill.ThirdPartyDataRefresh";

    public void queryThirdDeviceList() {
        String userId = UserCache.getCurrentUserId(mContext);
        String familyId = FamilyCache.getCurrentFamilyId();
        // Without a user or a family, only a log line is written and no listener callback is made.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(familyId)) {
            MyLogger.wlog().i("未登陆，不查询第三方设备列表");
            return;
        }
        cmd = 313;
        request(getCmd(userId, familyId));
    }

    /**
     * Takes the ids as arguments so the command uses the values just checked rather than reading
     * the caches again.
     */
    private CommandRequest getCmd(String userId, String familyId) {
        try {
            JSONObject singleTaskObject = new JSONObject();
            singleTaskObject.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);//命令类型
            String requestId = UUID.randomUUID().toString();
            singleTaskObject.put(ThirdPlatformParam.REQUESTID, requestId);//请求命令编号
            singleTaskObject.put(ThirdPlatformParam.VERSION, ThirdFields.versionValue);//协议版本
            singleTaskObject.put(ThirdPlatformParam.USERID, userId);
            singleTaskObject.put(ThirdPlatformParam.FAMILYID, familyId);
            singleTaskObject.put(ThirdPlatformParam.LANGUAGE, PhoneUtil.getLocalLanguage(mContext));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ThirdPlatformParam.REQUEST, singleTaskObject.toString());

            // Unlike the other builders here, this one passes a RequestConfig from
            // getOnlyRemoteConfig instead of null.
            return RequestFactory.buildPacketWithRouting(mContext, jsonObject, 313,
                    RequestFactory.noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        // The field is copied to a local before the null check, so the listener that was checked
        // is the one called.
        EventDataListener eventDataListener = this.eventDataListener;
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        // Same local copy as on success, so the failure path runs the same null check.
        EventDataListener eventDataListener = this.eventDataListener;
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
