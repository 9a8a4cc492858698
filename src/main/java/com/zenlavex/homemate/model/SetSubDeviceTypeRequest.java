/*
 * Sends a request that changes the type of one sub-device channel of a device and, when the reply
 * reports success, writes the changed device into the local device store. startSetSubDeviceType
 * keeps the device and sends the request asynchronously. The reply arrives through EventBus on the
 * main thread, where it is matched by serial and command before the store update and the listener
 * callback run.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SetSubDeviceTypeEvent;

import de.greenrobot.event.EventBus;

/**
 * 设置二级设备类型请求<br>
 * 如设置一个逻辑设备的二级设备插座1的类型为：电脑
 */
public class SetSubDeviceTypeRequest extends BaseRequest {

    private static final String TAG = "SetSubDeviceTypeRequest";
    /**
     * Device from the last start call. Its sub-device type is what the reply handler saves on
     * success, so a second start before the reply replaces it.
     */
    private Device mDevice;
    private Context mContext;

    public SetSubDeviceTypeRequest(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long reqSerial, int exceptionType) {
        // A failure is reported by posting an event with the request serial and exception type on
        // the default EventBus.
        EventBus.getDefault().post(new SetSubDeviceTypeEvent(218, reqSerial, exceptionType));
    }

    public final void onEventMainThread(final SetSubDeviceTypeEvent event) {
        long reSerial = event.getSerial();
        // Replies with another serial or another command are only logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_SET_SUB_DEVICE_TYPE) {
            unregisterEvent(this);
            // When isUpdateData accepts the result, the handler returns before stopping the
            // request, updating the store or notifying the listener.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            // 01.更新网关缓存
            if (event.getResult() == 0) {
                DeviceDao.getInstance().updateDevice(mDevice);
            }
            // 02.返回结果
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 设置二级设备类型
     *
     * @param familyId          使用sdk的appId，必选字段
     * @param deviceWithChannel 设备和二级设备通道
     */
    public void startSetSubDeviceType(String familyId, Device deviceWithChannel) {
        // A null device sends nothing and leaves the stored device unchanged.
        if (deviceWithChannel != null) {
            mDevice = deviceWithChannel;
            CommandRequest request = RequestFactory
                    .updateSubDeviceFamily(mContext, familyId, deviceWithChannel.getUid(),
                            deviceWithChannel.getDeviceId(), deviceWithChannel.getSubDeviceType());
            doRequestAsync(mContext, this, request);
        }
    }
}
