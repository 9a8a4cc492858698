/*
 * Fetches every page of gateway bindings for a user in one family and reports the combined list
 * once to a single listener. Each successful page is parsed from the gatewayList array on a
 * background thread and appended, and query is called again for the next page. After the last
 * page, the collected list is posted as a WHAT_CALLBACK message, so onHandleMessage delivers it
 * through the listener. Failed replies skip the message and go straight to the listener with a
 * null list.
 */
package com.zenlavex.homemate.model.family;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BasePageRequest;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户绑定的网关列表.
 */
public class QueryUserGatewayBind extends BasePageRequest {

    public static final String JSON_KEY_GATEWAY_LIST = "gatewayList";

    private static final int WHAT_CALLBACK = 1;

    private String userId;
    private String familyId;

    private OnQueryUserGatewayBindListener mOnQueryUserGatewayBindListener;

    public QueryUserGatewayBind() {
        // Sets the inherited page size used for both limit and the start offset, so page 2 starts
        // at item 100.
        LIMIT = 50;
    }

    public interface OnQueryUserGatewayBindListener {
        void onQueryUserGatewayBind(int result, String familyId, List<UserGatewayBind> userGatewayBinds);
    }

    private List<UserGatewayBind> mUserGatewayBinds = new ArrayList<>();

    public void query(String userId, String familyId) {
        cmd = 263;
        // pageIndex resets to 0 when the family changes and when a run completes. A repeat query
        // for the same family after a completed run starts from page 0.
        if (!StringUtil.isEqual(this.familyId, familyId)) {
            pageIndex = 0;
        }
        // Stored so the follow-up page calls and the failure callback can reuse them. Because
        // familyId matches on those follow-up calls, pageIndex is not reset.
        this.userId = userId;
        this.familyId = familyId;
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", userId);
            payload.put("familyId", familyId);
            payload.put("start", pageIndex * LIMIT);
            payload.put("limit", LIMIT);

            CommandRequest commandRequest = getCommand(payload);
            doRequestAsync(mContext, this, commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // On a JSONException while building, WHAT_CALLBACK is sent with 1 and no list. No
            // familyId is put in its bundle, so the listener gets a null familyId.
            sendMessage(WHAT_CALLBACK, 1, null);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case WHAT_CALLBACK:
                int result = msg.arg1;
                List<UserGatewayBind> userGatewayBinds = null;
                // Anything in obj other than a List, including null, reaches the listener as a
                // null list.
                if (msg.obj != null && msg.obj instanceof List) {
                    userGatewayBinds = (List<UserGatewayBind>) msg.obj;
                }
                // getData creates an empty Bundle when none was set, so a message without a
                // familyId gives null here instead of failing.
                Bundle data = msg.getData();
                String familyId = null;
                if (data.containsKey("familyId")) {
                    familyId = data.getString("familyId");
                }
                callback(result, familyId, userGatewayBinds);
                break;
        }
    }

    /**
     * Does nothing when no listener is set, so results that arrive before
     * setOnQueryUserGatewayBindListener is called are dropped.
     */
    private void callback(int result, String familyId, List<UserGatewayBind> userGatewayBinds) {
        if (mOnQueryUserGatewayBindListener != null) {
            mOnQueryUserGatewayBindListener.onQueryUserGatewayBind(result, familyId, userGatewayBinds);
        }
    }

    @Override
    protected void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        JSONObject payload = event.getPayloadJson();
        try {

            int total = payload.optInt("total");
            // A missing gatewayList array throws a JSONException, which ends the run through the
            // error message below.
            JSONArray gatewayBindJsons = payload.getJSONArray(JSON_KEY_GATEWAY_LIST);
            List<UserGatewayBind> userGatewayBinds = new Gson().fromJson(gatewayBindJsons.toString(), new TypeToken<List<UserGatewayBind>>() {
            }.getType());
            MyLogger.kLog().d("userGatewayBinds:" + userGatewayBinds);
            if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
                mUserGatewayBinds.addAll(userGatewayBinds);
            }

            totalNum = getTotalNum(total);
            // If getTotalNum gives 3, the replies to pages 0 and 1 call query for pages 1 and 2,
            // and the reply to page 2 sends the message. A value of 1 or less ends after the first
            // reply.
            if (totalNum > 1 && pageIndex < totalNum - 1) {
                pageIndex++;
                query(userId, familyId);
            } else {
                Message msg = new Message();
                msg.what = WHAT_CALLBACK;
                msg.arg1 = event.getResult();
                // The message holds a copy of the accumulated list.
                msg.obj = new ArrayList<>(mUserGatewayBinds);
                // Clearing the collected list here keeps these bindings out of the next run.
                mUserGatewayBinds.clear();
                pageIndex = 0;
                Bundle data = msg.getData();
                String payloadFamilyId = payload.optString("familyId");
                // The family id echoed in the payload is preferred. When it is absent, optString
                // gives an empty string and the stored familyId is used instead.
                if (TextUtils.isEmpty(payloadFamilyId)) {
                    payloadFamilyId = familyId;
                }
                data.putString("familyId", payloadFamilyId);
                msg.setData(data);
                sendMessage(msg);
            }
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            sendMessage(WHAT_CALLBACK, 1, null);
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Failures report the stored familyId directly on the main thread, without going through
        // the handler.
        callback(event.getResult(), familyId, null);
    }

    public void setOnQueryUserGatewayBindListener(OnQueryUserGatewayBindListener onQueryUserGatewayBindListener) {
        mOnQueryUserGatewayBindListener = onQueryUserGatewayBindListener;
    }
}
