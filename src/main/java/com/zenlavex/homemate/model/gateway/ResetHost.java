/*
 * Asks a gateway to restore factory settings through a local-only request and, on success, removes
 * that gateway from the current family's stored devices. Subclasses implement onDeviceResetResult.
 * Both the success and failure paths call it with the result code and the target version id, which
 * is 0 when none is known.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

import org.json.JSONObject;

/**
 * 恢复主机的出厂设置
 */
public abstract class ResetHost extends BaseRequest {

    /*-------- Json key begin --------*/
    public static final String RESET_TYPE = "resetType";
    public static final String VERSION_ID = "versionId";

    /**
     * Reply key, spelled differently from the versionId key used for the request.
     */
    private static final String NEXT_VERSION_ID = "nextVersionID";

    /*-------- Json key end --------*/

    /**
     * mixPad恢复出厂设置的回调
     *
     * @param result        错误码
     * @param nextVersionId 目标版本号
     */
    public abstract void onDeviceResetResult(int result, int nextVersionId);

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onDeviceResetResult(event.getResult(), 0);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        JSONObject payloadJson;
        int nextVersionId = 0;
        if (event != null && ((payloadJson = event.getPayloadJson()) != null)) {
            // optInt gives 0 when the key is missing, the same value the failure path reports.
            nextVersionId = payloadJson.optInt(NEXT_VERSION_ID);
        }
        // The local removal runs before the subclass callback, so the callback sees the device
        // already deleted.
        GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
        onDeviceResetResult(event.getResult(), nextVersionId);
    }

    /**
     * mixPad恢复出厂设置
     *
     * @param uid       网关uid
     * @param resetType 重置类型
     * @param versionId 目标版本
     */
    public void resetMixPad(String uid, int resetType, int versionId) {
        CommandRequest commandRequest = RequestFactory.resetHost(mContext, uid, versionId, resetType, RequestConfig.getOnlyLocalConfig(true));
        // No constructor sets cmd here, so it is copied from the built request before sending.
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }
}
