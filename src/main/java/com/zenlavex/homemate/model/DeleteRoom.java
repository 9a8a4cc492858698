/*
 * Sends a delete-room request, and on a matching success reply moves the room's devices to a
 * default room, deletes the room locally and posts a home-view refresh before calling
 * onDeleteRoomResult. Both startDeleteRoom overloads store the room id for the handler. Only the
 * three-argument overload sets the default room id, which otherwise stays empty or keeps an
 * earlier value. stopDeleteRoom unregisters and stops the request without any callback.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteRoomEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * See {@link #startDeleteRoom(String, String)}
 *
 * @see #onEventMainThread(DeleteRoomEvent)
 * @see #onDeleteRoomResult(String, int)
 */
public abstract class DeleteRoom extends BaseRequest {
    private static final String TAG = DeleteRoom.class.getSimpleName();
    private Context mContext;
    private String mRoomId;
    /**
     * Passed to updateDeviceRoomToDefault as the target room; it stays "" unless the
     * three-argument startDeleteRoom is used.
     */
    private String defaultRoomid="";

    public DeleteRoom(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Uses an empty room id, but the handler reports the stored mRoomId, so this value is
        // never used.
        EventBus.getDefault().post(new DeleteRoomEvent(13, serial, result, ""));
    }

    /**
     * 处理删除房间的返回结果
     *
     * @param event
     * @see #startDeleteRoom(String, String)
     */
    public final void onEventMainThread(DeleteRoomEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_DR) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) return;
            stopRequest(reSerial);

            int result = event.getResult();
            // 26 is treated as success and written back to the event, so the listener also sees 0.
            if (result == 26) {
                result = 0;
                event.setResult(0);
            }
            if (result == 0) {
                // Devices are reassigned before the room row is deleted, so the update can still
                // find them by the old room id.
                DeviceDao.getInstance().updateDeviceRoomToDefault(mRoomId,defaultRoomid);
                RoomDao.getInstance().delRoom(mRoomId);
                EventBus.getDefault().post(new HomeViewRefreshEvent(1));
            }

            // Reports the stored room id for every matched reply, whether it succeeded or failed.
            onDeleteRoomResult(mRoomId, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }


    /**
     *
     * @param userName
     * @param roomId
     */
    public void startDeleteRoom(String userName, String roomId) {
        mRoomId = roomId;
        CommandRequest commandRequest = RequestFactory.deleteRoom(mContext, userName, roomId);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 停止删除房间操作
     */
    public void stopDeleteRoom() {
        unregisterEvent(this);
        stopRequest();
    }

    public void startDeleteRoom(String userName, String roomId,String defaultRoomid) {
        mRoomId = roomId;
        this.defaultRoomid=defaultRoomid;
        CommandRequest commandRequest = RequestFactory.deleteRoom(mContext, userName, roomId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public abstract void onDeleteRoomResult(String roomId, int result);

}
