/*
 * View callbacks for loading, errors, the read time and zone, and successful setting.
 */
package com.zenlavex.homemate.camera.danale.setting;

/**
 * 设备时间与时区设置的结果回调
 */
public interface TimeSettingResult {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void onGetTime(long time);

    void onGetTimeZone(String timeZone);

    void onSetTimeSucc();
}
