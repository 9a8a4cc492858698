/*
 * Asks the server, with command 273, for the cars tied to a phone number and openid, and passes
 * the parsed list to onQueryResult. request first stores the phone, openid and the cached current
 * user id in fields, then builds the JSON body from them through getRequestObject, keeps the
 * command in cmd and sends it asynchronously. The success and failure callbacks on the main thread
 * both lead into handle, which unregisters this object from events before it reports the result.
 */
package com.zenlavex.homemate.model.ep;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.ep.Car;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCar extends BaseRequest {

    /**
     * Keys of the request body; note that the server key for openId is the lowercase "openid".
     */
    private static final String PHONE = "phone";
    private static final String OPEN_ID = "openid";
    private static final String USER_ID = "userId";
    /**
     * Payload key whose value is the car list as a JSON array string.
     */
    private static final String CAR_LIST = "carList";

    private String phone;
    private String openId;
    private String userId;

    public QueryCar() {
    }

    public void request(String phone, String openId) {
        this.phone = phone;
        this.openId = openId;
        // The user id is read when request runs, so it belongs to whoever is logged in at send
        // time, not when the object was built.
        this.userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        CommandRequest commandRequest = RequestFactory.buildWithAppContext(273, getRequestObject());
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * Subclass hook. result is the server result code, or 1 when no event arrived. carList is null
     * unless the reply succeeded and held a non-empty carList.
     */
    public void onQueryResult(int result, List<Car> carList) {

    }

    @Override
    protected final JSONObject getRequestObject() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put(PHONE, phone);
            requestObject.put(OPEN_ID, openId);
            requestObject.put(USER_ID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        handle(baseEvent);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        handle(baseEvent);
    }

    private void handle(BaseEvent baseEvent) {
        unregisterEvent(this);
        // A null event counts as result 1, so the hook still gets a nonzero code; a failure event
        // with result 2 passes 2 through unchanged.
        int result = baseEvent != null ? baseEvent.getResult() : 1;
        List<Car> list = null;
        if (baseEvent != null && baseEvent.getResult() == 0) {
            JSONObject jsonObject = baseEvent.getPayloadJson();
            if (jsonObject != null) {
                String carListStr = jsonObject.optString(CAR_LIST);
                // optString gives an empty string for a missing key, which leaves list null rather
                // than an empty list.
                if (!TextUtils.isEmpty(carListStr)) {
                    // Parses the JSON array string into Car objects.
                    list = Json.get().toList(carListStr, Car[].class);
                }
            }
        }
        onQueryResult(result, list);
    }


}
