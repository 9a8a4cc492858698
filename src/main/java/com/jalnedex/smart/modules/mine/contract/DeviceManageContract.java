/*
 * Declares the callback pairs for two screens: a device management summary and a device upgrade
 * list. Each presenter interface is driven by its screen. Each view interface receives results
 * through methods named get..., which deliver data instead of returning it. The upgrade view takes
 * new-version entries wrapped in list items, and is told by row position when an upgrade succeeds.
 */
package com.jalnedex.smart.modules.mine.contract;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceVersion;
import com.jalnedex.smart.common.bean.ListItem;

import java.util.List;

public interface DeviceManageContract {

    interface DeviceManageView {
        void getDeviceNewVersionList(List<DeviceNewVersionInfo> deviceNewVersionInfoList);

        void getMixPadList(List<Device> devices);

        void getDeviceSize(int deviceSize);
    }

    interface DeviceManagePresenter {
        void initData();

        void getMixPadVersionPresenter();
    }

    interface DeviceUpgradeView {
        void getDeviceNewVersionList(List<ListItem<DeviceNewVersionInfo>> list);

        void upgradeSuccess(int position);
    }

    interface DeviceUpgradePresenter {
        void getMixPadVersionList();

        void getDeviceNewVersionList(List<Device> mAllDevices, List<DeviceVersion> deviceVersions);

        void getDeviceVersion(Device device);

        void getListDeviceNewVersion(List<DeviceNewVersionInfo> infoList, List<Device> mAllDevices);

        void upgrade(DeviceNewVersionInfo info, int pos);

        String getDeviceName(String deviceId, List<Device> list);
    }
}
