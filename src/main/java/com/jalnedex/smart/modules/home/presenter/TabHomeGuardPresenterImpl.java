/*
 * Drives the security tab: counts guarded sensor devices and how many are offline, shows the armed
 * state, arms or disarms, and lists each sensor's latest local record. getGuardStatus reads
 * devices and statuses from the local DAOs, and for each device found it also fires getSensorData
 * to request that device's records from the server. Arm state reaches the view as defenceUI or
 * withdrawDefenceUI, with the same mapping used for the stored flag and for a successful
 * setDefence.
 */
package com.jalnedex.smart.modules.home.presenter;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.SensorApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.LockUtils;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.home.contract.HomeGuardContract;
import com.jalnedex.smart.modules.home.view.TabGuardFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabHomeGuardPresenterImpl extends BasePresenter<TabGuardFragment> implements HomeGuardContract.TabGuardPresenter {

    public TabHomeGuardPresenterImpl(TabGuardFragment view) {
        super(view);
    }

    @Override
    public void getGuardStatus() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            return;
        }
        String familyId = family.getFamilyId();

        int offlineCount = 0, safeCount = 0;

        List<Device> deviceList = DeviceDao.getInstance().getDevicesByDeviceType(familyId, 25, 26, 56, 107);
        if (deviceList != null) {
            for (Device device : deviceList) {
                // Issued before the status check, so a request goes out for each listed device,
                // including ones without a status row.
                getSensorData(device);
                DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selDeviceStatus(device);
                if (deviceStatus == null) {
                    continue;
                }
                if (DeviceType.BLE_LOCK == device.getDeviceType()) {
                    //C1智能门锁
                    if (LockUtils.isC1LockOffline(deviceStatus)) {
                        offlineCount++;
                    }
                } else {
                    if (deviceStatus.getOnline() == 0) {
                        offlineCount++;
                    }
                }
            }
            // Devices without a status row are not counted offline, so they land in safeCount. For
            // example, with 5 devices, 1 without status and 1 offline, the view gets 4 and 1.
            safeCount = deviceList.size() - offlineCount;
        }

        if (getView() != null) {
            getView().getDeviceCount(safeCount);
            getView().getOfflineDeviceCount(offlineCount);
        }

        // An isArm value of 1 shows withdrawDefenceUI and anything else shows defenceUI; with no
        // security record the arm UI is left as it was.
        Security security = LocalDataApi.getSecurity(familyId, 1);
        if (security != null && getView() != null) {
            if (security.getIsArm() == 1) {
                getView().withdrawDefenceUI();
            } else {
                getView().defenceUI();
            }
        }
    }

    /**
     * The loading indicator is dismissed on every path: missing family, missing security record,
     * and in the callback. In the callback it is dismissed before the view check, so a detached
     * view does not leave it showing.
     */
    @Override
    public void setDefence(int status) {
        showLoading();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            final String familyId = family.getFamilyId();
            Security security = LocalDataApi.getSecurity(familyId, 1);
            if (security == null) {
                dismissLoading();
                return;
            }
            DeviceApi.securityRequest(familyId, security.getSecurityId(), status, 0, 1, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    dismissLoading();
                    if (getView() == null) {
                        return;
                    }
                    if (!event.isSuccess()) {
                        getView().showErrorCode(event.getResult());
                    } else {
                        // Status 1 maps to withdrawDefenceUI on success, mirroring the isArm check
                        // in getGuardStatus.
                        if (status == 1) {
                            getView().withdrawDefenceUI();
                        } else {
                            getView().defenceUI();
                        }
                    }
                }
            });
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Runs synchronously on local data and includes device type 46, which getGuardStatus does not
     * count. Without a family it returns an empty list.
     */
    @Override
    public List<LogGroupMultiItem> getMessageSecurityList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        List<LogGroupMultiItem> messagesList = new ArrayList<>();
        if(family == null){
            return messagesList;
        }
        List<Device> deviceList = DeviceDao.getInstance().getDevicesByDeviceType(family.getFamilyId(), 25, 26,  46,56, 107);
        for (Device device : deviceList){
            LinkedHashMap<String, List<StatusRecord>> recordMap = SensorApi.getLocalRecord(family.getFamilyId(),device.getDeviceId());
            // Devices with no records are skipped, so the result can be shorter than the device
            // list.
            if(recordMap == null || recordMap.size() <= 0){
                continue;
            }
            // Takes the first key's records. LinkedHashMap keeps insertion order, so this is the
            // first group put into the map, and only its first record becomes the item.
            Map.Entry<String,List<StatusRecord>> entry = recordMap.entrySet().iterator().next();
            List<StatusRecord> statusRecordList = entry.getValue();
            if(statusRecordList != null && statusRecordList.size() > 0){
                LogGroupMultiItem item = new LogGroupMultiItem();
                item.setGroupName(device.getDeviceName());
                item.setStatusRecord(statusRecordList.get(0));
                messagesList.add(item);
            }
        }
        return messagesList;
    }

    /**
     * Only failures reach the view, as an error code; this callback does nothing with the records
     * themselves, and with no family no request is sent.
     */
    @Override
    public void getSensorData(Device device) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            SensorApi.getRecordStatus(device.getUid(), family.getFamilyId(), device.getDeviceId(), -1, -1, 20, new BaseResultListener.DataListListener() {
                @Override
                public void onResultReturn(BaseEvent event, Object[] results) {
                    if (!event.isSuccess() && getView() != null) {
                        getView().showErrorCode(event.getResult());
                    }
                }
            });
        }

    }
}
