/*
 * Listener used by CancelFingerInputRequest.cancelFingerInput that only logs the result and user
 * id.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.common.lib.log.MyLogger;

final class LoggingCancelFingerInputListener implements CancelFingerInputRequest.CancelFingerInputListener {
    @Override
    public void onCancelFingerInput(int result, int userId) {
        MyLogger.hlog().d("result:" + result + ", userId:" + userId);
    }
}
