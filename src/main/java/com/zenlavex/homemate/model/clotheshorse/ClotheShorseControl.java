/*
 * Sends drying-rack control commands and matches replies to them by serial.
 * startClotheShorseControl builds a command, records the device id under its serial in mDeviceIds
 * and the first non-empty action in mActions, then sends it asynchronously; if every action is
 * empty it posts a failure event with result 10260 instead of sending. onEventMainThread accepts
 * the control reply for a pending serial, stops that request, unregisters, marks the device online
 * in the status table on result 0 when not offline, and forwards the event. A status report for a
 * device with a pending control is rewritten into a successful reply for that serial and handled
 * again.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.ClotheShorseStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseControlEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClotheShorseControl extends BaseRequest {

    private static final String TAG = ClotheShorseControl.class.getSimpleName();
    private Context mContext;
    /**
     * Serial to first non-empty action; written on send and removed when that serial's reply is
     * handled.
     */
    private ConcurrentHashMap<Long, String> mActions = new ConcurrentHashMap<>();
    /**
     * Serial to target device id; scanned when a status report arrives to find the control it
     * answers.
     */
    private ConcurrentHashMap<Long, String> mDeviceIds = new ConcurrentHashMap<>();
    private ClotheShorseStatusDao mClotheShorseStatusDao;

    public ClotheShorseControl(Context context) {
        mContext = context;

        mClotheShorseStatusDao = new ClotheShorseStatusDao();
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        EventBus.getDefault().post(new ClotheShorseControlEvent(uid, 98,
                serial, result));
    }


    public final void onEventMainThread(ClotheShorseControlEvent event) {
        long serial = event.getSerial();

        // Handled only when the base class still accepts this serial and the command is the
        // control reply.
        if (needProcess(serial) && event.getCmd() == Cmd.CLOTHESHORSE_CMD_CONTROL) {
            stopRequest(serial);
            unregisterEvent(this);
            synchronized (this) {
                mActions.remove(serial);
            }

            String deviceId = mDeviceIds.remove(serial);

            int result = event.getResult();
            // The online flag is written only for result 0 that DeviceUtil does not count as
            // offline; failures leave the table as it was.
            if (!DeviceUtil.isDeviceOffline(result) && result == 0){
                mClotheShorseStatusDao.updClotheShorseOnline(deviceId , 1);
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else if (event.getCmd() == Cmd.CLOTHESHORSE_CMD_STATUS_REPORT) {
            // Match the report to a pending control request by device id
            long rightSerial = -1;
            synchronized (this) {
                // Finds the first pending serial aimed at this device; with two pending controls
                // for one device the winner depends on map iteration order.
                if (mDeviceIds != null && !mDeviceIds.isEmpty()) {
                    String deviceId = event.getDeviceId();
                    for (Map.Entry<Long, String> entry : mDeviceIds.entrySet()) {
                        if (entry.getValue().equals(deviceId)) {
                            rightSerial = entry.getKey();
                            break;
                        }
                    }
                }
            }
            if (rightSerial != -1) {
                // The rewritten event goes back through this method; it takes the first branch
                // only if needProcess accepts rightSerial and 98 equals
                // Cmd.CLOTHESHORSE_CMD_CONTROL, otherwise the serial mismatch is logged.
                event.setCmd(98);
                event.setSerial(rightSerial);
                event.setResult(0);
                onEventMainThread(event);
            } else {
                // No pending entry for this device, for example because its reply already removed
                // it.
                MyLogger.commLog().w("onEventMainThread()-ClotheShorseControlEvent:Has been process ");
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal."
                    + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }


    public void startClotheShorseControl(String userName, String uid, String deviceId, String action, String action2, String action3,
                               String action4, String action5, String action6, String action7) {

        CommandRequest commandRequest = RequestFactory.controlDryingRack(mContext, uid, userName, deviceId, action, action2, action3, action4,
                action5, action6, action7);
        long serial = commandRequest.getSerial();
        // Picks the first non-empty of the seven actions: with action "" and action2 "open" it is
        // "open"; with all empty it stays "".
        String firstAction = "";
        if (!StringUtil.isEmpty(action)) {
            firstAction = action;
        }
        else if (!StringUtil.isEmpty(action2)) {
            firstAction = action2;
        }
        else if (!StringUtil.isEmpty(action3)) {
            firstAction = action3;
        }
        else if (!StringUtil.isEmpty(action4)) {
            firstAction = action4;
        }
        else if (!StringUtil.isEmpty(action5)) {
            firstAction = action5;
        }else if (!StringUtil.isEmpty(action6)) {
            firstAction = action6;
        }else if (!StringUtil.isEmpty(action7)) {
            firstAction = action7;
        }
        // Recorded even when no action is given, so the synthetic failure reply can remove it in
        // the first branch.
        mDeviceIds.put(serial, deviceId);

        if (!StringUtil.isEmpty(firstAction)) {
            mActions.put(serial, firstAction);
            doRequestAsync(mContext, this, commandRequest);
        } else {
            // Registers and records the serial here so the posted failure passes needProcess just
            // like a real reply.
            registerEvent(this);
            mSerials.add(serial);
            onAsyncException(uid, serial, 10260);
        }
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onClotheShorseControlResult(String uid, String deviceId, int result) {

    }

    /**
     * Drops every pending request and record, so later replies or status reports for those serials
     * find nothing to match.
     */
    public final void stopControl() {
        MyLogger.commLog().w("stopControl()");
        unregisterEvent(this);
        stopRequest();
        synchronized (this) {
            mActions.clear();
            mDeviceIds.clear();
        }
    }
}
