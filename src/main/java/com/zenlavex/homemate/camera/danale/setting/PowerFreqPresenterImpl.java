/*
 * Presenter for the device's mains power frequency setting. loadData reads the current value
 * through the model, and setPowerFreq sends a new value through the Danale device command SDK.
 * Both deliver their results to the result view on the Android main thread, and both restart the
 * device's SuspendManager timer right after subscribing. Every callback checks that the result
 * view is non-null before using it.
 */
package com.zenlavex.homemate.camera.danale.setting;

import com.danale.lowpower.SuspendManager;
import com.danale.sdk.Danale;
import com.danale.sdk.device.constant.PowerFrequency;
import com.danale.sdk.device.service.BaseCmdResponse;
import com.danale.sdk.device.service.request.SetPowerFreqRequest;
import com.danale.sdk.device.service.response.GetPowerFreqResponse;
import com.danale.sdk.platform.entity.device.Device;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 市电频率设置 presenter 实现
 */

public class PowerFreqPresenterImpl implements PowerFreqPresenter, SuspendManager.TimeCount{
    PowerFreqModel model;
    PowerFreqResult result;

    public PowerFreqPresenterImpl(PowerFreqModel model, PowerFreqResult result) {
        this.model = model;
        this.result = result;
    }

    @Override
    public void loadData(String deviceId) {
        // Errors pass only the exception message to showError; a response passes its frequency to
        // onGetPowerFreq.
        model.getPowerFreq(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPowerFreqResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (result != null) {
                            result.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetPowerFreqResponse resp) {
                        if(result != null) result.onGetPowerFreq(resp.getFreq());
                    }
                });
        // Runs as soon as the request is subscribed, not after the reply arrives.
        startTime(deviceId);
    }

    @Override
    public void setPowerFreq(String deviceId, final PowerFrequency freq) {
        Device device = model.getDevice(deviceId);
        // An unknown device returns silently, with no callback and no timer restart.
        if(device == null) return;
        SetPowerFreqRequest request = new SetPowerFreqRequest();
        // The request always targets channel 1.
        request.setCh_no(1);
        request.setFreq(freq);
        Danale.get().getDeviceSdk().command()
                .setPowerFreq(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        if (result != null) {
                            result.showError(e.getMessage());
                        }
                    }
                    @Override
                    public void onNext(BaseCmdResponse resp) {
                        if (result != null) {
                            // Reports the frequency that was requested, captured as final, rather
                            // than a value read back from the response.
                            result.onSetPowerfreqSucc(freq);
                        }

                    }
                });
        startTime(deviceId);
    }

    @Override
    public void startTime(String deviceId) {
        // The timer is kept per device id, so each device has its own SuspendManager instance.
        SuspendManager.getInstance(deviceId).startTime();
    }
}
