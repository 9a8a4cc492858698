/*
 * Sets a detector's alarm mute status and mute time. startAlarmMuteSet remembers the settings,
 * builds the command through RequestFactory and sends it asynchronously. A main-thread
 * AlarmMuteSetEvent that passes the serial and command checks is forwarded to eventDataListener. A
 * send failure is reported as an AlarmLevelSetEvent built from the remembered settings, so the
 * listener must accept both event types.
 */
package com.zenlavex.homemate.model.detector;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AlarmLevelSetEvent;
import com.zenlavex.homemate.event.AlarmMuteSetEvent;
import com.zenlavex.homemate.model.BaseRequest;

public class AlarmMuteSet extends BaseRequest {

    private static final String TAG = "AlarmLevelSet";
    /**
     * These fields are used only to fill the failure event in onAsyncException.
     */
    private String deviceId;
    private int muteStatus;
    private int delayTime;
    private Context mContext;

    public AlarmMuteSet(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The failure event uses command value 152, and muteStatus goes in the argument position
        // where AlarmLevelSet passes its alarm level.
        AlarmLevelSetEvent event = new AlarmLevelSetEvent(152, serial, uid,
                deviceId, muteStatus, delayTime, result);
        EventDataListener eventDataListener = this.eventDataListener;
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * Events with a serial that needProcess rejects, or with a different command, are only logged.
     * When isUpdateData returns true, the method returns without stopping the request or notifying
     * anyone. Otherwise it stops the request for that serial and then hands the event to the
     * listener.
     */
    public final void onEventMainThread(AlarmMuteSetEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_ALARMVOICE_QUIET) {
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
     * 设置报警静音和报警时间
     *
     * @param uid        用户id
     * @param familyId   家庭id
     * @param deviceId   设备id
     * @param muteStatus 静音状态
     * @param delayTime  静音时间
     */
    public void startAlarmMuteSet(String uid, String familyId, String deviceId, int muteStatus, int delayTime) {
        // The settings are stored before dispatch, so onAsyncException can report them if sending
        // fails.
        this.deviceId = deviceId;
        this.muteStatus = muteStatus;
        this.delayTime = delayTime;
        CommandRequest request = RequestFactory.setMuteStatus(mContext, familyId, uid, deviceId, muteStatus, delayTime);
        doRequestAsync(mContext, this, request);
    }


    /**
     * Cancels outstanding requests but, unlike AlarmLevelSet.stop, does not call unregisterEvent.
     */
    public void stop() {
        stopRequest();
    }
}
