/*
 * Loads the rooms of the current family for the home screen. start first tells the view whether a
 * family exists. Only when one does, it gathers the rooms floor by floor and pushes them to the
 * view.
 */
package com.jalnedex.smart.modules.home.presenter;

import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.FloorDao;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.home.contract.HomeContract;
import com.jalnedex.smart.modules.home.view.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends BasePresenter<HomeFragment> implements HomeContract.Presenter {

    public HomePresenterImpl(HomeFragment view) {
        super(view);
    }

    /**
     * Calls getView() without a null check, so it must run while the view is attached.
     */
    @Override
    public void start() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            getView().withoutFamily();
        } else {
            getView().withFamily();
            getRoomList(family.getFamilyId());
        }
    }

    @Override
    public void getRoomList(String familyId) {
        // Rooms are appended in floor order, with each floor's rooms in the order LocalDataApi
        // returns them.
        List<Floor> floorList = FloorDao.getInstance().selAllFloors(familyId);
        List<Room> roomList = new ArrayList<>();
        for (Floor floor : floorList) {
            List<Room> rooms = LocalDataApi.getRoomsByFloor(floor.getFloorId());
            roomList.addAll(rooms);
        }
        if (getView() != null) {
            getView().getRoomList(roomList);
        }
    }

    @Override
    public void onDestroy() {

    }
}
