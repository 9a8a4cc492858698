/*
 * Starts a device search on the gateway for the current family and forwards each newly reported
 * device to the scan screen. searchDevice sends the search request, and only on a zero result does
 * it call getReportDevice, which subscribes to new-device reports with the same type flag. View
 * calls are skipped once the view is gone.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.add.ScanDeviceActivity;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.List;

public class AddDevicePresenterImpl extends BaseActivityPresenter<ScanDeviceActivity> implements DeviceContract.AddDevicePresenter {
    public AddDevicePresenterImpl(ScanDeviceActivity iView) {
        super(iView);
    }

    @Override
    public void searchDevice(final boolean type, List<String> deviceIdList) {
        // The search is tied to the cached current user name and the current family id.
        String userName = UserCache.getCurrentUserName(getContext());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Without a current family nothing is sent and the view gets no callback.
        if (family == null) {
            return;
        }
        DeviceApi.searchDevice(userName, family.getFamilyId(), type, deviceIdList, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                // Listening for reports starts only after the search request succeeds; any other
                // result is shown as an error code.
                if (baseEvent.getResult() == 0) {
                    getReportDevice(type);
                    LogUtils.e(TAG, "主机搜索设备");
                } else {
                    if (getView() != null) {
                        getView().showErrorCode(baseEvent.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void getReportDevice(boolean type) {
        // Each reported device is passed to the view one at a time; camera reports are ignored.
        DeviceApi.newDeviceReport(type, new OnNewDeviceListener() {
            @Override
            public void onNewDevice(Device device) {
                if (getView() != null) {
                    getView().searchDevice(device);
                }

            }

            @Override
            public void onNewCamera(CameraInfo cameraInfo) {
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
