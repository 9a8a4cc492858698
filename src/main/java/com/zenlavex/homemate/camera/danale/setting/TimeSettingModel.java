/*
 * Model contract: returns a cached Device by id and fetches the device time as an rx Observable.
 */
package com.zenlavex.homemate.camera.danale.setting;

import com.danale.sdk.device.service.response.GetTimeResponse;
import com.danale.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * 设备时间与时区设置 model
 */
public interface TimeSettingModel {

    Device getCachedDevice(String deviceId);

    Observable<GetTimeResponse> getTime(String deviceId);
}
