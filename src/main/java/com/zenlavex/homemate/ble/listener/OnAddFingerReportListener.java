package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.AddFingerReport;

/**
 * 录指纹主动上报监听（cmd 161）
 */
public interface OnAddFingerReportListener extends OnPropertyReportListener<AddFingerReport> {
}
