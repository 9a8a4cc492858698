/*
 * Sends a device status refresh as command 313 and turns the reply into a callback for subclasses.
 * deviceStatusRefresh gathers the current user and family, getCmd wraps them as a JSON string
 * under a request key, and doRequestAsync sends the packet. On success, a reply in this namespace
 * copies its four values into the stored DeviceStatus. On the device-offline error code it also
 * marks the device offline, then calls onDeviceStatusRefreshResult. On failure the same callback
 * runs with no status. The deviceId field carries the requested device from the send to the
 * success handler.
 */
package com.zenlavex.homemate.model.thirdplatform.status;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.PhoneUtil;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPlatformStatusRefreshRequest extends BaseRequest {
    /**
     * Written into each outgoing request and required on a reply before any callback runs; replies
     * in another namespace produce no callback.
     */
    public static final String REQUEST_SPACE = "Skill.DeviceStatusRefresh";
    /**
     * Set by deviceStatusRefresh and read by the success handler for the offline update, so a
     * second refresh on the same object before the first reply arrives replaces it.
     */
    private String deviceId;

    public ThirdPlatformStatusRefreshRequest() {
        cmd = 313;
    }

    /**
     * The inner request object is serialized to a string and stored under the REQUEST key, so the
     * server gets nested JSON text rather than a nested object. Each call uses a fresh UUID as its
     * request id and a fixed version of 1. Returns null after logging a JSONException.
     */
    private CommandRequest getCmd(ThirdPlatformStatusRefreshParam thirdPlatformParam) {
        try {
            JSONObject json = new JSONObject();
            json.put(ThirdPlatformParam.NAMESPACE, ThirdPlatformStatusRefreshRequest.REQUEST_SPACE);
            json.put(ThirdPlatformParam.REQUESTID, UUID.randomUUID());
            json.put(ThirdPlatformParam.VERSION, "1");
            json.put(ThirdPlatformParam.USERID, thirdPlatformParam.getUserId());
            json.put(ThirdPlatformParam.FAMILYID, thirdPlatformParam.getFamilyId());
            json.put(ThirdPlatformParam.DEVICEID, thirdPlatformParam.getDeviceId());
            json.put(ThirdPlatformParam.LANGUAGE, PhoneUtil.getLocalLanguage(ViHomeApplication.getAppContext()));
            JSONObject object = new JSONObject();
            object.put(ThirdPlatformParam.REQUEST, json.toString());
            return RequestFactory.buildPacketWithRouting(mContext, object, 313, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 状态刷新
     *
     * @param deviceId
     */
    public void deviceStatusRefresh(String deviceId) {
        this.deviceId=deviceId;
        String userId = UserCache.getCurrentUserId(ViHomeApplication.getAppContext());
        String familyId = FamilyManager.getCurrentFamilyId();
        ThirdPlatformStatusRefreshParam statusParam = new ThirdPlatformStatusRefreshParam(REQUEST_SPACE, userId, familyId, deviceId);
        CommandRequest commandRequest = getCmd(statusParam);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * Parses the error payload the same way as the success path, but never touches the database
     * and passes a null DeviceStatus; any exception while parsing is logged and no callback runs.
     */
    @Override
    protected final void onMainThreadFailResult(final BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        try {
            JSONObject object = event.getPayloadJson();
            String response = object.optString("response");
            ThirdPlatformStatusRefreshResponseBean thirdPlatformResponse = HMGson.getInstance().getGson().fromJson(response, ThirdPlatformStatusRefreshResponseBean.class);
            if ((ThirdPlatformStatusRefreshRequest.REQUEST_SPACE).equals(thirdPlatformResponse.getNamespace())) {
                onDeviceStatusRefreshResult(thirdPlatformResponse.getStatus(), thirdPlatformResponse.getErrorCode(), null);
            }
        } catch (Exception ex) {
            MyLogger.commLog().e(ex);
        }
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject object = event.getPayloadJson();
            String response = object.optString("response");
            ThirdPlatformStatusRefreshResponseBean thirdPlatformResponse = HMGson.getInstance().getGson().fromJson(response, ThirdPlatformStatusRefreshResponseBean.class);
            if (thirdPlatformResponse == null) {
                return;
            }

            if ((ThirdPlatformStatusRefreshRequest.REQUEST_SPACE).equals(thirdPlatformResponse.getNamespace())) {
                DeviceStatus deviceStatus = null;
                // Overwrites value1 to value4 of the locally stored row with the reply's values
                // and writes them back, so the callback receives the refreshed record; this relies
                // on a stored row already existing for that deviceId.
                if (thirdPlatformResponse.getDevice() != null) {
                    deviceStatus = DeviceStatusDao.getInstance().selDeviceStatus(thirdPlatformResponse.getDevice().getDeviceId());
                    deviceStatus.setValue1(thirdPlatformResponse.getDevice().getValue1());
                    deviceStatus.setValue2(thirdPlatformResponse.getDevice().getValue2());
                    deviceStatus.setValue3(thirdPlatformResponse.getDevice().getValue3());
                    deviceStatus.setValue4(thirdPlatformResponse.getDevice().getValue4());
                    DeviceStatusDao.getInstance().updDeviceStatus(deviceStatus.getDeviceId(),deviceStatus.getValue1(), deviceStatus.getValue2(),deviceStatus.getValue3(),deviceStatus.getValue4());
                }
                // Sets online to 0 for the deviceId saved at send time, not one taken from the
                // reply, and posts an OOReportEvent so listeners see the offline state.
                if (thirdPlatformResponse.getErrorCode().equals("08011")) {
                    // 设备不在线
                    DeviceStatusDao.getInstance().updDeviceOnline(deviceId, 0);
                    EventBus.getDefault().post(new OOReportEvent(deviceId, deviceId, 0, 0L, false));
                }

                onDeviceStatusRefreshResult(thirdPlatformResponse.getStatus(), thirdPlatformResponse.getErrorCode(), deviceStatus);
            }
        } catch (Exception ex) {
            MyLogger.commLog().e(ex);
        }
    }

    /**
     * Runs on the main thread for each reply in this namespace; deviceStatus is null on failure or
     * when the reply carries no device.
     */
    public abstract void onDeviceStatusRefreshResult(int result, String errorCode, DeviceStatus deviceStatus);
}
