/*
 * Requests a QR code for binding a client and hands it to an overridable callback. getMideaQRCode
 * sets the command code and sends the packet that getCmd builds. The main-thread handlers then
 * call stopProcessResult and pass either the QR string or null to onGetQrCodeResult. The reply is
 * JSON inside a string field and counts only when its namespace equals REQUEST_SPACE.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MideaAuthQrCodeRequest extends BaseRequest {

    public static final String REQUEST_SPACE = "Skill.QrcodeBind";

    /**
     * Builds an inner JSON object holding the current family's creator as userId and the given
     * clientId, stringifies it under request, and routes it with command 313. Returns null if the
     * current family is missing or building the JSON fails.
     */
    public CommandRequest getCmd(String clientId) {

        try {
            String familyId = FamilyManager.getCurrentFamilyId();
            Family family = FamilyDao.getInstance().getFamily(familyId);
            if (family != null) {
                JSONObject json = new JSONObject();
                json.put("namespace", REQUEST_SPACE);
                json.put("requestId", UUID.randomUUID());
                json.put("version", "1");
                json.put("userId", family.getCreator());
                json.put("familyId", familyId);
                json.put("clientId", clientId);
                json.put("language", "zh");

                JSONObject jsonBoday = new JSONObject();
                jsonBoday.put("request", json.toString());
                return RequestFactory.buildPacketWithRouting(mContext, jsonBoday, 313, RequestFactory.noSerial, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    public void getMideaQRCode(String clientId) {
        cmd = 313;
        request(getCmd(clientId));
    }


    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        onGetQrCodeResult(null);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject payload = event.getPayloadJson();
            String responseJson = payload.optString("response");
            MideaQrResponseBean bean = HMGson.getInstance().getGson().fromJson(responseJson, MideaQrResponseBean.class);
            if (bean != null && REQUEST_SPACE.equals(bean.getNamespace())) {
                if (bean.getStatus() == 0) {
                    // If a success status comes with no oauth2Client, this line throws a
                    // NullPointerException, which the catch below turns into a null result.
                    onGetQrCodeResult(bean.getOauth2Client().getQrcode());
                } else {
                    onGetQrCodeResult(null);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            onGetQrCodeResult(null);
        }
    }

    /**
     * Empty hook for subclasses; every failure path passes null, so null means no code was
     * obtained.
     */
    public void onGetQrCodeResult(String qrCode) {

    }

    @Override
    public void stopProcessResult() {
        super.stopProcessResult();
    }
}
