/*
 * Send loop run on the thread pool for one command serial. It sends the command as many times as
 * BleRequestConfig gives, sleeping between sends, and after the last send waits out the timeout
 * and reports failure 322 through BleRequest.callback. It stops early when needProcess reports the
 * serial as no longer pending, or when its future is cancelled, which interrupts the sleep. A
 * reply ends the loop through BleRequest's stopRequest, not through anything in this class.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleFrameReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.uart.UartManager;

/**
 * <pre>
 *     desc   :发送数据，Runnable实现
 * </pre>
 */
class RequestRunnable implements Runnable {
    final BleRequest request;
    final BleCommand command;
    final long serial;
    final byte[] payload;

    RequestRunnable(BleRequest request, BleCommand command, long serial, byte[] payload) {
        this.request = request;
        this.command = command;
        this.serial = serial;
        this.payload = payload;
    }

    @Override
    public void run() {
        final String uid = command.getUid();
        // With totalCount 3, intervalTime 500 and timeout 2000, sends go out at 0, 500 and 1000
        // ms, then status 322 is reported at about 3000 ms unless the loop was stopped;
        // Thread.sleep takes milliseconds.
        BleRequestConfig requestConfig = new BleRequestConfig(command);
        MyLogger.commLog().d("doRequestAsync()-Start command:" + command);
        final int totalCount = requestConfig.totalCount;
        final int intervalTime = requestConfig.intervalTime;
        final int timeout = requestConfig.timeout;
        // BleRequestConfig sets the number of sends, the gap between them and the final wait. Zero
        // sends fails at once with status 1.
        if (totalCount != 0) {
            for (int currentCount = 0; currentCount < totalCount; currentCount++) {
                // Checked before every send, so a serial returned by stopRequest ends resending
                // within one interval.
                if (!request.needProcess(serial)) {
                    MyLogger.hlog().e("doRequestAsync()-Request has been canceled or processed." + command);
                    return;
                }
                MyLogger.commLog().d("doRequestAsync()-current count is " + currentCount + ",serial:" + serial);
                // With a null payload nothing is sent, but the loop still sleeps and ends with the
                // 322 timeout.
                if (payload != null){
                    // Drops this command from UartManager before handing it to BleFrameReceiver
                    // again on each resend.
                    UartManager.getInstance().removeCommand(command);
                    BleFrameReceiver.getInstance().sendLockCommand(command);
                }

                try {
                    if (currentCount < totalCount - 1) {
                        Thread.sleep(intervalTime);
                    } else {
                        Thread.sleep(timeout);
                        //超时回调，并移除重连计数
                        request.callback(uid, serial, 322, command);
                        break;
                    }
                } catch (InterruptedException e) {
                    // The interrupt comes from cancel(true) in stopRequest, stopSendTask or
                    // doRequestAsync. Returning here without callback means a cancelled send
                    // reports nothing.
                    e.printStackTrace();
                    MyLogger.hlog().w("the future is cancel true.command:" + command);
                    return;
                }
            }
        } else {
            MyLogger.commLog().e("doRequestAsync()-Fail to do request because the totalCount is " + totalCount);
            if (command != null) {
                request.removeReconnectCount(command);
            }
            request.onAsyncException(uid, serial, 1);
        }
    }

}
