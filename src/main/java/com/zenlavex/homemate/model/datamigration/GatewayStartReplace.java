/*
 * Starts a gateway replacement on the server and returns the new replacement record id. request
 * stores family, backup, source and destination ids, and getRequestObject turns them into the JSON
 * body. The command is then sent asynchronously under code 323. Both main-thread result hooks
 * funnel into handle, which unregisters this instance, reads gatewayReplaceId from a successful
 * reply's payload and calls onGatewayStartReplaceResult.
 */
package com.zenlavex.homemate.model.datamigration;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始网关替换
 */

public class GatewayStartReplace extends BaseRequest {

    private static final String FAMILY_ID = "familyId";

    private static final String BACKUP_ID = "backupId";

    private static final String SRC_UID = "srcUid";

    private static final String DEST_UID = "destUid";

    private static final String GATEWAY_REPLACE_ID = "gatewayReplaceId";


    /**
     * 家庭ID
     */
    private String familyId;
    /**
     * 备份ID
     */
    private String backupId;
    /**
     * 源网关uid
     */
    private String srcUid;
    /**
     * 目标网关uid
     */
    private String destUid;

    private String gatewayReplaceId;

    /**
     * The id is read only when the result is 0 and a payload exists; otherwise it stays "". For
     * example, a reply with result 0 and payload {"gatewayReplaceId":"r1"} gives (0, "r1"). A null
     * event gives (1, ""). optString also yields "" when the key is absent.
     */
    private void handle(BaseEvent event) {
        unregisterEvent(this);
        int result = event != null ? event.getResult() : 1;
        String gatewayReplaceId = "";
        if (event != null && event.getResult() == 0) {
            JSONObject jsonObject = event.getPayloadJson();
            if (jsonObject != null) {
                gatewayReplaceId = jsonObject.optString(GATEWAY_REPLACE_ID);
            }
        }
        onGatewayStartReplaceResult(result, gatewayReplaceId);
    }

    @Override
    protected final JSONObject getRequestObject() {
        JSONObject jsonObject = new JSONObject();

        try {

            // With org.json, putting a null value removes the key, so a null familyId, srcUid or
            // destUid is simply left out of the body.
            jsonObject.put(FAMILY_ID, familyId);
            // backupId is optional: the key is added only when StringUtil.isEmpty does not report
            // it empty.
            if (!StringUtil.isEmpty(backupId)) {
                jsonObject.put(BACKUP_ID, backupId);
            }
            jsonObject.put(SRC_UID, srcUid);
            jsonObject.put(DEST_UID, destUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handle(event);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handle(event);
    }

    /**
     * All four fields must be set before getRequestObject is called, since it builds the body from
     * them.
     */
    public void request(String familyId, String backupId, String srcUid, String destUid) {
        this.familyId = familyId;
        this.backupId = backupId;
        this.srcUid = srcUid;
        this.destUid = destUid;

        CommandRequest commandRequest = RequestFactory.buildWithAppContext(323, getRequestObject());
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 开始网关替换回调
     *
     * @param result           result 0：成功
     * @param gatewayReplaceId 如果成功，服务器记录的迁移对象Id，否则为空字符串。
     */
    public void onGatewayStartReplaceResult(int result, String gatewayReplaceId) {
    }

}
