package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.event.NewDeviceEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Add a new device to the local smart devices table and call back.
 *
 */
public class NewDevice extends BaseAppToGatewayOrServer {

    /**
     * Static and shared by every NewDevice instance, so event handling is serialized across all of
     * them.
     */
    private static final String LOCK = "NEWDEVICE_LOCK";
    private OnNewDeviceListener mOnNewDeviceListener;
    private static final String TAG = NewDevice.class.getSimpleName();
    /**
     * Device set to ensure that duplicate devices do not appear.
     */
    private Set<String> mUniquenessDevices = new HashSet<>();
    private DeviceDao mDeviceDao;
    private LinkageConditionDao mLinkageConditionDao;

    public NewDevice() {
        mDeviceDao = DeviceDao.getInstance();
        mLinkageConditionDao = LinkageConditionDao.getInstance();
    }

    @SuppressWarnings("unused")
    public void setOnNewDeviceListener(OnNewDeviceListener listener) {
        this.mOnNewDeviceListener = listener;
    }

    /**
     * Start listening to the new device
     * 开始监听新设备
     */
    public void acceptNewDevice(Context context) {
        this.mContext = context;
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keys are cleared on each start, so devices seen in an earlier session are accepted
        // again.
        clearDevices();
    }

    /**
     * Stop listening to the new device
     * 停止监听新设备
     */
    public void stopAcceptNewDevice() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Guarded by the same monitor as addDevice and isExistDevice.
        synchronized (this) {
            if (mUniquenessDevices != null) {
                mUniquenessDevices.clear();
            }
        }
    }

    /**
     * May receive several repetitive messages. To ensure that the device
     * is only added once
     * 可能会收到多条重复的信息, 为了确保设备只会被添加一次
     *
     * @param deviceKey 设备key
     */
    private void addDevice(String deviceKey) {
        synchronized (this) {
            mUniquenessDevices.add(deviceKey);
        }
    }

    /**
     * Remove the old device
     */
    private void clearDevices() {
        synchronized (this) {
            mUniquenessDevices.clear();
        }
    }

    /**
     * Whether this device has been added. To avoid duplicate addition of the same device in
     * mUniquenessDevices
     * 判断该设备是否已经被添加.主要是避免重复添加相同设备
     *
     * @param deviceKey 准备添加的设备key
     * @return true：设备已经添加；false：设备没有添加
     */
    private boolean isExistDevice(String deviceKey) {
        synchronized (this) {
            return mUniquenessDevices.contains(deviceKey);
        }
    }

    //extAddr + "_" + deviceId
    private String getDeviceKey(String extAddr, String deviceId) {
        // extAddr "A1" with deviceId "7" gives "A1_7". A camera uid "C9" with an empty id gives
        // "C9_".
        return extAddr + "_" + deviceId;
    }

    /**
     * When there is a new device, post NewDeviceEvent.Receive the message,
     * Return respond immediately and update DB.
     * 当有新设备时，会发NewDeviceEvent.收到该消息后, 立即返回响应并更新数据库
     *
     * @param newDeviceEvent 收到事件后，返回响应，并更新数据库
     */
    public final void onEventMainThread(NewDeviceEvent newDeviceEvent) {
        synchronized (LOCK) {
            String uid = newDeviceEvent.getUid();
            // Events without a uid are dropped with no response sent.
            if (StringUtil.isEmpty(uid)) {
                return;
            }
            boolean isCamera = false;
            Device device = newDeviceEvent.getDevice();
            CameraInfo cameraInfo;
            String deviceKey = "";
            // isCamera is set even when cameraInfo is null. In that case no row is inserted and
            // the listener gets null.
            if (device == null) {//设备为空，按摄像机处理
                cameraInfo = newDeviceEvent.getCameraInfo();
                if (cameraInfo != null) {//摄像机不为空
                    deviceKey = getDeviceKey(cameraInfo.getCameraUid(), "");
                    // A camera is inserted only the first time. A repeat returns before the
                    // response is sent.
                    if (!isExistDevice(deviceKey)) {
                        new CameraInfoDao().insertData(cameraInfo);
                    } else {
                        MyLogger.commLog().e("onEventMainThread()-This camera(" + deviceKey + ") has been join in.");
                        return;
                    }
                }
                isCamera = true;
            } else {
                deviceKey = getDeviceKey(device.getExtAddr(), device.getDeviceId());
            }

            //返回给网关或服务器设备添加完成的响应信息
            long serial = newDeviceEvent.getSerial();
            // The response uses cmd 37 with result 0. For devices it is sent on every event,
            // repeats included.
            returnResult(uid, 37, serial, 0);

            // For devices the key is recorded on first sight. Repeats return here and do not reach
            // callBack.
            if (!isExistDevice(deviceKey)) {
                addDevice(deviceKey);
            } else if (!isCamera) {
                MyLogger.commLog().e("onEventMainThread()-This device(" + deviceKey + ") has been join in.");
                return;
            }
            if (isCamera) {
                callBackCamera(newDeviceEvent.getCameraInfo());
            } else {
                // Only devices with a non-empty deviceId reach the listener.
                if (device == null || TextUtils.isEmpty(device.getDeviceId())) {
                    MyLogger.kLog().w("device is error.");
                } else {
                    callBack(device);
                    MyLogger.commLog().i("callBack-device" + device);
                }
            }
        }

    }

    /**
     * The new device added successfully
     * 回调新设备添加成功
     */
    private void callBack(Device device) {

        // The "device" view event is posted before the listener, even when no listener is set.
        ViewEvent.postViewEvent("device");
        if (mOnNewDeviceListener != null) {
            mOnNewDeviceListener.onNewDevice(device);
        }
    }

    private void callBackCamera(CameraInfo cameraInfo) {
        if (mOnNewDeviceListener != null) {
            mOnNewDeviceListener.onNewCamera(cameraInfo);
        }
    }

}
