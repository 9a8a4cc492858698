/*
 * Sends a firmware update request and reports its outcome. request stores its arguments in fields,
 * builds the JSON body with getRequestObject, wraps it through RequestFactory and sends it
 * asynchronously. A success or failure result both reach handle, which unregisters this object and
 * passes the result to onQueryResult. onQueryResult has an empty body here, so a subclass that
 * overrides it receives the outcome.
 */
package com.zenlavex.homemate.model.device.firmwareupdate;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:固件更新
 */

public class FirmwareUpdate extends BaseRequest {
    /**
     * These fields hold the arguments of the latest request call; getRequestObject reads all of
     * them, and handle reads extAddr, type and version.
     */
    private String userName;
    private String uid;
    private String extAddr;
    private String version;
    private int type;
    private String url;
    private String md5;
    private int size;
    private String clientSessionId;

    @Override
    protected final JSONObject getRequestObject() {
        // extAddr is left out when empty, and isServerResponse is always true. A JSONException is
        // only printed, so a partly filled object can be returned.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("uid", uid);
            if (!StringUtil.isEmpty(extAddr)) {
                json.put("extAddr", extAddr);
            }
            json.put("version", version);
            json.put("type", type);
            json.put("url", url);
            json.put("md5", md5);
            json.put("size", size);
            json.put("clientSessionId", clientSessionId);
            json.put("isServerResponse", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void request(String userName, String uid, String extAddr, String version, int type, String url, String md5, int size) {
        this.userName = userName;
        this.uid = uid;
        this.extAddr = extAddr;
        this.version = version;
        this.type = type;
        this.url = url;
        this.md5 = md5;
        this.size = size;
        // The session id must be read before getRequestObject runs, because the body includes it.
        clientSessionId = SessionIdCache.getServerSessionId(mContext);
        CommandRequest request = RequestFactory.buildWithAppContext(76, getRequestObject());
        // cmd is copied from the built request, not set directly.
        cmd = request.getCmd();
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handle(event);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handle(event);
    }

    /**
     * A null event gives result 1 and an empty uid. extAddr, type and version come from the fields
     * of the last request call, not from the event.
     */
    private void handle(BaseEvent event) {
        unregisterEvent(this);
        int result = 1;
        String uid = "";
        if (event != null) {
            result = event.getResult();
            uid = event.getUid();
        }
        onQueryResult(result, uid, extAddr, type, version);
    }

    public void onQueryResult(int result, String uid, String extAddr, int type, String version) {

    }

}
