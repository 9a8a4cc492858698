/*
 * Extends the base control with commands that carry an extra JSON object alongside the usual order
 * and four values. startControlPluseDevice records the target device, builds a
 * ThirdPlatformCtrlPluseCmdParam and sends it through getPlusCmd, and replies go through the
 * result handlers inherited from ThirdPlatformBaseControl. Unlike controlDevice, this path neither
 * stores the parameters in the serial map nor sets a default version.
 */
package com.zenlavex.homemate.model.thirdplatform.control;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPlatformPluseBaseControl extends ThirdPlatformBaseControl{

    public ThirdPlatformPluseBaseControl() {
        cmd = 313;
    }

    /**
     * Same layout as the base getCmd, with the extra data added to the inner request object before
     * it is turned into a string; returns null if JSON building throws.
     */
    private CommandRequest getPlusCmd(ThirdPlatformCtrlPluseCmdParam param) {
        JSONObject jsonObj;
        try {
            JSONObject request = new JSONObject();
            request.put(ThirdPlatformParam.NAMESPACE, REQUEST_SPACE);
            request.put(ThirdPlatformParam.REQUESTID, UUID.randomUUID());
            request.put(ThirdPlatformParam.VERSION, "1");
            request.put(ThirdPlatformParam.DEVICEID, param.getDeviceId());
            request.put(ThirdPlatformParam.ORDER, param.getOrder());
            request.put(ThirdPlatformParam.VALUE1, param.getValue1());
            request.put(ThirdPlatformParam.VALUE2, param.getValue2());
            request.put(ThirdPlatformParam.VALUE3, param.getValue3());
            request.put(ThirdPlatformParam.VALUE4, param.getValue4());
            request.put(ThirdPlatformCtrlPluseCmdParam.PLUSEDATA, param.getPluseData());
            jsonObj = new JSONObject();
            jsonObj.put(ThirdPlatformParam.REQUEST, request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return null;
        }
        return RequestFactory.sendSafely(mContext, jsonObj, 313, RequestFactory.noSerial, null);
    }

    public void startControlPluseDevice(String deviceId, String order, int value1, int value2, int value3, int value4,JSONObject data) {
        this.deviceId = deviceId;
        ThirdPlatformCtrlPluseCmdParam param = new ThirdPlatformCtrlPluseCmdParam(REQUEST_SPACE,
                deviceId, order, value1, value2, value3, value4,data);
        // Sent directly, so getCtrlCmdParamMap holds no entry for this request and its reply has
        // nothing to remove.
        doRequestAsync(mContext, this, getPlusCmd(param));
    }

    /**
     * 控制结果,交给子类处理
     */
    @Override
    public abstract void onControlDeviceResult(String deviceId, final int result, String errorCode);
}
