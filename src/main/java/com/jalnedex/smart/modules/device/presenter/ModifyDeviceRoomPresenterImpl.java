/*
 * Moves a device to another room and builds the floor and room list to choose from. transferRoom
 * passes the device id, the current room id and the target room id to
 * DeviceModel.modifyDeviceRoom. On success it hides loading, leaves the screen, updates the
 * RLDevice's room id and posts a sticky EDIT DeviceEvent. getRoomList reads floors and rooms for
 * the current family from LocalDataApi into one flat list of floor items, room items and a closing
 * item per floor.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.setting.ModifyDeviceRoomFragment;
import com.jalnedex.smart.modules.family.model.FloorMultiItem;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;
import com.jalnedex.smart.modules.home.contract.TransferRoomContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyDeviceRoomPresenterImpl extends SingleBasePresenter<ModifyDeviceRoomFragment> implements TransferRoomContract.ModifyRLDeviceRoomPresenter {

    /**
     * Set only in the constructor and used by both methods.
     */
    private ModifyDeviceRoomFragment mView;

    /**
     * Created in the constructor and cleared in onDestroy, so transferRoom must not be called
     * after onDestroy.
     */
    private DeviceModel deviceModel;

    public ModifyDeviceRoomPresenterImpl(ModifyDeviceRoomFragment mView) {
        this.mView = mView;
        this.deviceModel = new DeviceModel();
    }

    @Override
    public void onDestroy() {
        this.deviceModel = null;
    }

    @Override
    public void transferRoom(RLDevice rlDevice, String toRoomId) {
        mView.showLoading();
        deviceModel.modifyDeviceRoom(rlDevice.getDeviceId(), rlDevice.getOroomId(), toRoomId, new OnResultCallBack<String>() {
            @Override
            public void onResult(String result) {
                if (mView != null) {
                    mView.hideLoading();
                    // The screen is popped before the event is posted.
                    mView.popBackCurrent();
                    DeviceEvent deviceEvent = new DeviceEvent(EnumConstants.ActionType.EDIT);
                    // rlDevice is changed in place before posting, so receivers of the event see
                    // the new room id.
                    rlDevice.setOroomId(toRoomId);
                    deviceEvent.setData(rlDevice);
                    // Posted as a sticky event, so a subscriber that registers later still
                    // receives the latest edit.
                    EventBus.getDefault().postSticky(deviceEvent);
                }
            }

            @Override
            public void onFailed(String message) {
                // Failure only hides loading: the message is not shown and the device's room id
                // stays unchanged.
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }


    @Override
    public void getRoomList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (null == family) {
            return;
        }
        List<Floor> floorList = LocalDataApi.getAllFloors(family.getFamilyId());
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();
        for (Floor floor : floorList) {
            multiItemEntities.add(new FloorMultiItem(floor));
            List<Room> roomList = LocalDataApi.getRoomsByFloor(floor.getFloorId());
            for (Room room : roomList) {
                RoomMultiItem roomMultiItem = new RoomMultiItem();
                // A family's default room gets type 4 and every other room gets type 1.
                if (FloorAndRoomTool.isDefaultRoom(room.getRoomId(), floor.getFamilyId())) {
                    roomMultiItem.setType(4);
                } else {
                    roomMultiItem.setType(1);
                }
                roomMultiItem.setRoom(room);
                multiItemEntities.add(roomMultiItem);
            }
            // Each floor ends with an item of type 3 that wraps an empty Floor. For example, floor
            // A with two rooms and floor B with none yields A, room, room, end, B, end, which is
            // six items.
            FloorMultiItem floorMultiItem = new FloorMultiItem(new Floor());
            floorMultiItem.setItemType(3);
            multiItemEntities.add(floorMultiItem);
        }
        if (mView != null) {
            mView.getRoomList(multiItemEntities);
        }
    }
}
