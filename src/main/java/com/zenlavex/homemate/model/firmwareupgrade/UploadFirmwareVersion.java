/*
 * Reports a device's current firmware versions and, on a successful reply, writes the versions
 * returned for the gateway back into its stored record. versionId and hostUid are set through
 * setters and read when query builds the command, so they must be set before query is called.
 * Success handling runs only while versionId is zero or negative. When needUpgrade is 1, it also
 * parses the firmware array and stamps each entry with the payload's uid and deviceId. Success and
 * failure both end with the same listener call carrying the raw event.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadFirmwareVersion extends BaseRequest {
    private OnUploadFirwareVersionListener onQueryFirwareVersion;
    /**
     * Defaults to 0, so without setVersionId the success path updates the gateway record.
     */
    private int versionId;
    private String hostUid;


    public void setOnQueryFirwareVersion(OnUploadFirwareVersionListener listener) {
        this.onQueryFirwareVersion = listener;
    }

    /**
     * 在UI线程处理上报成功的结果，更新网关的版本信息
     */
    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        final JSONObject payloadJson = event.getPayloadJson();
        // A positive versionId skips both the database update and the firmware parsing, but the
        // listener is still called.
        if (payloadJson != null && versionId <= 0) {
            // optString yields "" for a missing key, so a version field absent from the reply
            // overwrites the stored value with an empty string.
            final String uid = payloadJson.optString("uid");
            String hardwareVersion = payloadJson.optString("hardwareVersion");
            String softVersion = payloadJson.optString("softwareVersion");
            String coordinatorVersion = payloadJson.optString("coordinatorVersion");
            String systemVersion = payloadJson.optString("systemVersion");
            // The gateway is found by the uid in the reply; if no stored gateway matches, nothing
            // is written.
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
            if (gateway != null) {
                gateway.setHardwareVersion(hardwareVersion);
                gateway.setSoftwareVersion(softVersion);
                gateway.setCoordinatorVersion(coordinatorVersion);
                gateway.setSystemVersion(systemVersion);
                GatewayDao.getInstance().updGateway(gateway);
            }
            int needUpgrade = payloadJson.optInt(JSON_KEY_NEED_UPGRADE);
            // Only the exact value 1 triggers parsing; a missing key reads as 0.
            if (needUpgrade == 1) {
                JSONArray jsonArray = null;
                try {
                    // getJSONArray throws JSONException when the key is missing or is not an
                    // array. That exception is caught and logged, and the callback below still
                    // runs.
                    jsonArray = payloadJson.getJSONArray(JSON_KEY_FIRMWARE_ARRAY);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        Type type = new TypeToken<List<FirmwareUpGrateInfo>>() {
                        }.getType();
                        List<FirmwareUpGrateInfo> firmwareUpGrateInfos = new Gson().fromJson(jsonArray.toString(), type);
                        if (CollectionUtils.isNotEmpty(firmwareUpGrateInfos)) {
                            String deviceId = payloadJson.optString("deviceId");
                            for (FirmwareUpGrateInfo firmwareUpGrateInfo : firmwareUpGrateInfos) {
                                firmwareUpGrateInfo.setUid(uid);
                                firmwareUpGrateInfo.setDeviceId(deviceId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    MyLogger.kLog().e(e);
                }
            }
        }
        // Runs whether or not the payload was processed, so the listener always sees the reply.
        callback(event);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        callback(event);
    }

    public void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public interface OnUploadFirwareVersionListener {
        void onQueryFirwareVersion(BaseEvent event);
    }

    private void callback(BaseEvent event) {
        if (onQueryFirwareVersion != null) {
            onQueryFirwareVersion.onQueryFirwareVersion(event);
        }
    }

    public void query(String typeUid, List<FirmwareVersionInfo> types) {
        // versionId and hostUid are read at this moment, so a setter called after query does not
        // affect a request already sent.
        CommandRequest commandRequest = RequestFactory.reportFirmwareVersions(mContext, typeUid, versionId, hostUid, types);
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, UploadFirmwareVersion.this, commandRequest);
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    /**
     * Reply key names; JSON_KEY_VERSIONID is not read in this class.
     */
    public static final String JSON_KEY_VERSIONID = "versionID";
    public static final String JSON_KEY_NEED_UPGRADE = "needUpgrade";
    public static final String JSON_KEY_FIRMWARE_ARRAY = "firmwareArray";
}
