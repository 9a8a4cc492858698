/*
 * Adds several rooms to one floor in a single request and saves each returned room locally.
 * addRooms sends the list, and the AddRoomsEvent reply, or the failure event posted by
 * onAsyncException, is handled on the main thread. On success every returned room is inserted and
 * the home view is told to refresh, then onAddRoomsResult gets the whole event.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddRoomsEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class AddRoomListRequest extends BaseRequest {
    @Override
    protected void onAsyncException(String uid, long serial, int errorCode) {
        AddRoomsEvent addRoomsEvent = new AddRoomsEvent(270, serial, errorCode, null);
        EventBus.getDefault().post(addRoomsEvent);
    }

    public final void onEventMainThread(AddRoomsEvent event) {
        long serial = event.getSerial();
        // Events for other serials are dropped silently, without the error log the single-room
        // handler writes.
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_ADD_ROOMS) {
            // stopRequest runs before the isUpdateData check here, and the handler never
            // unregisters; stopRequestMessage does both.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            List<Room> rooms = event.getRooms();
            if (event.getResult() == 0) {
                if (!CollectionUtils.isEmpty(rooms)) {
                    RoomDao roomDao = RoomDao.getInstance();
                    for (Room room : rooms) {
                        roomDao.insRoom(room);
                    }
                }
                // Posted on any success, even when the returned list is empty.
                EventBus.getDefault().post(new HomeViewRefreshEvent(1));
            }
            onAddRoomsResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    public void addRooms(String account, String floorNo, List<Room> list) {
        CommandRequest request = RequestFactory.addRooms(account, floorNo, list);
        doRequestAsync(mContext, this, request);
    }

    public abstract void onAddRoomsResult(BaseEvent event);

}
