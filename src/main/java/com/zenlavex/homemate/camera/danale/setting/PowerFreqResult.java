/*
 * View callbacks for the read value, a successful change, and error messages.
 */
package com.zenlavex.homemate.camera.danale.setting;

import com.danale.sdk.device.constant.PowerFrequency;

/**
 * 市电频率设置的结果回调
 */
public interface PowerFreqResult {

    void onGetPowerFreq(PowerFrequency freq);

    void onSetPowerfreqSucc(PowerFrequency freq);

    void showError(String message);
}
