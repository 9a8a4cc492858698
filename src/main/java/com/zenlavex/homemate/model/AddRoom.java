/*
 * Creates a room on the server and mirrors the server's room into the local database. addRoom
 * keeps the caller's Room and sends its name, floor and type for the current user, and the reply
 * arrives as an AddRoomEvent. On success the returned room is stored through RoomDao and a
 * HomeViewRefreshEvent is posted before onAddRoomResult runs. A failed send posts an AddRoomEvent
 * with a null room, so the callback then gets null.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddRoomEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 添加房间
 */
public abstract class AddRoom extends BaseRequest {

    private static final String TAG = AddRoom.class.getSimpleName();

    private Context mContext;
    /**
     * The caller's room, kept to supply an image URL the reply lacks; it stays null when
     * startAddRoom is called directly.
     */
    private Room mRoom;

    public AddRoom(Context context) {
        mContext = context;
    }

    /**
     * 添加房间
     *
     * @param newRoom 新添加的房间
     */
    public void addRoom(Room newRoom) {
        // Rejects null up front, before any state changes or any request is sent.
        if (newRoom == null) {
            throw new NullPointerException("Room is null");
        }
        mRoom = newRoom;
        // The account comes from UserCache for this context rather than from the room itself.
        startAddRoom(UserCache.getCurrentUserName(mContext),
                newRoom.getRoomName(),
                newRoom.getFloorId(), newRoom.getRoomType());
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // 超时转换为对应的错误码
        if (errorCode == 10322) {
            errorCode = 10272;
        }
        AddRoomEvent addRoomEvent = new AddRoomEvent(8, serial, errorCode, null);
        EventBus.getDefault().post(addRoomEvent);
    }

    public final void onEventMainThread(AddRoomEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_AR) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            Room room = event.getRoom();
            if (event.getResult() == 0) {
                // 先插入数据库。
                //添加图片设置
                if(null != mRoom){
                    // A missing URL, or the literal text "null", in the reply counts as absent, so
                    // the locally chosen image is kept.
                    if (room.getImgUrl() == null || "null".equals(room.getImgUrl())) {
                        room.setImgUrl(mRoom.getImgUrl());
                    }
                }
                RoomDao roomDao = RoomDao.getInstance();
                roomDao.insRoom(room);

                // Posted only after the insert, so a refresh reads the new room from the database.
                EventBus.getDefault().post(new HomeViewRefreshEvent(1));
            }
            onAddRoomResult(room, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * @param account           用户账号
     * @param newRoomName       房间名称
     * @param newRoomFloorNo 楼层编号
     * @param newRoomType       房间类型
     */
    public void startAddRoom(String account, String newRoomName,
                              String newRoomFloorNo, int newRoomType) {
        // Sends without recording a room, so the image fallback applies only when the request
        // starts through addRoom.
        CommandRequest request = RequestFactory.createRoom(mContext, account, newRoomName, newRoomFloorNo, newRoomType);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 添加房间结果 回调函数
     *
     * @param room   新添加的房间
     * @param result 返回结果
     */
    public abstract void onAddRoomResult(Room room, int result);

    /**
     * 停止添加房间
     */
    public void stopAddRoom() {
        stopRequest();
        unregisterEvent(this);
    }
}
