/*
 * Fetches a water purifier's detail and sends control operations through DeviceModel for the
 * purifier activity. A successful detail result is handed to the view. A failure of either call
 * shows its message as a Fail toast, as long as the view is still attached.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.PurifyDevice;
import com.jalnedex.smart.modules.device.model.RLCurrencyDevice;
import com.jalnedex.smart.modules.device.rldevice.PurifyWaterDeviceActivity;
import com.jalnedex.smart.widgets.CustomerToast;

public class PurifyWaterDevicePresenterImpl extends BaseActivityPresenter<PurifyWaterDeviceActivity> implements RLDeviceContract.PurifyWaterDevicePresenter {

    /**
     * Created in the constructor and cleared in onDestroy, so neither request may be made after
     * onDestroy.
     */
    private DeviceModel deviceModel;

    public PurifyWaterDevicePresenterImpl(PurifyWaterDeviceActivity iView) {
        super(iView);
        this.deviceModel = new DeviceModel();
    }

    @Override
    public void onDestroy() {
        this.deviceModel = null;
    }

    @Override
    public void getDeviceDetail(String deviceId) {
        deviceModel.getPurifyDeviceDetail(deviceId, new OnResultCallBack<RLCurrencyDevice<PurifyDevice>>() {
            @Override
            public void onResult(RLCurrencyDevice<PurifyDevice> purifyDeviceRLCurrencyDevice) {
                // The view may have been destroyed before the response arrives.
                if (getView() != null) {
                    getView().getDeviceDetail(purifyDeviceRLCurrencyDevice);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getView() != null) {
                    getView().showEmptyToast(message, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void controlDevice(String deviceId, int deviceOperate) {
        // deviceOperate is forwarded unchanged.
        deviceModel.controlDevice(deviceId, deviceOperate, new OnResultCallBack<String>() {
            @Override
            public void onResult(String result) {


            }

            @Override
            public void onFailed(String message) {
                if (getView() != null) {
                    getView().showEmptyToast(message, CustomerToast.ToastType.Fail);
                }
            }
        });
    }
}
