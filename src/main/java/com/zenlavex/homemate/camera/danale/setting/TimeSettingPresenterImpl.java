/*
 * Reads and writes a device's clock and time zone through the Danale device SDK. Both methods need
 * the device in the model's cache. They show loading, subscribe on the Android main thread, hide
 * loading on success or error, and restart the device's SuspendManager timer right after
 * subscribing.
 */
package com.zenlavex.homemate.camera.danale.setting;

import com.danale.lowpower.SuspendManager;
import com.danale.sdk.Danale;
import com.danale.sdk.device.service.BaseCmdResponse;
import com.danale.sdk.device.service.request.SetTimeRequest;
import com.danale.sdk.device.service.response.GetTimeResponse;
import com.danale.sdk.platform.entity.device.Device;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TimeSettingPresenterImpl implements TimeSettingPresenter, SuspendManager.TimeCount {
    TimeSettingModel model;
    TimeSettingResult result;

    public TimeSettingPresenterImpl(TimeSettingModel model, TimeSettingResult result) {
        this.model = model;
        this.result = result;
    }

    @Override
    public void loadData(final String deviceId) {
        // With no cached device nothing happens: no loading indicator, no request and no timer
        // restart.
        Device cachedDevice = model.getCachedDevice(deviceId);
        if(cachedDevice == null){
            return;
        }
        // result is used here without a null check, so it must be non-null whenever loadData or
        // setTime is called.
        result.showLoading();
        model.getTime(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTimeResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (result != null ) {
                            result.hideLoading();
                            result.showError(e.getMessage());
                            // After an error the view still receives a time of 0 and a fixed
                            // time-zone text, so its fields are filled with defaults.
                            result.onGetTime(0L);
                            result.onGetTimeZone("GMT+08:00　China, Beijing, Shanghai, Hong Kong, Macau");
                        }
                    }

                    @Override
                    public void onNext(GetTimeResponse resp) {
                        if (result != null) {
                            result.hideLoading();
                            // Time and zone are passed through exactly as the device returned
                            // them.
                            result.onGetTime(resp.getNow_time());
                            result.onGetTimeZone(resp.getTime_zone());
                        }
                    }
                });
        startTime(deviceId);
    }

    @Override
    public void setTime(final String deviceId, long time, String timeZone) {
        Device cachedDevice = model.getCachedDevice(deviceId);
        if(cachedDevice == null){
            return;
        }
        result.showLoading();
        SetTimeRequest request = new SetTimeRequest();
        // Channel 1 with both NTP flags off, so the device is given only the explicit time and
        // time zone.
        request.setCh_no(1);
        request.setHas_ntp_server1(false);
        request.setHas_ntp_server2(false);
        request.setNow_time(time);
        request.setTime_zone(timeZone);
        //do not use these parameters
        request.setNtp_server1("");
        request.setNtp_server2("");

        Danale.get().getDeviceSdk().command()
                .setTime(cachedDevice.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (result != null) {
                            result.hideLoading();
                            result.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse resp) {
                        if (result != null) {
                            result.hideLoading();
                            // Success carries no values; the view must keep the time and zone it
                            // sent itself.
                            result.onSetTimeSucc();
                        }
                    }
                });
        // The timer restarts as soon as the request is subscribed, before the device replies.
        startTime(deviceId);
    }

    @Override
    public void startTime(String deviceId) {
        SuspendManager.getInstance(deviceId).startTime();
    }
}
