/*
 * Logs each broadcast it receives and registers its PhoneCallListener with the TelephonyManager
 * for call-state changes. The listener field then gets those changes.
 */
package com.zenlavex.homemate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 监听来电状态：来电和通话时关闭提示音，挂断后恢复
 */
public class PhoneReceiver extends BroadcastReceiver {

    /**
     * One listener per receiver instance, built with this receiver.
     */
    private final PhoneCallListener phoneCallListener = new PhoneCallListener(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLogger.wulog().i("action:" + intent.getAction());
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Registration happens again on every broadcast, always with the same listener object.
            // If the system returns no TelephonyManager, the step is skipped.
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
