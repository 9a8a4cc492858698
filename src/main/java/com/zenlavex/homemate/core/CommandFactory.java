/*
 * Builds request commands for camera-related server calls. The token and cloud-service methods put
 * their parameters into a JSON object and pass it to build with a fixed command code, while the
 * share-user and user-name queries take a ready request from RequestFactory; each method returns
 * null when no request could be made.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.RequestCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大拿摄像头相关指令（只发服务器）
 */
public class CommandFactory {

    /**
     * 获取大拿token，cmd 148
     */
    public static RequestCommand getDanaleTokenCmd(Context context, String uid, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("familyId", familyId);
            return build(context, jsonObject, 148);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 申请云存储服务并绑定设备，cmd 168
     */
    public static RequestCommand applyServiceAndBindCmd(Context context, int serviceId, String uid, int packageType,
                                                        String familyId, int duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceId", serviceId);
            jsonObject.put("uid", uid);
            jsonObject.put("packageType", packageType);
            jsonObject.put("familyId", familyId);
            jsonObject.put("duration", duration);
            return build(context, jsonObject, 168);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 查询摄像头的分享用户，cmd 198
     */
    public static RequestCommand queryShareUsersCmd(Context context, String uid) {
        CommandRequest commandRequest = RequestFactory.queryShareUsers(context, uid);
        return commandRequest == null ? null : new RequestCommand(commandRequest);
    }

    /**
     * 根据大拿accessToken查询用户名，cmd 137
     */
    public static RequestCommand searchUserNameCmd(Context context, List<String> accessTokenList) {
        // Same null rule as the other builders: no request from RequestFactory means a null
        // command.
        CommandRequest commandRequest = RequestFactory.queryUserNames(context, accessTokenList);
        return commandRequest == null ? null : new RequestCommand(commandRequest);
    }

    /**
     * Wraps the JSON with routing through RequestFactory, using noSerial and the remote-only
     * config, and returns null when RequestFactory yields no request rather than wrapping null.
     */
    private static RequestCommand build(Context context, JSONObject jsonObject, int cmd) throws JSONException {
        CommandRequest commandRequest = RequestFactory.buildPacketWithRouting(context, jsonObject, cmd,
                RequestFactory.noSerial, RequestConfig.getOnlyRemoteConfig());
        return commandRequest == null ? null : new RequestCommand(commandRequest);
    }
}
