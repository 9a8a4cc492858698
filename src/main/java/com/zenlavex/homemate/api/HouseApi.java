/*
 * Static wrappers that add, rename and delete floors and rooms on the server. Each call creates a
 * context-bound model, registers a listener, then starts the request, and results come back
 * asynchronously. For add and modify calls, the caller's DataListener is wrapped so that the floor
 * or room carried by the typed event is handed over with the event. The data is null when the
 * event has another type. Deletions pass the caller's listener straight through.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.event.AddFloorEvent;
import com.zenlavex.homemate.event.AddRoomEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ModifyFloorEvent;
import com.zenlavex.homemate.event.ModifyRoomEvent;
import com.zenlavex.homemate.model.AddFloor;
import com.zenlavex.homemate.model.AddRoom;
import com.zenlavex.homemate.model.DeleteFloor;
import com.zenlavex.homemate.model.DeleteRoom;
import com.zenlavex.homemate.model.ModifyFloor;
import com.zenlavex.homemate.model.ModifyRoom;

/**
 * 楼层、房间接口
 */
public class HouseApi extends ZenlavexApi {

    /**
     * Only static methods are offered; the private constructor stops instances from being made.
     */
    private HouseApi() {
    }

    /**
     * 添加楼层
     *
     * @param userName          用户名
     * @param floorName         楼层名称
     * @param familyId          家庭id
     * @param eventDataListener 返回结果及新添加的楼层
     */
    public static void addFloor(String userName, String floorName, String familyId, final BaseResultListener.DataListener eventDataListener) {
        // The hook receives the floor and result code directly but is left empty; the event
        // listener below is the only path to the caller.
        AddFloor addFloor = new AddFloor(context) {
            @Override
            public void onAddFloorResult(Floor floor, int result) {
            }
        };
        addFloor.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // Only an AddFloorEvent carries the new floor, and any other event gives null
                    // data.
                    Object floor = event instanceof AddFloorEvent ? ((AddFloorEvent) event).getFloor() : null;
                    eventDataListener.onResultReturn(event, floor);
                }
            }
        });
        addFloor.startAddFloor(userName, floorName, familyId);
    }

    /**
     * 修改楼层名称
     *
     * @param userName          用户名
     * @param floorName         新的楼层名称
     * @param floorId           楼层id
     * @param eventDataListener 返回结果及修改后的楼层
     */
    public static void modifyFloor(String userName, String floorName, String floorId, final BaseResultListener.DataListener eventDataListener) {
        ModifyFloor modifyFloor = new ModifyFloor(context) {
            @Override
            public void onModifyFloorResult(String uid, long serial, int result) {
            }
        };
        modifyFloor.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // The floor handed over is the one carried by the event, not one built from
                    // this method's arguments.
                    Object floor = event instanceof ModifyFloorEvent ? ((ModifyFloorEvent) event).getFloor() : null;
                    eventDataListener.onResultReturn(event, floor);
                }
            }
        });
        // Arguments are reordered for the model: floorId comes before floorName, and null fills
        // the second slot.
        modifyFloor.startModifyFloor(userName, null, floorId, floorName);
    }

    /**
     * 删除楼层
     *
     * @param userName          用户名
     * @param floorId           楼层id
     * @param eventDataListener 返回结果监听
     */
    public static void deleteFloor(String userName, String floorId, BaseResultListener eventDataListener) {
        DeleteFloor deleteFloor = new DeleteFloor(context) {
            @Override
            public void onDeleteFloorResult(long reSerial, int result, String floorId) {
            }
        };
        deleteFloor.setEventDataListener(eventDataListener);
        // The listener is passed through, so the caller receives only the event.
        deleteFloor.startDeleteFloor(userName, floorId);
    }

    /**
     * 创建房间
     *
     * @param userName          用户名
     * @param roomName          房间名称
     * @param floorId           所在楼层id
     * @param roomType          房间类型
     * @param eventDataListener 返回结果及新建的房间
     */
    public static void createRoom(String userName, String roomName, String floorId, int roomType, final BaseResultListener.DataListener eventDataListener) {
        AddRoom addRoom = new AddRoom(context) {
            @Override
            public void onAddRoomResult(Room room, int result) {
            }
        };
        addRoom.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    Object room = event instanceof AddRoomEvent ? ((AddRoomEvent) event).getRoom() : null;
                    eventDataListener.onResultReturn(event, room);
                }
            }
        });
        // roomType is forwarded unchanged along with the name and floor id.
        addRoom.startAddRoom(userName, roomName, floorId, roomType);
    }

    /**
     * 修改房间
     *
     * @param room              修改后的房间
     * @param eventDataListener 返回结果及服务器返回的房间
     */
    public static void modifyRoom(Room room, final BaseResultListener.DataListener eventDataListener) {
        ModifyRoom modifyRoom = new ModifyRoom(context) {
            @Override
            public void onModifyRoomResult(long serial, int result) {
            }
        };
        modifyRoom.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // The room given to the caller is read from the ModifyRoomEvent rather than
                    // being the room argument. It is null when the event has another type.
                    Object newRoom = event instanceof ModifyRoomEvent ? ((ModifyRoomEvent) event).getRoom() : null;
                    eventDataListener.onResultReturn(event, newRoom);
                }
            }
        });
        modifyRoom.modifyRoom(room);
    }

    /**
     * 删除房间
     *
     * @param userName          用户名
     * @param roomId            房间id
     * @param eventDataListener 返回结果监听
     */
    public static void deleteRoom(String userName, String roomId, BaseResultListener eventDataListener) {
        DeleteRoom deleteRoom = new DeleteRoom(context) {
            @Override
            public void onDeleteRoomResult(String roomId, int result) {
            }
        };
        deleteRoom.setEventDataListener(eventDataListener);
        // Deletion is addressed by user name and room id only; no floor id is sent.
        deleteRoom.startDeleteRoom(userName, roomId);
    }
}
