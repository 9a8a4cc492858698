/*
 * Supplies the device-management screen with the current family's MixPad list, a count of its
 * other devices, and the firmware versions available for each MixPad. initData reads only the
 * local database. getMixPadVersionPresenter builds one version query per MixPad and passes the
 * server's reply to the view. Both do nothing when no family is current.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceVersion;
import com.zenlavex.homemate.model.device.queryDeviceVersion.QueryFamilyDeviceVersion;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.contract.DeviceManageContract;
import com.jalnedex.smart.modules.mine.device.DeviceManageFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagePresenterImpl extends SingleBasePresenter<DeviceManageFragment>
        implements DeviceManageContract.DeviceManagePresenter {

    @Override
    public void getMixPadVersionPresenter() {
        final Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        if (currentFamily != null) {
            List<Device> mixpadList = DeviceDao.getInstance().getMixpads(currentFamily.getFamilyId());
            List<DeviceVersion> deviceVersionList = new ArrayList<>();
            // The same four firmware type codes are requested for every MixPad, and this one list
            // object is shared by all the queries.
            List<Integer> typeList = new ArrayList<>();
            typeList.add(0);
            typeList.add(2);
            typeList.add(5);
            typeList.add(6);
            for (Device device : mixpadList) {
                DeviceVersion deviceVersion = new DeviceVersion();
                // Each MixPad is queried with target type 1 and its uid as the target.
                deviceVersion.setTargetType(1);
                deviceVersion.setTarget(device.getUid());
                deviceVersion.setFirmwareTypeArray(typeList);
                deviceVersionList.add(deviceVersion);
            }
            QueryFamilyDeviceVersion familyDeviceVersion = new QueryFamilyDeviceVersion() {
                @Override
                public void onQueryResult(int result, List<DeviceNewVersionInfo> deviceNewVersionInfos) {
                    if (mView != null) {
                        if (result == 0) {
                            mView.getDeviceNewVersionList(deviceNewVersionInfos);
                        } else {
                            mView.showErrorCode(result);
                        }
                    }
                }
            };
            // The query is sent even when the family has no MixPads and the list is empty.
            familyDeviceVersion.request(currentFamily.getFamilyId(), "", deviceVersionList);
        }
    }

    @Override
    public void initData() {
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        if (currentFamily != null) {
            List<Device> deviceList = DeviceDao.getInstance().getFamilyAllDevice(currentFamily.getFamilyId());
            List<Device> mixpadList = DeviceDao.getInstance().getMixpads(currentFamily.getFamilyId());
            // Both lists are read before the view check, so the database work happens even when
            // there is no view.
            if (mView != null) {
                mView.getMixPadList(mixpadList);
                // Other devices are counted by subtraction, which assumes every MixPad also
                // appears in the full device list. With 10 devices and 2 MixPads, the view gets 8.
                mView.getDeviceSize(deviceList.size() - mixpadList.size());
            }
        }
    }
}
