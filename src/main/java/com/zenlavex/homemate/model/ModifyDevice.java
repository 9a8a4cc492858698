/*
 * Sends a device change (name, type, room, infrared id, extra data and an optional preset flag) to
 * the server and, once the reply arrives, copies the accepted change into the local device table.
 * modify stores the requested values in fields, builds the request with
 * RequestFactory.addDeviceWithPreset and sends it with doRequestAsync. The reply, or a failure
 * turned into an event by onAsyncException, comes back through onEventMainThread. That handler
 * reads the stored fields, not the event, to decide what to write, so one instance should carry
 * one request at a time. Subclasses override onModifyDeviceResult to learn the outcome.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.ModifyDeviceEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @Description 修改一个设备, 修改成功后更新数据库
 */
public class ModifyDevice extends BaseRequest {
    /**
     * These fields hold the values of the last modify call and are read by onEventMainThread when
     * the reply arrives; deviceType -1 or a negative isPreSet leaves that attribute unchanged
     * locally.
     */
    private String deviceName;
    private int deviceType;
    private String irDeviceId;
    private String deviceId;
    private String roomId;
    private int isPreSet;
    private Context mContext;

    public ModifyDevice(Context context) {
        mContext = context;
    }


    /**
     * 设置设备为常用
     *
     * @param familyId
     * @param uid
     * @param deviceId
     * @param isPreSet
     */
    public static void modifyDevicePreset(String familyId, String uid, String deviceId, int isPreSet) {
        // Uses the application context because no caller context is passed; the empty name, type
        // -1 and null room make the success handler keep the stored name, type and room, and the
        // anonymous subclass only logs the result.
        new ModifyDevice(ViHomeApplication.getContext()) {
            @Override
            public void onModifyDeviceResult(final String uid, final long reSerial, final int result) {
                super.onModifyDeviceResult(uid, reSerial, result);
                MyLogger.hlog().d("the modify result is:" + uid + "," + result);
            }
        }.modify(familyId, uid, "", -1, null, "",
                deviceId, "", isPreSet);
    }


    /**
     * 修改设备
     *
     * @param familyId   家庭组ID
     * @param uid        智能网关Id
     * @param deviceName 设备名称
     * @param deviceType 设备类型
     * @param roomId     房间ID
     * @param irDeviceId 红外ID
     * @param deviceId   设备ID
     * @param extra      附加参数
     */
    public void modify(final String familyId, final String uid, final String deviceName,
                       final int deviceType, final String roomId, final String irDeviceId,
                       final String deviceId, final String extra) {
        // Delegates with isPreSet -1, which the success handler treats as no preset change.
        modify(familyId, uid, deviceName, deviceType, roomId, irDeviceId, deviceId, extra, -1);
    }

    /**
     * 修改设备
     *
     * @param familyId   家庭组ID
     * @param uid        智能网关Id
     * @param deviceName 设备名称
     * @param deviceType 设备类型
     * @param roomId     房间ID
     * @param irDeviceId 红外ID
     * @param deviceId   设备ID
     * @param extra      附加参数
     * @param isPreSet   是否常用，小于0时不修改
     */
    void modify(final String familyId, final String uid, final String deviceName,
                        final int deviceType, final String roomId, final String irDeviceId,
                        final String deviceId, final String extra, int isPreSet) {
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.irDeviceId = irDeviceId;
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.isPreSet = isPreSet;
        CommandRequest request = RequestFactory.addDeviceWithPreset(mContext, uid, familyId,
                deviceId, deviceName, deviceType, roomId, irDeviceId, extra, isPreSet);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected final void onAsyncException(String tag, long reSerial, int resultCode) {
        // The failure is repackaged as a ModifyDeviceEvent carrying the tag, so it goes through
        // onEventMainThread like a server reply.
        EventBus.getDefault().post(
                new ModifyDeviceEvent(73,
                        reSerial, resultCode, tag, ""));
    }

    /**
     * 修改设备，处理服务器返回的结果
     *
     * @param event 返回的event
     */
    public final void onEventMainThread(ModifyDeviceEvent event) {
        long reSerial = event.getSerial();
        String uid = event.getUid();
        // Only replies whose serial needProcess accepts are handled; others are logged as a serial
        // mismatch.
        if (needProcess(reSerial)) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult()))
                return;
            stopRequest(reSerial);
            // The device is looked up by the deviceId stored at modify time; on success with no
            // local record, nothing is written and no view event is posted.
            DeviceDao deviceDao = DeviceDao.getInstance();
            Device findDevice = deviceDao.getDevice(deviceId);
            if (event.getResult() == 0) {
                if (findDevice != null) {
                    // The type is captured before any change, so the child-device branch below
                    // looks up children by the type the device had before this change.
                    final int oldDeviceType = findDevice.getDeviceType();
                    // deviceName must be non-null here; an empty string leaves the stored name
                    // unchanged.
                    if (!deviceName.equals("")
                            && !deviceName.equals(findDevice.getDeviceName())) {
                        findDevice.setDeviceName(deviceName);
                    }
                    //deviceType为-1时不修改设备类型
                    if (deviceType != -1
                            && deviceType != findDevice.getDeviceType()) {
                        findDevice.setDeviceType(deviceType);
                    }

                    // A null roomId or irDeviceId leaves the stored value unchanged.
                    if (roomId != null && !roomId.equals(findDevice.getRoomId())) {
                        findDevice.setRoomId(roomId);
                    }
                    if (irDeviceId != null
                            && !irDeviceId.equals(findDevice.getIrDeviceId())) {
                        findDevice.setIrDeviceId(irDeviceId);
                    }

                    // The preset flag is stored only for devices that
                    // ProductManager.isBLELockOrWiFiC1Lock accepts, and only when isPreSet is zero
                    // or more.
                    if (ProductManager.isBLELockOrWiFiC1Lock(findDevice)) {
                        if (isPreSet >= 0) {
                            findDevice.setIsPreset(isPreSet);
                        }
                    }

                    // Exactly one branch runs, and each writes the device. The first three also
                    // give each related child the parent's room, found by extended address or, for
                    // old types 30 and 67, by gateway uid and type. The checks run in order, so a
                    // device with type 11 or app device id 10 never reaches the later branches.
                    if (findDevice.getDeviceType() == 11 || findDevice.getAppDeviceId() == 10) {
                        deviceDao.updateDevice(findDevice);
                        List<Device> irSunDeviceChildList = deviceDao.getIRSunDeviceByExtAddr(findDevice.getUid(),
                                findDevice.getExtAddr());
                        for (Device device : irSunDeviceChildList) {
                            device.setRoomId(findDevice.getRoomId());
                            deviceDao.updateDevice(device);
                        }
                    } else if (oldDeviceType == 30 || oldDeviceType == 67) {
                        deviceDao.updateDevice(findDevice);
                        List<Device> deviceList = deviceDao.getAlloneOrRfChildDeviceByUid(
                                findDevice.getUid(), oldDeviceType);
                        for (Device device : deviceList) {
                            // Children that ProductManager.isRFSonExcludeRemote accepts keep their
                            // own room.
                            if (!ProductManager.isRFSonExcludeRemote(device)) {
                                device.setRoomId(findDevice.getRoomId());
                                deviceDao.updateDevice(device);
                            }
                        }
                    } else if (DeviceUtil.isLinkedDevice(findDevice.getDeviceType())
                            || ProductManager.isSkyRGBW(findDevice)
                            || DeviceUtil.isDistributionBox(findDevice)) {
                        deviceDao.updateDevice(findDevice);
                        List<Device> deviceList = deviceDao.getDevicesByExtAddr(findDevice.getUid(),
                                findDevice.getExtAddr(), true);
                        for (Device device : deviceList) {
                            device.setRoomId(findDevice.getRoomId());
                            deviceDao.updateDevice(device);
                        }
                    } else {
                        deviceDao.updateDevice(findDevice);
                    }

                    // Tells views to refresh device data after the local write.
                    ViewEvent.postViewEvent("device");
                }
            } else if (event.getResult() == 26) {
                // When the device is gone locally, a bare Device holding only the id and the
                // requested type is built so deleteSingleDevice still runs; that type is -1 if the
                // call did not set one.
                if (findDevice == null) {//可能已经删除的设备
                    findDevice = new Device();
                    findDevice.setDeviceId(deviceId);
                    findDevice.setDeviceType(deviceType);
                }
                DeviceUtil.deleteSingleDevice(mContext, findDevice);
                ViewEvent.postViewEvent("device");
            } else if (!TextUtils.isEmpty(uid) && event.getResult() == 30) {
                //删除该uid对应的WiFi设备或主机
                GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), uid);
                // For result 30 with a non-empty uid, the WiFi device or hub for that uid is
                // removed from the current family's local data before views refresh.
                ViewEvent.postViewEvent("device");
            }

            // The callback and listener run for every handled result, after any local change,
            // unless isUpdateData returned early.
            onModifyDeviceResult(uid, reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * Modify a modifyDevice result.
     *
     * @param uid      智能网关UID
     * @param serial   流水号
     * @param result   0为修改成功，其它都是失败。
     */
    public void onModifyDeviceResult(String uid, long serial, int result) {

    }
}
