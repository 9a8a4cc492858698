/*
 * Sets a detector's alarm level and ring delay, and delivers the outcome to eventDataListener as
 * an AlarmLevelSetEvent. startAlarmLevelSet remembers the device settings, has RequestFactory
 * build the command and sends it asynchronously. A reply arrives through onEventMainThread and is
 * filtered by serial and command before being forwarded. If sending fails, onAsyncException builds
 * an event from the remembered settings and the failure code, so the listener sees the same event
 * type either way.
 */
package com.zenlavex.homemate.model.detector;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AlarmLevelSetEvent;
import com.zenlavex.homemate.model.BaseRequest;

public class AlarmLevelSet extends BaseRequest {

    private static final String TAG = "AlarmLevelSet";
    /**
     * These three values are kept only so onAsyncException can put them into the event it builds
     * on failure.
     */
    private String deviceId;
    private int alarmLevel;
    private int delayTime;
    /**
     * This context is used both to build the command and to send it.
     */
    private Context mContext;

    public AlarmLevelSet(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // 149 is passed as the event's command value, along with the serial, uid, stored settings
        // and failure code.
        AlarmLevelSetEvent event = new AlarmLevelSetEvent(149, serial, uid,
                deviceId, alarmLevel, delayTime, result);
        // The listener is copied to a local, so the null check and the call use the same
        // reference.
        EventDataListener eventDataListener = this.eventDataListener;
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * Events that needProcess rejects, or that carry a different command, are only logged. If
     * isUpdateData returns true for the serial and result, the method returns early without
     * stopping the request or notifying the listener. Otherwise the serial's request is stopped
     * before the listener receives the event.
     */
    public final void onEventMainThread(AlarmLevelSetEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_ALARMLEVEL_SELECT) {
            int result = event.getResult();
            if (isUpdateData(reSerial, result)) {
                return;
            }
            stopRequest(reSerial);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }
    }

    /**
     * 设置报警响铃延时
     *
     * @param uid        用户id
     * @param familyId   家庭id
     * @param deviceId   设备id
     * @param alarmLevel 报警等级
     * @param delayTime  响铃延时
     */
    public void startAlarmLevelSet(String uid, String familyId, String deviceId, int alarmLevel, int delayTime) {
        // The settings are stored before the request is sent, so a failure reported through
        // onAsyncException can include them.
        this.deviceId = deviceId;
        this.alarmLevel = alarmLevel;
        this.delayTime = delayTime;

        CommandRequest request = RequestFactory.setAlarmLevel(mContext, familyId, uid, deviceId, alarmLevel, delayTime);
        doRequestAsync(mContext, this, request);
    }


    /**
     * Unregisters event delivery and then cancels outstanding requests, so no further replies
     * reach the listener through this instance.
     */
    public void stop() {
        unregisterEvent(this);
        stopRequest();
    }
}
