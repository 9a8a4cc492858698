/*
 * Serves as the base for third-party platform queries keyed by clientId. Subclasses supply the
 * namespace. getCmd builds a command-313 packet holding a random request id, the protocol version,
 * the current user and family ids, the client id and the phone's language. No result handling is
 * defined here, and RESPONSE names the payload key that QueryAuthorizationRequest reads.
 */
package com.zenlavex.homemate.model.thirdplatform;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.PhoneUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QueryPlatformBaseRequest extends BaseRequest {

    public static final String RESPONSE = "response";

    /**
     * Supplies the value stored under "namespace"; it is read on every getCmd call.
     */
    public abstract String getNameSpace();

    /**
     * The context argument is used only for the language, while the user id is read through
     * mContext, so both must be set.
     */
    public CommandRequest getCmd(Context context,String clientId) {
        try {
            JSONObject singleTaskObject = new JSONObject();
            singleTaskObject.put(ThirdPlatformParam.NAMESPACE, getNameSpace());//命令类型
            String requestId = UUID.randomUUID().toString();//请求命令编号(随机数)
            singleTaskObject.put(ThirdPlatformParam.REQUESTID, requestId);
            singleTaskObject.put(ThirdPlatformParam.VERSION, ThirdFields.versionValue);//协议版本
            String userId = UserCache.getCurrentUserId(mContext);
            String familyId = FamilyCache.getCurrentFamilyId();
            singleTaskObject.put(ThirdPlatformParam.USERID, userId);
            singleTaskObject.put(ThirdPlatformParam.FAMILYID, familyId);
            singleTaskObject.put(ThirdPlatformParam.CLIENTID, clientId);
            singleTaskObject.put(ThirdPlatformParam.LANGUAGE, PhoneUtil.getLocalLanguage(context));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ThirdPlatformParam.REQUEST, singleTaskObject.toString());

            return RequestFactory.buildPacketWithRouting(mContext, jsonObject, 313,
                    RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Returned only when a JSONException was caught and logged.
        return null;
    }
}
