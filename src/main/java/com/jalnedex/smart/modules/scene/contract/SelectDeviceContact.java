/*
 * Defines the contract for the device picker. The presenter loads devices for several purposes:
 * scene actions, linkage trigger conditions, limited linkage conditions and mixpad lists. It
 * groups them into ListItem rows by room and category, tracks which devices are picked, and hands
 * rows to the view through showDeviceList. The view reports back the picked devices or authorities
 * when saving. SelectDeviceViewImpl gives empty defaults so a screen overrides only the callbacks
 * it uses.
 */
package com.jalnedex.smart.modules.scene.contract;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.modules.device.model.CategoryBean;

import java.util.List;

public interface SelectDeviceContact {

    interface SelectDevicePresenter {
        void getDeviceList();

        List<ListItem> getRoomListItem(List<ListItem> maList, Room room);

        List<ListItem> getCategoryListItem(List<ListItem> roomList, CategoryBean category);

        /**
         * Selection is tracked by the presenter; addSelectedDevice and removeSelectedDevice change
         * what this reports for a device.
         */
        boolean isSelected(Device device);

        void addSelectedDevice(Device device);

        void removeSelectedDevice(Device device);

        void modifyAuthorityList(List<BaseAuthority> authorityList);

        /**
         * 获取情景模式的设备
         */
        void getSceneActionDevice();

        /**
         * 获取联动的触发设备
         */
        void getConditionDevice();

        /**
         * 获取联动的可联动设备
         */
        void getLimitConditionDevice();

        /**
         * 获取长按面板显示设备列表
         */
        void getMixPadShowDeviceList();

        /**
         * 获取组合面板编辑的设备列表
         */
        void getMixPadList();

        /**
         * Builds list rows from the given devices, filtered or grouped by the supplied device type
         * list.
         */
        void getListItemDeviceList(List<Device> deviceList, List<Integer> deviceTypeList);

        void getListItemAuthDeviceList(List<Device> deviceList, List<AuthorityDevice> authorityDeviceList);
    }

    interface SelectDeviceView extends BaseView {
        void showDeviceList(List<ListItem> roomList);

        void save();

        List<Device> getPickDeviceList();

        List<BaseAuthority> getPickAuthorityDeviceList();

        void showError(int resId);
    }

    /**
     * Abstract because showError and the inherited BaseView methods stay unimplemented and must be
     * supplied by a subclass.
     */
    abstract class SelectDeviceViewImpl implements SelectDeviceView {

        @Override
        public void showDeviceList(List<ListItem> roomList) {

        }

        @Override
        public void save() {

        }

        @Override
        public List<Device> getPickDeviceList() {
            // Returns null unless overridden, so any code reading the picked list must handle
            // null.
            return null;
        }

        @Override
        public List<BaseAuthority> getPickAuthorityDeviceList() {
            return null;
        }
    }
}
