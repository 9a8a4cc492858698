/*
 * Runs a ReportWaitRequest's report timeout on the looper it is given, which is the main looper
 * when created by ReportWaitRequest. When message 1 arrives, it stops the owner's wait. It then
 * builds a placeholder report whose type matches the owner's listener interface, carrying status
 * 322 and the owner's report cmd. The listener therefore gets the timeout through the same
 * onPropertyReport callback as a real report.
 */
package com.zenlavex.homemate.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.ble.listener.OnAddFingerReportListener;
import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.listener.OnScanSsidReportListener;
import com.zenlavex.homemate.ble.listener.OnSetSsidReportListener;
import com.zenlavex.homemate.bo.lock.response.AddFingerReport;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;
import com.zenlavex.homemate.bo.lock.response.ScanSsidReport;
import com.zenlavex.homemate.bo.lock.response.SetSsidReport;

class ReportHandler extends Handler {

	/**
	 * A raw ReportWaitRequest; the handler reads its report listener and report cmd.
	 */
	final ReportWaitRequest owner;

	ReportHandler(ReportWaitRequest owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1: 等待上报超时
		if (msg.what == 1) {
			// Unregisters the listener first, so no real report can follow the timeout result.
			owner.stopReportWait();
			if (owner.getReportListener() != null) {
                PropertyReport propertyReport;
                OnPropertyReportListener listener = owner.getReportListener();
                // The first matching interface wins if a listener implements several; for example,
                // JoinStatusRequest gets a SetSsidReport.
                if (listener instanceof OnSetSsidReportListener) {
                    propertyReport = new SetSsidReport();
                } else if(listener instanceof OnAddFingerReportListener){
                    propertyReport = new AddFingerReport();
                }else if(listener instanceof OnScanSsidReportListener){
                    propertyReport = new ScanSsidReport();
                }else{
                    propertyReport = new PropertyReport();
                }
                // This is the same 322 status that TimeoutTask reports for firmware uploads.
                propertyReport.setStatus(322);
                propertyReport.setCmd(owner.getReportCmd());
				owner.getReportListener().onPropertyReport(propertyReport);
			}
		}
	}
}
