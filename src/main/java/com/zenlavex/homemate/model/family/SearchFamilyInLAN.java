/*
 * Sends a LAN family-search command for a list of gateway uids and turns the reply's "familyList"
 * array into Family objects. The reply is parsed in onBackgroundThreadSuccessResult, and the list
 * is handed off through sendMessage with WHAT_CALLBACK; onHandleMessage then delivers it to
 * onSearchedFamilies, which subclasses override. Failures go through callbackFail with code 1, or
 * through onMainThreadFailResult. The request unregisters itself from events on both success and
 * failure.
 */
package com.zenlavex.homemate.model.family;

import android.os.Message;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 局域网内搜索已加入的家庭。
 */
public class SearchFamilyInLAN extends BaseRequest {
    /**
     * Message code that links the list sent from the background parser to its handling in
     * onHandleMessage.
     */
    private static final int WHAT_CALLBACK = 1;

    public SearchFamilyInLAN() {
    }

    @Override
    protected void onBackgroundThreadSuccessResult(BaseEvent event) {
        unregisterEvent(this);
        final JSONObject payloadJson = event.getPayloadJson();
        JSONArray jsonArray = payloadJson.optJSONArray("familyList");
        // A missing "familyList" key, a value that is not an array, or an empty array all count as
        // failure with result 1.
        boolean hasData = jsonArray != null && jsonArray.length() > 0;
        if (hasData) {
            List<Family> families = new ArrayList<Family>();
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject familyJson = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped. An entry that fails conversion is
                // logged and dropped, so a reply can yield fewer families than array entries.
                if (familyJson != null) {
                    // 通过json转为bean
                    try {
                        Family family = Json.get().toObject(familyJson.toString(), Family.class);
                        families.add(family);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
            }
            // If every entry was skipped or dropped, the outcome is the same failure as an empty
            // array. For example, three entries that all fail conversion still produce code 1.
            if (CollectionUtils.isEmpty(families)) {
                callbackFail(event.getCmd(), event.getSerial(), 1);
            } else {
                sendMessage(WHAT_CALLBACK, families);
            }
        } else {
            MyLogger.kLog().w("jsonArray is error.payloadJson:" + payloadJson);
            callbackFail(event.getCmd(), event.getSerial(), 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                // The unchecked cast holds because only the success path sends WHAT_CALLBACK, and
                // it always sends a List<Family>.
                List<Family> families = (List<Family>) msg.obj;
                onSearchedFamilies(families);
                break;
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        MyLogger.kLog().w("Fail");
        unregisterEvent(this);
    }

    /**
     * 搜索已加入的家庭。
     *
     * @param uids 局域网内搜索到的网关uid
     */
    public void searchFamily(List<String> uids) {
        // mContext and cmd are inherited fields; cmd is set from the built command before the
        // asynchronous send.
        CommandRequest commandRequest = RequestFactory.searchFamilyInLan(mContext, uids);
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 搜索已加入的家庭后的回调。
     *
     * @param families 已加入的家庭
     */
    protected void onSearchedFamilies(List<Family> families) {
    }

}
