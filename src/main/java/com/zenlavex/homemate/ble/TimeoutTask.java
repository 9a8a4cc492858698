/*
 * Runs on FirmwareUploadRequest's scheduler once the timeout passes. It logs, then reports an
 * async exception with status 322 for the current command, so commandObj must be non-null.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.common.lib.log.MyLogger;

class TimeoutTask implements Runnable {
	final FirmwareUploadRequest request;

	TimeoutTask(FirmwareUploadRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
        MyLogger.hlog().e("该包发送超时");
		request.onAsyncException(request.commandObj.getUid(), request.commandObj.getSerial(), 322);
	}
}
