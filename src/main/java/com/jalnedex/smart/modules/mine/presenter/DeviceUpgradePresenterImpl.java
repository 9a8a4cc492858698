/*
 * Finds firmware upgrades for devices in the current family and starts them. getMixPadVersionList
 * and getDeviceVersion each build a list of DeviceVersion queries and pass it, with the devices it
 * covers, to getDeviceNewVersionList. That method sends one family-wide query and, on result 0,
 * getListDeviceNewVersion labels each returned info with a device name for the view. upgrade then
 * sends one FirmwareUpdate for a chosen info and reports its list position back, so the view can
 * update that row.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.device.firmwareupdate.FirmwareUpdate;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceVersion;
import com.zenlavex.homemate.model.device.queryDeviceVersion.QueryFamilyDeviceVersion;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.contract.DeviceManageContract;
import com.jalnedex.smart.modules.mine.device.DeviceUpgradeFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpgradePresenterImpl extends SingleBasePresenter<DeviceUpgradeFragment>
        implements DeviceManageContract.DeviceUpgradePresenter {

    @Override
    public void getMixPadVersionList() {
        // Without a current family no query is built and the view gets no callback.
        if (HomeMateManager.getInstance().getCurrentFamily() != null) {
            List<Device> mixPadList = DeviceDao.getInstance()
                    .getMixpads(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
            List<DeviceVersion> deviceVersionList = new ArrayList<>();
            // Requests the same four firmware type codes as the device-management presenter, using
            // one list shared by every query.
            List<Integer> typeList = new ArrayList<>();
            typeList.add(0);
            typeList.add(2);
            typeList.add(5);
            typeList.add(6);
            for (Device device : mixPadList) {
                DeviceVersion deviceVersion = new DeviceVersion();
                deviceVersion.setTargetType(1);
                deviceVersion.setTarget(device.getUid());
                deviceVersion.setFirmwareTypeArray(typeList);
                deviceVersionList.add(deviceVersion);
            }
            getDeviceNewVersionList(mixPadList, deviceVersionList);
        }
    }

    @Override
    public void getListDeviceNewVersion(List<DeviceNewVersionInfo> deviceVersionList, List<Device> deviceList) {
        List<ListItem<DeviceNewVersionInfo>> listItems = new ArrayList<>();
        // The output keeps the server's order. Each entry is labelled with the name found for its
        // uid in the devices that were queried.
        for (DeviceNewVersionInfo info : deviceVersionList) {
            String deviceName = getDeviceName(info.getUid(), deviceList);
            ListItem<DeviceNewVersionInfo> item = new ListItem<>(deviceName);
            item.setItem(info);
            listItems.add(item);
        }
        if (mView != null) {
            mView.getDeviceNewVersionList(listItems);
        }
    }

    @Override
    public String getDeviceName(String uid, List<Device> deviceList) {
        for (Device device : deviceList) {
            if (device.getUid().equals(uid)) {
                return device.getDeviceName();
            }
        }
        return "";
    }

    @Override
    public void upgrade(final DeviceNewVersionInfo info, final int pos) {
        // Loading is hidden only in the result callback.
        mView.showLoading();
        FirmwareUpdate firmwareUpdate = new FirmwareUpdate() {
            @Override
            public void onQueryResult(int result, String uid, String target, int newVersion, String type) {
                super.onQueryResult(result, uid, target, newVersion, type);
                if (mView != null) {
                    mView.hideLoading();
                    if (result == 0) {
                        mView.showEmptyToast("升级成功", CustomerToast.ToastType.Success);
                        // pos is handed back unchanged, so it should still point at the same row
                        // when the result arrives.
                        mView.upgradeSuccess(pos);
                    } else {
                        mView.showErrorCode(result);
                    }

                }
            }
        };
        // Every field of the update request comes from the info returned by the version query,
        // plus the current user id.
        firmwareUpdate.request(UserCache.getCurrentUserId(mView.getContext()), info.getUid(), info.getTarget(),
                info.getNewVersion(), info.getType(), info.getDownloadUrl(), info.getMd5(), info.getSize());
    }

    @Override
    public void getDeviceVersion(Device device) {
        // The single device is wrapped in a list so the reply can be labelled through
        // getDeviceName.
        List<Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        List<DeviceVersion> deviceVersionList = new ArrayList<>();
        List<Integer> typeList = new ArrayList<>();
        // BLE_LOCK devices are queried like MixPads, by uid with target type 1, but with their own
        // two type codes. Any other device uses target type 0, its extended address as the target,
        // its uid set separately, and type code 11.
        if (device.getDeviceType() == DeviceType.BLE_LOCK) {
            typeList.add(7);
            typeList.add(4);
            DeviceVersion deviceVersion = new DeviceVersion();
            deviceVersion.setTargetType(1);
            deviceVersion.setTarget(device.getUid());
            deviceVersion.setFirmwareTypeArray(typeList);
            deviceVersionList.add(deviceVersion);
        } else {
            DeviceVersion deviceVersion = new DeviceVersion();
            deviceVersion.setUid(device.getUid());
            deviceVersion.setTargetType(0);
            deviceVersion.setTarget(device.getExtAddr());
            typeList.add(11);
            deviceVersion.setFirmwareTypeArray(typeList);
            deviceVersionList.add(deviceVersion);
        }
        getDeviceNewVersionList(deviceList, deviceVersionList);
    }

    @Override
    public void getDeviceNewVersionList(final List<Device> deviceList, List<DeviceVersion> deviceVersionList) {
        // The callback keeps deviceList so the reply can be labelled with device names.
        QueryFamilyDeviceVersion familyDeviceVersion = new QueryFamilyDeviceVersion() {
            @Override
            public void onQueryResult(int result, List<DeviceNewVersionInfo> deviceNewVersionInfos) {
                if (mView != null) {
                    if (result == 0) {
                        getListDeviceNewVersion(deviceNewVersionInfos, deviceList);
                    } else {
                        mView.showErrorCode(result);
                    }
                }
            }
        };
        // Without a current family the query object is built but never sent, so no callback
        // reaches the view.
        if (HomeMateManager.getInstance().getCurrentFamily() != null) {
            familyDeviceVersion.request(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), "",
                    deviceVersionList);
        }
    }


}
