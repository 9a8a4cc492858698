/*
 * Declares the contracts for moving a device to another room, with one pair for Device and one for
 * RLDevice. In each pair, the view hands the device over through getDevice(), the presenter loads
 * the room choices and pushes them back as list items, and transferSuccess reports a completed
 * move.
 */
package com.jalnedex.smart.modules.home.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.device.model.RLDevice;

import java.util.List;

public interface TransferRoomContract {
    interface View extends BaseContract.BaseView{

        void getDataList(List<MultiItemEntity> dataList);

        Device getDevice();

        void transferSuccess();

    }

    interface Presenter extends BaseContract.BasePresenter{

        void transferRoom(Device device,String roomId);

        int getSelectIndex(List<MultiItemEntity> dataList);

        void getFloorAndRoomList();

    }



    interface ModifyRLDeviceRoomView extends BaseContract.BaseView{

        void getRoomList(List<MultiItemEntity> dataList);

        RLDevice getDevice();

        void transferSuccess();

    }

    interface ModifyRLDeviceRoomPresenter extends BaseContract.BasePresenter{

        void transferRoom(RLDevice device,String roomId);

        void getRoomList();

    }


}
