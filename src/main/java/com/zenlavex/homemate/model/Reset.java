/*
 * Sends a factory-reset command for a gateway and routes the reply back to the caller. startReset
 * builds the request, records its serial against the gateway uid and sends it asynchronously. An
 * async failure is posted as a ResetEvent, so failures and replies both reach onEventMainThread.
 * That handler accepts only tracked serials with the reset command, then calls onResetResult and
 * any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ResetEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 恢复出厂设置
 *
 * @see {@link #startReset(String, String, int)}
 */
public class Reset extends BaseRequest {

    private static final String TAG = "Reset";

    /**
     * Maps each outstanding request serial to the gateway uid passed to startReset, not the device
     * or scene uid, so onResetResult receives the gateway uid.
     */
    private Map<Long, String> mSerialToUids = new HashMap<>();
    private Context mContext;

    public Reset(Context context) {
        mContext = context;
        mSerialToUids.clear();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Turns an async failure into the same event type the reply handler consumes, so callers
        // see one result path for both cases.
        EventBus.getDefault().post(new ResetEvent(31, serial, result));
    }

    /**
     * 处理恢复出厂设置结果。
     *
     * @param resetEvent
     */
    public final void onEventMainThread(ResetEvent resetEvent) {
        long serial = resetEvent.getSerial();
        // The serial must belong to a request this object is tracking and the event must carry the
        // reset command; anything else is only logged.
        if (needProcess(serial) && resetEvent.getCmd() == Cmd.VIHOME_CMD_RS) {
            // Stops tracking the serial before the result is handed on, so a repeated event with
            // the same serial fails needProcess and is logged instead.
            stopRequest(serial);
            if (mSerialToUids.containsKey(serial)) {
                String uid = mSerialToUids.get(serial);
                if (!StringUtil.isEmpty(uid)) {
                    onResetResult(uid, serial, resetEvent.getResult());
                    if (eventDataListener != null) {
                        eventDataListener.onResultReturn(resetEvent);
                    }
                    // The map entry is dropped only after a non-empty uid has been reported.
                    mSerialToUids.remove(serial);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 恢复出厂设置。
     *
     * @param gatewayUid         网关的uid
     * @param uid                设备或者场景的uid
     * @param resetSubDeviceFlag 表示是否重置子设备
     */
    public void startReset(String gatewayUid, String uid, int resetSubDeviceFlag) {
        CommandRequest request = RequestFactory.restoreFactorySettings(mContext, gatewayUid, uid, resetSubDeviceFlag);
        long serial = request.getSerial();
        // The serial is recorded before the request is sent, so a fast reply can still find its
        // uid.
        mSerialToUids.put(serial, gatewayUid);
        doRequestAsync(mContext, this, request);
    }

    /**
     * Hook for subclasses; does nothing here and runs before the EventDataListener is notified.
     */
    public void onResetResult(String uid, long serial, int result) {
    }

}
