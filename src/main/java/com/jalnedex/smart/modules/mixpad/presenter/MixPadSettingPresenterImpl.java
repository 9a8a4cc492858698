/*
 * Presenter for a MixPad device settings screen. Each method shows loading and sends one request
 * for the current user, and its callback hides loading and reports failures through showErrorCode.
 * Only unbinding also reports success back to the view. The two toggle methods build a fresh
 * DeviceSettingRequest on each call and send the switch state as 1 for on and 0 for off.
 */
package com.jalnedex.smart.modules.mixpad.presenter;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.mixpad.contract.MixPadContract;
import com.jalnedex.smart.modules.mixpad.view.MixPadSettingFragment;

public class MixPadSettingPresenterImpl extends SingleBasePresenter<MixPadSettingFragment> implements MixPadContract.MixPadSettingPresenter {
    /**
     * The view passed to the constructor. The callbacks of unbindDevice and setWakeupNearbySetting
     * return early if it is null; the setContinuousDialog callback does not check.
     */
    private MixPadSettingFragment mView;


    public MixPadSettingPresenterImpl(MixPadSettingFragment iView) {
        this.mView = iView;
    }


    /**
     * Deletes the device identified by uid. A result code of exactly 0 counts as success and
     * triggers unbindSuccess; any other code is shown as an error.
     */
    @Override
    public void unbindDevice(final String uid) {
        mView.showLoading();
        DeviceApi.deleteDevice(UserCache.getCurrentUserName(mView.getContext()), uid,
                new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent event) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoading();
                        if (event.getResult() == 0) {
                            mView.unbindSuccess();
                        } else {
                            mView.showErrorCode(event.getResult());
                        }
                    }
                });
    }


    /**
     * Turns continuous dialogue on or off for the device by sending open as 1 or 0. A successful
     * result only hides loading, with no further call to the view.
     */
    @Override
    public void setContinuousDialog(Device device, boolean open) {
        mView.showLoading();
        // A new request is made on each call, so every toggle gets its own listener, which is
        // attached before the setting call below.
        DeviceSettingRequest request = new DeviceSettingRequest(MyApplication.getInstance());

        request.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                mView.hideLoading();
                if (!event.isSuccess()) {
                    mView.showErrorCode(event.getResult());
                }
            }
        });
        String userName = UserCache.getCurrentUserName(mView.getContext());
        request.setContinuousDialogueSetting(device.getUid(), userName, device.getDeviceId(), open ? 1 : 0);
    }


    /**
     * 设置附近唤醒
     *
     * @param device 设备
     * @param open   是否开启
     */
    @Override
    public void setWakeupNearbySetting(Device device, boolean open) {
        // Follows the same flow as setContinuousDialog for the nearby-wakeup switch, except that
        // the callback first checks that the view still exists.
        mView.showLoading();
        DeviceSettingRequest request = new DeviceSettingRequest(MyApplication.getInstance());
        request.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                if (!event.isSuccess()) {
                    mView.showErrorCode(event.getResult());
                }
            }
        });
        String userName = UserCache.getCurrentUserName(mView.getContext());
        request.setWakeupNearbySetting(device.getUid(), userName, device.getDeviceId(), open ? 1 : 0);
    }



}
