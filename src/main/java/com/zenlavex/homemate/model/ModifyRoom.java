/*
 * Sends a room-modify command built from a Room and, when the reply arrives on the main thread,
 * copies the outcome into the local room table before telling the subclass. modifyRoom stores the
 * room and calls startModifyRoom, which builds the request and passes it to doRequestAsync with
 * this object as the handler. Server replies and async failures both arrive as a ModifyRoomEvent
 * in onEventMainThread, which filters them by serial and command before touching the database.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.ModifyRoomEvent;

import de.greenrobot.event.EventBus;

/**
 * Room, modify the room's name and image url.
 */
public abstract class ModifyRoom extends BaseRequest {

    private static final String TAG = ModifyRoom.class.getSimpleName();
    private Context mContext;
    /**
     * 要更新的房间数据
     */
    private Room room;

    /**
     * Invoke {@linkplain #modifyRoom(Room)} to set the room parameter.
     *
     * @param context Context
     */
    public ModifyRoom(Context context) {
        this.mContext = context;
    }

    /**
     * 修改房间信息
     *
     * @param room
     */
    public void modifyRoom(Room room) {
        // The room is kept so the reply handler can read its image url and id; a null room fails
        // on the next line with a NullPointerException.
        this.room = room;
        String userName = room.getUserName();
        String roomId = room.getRoomId();
        String roomName = room.getRoomName();
        String floorId = room.getFloorId();
        int roType = room.getRoomType();
        startModifyRoom(userName, roomId, roomName, floorId, roType);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // A failure becomes a ModifyRoomEvent with no room, so it goes through onEventMainThread
        // like a server reply, and the local update is skipped because that room is null.
        EventBus.getDefault().post(new ModifyRoomEvent(10, serial, result, null));
    }

    /**
     * 响应接收服务器返回更新房间数据的事件
     *
     * @param event
     */
    public final void onEventMainThread(ModifyRoomEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_MR) {
            // Unregistering happens before the isUpdateData check, so this object gets no further
            // events even when that check returns early.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (event.getResult() == 0) {
                Room room = event.getRoom();
                if (room != null) {
                    // The reply carries no image url, so it comes from the room stored by
                    // modifyRoom, or is an empty string when startModifyRoom was called directly.
                    String roomImgUrl = this.room != null ? this.room.getImgUrl() : "";
                    RoomDao.getInstance().updRoomUrlAndName(roomImgUrl, room.getRoomName(), room.getRoomId());
                }
                //应用端更新设备列表
                EventBus.getDefault().post(new HomeViewRefreshEvent(1));
            } else if (event.getResult() == 26) {
                //房间不存在 => 从应用端删除并更新
                if (this.room != null) {
                    // The local delete uses the id of the stored room, so nothing is removed when
                    // startModifyRoom was called without modifyRoom.
                    RoomDao.getInstance().delRoom(this.room.getRoomId());
                    //应用端更新设备列表
                    EventBus.getDefault().post(new HomeViewRefreshEvent(1));
                }
            }
            // The subclass is called only after the local table and the view refresh are handled,
            // so it already sees the new state.
            onModifyRoomResult(serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void startModifyRoom(String userName, String roomId, String roomName, String floorId, int roomType) {
        CommandRequest commandRequest = RequestFactory.modifyRoom(mContext, userName, roomId, roomName, floorId, roomType);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * Stop modify room.
     */
    public void stopModify() {
        stopRequest();
        super.unregisterEvent(this);
    }

    /**
     * The result of modify room.
     *
     * @param serial the request's serial number.
     * @param result The result code. 0 is success.
     */
    public abstract void onModifyRoomResult(long serial, int result);
}
