/*
 * Main-thread handler owned by one BleRequest. It turns result messages carrying a BleEvent into
 * typed responses, calls the request's onMainThreadResult, and passes every other message code to
 * onHandleMessage.
 */
package com.zenlavex.homemate.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.ble.utils.BleFrameReceiver;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.util.StringUtil;

/**
 * <pre>
 *     desc   :结果处理
 * </pre>
 */
class ResultHandler extends Handler {

    final BleRequest request;

    ResultHandler(BleRequest request, Looper mainLooper) {
        super(mainLooper);
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        //666666为BleRequest发送的结果消息
        if (msg.what == 666666) {
            Object object = msg.obj;
            // A result message whose object is not a BleEvent is dropped without a callback.
            if (object instanceof BleEvent) {
                BleEvent event = (BleEvent) object;
                String payloadJson = event.getPayloadJson();
                MyLogger.hlog().i("payload:" + payloadJson);
                Object result = null;
                try {
                    // Empty payloads and parse errors both leave result null, so subclasses fall
                    // back to defaults while the status is still delivered.
                    if (!StringUtil.isEmpty(payloadJson)) {
                        // genericityType is the request's type argument, so the raw call below
                        // passes an object of the type its onMainThreadResult override expects.
                        result = Json.get().toObject(payloadJson, request.genericityType);
                    }
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }
                // Runs before the callback, so the next queued frame is released even if
                // onMainThreadResult throws.
                BleFrameReceiver.getInstance().sendNextCommand();
                request.onMainThreadResult(event.getStatus(), result);
            }
        } else {
            request.onHandleMessage(msg);
        }
    }
}
