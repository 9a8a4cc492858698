/*
 * Uploads a firmware image to the lock and waits for the lock's cmd 244 report. The upload is sent
 * on the socket thread pool, and its future is stored by serial. When onFinish runs, it stops that
 * send task, starts the report wait, and arms a one-shot timeout whose TimeoutTask raises an async
 * exception with status 322. The outcome can arrive as a direct reply in onMainThreadResult or as
 * the report in onPropertyReport. The resultReceived flag makes the direct reply a no-op once the
 * report has been handled.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirmwareUploadRequest extends ReportWaitRequest<BaseBleResponse> implements OnPropertyReportListener {

	private byte[] firmware;
	private FirmwareUploadListener listener;
	/**
	 * Set when a 244 report is delivered and reset by each uploadFirmware call.
	 */
	private boolean resultReceived = false;
	/**
	 * A fresh single-thread scheduler is created in each onFinish; the field is null when no
	 * timeout is pending.
	 */
	private ScheduledExecutorService timeoutExecutor;

	/**
	 * shutdownNow discards the pending TimeoutTask, and nulling the field makes repeated calls
	 * harmless.
	 */
	private void cancelTimeout() {
		if (timeoutExecutor != null) {
			timeoutExecutor.shutdownNow();
			timeoutExecutor = null;
		}
	}

	public void setListener(FirmwareUploadListener listener) {
		this.listener = listener;
	}

	@Override
	protected void doRequestAsync(BleCommand command) {
		saveSerial(command.getSerial());
		Runnable cmdPack = new SendCommandTask(this, command);
		// The future is kept under the serial so that stopSendTask can find it in onFinish.
		Future<?> future = ZenlavexThreadPool.getInstance().submitSocketTask(cmdPack);
		mThreadFutures.put(command.getSerial(), future);
	}

	@Override
	public void onFinish() {
		// The config comes from the current command; with a null command every field is 0.
		BleRequestConfig conf = new BleRequestConfig(commandObj);
		if (commandObj != null) {
			stopSendTask(commandObj.getSerial());
		}
		// Cancels any earlier timer, so only one timeout is ever pending.
		cancelTimeout();
		// The report wait is twice the config timeout; for example, 5000 ms gives 10000 ms, while
		// TimeoutTask fires at 5000 ms.
		setSsidDelayTime(conf.timeout * 2);
		startReportWait();
		timeoutExecutor = Executors.newSingleThreadScheduledExecutor();
		timeoutExecutor.schedule(new TimeoutTask(this), conf.timeout, TimeUnit.MILLISECONDS);
	}

	@Override
	public void onProgress(String uid, long serial, long progress) {
		if (listener != null) {
			listener.onProgress(uid, serial, progress);
		}
	}

	@Override
	public void onPropertyReport(PropertyReport report) {
		MyLogger.wulog().i("f4 接收到门锁:" + report);
		// A null report and reports for other cmds are ignored. The ReportHandler timeout
		// placeholder carries cmd 244 and status 322, so it reaches onResult(322, firmware).
		if (report == null || report.getCmd() != 244) {
			MyLogger.wulog().i("非固件上传cmd PropertyReport cmd=" + (report != null ? report.getCmd() : null));
			return;
		}
		MyLogger.wulog().i("f4 接收到门锁");
		// This unregisters and clears the timer before the result goes out, so no second report is
		// handled.
		stopReportWait();
		stopProcessResult();
		resultReceived = true;
		if (listener != null) {
			listener.onResult(report.getStatus(), firmware);
		}
	}

	public void uploadFirmware(byte[] firmware) {
		// Resets the per-upload state and drops any timer left over from a previous upload.
		this.firmware = firmware;
		cancelTimeout();
		resultReceived = false;
		BleCommand command = BleCommandBuilder.buildFirmwareUploadCommand(firmware);
		doRequestAsync(this, command);
	}

	@Override
	protected void onMainThreadResult(int status, BaseBleResponse response) {
		// Any direct reply cancels the scheduled TimeoutTask.
		cancelTimeout();
		if (resultReceived) {
			MyLogger.hlog().d("已经处理了上报命令，不在处理该请求");
			return;
		}
		if (status == 0) {
			// Status 0 halves the wait and restarts it; for example, 10000 ms becomes 5000 ms.
			setSsidDelayTime(getSsidDelayTime() / 2);
			startReportWait();
		}else{
			// A non-zero status ends the request and reports it with null firmware.
			stopProcessResult();
			if (listener != null) {
				listener.onResult(status, null);
			}
		}
	}

	@Override
	protected OnPropertyReportListener getReportListener() {
		return this;
	}

	@Override
	protected int getReportCmd() {
		return 244;
	}

	public interface FirmwareUploadListener {
		void onProgress(String uid, long serial, long progress);

		void onResult(int status, byte[] firmare);
	}
}
