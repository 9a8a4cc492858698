/*
 * Sends an asynchronous power query for one device and delivers the reply as a QueryPowerEvent to
 * the inherited eventDataListener. queryPower stores uid and deviceId, builds the command with
 * RequestFactory and starts it through doRequestAsync. The reply arrives in onEventMainThread.
 * stopQuery unregisters this object and stops the pending requests.
 */
package com.zenlavex.homemate.model.power;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.BaseRequest;

/**
 * Description: 查询设备电量  <br>
 */
public class QueryPower extends BaseRequest {
    private static final String TAG = QueryPower.class.getSimpleName();
    private String uid;
    /**
     * Set by each queryPower call and read by onAsyncException, so a failure reports the device
     * from the most recent query on this instance.
     */
    private String deviceId;

    public QueryPower(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Reports a failed request as an event with command 128, the stored deviceId and null
        // power data. The uid comes from the parameter, not from the field.
        QueryPowerEvent queryPowerEvent = new QueryPowerEvent(128,
                serial, uid, deviceId, result, null);
        EventDataListener eventDataListener = this.eventDataListener;
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(queryPowerEvent);
        }
    }


    public final void onEventMainThread(QueryPowerEvent event) {
        long reSerial = event.getSerial();
        // Only events whose serial passes needProcess and whose command is the power query are
        // handled; any other event is just logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_POWER) {
            unregisterEvent(this);
            // If isUpdateData says querying continues for this serial, the listener is not told
            // and the request keeps running. Otherwise the request for that serial is stopped
            // before the event is passed on.
            boolean continueQueryDeviceData = isUpdateData(reSerial, event.getResult());//不处理，继续请求电量
            if (continueQueryDeviceData) {
                return;
            }
            stopRequest(reSerial);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 查询电量
     *
     * @param uid
     * @param deviceId
     */
    public void queryPower(String uid, String deviceId) {
        this.uid = uid;
        this.deviceId = deviceId;
        CommandRequest commandRequest = RequestFactory.queryPower(mContext, uid, deviceId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void stopQuery() {
        unregisterEvent(this);
        stopRequest();
    }
}
