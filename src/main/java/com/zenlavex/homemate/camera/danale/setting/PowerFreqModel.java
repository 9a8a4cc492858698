/*
 * Model contract for mains-frequency settings: fetches the current value as an rx Observable and
 * looks up a Device by id.
 */
package com.zenlavex.homemate.camera.danale.setting;

import com.danale.sdk.device.service.response.GetPowerFreqResponse;
import com.danale.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * 市电频率设置 model
 */
public interface PowerFreqModel {

    Observable<GetPowerFreqResponse> getPowerFreq(String deviceId);

    Device getDevice(String deviceId);
}
