package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.SetSsidReport;

/**
 * 设置wifi主动上报监听（cmd 163）
 */
public interface OnSetSsidReportListener extends OnPropertyReportListener<SetSsidReport> {
}
