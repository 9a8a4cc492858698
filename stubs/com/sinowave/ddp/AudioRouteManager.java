// Stand-in for the Sinowave DDP audio library (not served by any registry): routes played sound to the headset while one is plugged in, else to the speaker.
package com.sinowave.ddp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 声音输出路由：插着耳机时走耳机，否则走扬声器
 */
public class AudioRouteManager {
    private final Context context;
    private final AudioManager audioManager;
    /** 为 true 时按耳机插拔切换，false 时固定走扬声器 */
    private boolean followHeadset = true;
    private boolean registered;

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            route(intent.getIntExtra("state", 0) == 1);
        }
    };

    public AudioRouteManager(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void changeFollowPriority() {
        changeFollowPriority(true);
    }

    public void changeFollowPriority(boolean followHeadset) {
        this.followHeadset = followHeadset;
        route(audioManager != null && audioManager.isWiredHeadsetOn());
    }

    public void registerHeadsetBroadcastReceiver() {
        if (!registered) {
            context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            registered = true;
        }
    }

    public void unregisterHeadsetBroadcastReceiver() {
        if (registered) {
            context.unregisterReceiver(headsetReceiver);
            registered = false;
        }
    }

    private void route(boolean headsetPlugged) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!(followHeadset && headsetPlugged));
        }
    }
}
