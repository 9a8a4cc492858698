/*
 * Sends voice-call settings to a MixPad host through the forwarding base class and turns the reply
 * into one setMixPadVoiceCallResult call. sendMixPadVoiceCallSet packs whichever visibility,
 * answer and notDisturbTime parts are present into a type-14 parameter array. The base class
 * delivers success or failure to the two overrides, which parse the reply's data object.
 * setMixPadVoiceCallResult has an empty body here, so subclasses override it to receive the
 * outcome.
 */
package com.zenlavex.homemate.model;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.MixPadVoiceCallSetBean;
import com.zenlavex.homemate.event.BaseEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平板免提主机设置可视、接听转拨、免打扰时间
 */

public class SetMixPadVoiceCall extends ForwardMixPadApp {

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        // After the base class handles the event, a failure is reported as type 14 and state 1
        // with no result array.
        super.onMainThreadFailResult(event);
        setMixPadVoiceCallResult(event.getResult(), 14, 1, null);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        int result = event.getResult();
        // Reads data.type and data.state with optInt, which gives 0 when a key is missing. A reply
        // without state is therefore treated as state 0 and must then contain resultArray.
        try {
            JSONObject payloadJsonObject = event.getPayloadJson();
            JSONObject dataJSONObject = payloadJsonObject.getJSONObject("data");
            int type = dataJSONObject.optInt("type");
            int state = dataJSONObject.optInt("state");
            // Only state 0 passes the reply's type and resultArray on; any other state is reported
            // as type 14 with that state and no array.
            if (state == 0) {
                JSONArray resultArray = dataJSONObject.getJSONArray("resultArray");//结果数组
                setMixPadVoiceCallResult(result, type, state, resultArray);
            } else {
                setMixPadVoiceCallResult(event.getResult(), 14, state, null);
            }
        } catch (JSONException e) {
            // A missing data object or resultArray lands here and is reported like a failure, with
            // type 14 and state 1.
            e.printStackTrace();
            setMixPadVoiceCallResult(event.getResult(), 14, 1, null);
        }

    }

    public void sendMixPadVoiceCallSet(String uid, MixPadVoiceCallSetBean mixPadVoiceCallSetBean) {
        // A null bean sends nothing and triggers no callback.
        if (mixPadVoiceCallSetBean != null) {
            try {
                JSONObject paramsJsonObject = new JSONObject();
                paramsJsonObject.put("uid", uid);

                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put("type", 14);

                Gson gson = new Gson();
                JSONArray paramArrayJsonArray = new JSONArray();

                MixPadVoiceCallSetBean.Visibility visibility = mixPadVoiceCallSetBean.getVisibility();//可视
                MixPadVoiceCallSetBean.Answer answer = mixPadVoiceCallSetBean.getAnswer();//接听拨打
                MixPadVoiceCallSetBean.NotDisturbTime notDisturbTime = mixPadVoiceCallSetBean.getNotDisturbTime();//免打扰时间
                if (visibility != null) {
                    JSONObject visibilityJsonObject = new JSONObject();
                    // Each part is serialised by Gson to a JSON string and stored as a string
                    // value under its key, not as a nested object.
                    String visibilityString = gson.toJson(visibility);
                    visibilityJsonObject.put("visibility", visibilityString);
                    paramArrayJsonArray.put(visibilityJsonObject);
                }
                if (answer != null) {
                    JSONObject answerJsonObject = new JSONObject();
                    String answerString = gson.toJson(answer);
                    answerJsonObject.put("answer", answerString);//接听转拨key是answer
                    paramArrayJsonArray.put(answerJsonObject);
                }
                if (notDisturbTime != null) {
                    JSONObject notDisturbTimeJsonObject = new JSONObject();
                    String notDisturbTimeString = gson.toJson(notDisturbTime);
                    notDisturbTimeJsonObject.put("notDisturbTime", notDisturbTimeString);
                    paramArrayJsonArray.put(notDisturbTimeJsonObject);
                }
                dataJsonObject.put("paramArray", paramArrayJsonArray);
                paramsJsonObject.put("data", dataJsonObject);
                // The payload holds uid at the top level and a data object with type 14 and
                // paramArray. paramArray has one single-key object per non-null part, in the order
                // visibility, answer, notDisturbTime.
                request(getCommand(paramsJsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure while building the JSON is reported through callbackFail with 1, and
                // no request is sent.
                callbackFail(1);
            }
        }
    }

    public void setMixPadVoiceCallResult(int result, int type, int state, JSONArray resultArray) {

    }
}
