/*
 * Asks a device, through the forwarding request inherited from ForwardMixPadApp, for its
 * voice-call settings of type 15, and parses the reply into a MixPadVoiceCallSetBean.
 * queryMixPadVoiceCallSet builds the payload and sends it. The inherited main-thread success and
 * fail callbacks parse the reply and pass the outcome to queryMixPadVoiceCallResult. That method
 * is an empty hook for callers to override, and every outcome ends there, with a null bean on any
 * failure.
 */
package com.zenlavex.homemate.model;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.MixPadVoiceCallSetBean;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询配设备语音对讲配置信息
 */

public class QueryMixPadVoiceCallSet extends ForwardMixPadApp{

    /**
     * 截取转换为JSONObject
     * @param jsonStr
     * @return
     */
    private JSONObject substringJsonObject(String jsonStr){
        if(!TextUtils.isEmpty(jsonStr)){
            while(jsonStr.startsWith("\"")){
                jsonStr=jsonStr.replaceFirst("\"","");
            }
            while(jsonStr.endsWith("\"")){
                jsonStr=jsonStr.substring(0,jsonStr.length()-1);
            }
        }
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    protected void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        // Failures report the event's own result code with no bean.
        queryMixPadVoiceCallResult(baseEvent.getResult(),null);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        int result = baseEvent.getResult();
        JSONObject json = baseEvent.getPayloadJson();
        // Only result 0 is parsed; any other code is passed straight to the hook.
        if (result == 0) {
            try {
                JSONObject dataJson = json.getJSONObject("data");
                int type= dataJson.optInt("type");
                int state= dataJson.optInt("state");
                JSONArray jsonArray = dataJson.optJSONArray("paramArray");
                //只响应type=15
                if(type==15){
                    if (jsonArray != null) {
                        int length = jsonArray.length();
                        MixPadVoiceCallSetBean mixPadVoiceCallSetBean = new MixPadVoiceCallSetBean();
                        // Every array entry writes into the same bean, so each of the three keys
                        // may sit in its own entry. A key that appears twice keeps its last value,
                        // and optInt gives 0 for a missing field.
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if(jsonObject.has("visibility")){
                                JSONObject visibilityJson = substringJsonObject(jsonObject.optString("visibility"));
                                if (visibilityJson != null) {
                                    int defaultSetting = visibilityJson.optInt("defaultSetting");
                                    int visible = visibilityJson.optInt("visible");
                                    // Unlike the optional fields, a missing uidArray throws
                                    // JSONException, so the whole reply falls back to result 1.
                                    JSONArray uidArray = visibilityJson.getJSONArray("uidArray");
                                    mixPadVoiceCallSetBean.getVisibility().setVisible(visible);
                                    mixPadVoiceCallSetBean.getVisibility().setDefaultSetting(defaultSetting);
                                    int uidArrayL = uidArray.length();
                                    String[] uidArrays = new String[uidArrayL];
                                    for (int j=0; j < uidArrayL; j++) {
                                        uidArrays[j] = uidArray.getString(j);
                                    }
                                    mixPadVoiceCallSetBean.getVisibility().setDeviceArray(uidArrays);
                                }
                            }
                            if(jsonObject.has("answer")){
                                JSONObject answerJson = substringJsonObject(jsonObject.optString("answer"));
                                if (answerJson != null) {
                                    int autoAnswer = answerJson.optInt("autoAnswer");
                                    int delayAnswerTime = answerJson.optInt("delayAnswerTime");
                                    mixPadVoiceCallSetBean.getAnswer().setAutoAnswer(autoAnswer);
                                    mixPadVoiceCallSetBean.getAnswer().setDelayAnswerTime(delayAnswerTime);
                                }
                            }
                            if(jsonObject.has("notDisturbTime")){
                                JSONObject notDisturbTimeJson = substringJsonObject(jsonObject.optString("notDisturbTime"));
                                if (notDisturbTimeJson != null) {
                                    int enabled = notDisturbTimeJson.optInt("enabled");
                                    String startTimeSec = notDisturbTimeJson.optString("startTimeSec");
                                    String endTimeSec= notDisturbTimeJson.optString("endTimeSec");
                                    int defaultSetting= notDisturbTimeJson.optInt("defaultSetting");
                                    MixPadVoiceCallSetBean.NotDisturbTime notDisturbTime = mixPadVoiceCallSetBean.getNotDisturbTime();
                                    notDisturbTime.setEnabled(enabled);
                                    notDisturbTime.setStartTime(startTimeSec);
                                    notDisturbTime.setEndTime(endTimeSec);
                                    notDisturbTime.setDefaultSetting(defaultSetting);
                                }
                            }
                        }
                        // The bean goes out even if no entry carried a known key, with its default
                        // values in place.
                        queryMixPadVoiceCallResult(result, mixPadVoiceCallSetBean);
                    }else {
                        MyLogger.wlog().e("JSONArray is null");
                        queryMixPadVoiceCallResult(1, null);
                    }
                }else {
                    MyLogger.wlog().i("不是查询语音对讲配置信息转发请求，不处理");
                    queryMixPadVoiceCallResult(1,null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                queryMixPadVoiceCallResult(1,null);
            }
        } else {
            queryMixPadVoiceCallResult(baseEvent.getResult(),null);
        }
    }

    /**
     * 查询设备语音对讲配置信息
     * @param mixPadUid
     * {
     "data":{
     "type":15,
     "paramKeyArray":[
     "visibility",
     "answer",
     "notDisturbTime"]
     },
     "uid":"2004000100000001"
     }
     */
    public void queryMixPadVoiceCallSet(String mixPadUid) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("uid", mixPadUid);
            JSONObject dataJson = new JSONObject();
            dataJson.put("type", 15);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("visibility");
            jsonArray.put("answer");
            jsonArray.put("notDisturbTime");
            dataJson.put("paramKeyArray", jsonArray);
            payload.put("data", dataJson);
            CommandRequest command = getCommand(payload);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 查询设备语音对讲配置信息返回
     * @param result
     * @param mixPadVoiceCallSetBean
     */
    public void queryMixPadVoiceCallResult(int result,MixPadVoiceCallSetBean mixPadVoiceCallSetBean) {

    }
}
