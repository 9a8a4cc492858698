/*
 * Watches the phone's call state and mutes the app's sound player during calls through the static
 * SoundPlayer.soundEnabled flag. Ringing also stops any sound already playing and cancels
 * vibration; going back to idle turns sound on again.
 */
package com.zenlavex.homemate.receiver;

import android.content.Context;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.SoundPlayer;

class PhoneCallListener extends PhoneStateListener {

    final PhoneReceiver phoneReceiver;

    PhoneCallListener(PhoneReceiver phoneReceiver) {
        this.phoneReceiver = phoneReceiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://挂断
                SoundPlayer.soundEnabled = true;
                MyLogger.wulog().i("挂断");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                SoundPlayer.soundEnabled = false;
                MyLogger.wulog().i("接听");
                break;
            case TelephonyManager.CALL_STATE_RINGING://来电
                MyLogger.wulog().i("来电");
                SoundPlayer.soundEnabled = false;
                // Clearing the flag does not silence sounds already playing, so ringing also stops
                // them all and cancels the vibrator taken from the application context.
                SoundPlayer.getInstance().stopAll();
                Context context = ViHomeApplication.getContext();
                Vibrator vail = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vail != null) vail.cancel();
                break;
            default:
                // Any state other than the three constants is treated like idle, so an unexpected
                // value leaves sound enabled.
                SoundPlayer.soundEnabled = true;
                break;
        }
    }
}
