/*
 * Binds a third-party device to the current user and family by sending a Skill.BindDevice request
 * on command 313, then reports the outcome through onBindDeviceResult. startBindDevice records the
 * device id and packs the verification code and device id into an extensions object. It wraps that
 * object with the prefix id in a ThirdPlatformBindDeviceCmdParam and sends the packet that getCmd
 * builds. The user and family are read from UserCache and FamilyManager at send time, not taken
 * from the caller. The saved device id lets the failure path still name the device that failed.
 */
package com.zenlavex.homemate.model.thirdplatform.bind;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.PhoneUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPlatformBindDevice extends BaseRequest {
    public static final String REQUEST_SPACE = "Skill.BindDevice";
    /**
     * Set by startBindDevice and read only on failure. A second start on the same instance
     * replaces it.
     */
    private String deviceId;

    public ThirdPlatformBindDevice() {
        cmd = 313;
    }

    private CommandRequest getCmd(ThirdPlatformBindDeviceCmdParam param) {
        CommandRequest request = null;
        try {
            JSONObject jsonContent = new JSONObject();
            jsonContent.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);
            jsonContent.put(ThirdPlatformParam.REQUESTID, UUID.randomUUID());
            jsonContent.put(ThirdPlatformParam.USERID, UserCache.getCurrentUserId(ViHomeApplication.getContext()));
            jsonContent.put(ThirdPlatformParam.FAMILYID, FamilyManager.getCurrentFamilyId());
            jsonContent.put(ThirdPlatformParam.VERSION, "1");
            // Only prefixId and extensions are read from the param. The namespace and version sent
            // in the JSON come from this class.
            jsonContent.put(ThirdPlatformParam.PREFIXID, param.prefixId);
            jsonContent.put(ThirdPlatformParam.EXTENSIONS, param.extensions);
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
        // The failure callback gets a new Device with only its id set, plus status 1, because no
        // device data came back from the server.
        Device device = new Device();
        device.setDeviceId(deviceId);
        onBindDeviceResult(device, 1);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject payloadJson = event.getPayloadJson();
            String response = payloadJson.optString("response");
            ThirdPlatformBindDeviceResponse platformResponse = HMGson.getInstance().getGson().fromJson(response, ThirdPlatformBindDeviceResponse.class);

            // When the namespace matches, the callback gets the server's own Device object and
            // status. Other namespaces and parse errors produce no callback.
            if (REQUEST_SPACE.equals(platformResponse.getNamespace())) {
                onBindDeviceResult(platformResponse.getDevice(), platformResponse.getStatus());
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    public abstract void onBindDeviceResult(Device device, int status);

    public void startBindDevice(String deviceId, String prefixId, String verificationCode) {
        this.deviceId = deviceId;
        JSONObject extensions = new JSONObject();
        try {
            extensions.put("verificationCode", verificationCode);
            extensions.put("deviceID", deviceId);
            ThirdPlatformBindDeviceCmdParam param = new ThirdPlatformBindDeviceCmdParam(REQUEST_SPACE, prefixId, extensions);
            CommandRequest cmd = getCmd(param);
            doRequestAsync(mContext, ThirdPlatformBindDevice.this, cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
