/*
 * Sends a command that sets a device's off-delay time and enable flag, and on a successful reply
 * stores both as DeviceSetting rows before passing the reply event to the listener. The two
 * settings are built and held in fields before the request goes out, so a second call before the
 * reply overwrites them. A request failure is posted as an OffDelayTimeEvent, so it is handled by
 * the same event method.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.OffDelayTimeEvent;

import de.greenrobot.event.EventBus;

/**
 * 关闭延时时间
 */
public class OffDelayTime extends BaseRequest {


    /**
     * Created eagerly when the class loads, and shared by every caller of getInstance.
     */
    private static OffDelayTime ourInstance = new OffDelayTime();
    private int offDelayTime;
    /**
     * Pending settings built by startOffDelayTime; they are written to the database only when the
     * reply result is 0.
     */
    private DeviceSetting deviceSettingTime;
    private DeviceSetting deviceSettingEnable;

    public static OffDelayTime getInstance() {
        return ourInstance;
    }

    private OffDelayTime() {
    }

    @Override
    protected final void onAsyncException(String userName, long serial, int error) {
        // Wraps the failure in an event with the serial and error code, so waiting code is
        // notified through the same handler as a normal reply.
        EventBus.getDefault().post(new OffDelayTimeEvent(119, serial, userName, error));
    }

    public final void onEventMainThread(OffDelayTimeEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_OD) {
            unregisterEvent(this);
            if(isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            // Only result 0 stores the settings, and then the time row and the enable row are both
            // inserted.
            if(event.getResult() == 0) {
                DeviceSettingDao.getInstance().insertData(deviceSettingTime);
                DeviceSettingDao.getInstance().insertData(deviceSettingEnable);
            }

            // The listener gets the event whether the result succeeded or failed.
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    public void startOffDelayTime(String uid, String userName, String deviceId, int offDelayTime, boolean isOpen) {
        deviceSettingTime = new DeviceSetting();
        deviceSettingTime.setDeviceId(deviceId);
        deviceSettingTime.setParamId("off_delay_time");
        deviceSettingTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        // Values are stored as strings; for example a time of 30 becomes "30", and isOpen true
        // becomes "true".
        deviceSettingTime.setParamValue(String.valueOf(offDelayTime));

        deviceSettingEnable = new DeviceSetting();
        deviceSettingEnable.setDeviceId(deviceId);
        deviceSettingEnable.setParamId("off_delay_enable");
        deviceSettingEnable.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        deviceSettingEnable.setParamValue(String.valueOf(isOpen));
        // The settings are built before the request is sent, so they are ready when the reply is
        // handled.
        CommandRequest request = RequestFactory.setDelayTime(mContext, uid, userName, deviceId, offDelayTime, isOpen);
        doRequestAsync(mContext, this, request);
    }
}
