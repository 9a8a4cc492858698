/*
 * Watches new-device reports on the EventBus for one hub and hands each new camera to a listener
 * once. startCameraSearch with true records the hub uid, clears the set of reported ids and
 * registers for events; with false, or through stopSearch, it unregisters and clears the set.
 * onEventMainThread drops events with no device, for another hub, for non-camera devices, or for
 * ids already reported.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.NewDeviceEvent;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * 搜索主机下新入网的摄像机：开始搜索后，监听新设备上报（NewDeviceEvent）中属于该主机、带摄像机信息或类型为摄像机的设备，
 * 每个设备只回调一次。
 */
public class CameraSearch {
    private Context mContext;
    /**
     * Volatile because startCameraSearch writes it while onEventMainThread reads it on the main
     * thread.
     */
    private volatile String mUid;
    private OnNewCameraListener mOnNewCameraListener;
    /**
     * 已回调的摄像机，避免重复上报
     */
    private Set<String> mCameraIds = new HashSet<>();

    public CameraSearch(Context context) {
        mContext = context;
    }

    public void setOnNewDeviceListener(OnNewCameraListener onNewCameraListener) {
        mOnNewCameraListener = onNewCameraListener;
    }

    /**
     * 开始或停止搜索摄像机
     *
     * @param uid    主机uid
     * @param isOpen true开始搜索，false停止
     */
    public void startCameraSearch(String uid, boolean isOpen) {
        if (!isOpen) {
            stopSearch();
            return;
        }
        MyLogger.commLog().d("startCameraSearch()-uid:" + uid);
        mUid = uid;
        synchronized (this) {
            // Clearing on each start lets a camera reported in an earlier search be reported
            // again.
            mCameraIds.clear();
        }
        // The check keeps a second start from registering the same object twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 停止搜索摄像机
     */
    public void stopSearch() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        synchronized (this) {
            mCameraIds.clear();
        }
    }

    public final void onEventMainThread(NewDeviceEvent event) {
        Device device = event.getDevice();
        // An empty mUid rejects every event.
        if (device == null || StringUtil.isEmpty(mUid) || !mUid.equals(event.getUid())) {
            return;
        }
        // A device passes if the event carries camera info or its type is CAMERA, so either one is
        // enough.
        if (event.getCameraInfo() == null && device.getDeviceType() != DeviceType.CAMERA) {
            return;
        }
        synchronized (this) {
            // Set.add returns false for an id already present, so a repeated report of the same
            // device stops here.
            if (!mCameraIds.add(device.getDeviceId())) {
                return;
            }
        }
        if (mOnNewCameraListener != null) {
            mOnNewCameraListener.onNewCamera(device);
        }
    }

    public interface OnNewCameraListener {
        /**
         * @param info 新入网的摄像机
         */
        void onNewCamera(Device info);
    }
}
