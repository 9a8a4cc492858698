/*
 * Presenter contract: load a device's time, or set a time and time zone.
 */
package com.zenlavex.homemate.camera.danale.setting;

/**
 * 设备时间与时区设置 presenter
 */
public interface TimeSettingPresenter {

    void loadData(String deviceId);

    void setTime(String deviceId, long time, String timeZone);
}
