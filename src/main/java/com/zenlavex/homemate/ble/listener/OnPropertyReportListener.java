/*
 * Generic callback for BLE property reports; subinterfaces fix T to one report type.
 */
package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.PropertyReport;

/**
 * 蓝牙设备属性主动上报监听
 *
 * @param <T> 上报类型
 */
public interface OnPropertyReportListener<T extends PropertyReport> {

    void onPropertyReport(T report);
}
