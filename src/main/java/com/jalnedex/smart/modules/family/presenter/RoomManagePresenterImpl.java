/*
 * Presenter for the room management activity: it deletes rooms and floors through HouseApi and
 * builds the flat list of floor and room items the activity shows. After a successful delete, or
 * on a sync message, it asks the view to updateFloor. Loading is shown through the base presenter,
 * and each callback dismisses it first, before checking whether the view is null.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.FloorMultiItem;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;
import com.jalnedex.smart.modules.family.view.room.RoomManageActivity;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

public class RoomManagePresenterImpl extends BaseActivityPresenter<RoomManageActivity> implements FamilyContract.RoomManagePresenter {

    private HomeModel mHomeModel;

    public RoomManagePresenterImpl(RoomManageActivity activity) {
        super(activity);
        mHomeModel = new HomeModel();
    }

    @Override
    public void deleteRoom(String familyId) {
        showLoading();
        HouseApi.deleteRoom(UserCache.getCurrentUserName(getContext()), familyId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Dismissed first so that the indicator goes away even if the view has been
                // detached.
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    getView().updateFloor();
                } else {
                    dismissLoading();
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void deleteFloor(String userName, String familyId, String floorId) {
        showLoading();
        HouseApi.deleteFloor(userName, familyId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    getView().updateFloor();
                } else {
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void getFloorList(String familyId) {
        // Floors are read from local storage through LocalDataApi, with no network request.
        List<Floor> floors = LocalDataApi.getAllFloors(familyId);
        // A raw list holds both FloorMultiItem and RoomMultiItem entries in display order: each
        // floor header, then its rooms, then one trailing item.
        List multiItemEntities = new ArrayList<>();
        for (Floor floor : floors) {
            FloorMultiItem floorMultiItem = new FloorMultiItem(floor);
            // Item type 0 marks a floor header row.
            floorMultiItem.setItemType(0);
            multiItemEntities.add(floorMultiItem);
            List<Room> rooms = LocalDataApi.getRoomsByFloor(floor.getFloorId());
            for (Room r : rooms) {
                RoomMultiItem roomMultiItem = new RoomMultiItem();
                // Rooms that FloorAndRoomTool reports as the family's default room get type 4; all
                // other rooms get type 1.
                if (FloorAndRoomTool.isDefaultRoom(r.getRoomId(), floor.getFamilyId())) {
                    roomMultiItem.setType(4);
                } else {
                    roomMultiItem.setType(1);
                }
                roomMultiItem.setRoom(r);
                multiItemEntities.add(roomMultiItem);
            }
            // Each floor ends with a type 3 item whose Room carries only the floor id, so even a
            // floor with no rooms produces two items. For example, one floor with two rooms gives
            // four items: header, room, room, type 3.
            RoomMultiItem addMultiItem = new RoomMultiItem();
            addMultiItem.setType(3);
            Room r = new Room();
            r.setFloorId(floor.getFloorId());
            addMultiItem.setRoom(r);
            multiItemEntities.add(addMultiItem);
        }
        if (getView() != null) {
            getView().getFloorList(multiItemEntities);
        }
    }

    @Override
    public void update(String msg) {
        // The exact synchronizationDataError string gives a fail toast and any other text gives a
        // success toast; the floor list is refreshed in both cases.
        dismissLoading();
        if (getView() == null) {
            return;
        }
        if (getString(R.string.synchronizationDataError).equals(msg)) {
            getView().showEmptyToast(msg, CustomerToast.ToastType.Fail);
        } else {
            getView().showEmptyToast(msg, CustomerToast.ToastType.Success);
        }
        getView().updateFloor();
    }

    @Override
    public void onDestroy() {
        // Drops the HomeModel created in the constructor.
        mHomeModel = null;
    }
}
