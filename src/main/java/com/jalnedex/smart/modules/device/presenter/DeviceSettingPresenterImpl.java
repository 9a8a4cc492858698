/*
 * Handles the device settings screen: removing a device, fetching its settings and firmware
 * versions, clearing its log, loading lock tables and toggling it. The unbind and toggle actions
 * show a loading state, call a HomeMate API, and in the callback hide loading, treat result 0 as
 * success and pass any other code to showError. clearLog runs synchronously and stores the latest
 * record sequence in BaseCache under familyId:deviceId. DeviceDetailPresenterImpl.getSensorRecord
 * reads that key to hide older records.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.content.Context;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.DeviceControlApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.DeviceUnbind;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceVersion;
import com.zenlavex.homemate.model.device.queryDeviceVersion.QueryFamilyDeviceVersion;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingPresenterImpl extends SingleBasePresenter<DeviceContract.DeviceSettingImpl> implements DeviceContract.DeviceSettingPresenter {
    /**
     * Set once in the constructor; the unbind and toggle callbacks skip the view when it is null.
     */
    private DeviceContract.DeviceSettingImpl iView;
    /**
     * Created in the constructor and used only by getDeviceSetting to fetch the family's device
     * list.
     */
    private DeviceModel deviceModel;

    public DeviceSettingPresenterImpl(DeviceContract.DeviceSettingImpl iView) {
        this.iView = iView;
        deviceModel = new DeviceModel();
    }

    @Override
    public void unbindDevice(Context context, String deviceId) {
        iView.showLoading();
            // Deletes by user name and device id only; unbindZigBeeDevice uses the overload that
            // also passes uid, name and type.
            DeviceApi.deleteDevice(UserCache.getCurrentUserName(context), deviceId, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    if (iView == null){
                        return;
                    }

                    iView.hideLoading();
                    // Result 0 means unbound; any other code goes to showError unchanged.
                    if (event.getResult() == 0) {
                        iView.unbindSuccess();
                    } else {
                        iView.showError(event.getResult());
                    }
                }
            });
    }

    @Override
    public void unbindZigBeeDevice(Context context, String uid, String deviceId, String deviceName, int deviceType) {
        iView.showLoading();
        DeviceApi.deleteDevice(UserCache.getCurrentUserName(context), uid, deviceId, deviceName, deviceType, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (iView == null){
                    return;
                }

                iView.hideLoading();
                if (event.getResult() == 0) {
                    iView.unbindSuccess();
                } else {
                    iView.showError(event.getResult());
                }
            }
        });
    }

    @Override
    public void getDeviceSetting(final String deviceId) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // The whole device list is cached in JalnedexManager before it is searched. The view hears
        // back only if the id matches, and a failure is shown to the view as a toast.
        deviceModel.getDeviceList(family.getFamilyId(), new OnResultCallBack<List<RLDevice>>() {
            @Override
            public void onResult(List<RLDevice> rlDevices) {
                JalnedexManager.getInstance().putDeviceData(rlDevices);
                for(RLDevice tem : rlDevices){
                    // The search stops at the first matching id, so a later entry with the same id
                    // is never delivered.
                    if(tem.getDeviceId().equals(deviceId)){
                        if(iView != null){
                            iView.modifySuccess(tem);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                if (iView != null) {
                    iView.showToast(msg);
                }
            }
        });
    }

    @Override
    public void getDeviceUpgradeVersion(Device device) {
        List<DeviceVersion> deviceVersionList = new ArrayList<>();
        // Only a BLE lock gets an entry: one query for its uid with target type 1 and firmware
        // types 7 and 4. For any other type the request is still sent, with an empty list.
        if (device.getDeviceType() == DeviceType.BLE_LOCK) {
            DeviceVersion deviceVersion = new DeviceVersion();
            deviceVersion.setTargetType(1);
            deviceVersion.setUid(device.getUid());
            deviceVersion.setTarget(device.getUid());
            List<Integer> firmwareTypeArrkysy = new ArrayList<>();
            firmwareTypeArrkysy.add(7);
            firmwareTypeArrkysy.add(4);
            deviceVersion.setFirmwareTypeArray(firmwareTypeArrkysy);
            deviceVersionList.add(deviceVersion);
        }
        new QueryFamilyDeviceVersion() {
            @Override
            public void onQueryResult(int resultCode, List<DeviceNewVersionInfo> newVersionInfoList) {
                // The base class handling runs first; then the result goes to the view.
                super.onQueryResult(resultCode, newVersionInfoList);
                if (resultCode == 0) {
                    if (iView != null){
                        iView.upgrade(newVersionInfoList);
                    }
                } else {
                    iView.showError(resultCode);
                }
            }
        }.request(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), device.getUid(), deviceVersionList);
    }

    @Override
    public void unbindGateLock(Context context, Device device) {
        iView.showLoading();
        // Unbinding goes by the device uid only; the uid and deviceId handed back to the callback
        // are not used.
        new DeviceUnbind() {
            @Override
            public void onUnbindResult(String uid, long deviceId, int result) {
                if (iView != null){
                    iView.hideLoading();
                    if (result == 0) {
                        iView.unbindSuccess();
                    } else {
                        iView.showError(result);
                    }
                }
            }
        }.unBind(context, device.getUid());
    }

    @Override
    public void clearLog(Device device) {
        iView.showLoading();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        //保存当前最新的sequence
        StatusRecord statusRecord = StatusRecordDao.getInstance().selLatestStatusRecordByDeviceId(family.getFamilyId(), device);
        // With no stored record, the cached cutoff keeps its earlier value.
        if (statusRecord != null)
            BaseCache.putInt(family.getFamilyId() + ":" + device.getDeviceId(), statusRecord.getSequence());
        // The latest sequence must be read before this delete; reversing the two steps would leave
        // nothing to save, and the detail screen could not hide the cleared records after a
        // refetch.
        StatusRecordDao.getInstance().clearStatusRecordByFamilyIdAndDeviceId(family.getFamilyId(), device.getDeviceId());
        // Everything above runs on the calling thread, so loading is hidden straight away.
        iView.hideLoading();
        iView.showToast("记录清除成功");
    }

    @Override
    public void loadLockData() {
        // 当前仅请求，不处理返回值
        MyApplication instance = MyApplication.getInstance();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Without a current family no table is loaded.
        if (family != null) {
            // 安全设置
            LoadParam loadParam = LoadParam.getLoadDeviceSingleTableParam(instance, family.getFamilyId(), "", "securityWarning");
            // Each load call names one table for the current family.
            LoadTable.getInstance(instance).load(loadParam);

            // 告警成员
            loadParam = LoadParam.getLoadDeviceSingleTableParam(instance, family.getFamilyId(), "", "warningMember");
            LoadTable.getInstance(instance).load(loadParam);

            // 授权解锁
            loadParam = LoadParam.getLoadDeviceSingleTableParam(instance, family.getFamilyId(), "", "authorizedUnlock");
            LoadTable.getInstance(instance).load(loadParam);
        }
    }

    @Override
    public void toggleDevice(Device device) {
        iView.showLoading();
        // Success shows a toast rather than a dedicated view callback; failures go to showError.
        DeviceControlApi.toggle(device.getUid(), device.getDeviceId(), 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (iView != null){
                    iView.hideLoading();
                    if (baseEvent.getResult() == 0) {
                        iView.showToast("翻转成功");
                    } else {
                        iView.showError(baseEvent.getResult());
                    }
                }
            }
        });
    }
}
