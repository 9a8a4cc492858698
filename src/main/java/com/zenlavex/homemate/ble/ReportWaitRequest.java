/*
 * Base class for requests that, after the lock's direct reply, wait for a later report.
 * startReportWait registers the subclass listener with the BlePropertyReport singleton and posts a
 * timeout message on the main looper after ssidDelayTime. stopReportWait removes both. Subclasses
 * supply the listener and the report cmd.
 */
package com.zenlavex.homemate.ble;

import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 等待门锁上报的命令都需要该父类
 */
public abstract class ReportWaitRequest<T> extends BleRequest<T> {
	
	private static final int MSG_TIMEOUT = 0x01;
	
	private Handler handler;
	/**
	 * ssid等待时长
	 */
	private int ssidDelayTime = 10 * 1000;

	/**
	 * Created lazily on the main looper, so timeouts are handled on the main thread.
	 */
	private void initHandler() {
		if (handler == null) {
			handler = new ReportHandler(this, Looper.getMainLooper());
		}
	}
	
	/** 设置等待门锁返回的时长
	 * @param ssidDeleyTime 毫秒
	 */
	public void setSsidDelayTime(int ssidDeleyTime) {
		// Zero or negative values are logged and ignored, and the old value is kept.
		if (ssidDeleyTime <= 0) {
			MyLogger.hlog().w("the ssidDeleyTime must greater than 0");
			return;
		}
		this.ssidDelayTime = ssidDeleyTime;
	}

	protected void startReportWait() {
		initHandler();
		// Clearing first makes a restart reset the timer instead of stacking timeouts.
		stopReportWait();
		handler.removeMessages(MSG_TIMEOUT);
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, ssidDelayTime);
		
		BlePropertyReport.getInstance().registerPropertyReport(getReportListener());
	}

	protected void stopReportWait() {
		if (handler != null) {
			handler.removeMessages(MSG_TIMEOUT);	
		}
		// The listener is unregistered even if the handler was never created.
		BlePropertyReport.getInstance().unregisterPropertyReport(getReportListener());
	}
	
	@Override
	public void stopProcessResult() {
		// Ending result processing also ends any report wait.
		super.stopProcessResult();
		stopReportWait();
	}
	
	/**
	 * 获取门锁上报的监听
	 * @return OnPropertyReportListener
	 */
	protected abstract OnPropertyReportListener getReportListener();
	
	/**
	 * 获取门锁上报cmd code
	 */
	protected abstract int getReportCmd();

	public int getSsidDelayTime() {
		return this.ssidDelayTime;
	}
}
