/*
 * Queries the scene-sharing permissions of a family, either for a uid or for a device id, and
 * reports them through one abstract callback. Both query methods make the same factory call; only
 * which of the uid and device-id slots is left empty differs. Each then records the command's cmd
 * and sends it asynchronously. A successful reply is parsed on the background thread and handed to
 * the main thread through sendMessage, where onHandleMessage passes it to the callback. A failure
 * reaches the callback directly with the event's result code and a null list.
 */
package com.zenlavex.homemate.model.authority;

import android.os.Message;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.authority.SceneAuthority;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.DataParser;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景权限查询
 */
public abstract class QuerySceneAuthority extends BaseRequest {

    /**
     * Message code that carries the parsed list, or null on a parse error, from the background
     * success handler to onHandleMessage.
     */
    private static final int WHAT_CALLBACK = 1;

    /**
     * 查询共享情景内容
     *
     * @param uid
     * @param familyId
     */
    public void querySceneAuthority(String uid, String familyId) {
        CommandRequest commandRequest = RequestFactory.querySceneAuthority(uid, familyId, "");
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 查询小极板共享情景内容
     *
     * @param deviceId 小极板id
     * @param familyId
     */
    public void queryMixPadSceneAuthority(String deviceId, String familyId){
        // Same factory call as querySceneAuthority, but with an empty uid and the device id filled
        // in.
        CommandRequest commandRequest = RequestFactory.querySceneAuthority("", familyId, deviceId);
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        // Stops the request under this serial, then reports the event's own result code with a
        // null list.
        stopRequest(baseEvent.getSerial());
        onQuerySceneAuthorityResult(baseEvent.getResult(), null);
    }

    @Override
    protected void onBackgroundThreadSuccessResult(BaseEvent baseEvent) {
        super.onBackgroundThreadSuccessResult(baseEvent);
        JSONObject jsonObject = baseEvent.getPayloadJson();
        try {
            // getJSONArray throws when "data" is missing or not an array, which sends the flow to
            // the catch block and reports code 1 with a null list.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<SceneAuthority> sceneAuthorities = DataParser.parseSceneAuthorityList(jsonArray);
            sendMessage(WHAT_CALLBACK, sceneAuthorities);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            sendMessage(WHAT_CALLBACK, 1, null);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case WHAT_CALLBACK:
                // Unchecked cast; on the parse-failure path obj is null, so the callback receives
                // null.
                List<SceneAuthority> sceneAuthorities = (List<SceneAuthority>) msg.obj;
                // A parsed list is reported with result 0; a payload that could not be parsed with 1.
                onQuerySceneAuthorityResult(msg.arg1, sceneAuthorities);
                break;
        }
    }

    /**
     * 查询共享情景内容
     *
     * @param result
     * @param sceneAuthorityList
     */
    public abstract void onQuerySceneAuthorityResult(int result, List<SceneAuthority> sceneAuthorityList);
}
