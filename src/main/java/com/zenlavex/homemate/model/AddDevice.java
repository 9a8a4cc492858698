/*
 * Adds a device on the server through one of two commands and stores the returned device locally
 * on success. The two start methods that use addDevice set cmd to 115, and the one that uses
 * addBindDevice sets it to 17; that field is used only to label posted failures. The handler
 * accepts replies for either Cmd.VIHOME_CMD_AD or Cmd.VIHOME_CMD_ADD_DEVICE. On success it may
 * stamp the current user name on the device, inserts it, posts a "device" view event, and then
 * calls onAddDeviceResult and the optional listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddDeviceEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 添加普通，单火两用，RF子设备
 */
public abstract class AddDevice extends BaseRequest {
    private Context mContext;
    private String mUid;
    /**
     * Set by each start method before sending, so a failure event carries the cmd of whichever
     * request was sent last.
     */
    private int cmd;


    public AddDevice(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        if (errorCode == 10322) {
            // An error code of 10322 is swapped for 10274; the failure event carries no device.
            errorCode = 10274;
        }
        EventBus.getDefault().post(new AddDeviceEvent(cmd, reSerial, errorCode, null));
    }

    public final void onEventMainThread(AddDeviceEvent event) {
        long reSerial = event.getSerial();
        // This local cmd hides the field: replies are matched against the two Cmd constants, not
        // against the stored value.
        int cmd = event.getCmd();
        if (needProcess(reSerial) && (cmd == Cmd.VIHOME_CMD_AD || cmd == Cmd.VIHOME_CMD_ADD_DEVICE)) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            Device device = event.getDevice();
            int result = event.getResult();
            if (result == 0) {
                // Only devices accepted by ProductManager.isAlloneOrRfHubSunDevice get the current
                // user name from UserCache before the insert.
                if (ProductManager.isAlloneOrRfHubSunDevice(device)) {
                    String userName = UserCache.getCurrentUserName(mContext);
                    device.setUserName(userName);
                }
                DeviceDao.getInstance().insertData(device);
                // After the insert, a view event tagged "device" is posted so that views can
                // refresh.
                ViewEvent.postViewEvent("device");
            }
            // The device type is -1 when the reply has no device; otherwise the device's own type
            // is reported.
            onAddDeviceResult(mUid, reSerial, event.getResult(), device == null ? -1 : device.getDeviceType());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }

    /**
     * Uses cmd 115 and sends userName and extra straight to the factory, without a hub type.
     */
    public void startAddAlloneDevice(String uid, String familyId, String roomId, int floorType, String deviceName, String deviceId, String userName, String extra) {
        mUid = uid;
        cmd = 115;
        CommandRequest commandRequest = RequestFactory.addDevice(mContext, uid, familyId, roomId, floorType,
                deviceName, deviceId,
                userName, extra);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 添加当前设备
     *
     * @param uid
     * @param familyId
     * @param roomId
     * @param floorType
     * @param deviceName
     * @param deviceId
     * @param model
     */
    public void startAddDevice(String uid, String familyId, String roomId, int floorType, String deviceName, String deviceId, String model) {
        mUid = uid;
        // Uses cmd 17 and the bind-device request, with a fixed vendor string as the last
        // argument.
        cmd = 17;
        CommandRequest commandRequest = RequestFactory.addBindDevice(mContext, uid, familyId, roomId, floorType, deviceName, deviceId,
                model, "examplevendor");
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 添加单火两用RF设备
     *
     * @param uid
     * @param familyId
     * @param hubType
     * @param roomId
     * @param floorType
     * @param deviceName
     * @param deviceId
     * @param userName
     * @param extra
     */
    public void startAddRfSonDevice(String uid, String familyId, int hubType, String roomId,
                                    int floorType, String deviceName, String deviceId,
                                    String userName, String extra) {
        // Same cmd as startAddAlloneDevice, but this one passes a hub type to the other addDevice
        // overload.
        mUid = uid;
        cmd = 115;
        CommandRequest commandRequest = RequestFactory.addDevice(mContext, uid, familyId, hubType,
                roomId, floorType, deviceName,
                deviceId, userName, extra);
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * 添加设备返回结果
     *
     * @param uid
     * @param serial
     * @param result
     * @param deviceType
     */
    public abstract void onAddDeviceResult(String uid, long serial, int result, int deviceType);

}
