package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.ScanSsidReport;

/**
 * 扫描wifi热点主动上报监听（cmd 162）
 */
public interface OnScanSsidReportListener extends OnPropertyReportListener<ScanSsidReport> {
}
