/*
 * Runs on a pool thread and passes one command to the BleFrameReceiver singleton to send to the
 * lock.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleFrameReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;

/**
 * 在线程池中发送命令
 */
class SendCommandTask implements Runnable {
	final FirmwareUploadRequest request;
	final BleCommand command;

	SendCommandTask(FirmwareUploadRequest request, BleCommand command) {
		this.request = request;
		this.command = command;
	}

	@Override
	public void run() {
		BleFrameReceiver.getInstance().sendLockCommand(command);
	}
}
