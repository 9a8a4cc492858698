/*
 * Turns user actions on a device detail screen into device commands, and turns locally stored
 * sensor records into grouped list rows. Each control method first checks that the device is
 * online. If it is not, it shows an offline toast and sends nothing; otherwise it sends the
 * command and routes a nonzero or failed result to the view's error display. getSensorRecord
 * fetches sensor history from the server and then rebuilds the list from local storage, using as a
 * cutoff the sequence that clearLog in DeviceSettingPresenterImpl saves under the key
 * familyId:deviceId. Results go to two view references: the iView field given to the constructor
 * and the inherited mView.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.text.TextUtils;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.DeviceControlApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.SensorApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.detail.BaseDeviceFragment;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceDetailPresenterImpl extends SingleBasePresenter<BaseDeviceFragment> implements DeviceContract.DeviceDetailPresenter {
    /**
     * Fragment that receives most callbacks; it is set once in the constructor and never
     * reassigned in this class.
     */
    private BaseDeviceFragment iView;

    public DeviceDetailPresenterImpl(BaseDeviceFragment iView) {
        this.iView = iView;
    }

    @Override
    public void deviceOpen(String uid, String deviceId) {
        // Online state comes from the stored real status for this id, not from any status held by
        // the caller.
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(deviceId);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.deviceOpen(uid, deviceId, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Result 0 means success; any other code is passed unchanged to showErrorCode, and
                // the same pattern repeats in the open, close and stop methods below.
                if (event.getResult() == 0) {
                    iView.openSuccess();
                } else {
                    iView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void deviceClose(String uid, String deviceId) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(deviceId);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.deviceClose(uid, deviceId, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    iView.closeSuccess();
                } else {
                    iView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void curtainOpen(final Device device) {
        // The curtain methods look up status by the Device object, whereas deviceOpen and
        // deviceClose look it up by the id string.
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.curtainOpen(device.getUid(), device.getDeviceId(), 100, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    iView.openSuccess();
                } else {
                    iView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void curtainClose(final Device device) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.curtainClose(device.getUid(), device.getDeviceId(), 0, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    iView.closeSuccess();
                } else {
                    iView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void curtainStop(final Device device) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.curtainStop(device.getUid(), device.getDeviceId(), 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    iView.stopSuccess();
                } else {
                    iView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void curtainPercent(final Device device, int value) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.percentageCurtain(device.getUid(), device.getDeviceId(), value, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    // On success the view is refreshed from the locally stored status instead of
                    // through a success callback, so it shows whatever the local store holds once
                    // the command returns.
                    DeviceStatus deviceStatus = LocalDataApi.getDeviceStatus(device.getUid(), device.getDeviceId());
                    mView.updateStatus(deviceStatus);
                } else {
                    iView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void getSensorRecord(final Device device, final int sequence, final int count) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Without a current family nothing is requested and the view gets no callback.
        if (family == null)
            return;
        SensorApi.getRecordStatus(device.getUid(), family.getFamilyId(), device.getDeviceId(), sequence, count, 20, new BaseResultListener.DataListListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object[] objects) {
                // The objects array in the server reply is not read; on success the list is
                // rebuilt from local storage with the cleared-log sequence as its cutoff, not with
                // the sequence passed in.
                if (baseEvent.isSuccess()) {
                    // 获取清除记录时保存的序号
                    int maxSequence = BaseCache.getInt(HomeMateManager.getInstance().getCurrentFamily().getFamilyId() + ":" + device.getDeviceId());
                    // 从本地读取数据，列表显示
                    getLocalSensorData(device, maxSequence, count);
                } else {
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void colorTempLight(Device device, DeviceStatus deviceStatus) {
        // Online state is taken from the status passed in, and that same object supplies the four
        // values sent; success produces no callback, so only failures reach the view.
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.colorTempLight(device.getUid(), device.getDeviceId(), deviceStatus.getValue1(), deviceStatus.getValue2(), deviceStatus.getValue3(), deviceStatus.getValue4(), false, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (!baseEvent.isSuccess()) {
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void dimmingLight(Device device, DeviceStatus deviceStatus) {
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        // Only value2 of the passed status is sent.
        DeviceControlApi.dimmingLight(device.getUid(), device.getDeviceId(), deviceStatus.getValue2(), 0, true, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (!baseEvent.isSuccess()) {
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void commonDeviceControl(Device device, String key, DeviceStatus deviceStatus) {
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        // The user name for the command is looked up from mView's context.
        DeviceControlApi.commonControl(UserCache.getCurrentUserName(mView.getContext()), device.getUid(), device.getDeviceId(), key, deviceStatus.getValue1(), deviceStatus.getValue2(), deviceStatus.getValue3(), deviceStatus.getValue4(), new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (!baseEvent.isSuccess()) {
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void commonControl(Device device, String key, int value1, int value2, int value3, int value4) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device.getDeviceId());
        // Unlike the other control methods, a missing status record (null) does not block the
        // command; only a known offline status does.
        if (deviceStatus != null && !deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        DeviceControlApi.commonControl(UserCache.getCurrentUserName(mView.getContext()), device.getUid(), device.getDeviceId(), key, value1, value2, value3, value4, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (!baseEvent.isSuccess()) {
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void deviceControl(Device device, String cmd, int value1, int value2, int value3, int value4) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        if (!deviceStatus.isOnline()) {
            iView.showEmptyToast(iView.getString(R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }
        // Sends a named command through DeviceApi.controlDevice rather than DeviceControlApi; only
        // failures are reported.
        DeviceApi.controlDevice(UserCache.getCurrentUserName(mView.getContext()), device.getUid(), device.getDeviceId(), cmd, value1, value2, value3, value4, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (!baseEvent.isSuccess()) {
                    mView.showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void getLocalSensorData(final Device device, final int lastSequence, final int count) {
        // Records come back grouped in a LinkedHashMap, so groups are emitted in the order the map
        // holds them.
        LinkedHashMap<String, List<StatusRecord>> map = SensorApi.getLocalRecord(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), device.getDeviceId());
        // The local read happens even when mView is null, but then nothing is delivered.
        if (mView != null) {
            List<LogGroupMultiItem> records = new ArrayList<>();
            for (Map.Entry<String, List<StatusRecord>> entry : map.entrySet()) {
                List<StatusRecord> statusRecords = entry.getValue();
                String groupKey = entry.getKey();

                // An empty group key is shown as today's date, formatted with
                // DateUtil.dateFormatMDofChinese.
                if (TextUtils.isEmpty(groupKey)) {
                    groupKey = DateUtil.getDate(DateUtil.dateFormatMDofChinese);
                }
                for (int i = 0; i < statusRecords.size(); i++) {
                    LogGroupMultiItem info = new LogGroupMultiItem();
                    // The group name is set on the row for index 0 before the cutoff test, so a
                    // group whose first record is below lastSequence produces no rows and no
                    // header.
                    if (i == 0)
                        info.setGroupName(groupKey);
                    // The break ends only the current group: the first record older than
                    // lastSequence drops itself and every later record in that group, while the
                    // next group is still scanned. Example: with lastSequence 50, a group 55, 52,
                    // 48, 60 yields rows for 55 and 52, and a record equal to 50 would be kept.
                    if (statusRecords.get(i).getSequence() < lastSequence)
                        break;
                    info.setStatusRecord(statusRecords.get(i));
                    records.add(info);
                }

            }
            mView.getSensorRecord(records);
        }
    }

    @Override
    public void getMoreSensorData(final Device device, int start) {
        LinkedHashMap<String, List<StatusRecord>> map = SensorApi.getLocalRecord(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), device.getDeviceId());
        if (mView != null) {
            List<LogGroupMultiItem> records = new ArrayList<>();
            // The count is shared across all groups and caps the total at 19 rows. Once it reaches
            // 19, every remaining group breaks at its first record.
            int count = 0;
            for (Map.Entry<String, List<StatusRecord>> entry : map.entrySet()) {
                List<StatusRecord> statusRecords = entry.getValue();
                String groupKey = entry.getKey();

                if (TextUtils.isEmpty(groupKey)) {
                    groupKey = DateUtil.getDate(DateUtil.dateFormatMDofChinese);
                }
                for (int i = 0; i < statusRecords.size(); i++) {
                    LogGroupMultiItem info = new LogGroupMultiItem();
                    // The header sits on the row for index 0, but that row is added only if its
                    // record passes the filter, so a group can lose its name while its later rows
                    // are kept.
                    if (i == 0)
                        info.setGroupName(groupKey);
                    if (count == 19)
                        break;
                    // Keeps records strictly older than start, for paging back. Example: with
                    // start 100, group A holding 120, 99, 98 and then group B holding 97, the rows
                    // are 99 and 98 (no header for A, since 120 was skipped) and then 97 with B's
                    // header.
                    if (statusRecords.get(i).getSequence() < start) {
                        info.setStatusRecord(statusRecords.get(i));
                        records.add(info);
                        count++;
                    }

                }

            }
            mView.getSensorRecord(records);
        }
    }

    @Override
    public void refreshSensorData(final Device device, int start) {
        LinkedHashMap<String, List<StatusRecord>> map = SensorApi.getLocalRecord(HomeMateManager.getInstance().getCurrentFamily().getFamilyId(), device.getDeviceId());
        if (mView != null) {
            List<LogGroupMultiItem> records = new ArrayList<>();
            // Same traversal as getMoreSensorData with the same 19-row cap shared across groups.
            int count = 0;
            for (Map.Entry<String, List<StatusRecord>> entry : map.entrySet()) {
                List<StatusRecord> statusRecords = entry.getValue();
                String groupKey = entry.getKey();

                if (TextUtils.isEmpty(groupKey)) {
                    groupKey = DateUtil.getDate(DateUtil.dateFormatMDofChinese);
                }
                for (int i = 0; i < statusRecords.size(); i++) {
                    LogGroupMultiItem info = new LogGroupMultiItem();
                    if (i == 0)
                        info.setGroupName(groupKey);
                    if (count == 19)
                        break;
                    // The filter is reversed here: only records with a sequence strictly greater
                    // than start are kept. A group still loses its header when its first record
                    // fails the test.
                    if (statusRecords.get(i).getSequence() > start) {
                        info.setStatusRecord(statusRecords.get(i));
                        records.add(info);
                        count++;
                    }

                }

            }
            mView.getSensorRecord(records);
        }
    }
}
