/*
 * Sends an end-voice-control command to the server asynchronously and passes the integer result
 * code to one optional listener. sendEndVoice builds the request and hands this object to
 * doRequestAsync as its callback; success and failure then both unregister this object from events
 * and forward the event's result unchanged.
 */
package com.zenlavex.homemate.model.voice;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.PhoneUtil;

public class EndVoiceControl extends BaseRequest {

    private OnEndVoiceControlListener mOnEndVoiceControlListener;

    public EndVoiceControl(Context context) {
        mContext = context;
        cmd = 239;
    }

    public void setOnEndVoiceControlListener(OnEndVoiceControlListener onEndVoiceControlListener) {
        this.mOnEndVoiceControlListener = onEndVoiceControlListener;
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        unregisterEvent(this);
        dealResult(event);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        unregisterEvent(this);
        dealResult(event);
    }

    private void dealResult(BaseEvent event) {
        // With no listener set, the result is dropped, so set the listener before calling
        // sendEndVoice.
        if (mOnEndVoiceControlListener != null) {
            mOnEndVoiceControlListener.onEndVoiceControl(event.getResult());
        }
    }

    public void sendEndVoice(String command) {
        // The device ID doubles as the message ID, so repeated requests from one phone share it.
        String msgId = PhoneUtil.getDeviceID(mContext);
        CommandRequest request = RequestFactory.endVoiceControl(command, msgId);
        doRequestAsync(mContext, this, request);
    }

    public interface OnEndVoiceControlListener {
        void onEndVoiceControl(int result);
    }
}
