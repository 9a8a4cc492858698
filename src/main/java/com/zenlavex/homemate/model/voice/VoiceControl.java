/*
 * Sends recognized speech text with longitude and latitude as an asynchronous request and turns
 * the reply into a VoiceControlResult for one optional listener. Both main-thread callbacks
 * unregister this object and then go through dealResult, which parses the payload JSON when there
 * is one and otherwise wraps only the event's result code as the status.
 */
package com.zenlavex.homemate.model.voice;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.PhoneUtil;

import org.json.JSONObject;

public class VoiceControl extends BaseRequest {

    public static final int STATUS_ASK_ADD_CHANNEL = 142;
    private OnVoiceControlListener mOnVoiceControlListener;

    public VoiceControl(Context context) {
        mContext = context;
        cmd = 238;
    }

    public void setOnVoiceControlListener(OnVoiceControlListener onVoiceControlListener) {
        this.mOnVoiceControlListener = onVoiceControlListener;
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        unregisterEvent(this);
        dealResult(event);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        unregisterEvent(this);
        MyLogger.kLog().d("this:" + this);
        dealResult(event);
    }

    private void dealResult(BaseEvent event) {
        JSONObject jsonObject = event.getPayloadJson();
        // result stays null if parsing throws, and the listener is then called with null, so
        // listeners must handle a null result.
        VoiceControlResult result = null;
        try {
            if (jsonObject != null) {
                result = Json.get().toObject(jsonObject.toString(),VoiceControlResult.class);
            } else {
                // With no payload, only status is set, copied from the event's result code;
                // askType stays 0 and dialoge stays null.
                result = new VoiceControlResult();
                result.setStatus(event.getResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        if (mOnVoiceControlListener != null) {
            mOnVoiceControlListener.onVoiceControl(result);
        }
    }


    public void sendVoice(String searchText, String longitude, String latitude) {
        String msgId = PhoneUtil.getDeviceID(mContext);
        // The argument order matters: RequestFactory takes the text, longitude, the message ID,
        // then latitude.
        CommandRequest request = RequestFactory.sendVoiceText(searchText, longitude, msgId, latitude);
        doRequestAsync(mContext, this, request);
    }


    public interface OnVoiceControlListener {
        void onVoiceControl(VoiceControlResult result);
    }
}
