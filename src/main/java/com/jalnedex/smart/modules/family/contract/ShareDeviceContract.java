/*
 * Declares the room-list View and the room and device lookups for device sharing.
 */
package com.jalnedex.smart.modules.family.contract;

import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.Room;

import java.util.List;

public interface ShareDeviceContract {

    interface View extends BaseView{
        void getRoomList(List<Room> roomList);
    }

    /**
     * Gives getRoomList an empty body, so subclasses override it only when they use rooms.
     */
    abstract class ShareDeviceImpl implements View{
        @Override
        public void getRoomList(List<Room> roomList) {

        }
    }

    interface Presenter {
        void getRoomList(String hoId);
        void gerDeviceList(String roomId);
    }
}
