/*
 * Presenter contract: load a device's frequency, or set a new PowerFrequency.
 */
package com.zenlavex.homemate.camera.danale.setting;

import com.danale.sdk.device.constant.PowerFrequency;

/**
 * 市电频率设置 presenter
 */
public interface PowerFreqPresenter {

    void loadData(String deviceId);

    void setPowerFreq(String deviceId, PowerFrequency freq);
}
