/*
 * Declares the MVP contracts for the home screen. One view/presenter pair covers the family's room
 * list, and the other covers the device tab of a single room. Presenters push their results into
 * the view, so view methods such as getRoomList and getDeviceList are result callbacks, not
 * queries.
 */
package com.jalnedex.smart.modules.home.contract;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.device.model.MultiDeviceItem;

import java.util.List;

public interface HomeContract {
    interface View extends BaseContract.BaseView {
        void  getRoomList (List<Room> roomList);
        void onAuthority( );
        void initData();
        void withoutFamily();
        void withFamily();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void  getRoomList ( String familyId);
        void start();
    }

    interface TabHomeDeviceView extends BaseContract.BaseView {
        void  getDeviceList (List<MultiDeviceItem> deviceList);
        /**
         * isOpen is true after an open command and false after a close; position echoes the index
         * the caller passed in.
         */
        void controlSuccess(boolean isOpen, int position);
    }

    interface TabHomeDevicePresenter extends BaseContract.BasePresenter {
        void  getDeviceList (String roomId);
        void  getRLDeviceList();
        void controlCurtain(Device device, int percentage);
        void deviceOpen(Device device, int position);
        void deviceClose(Device device, int position);
        void queryHubStatus();
    }
}
