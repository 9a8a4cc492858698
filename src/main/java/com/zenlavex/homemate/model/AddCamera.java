/*
 * Adds a camera device on the server and, when that succeeds, stores both the camera info and the
 * device record that come back in the reply. startAddCamera restricts the request to the
 * remote-only request config and sends it asynchronously, saving the uid for the result callback.
 * Replies and failures both arrive as an AddCameraEvent on the main thread. Here the listener is
 * notified before onAddCameraResult, which is the reverse of the order used by the other handlers
 * in these files.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddCameraEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

public abstract class AddCamera extends BaseRequest {
    private static final String TAG = AddCamera.class.getSimpleName();
    private Context mContext;
    private String mUid;

    public AddCamera(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        // An error code of 10322 is swapped for 10302; the failure event has no device and no
        // camera info.
        if (errorCode == 10322) {
            errorCode = 10302;
        }
        EventBus.getDefault().post(new AddCameraEvent(54, reSerial, errorCode, null, null));
    }

    public final void onEventMainThread(AddCameraEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_AC) {
            unregisterEvent(this);
            // When isUpdateData returns true, nothing is stored and neither callback runs.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int error = event.getResult();
            if (error == 0) {
                // Camera info and the device are inserted only when the result is 0; on failure
                // the device passed to the callback is whatever the event holds, which is null for
                // posted failures.
                new CameraInfoDao().insertData(event.getCameraInfo());
                DeviceDao.getInstance().insertData(event.getDevice());
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            onAddCameraResult(mUid, reSerial, event.getResult(), event.getDevice());
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    public void startAddCamera(String uid, String familyId, int deviceType, String deviceId) {
        // The request object is used right away to set its config, so this relies on the factory
        // returning a non-null request.
        CommandRequest commandRequest = RequestFactory.addCamera(mContext, uid, familyId, deviceType, deviceId);
        commandRequest.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        this.mUid = uid;
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * 添加摄像头返回数据
     *
     * @param uid
     * @param serial
     * @param result
     * @param device
     */
    public abstract void onAddCameraResult(String uid, long serial, int result, Device device);
}
