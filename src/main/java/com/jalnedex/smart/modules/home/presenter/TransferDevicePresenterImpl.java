/*
 * Moves a device to another room and builds the floor-and-room list the room picker shows.
 * getFloorAndRoomList makes one flat list for the current family: each floor header is followed by
 * that floor's rooms, and each room is tagged as type 4 or type 1. getSelectIndex looks only at
 * rows of those two types to find where the device's present room sits. transferRoom sends the
 * change and reports success or an error code to the TransferRoomActivity view.
 */
package com.jalnedex.smart.modules.home.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.model.FloorMultiItem;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;
import com.jalnedex.smart.modules.home.contract.TransferRoomContract;
import com.jalnedex.smart.modules.home.view.TransferRoomActivity;

import java.util.ArrayList;
import java.util.List;

public class TransferDevicePresenterImpl extends BaseActivityPresenter<TransferRoomActivity> implements TransferRoomContract.Presenter {

    public TransferDevicePresenterImpl(TransferRoomActivity view) {
        super(view);
    }

    @Override
    public void transferRoom(Device device, String roomId) {
        showLoading();
        // Sends the device's own uid, id, name, type and IR id back unchanged, so roomId is the
        // only new value; the result comes back later on the listener.
        DeviceApi.modifyDevice(UserCache.getCurrentUserName(getContext()),
                device.getUid(), device.getDeviceId(), device.getDeviceName(),
                device.getDeviceType(), roomId, device.getIrDeviceId(),
                null, new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent baseEvent) {
                        // Loading is dismissed for both success and failure, before the view
                        // check.
                        dismissLoading();
                        if (getView() == null) {
                            return;
                        }
                        if (baseEvent.isSuccess()) {
                            getView().transferSuccess();
                        } else {
                            getView().showErrorCode(baseEvent.getResult());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getFloorAndRoomList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            return;
        }

        List<Floor> floors = LocalDataApi.getAllFloors(family.getFamilyId());
        List<MultiItemEntity> list = new ArrayList<>();
        // For each floor, its header goes in first and then its rooms, so rooms stay grouped under
        // their floor in floor order; a floor with no rooms adds only its header.
        for (Floor floor : floors) {
            list.add(new FloorMultiItem(floor));
            List<Room> rooms = LocalDataApi.getRoomsByFloor(floor.getFloorId());
            for (Room room : rooms) {
                RoomMultiItem item = new RoomMultiItem();
                // 4: default room, 1: ordinary room
                if (FloorAndRoomTool.isDefaultRoom(room.getRoomId(), floor.getFamilyId())) {
                    item.setType(4);
                } else {
                    item.setType(1);
                }
                item.setRoom(room);
                list.add(item);
            }
        }

        if (getView() != null) {
            getView().getDataList(list);
        }
    }

    @Override
    public int getSelectIndex(List<MultiItemEntity> list) {
        Device device = getView().getDevice();
        if (device == null) {
            return 0;
        }

        // A linear scan that returns the first room row whose id equals the device's room id;
        // floor headers fail the type check and are skipped. For [floor, roomA, roomB] with the
        // device in roomB, the result is 2; a null device or no match gives 0.
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity multiItemEntity = list.get(i);
            if (multiItemEntity.getItemType() == 1 || multiItemEntity.getItemType() == 4) {
                // The cast relies on rows of type 1 or 4 being RoomMultiItem instances, which
                // matches how getFloorAndRoomList tags them.
                if (((RoomMultiItem) multiItemEntity).getRoom().getRoomId().equals(device.getRoomId())) {
                    return i;
                }
            }
        }

        return 0;
    }
}
