/*
 * Eagerly created singleton that sends a drying-rack countdown setting command and forwards its
 * reply. clotheShorseTimeSet builds the command from the target uid, name, house id and timing
 * values and sends it asynchronously with the inherited mContext. A send failure is posted as a
 * ClotheshorseTimeSetEvent with command 101, so replies and failures reach onEventMainThread the
 * same way. Only events for a serial the base class still accepts and carrying the
 * countdown-setting command reach eventDataListener.
 */
package com.zenlavex.homemate.model.clotheshorse;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.clotheshorse.ClotheshorseTimeSetEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 晾衣架的定时设定
 */
public class ClotheShorseTimeSet extends BaseRequest {
    private static final String TAG = ClotheShorseTimeSet.class.getSimpleName();
    private static ClotheShorseTimeSet ourInstance = new ClotheShorseTimeSet();

    public static ClotheShorseTimeSet getInstance() {
        return ourInstance;
    }

    private ClotheShorseTimeSet() {
    }

    /**
     * 设定晾衣架定时时间
     * @param dstUid
     * @param dstName
     * @param houseId
     * @param type
     * @param delay
     * @param host
     * @param time
     */
    public void clotheShorseTimeSet(String dstUid, String dstName, String houseId, int type, int delay, int host, int time) {
        // mContext is the inherited field; this class never sets it.
        CommandRequest commandRequest = RequestFactory.setDryingRackTimes(mContext, dstUid, dstName, houseId, type, delay, host, time);
        doRequestAsync(mContext, this, commandRequest);
    }


    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Uses command 101 and the given result so the failure is handled as a reply.
        EventBus.getDefault().post(new ClotheshorseTimeSetEvent(uid, 101, serial, result));
    }

    public final void onEventMainThread(ClotheshorseTimeSetEvent event){
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.CLOTHESHORSE_CMD_COUNTDOWN_SETTING) {
            // Stops only this serial before unregistering and passing the event on.
            ClotheShorseTimeSet.this.stopRequest(serial);
            unregisterEvent(this);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            // 返回的serial和期望的serial不相等，直接忽略
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

}
