/*
 * Runs MusicService playback callbacks on the Handler's thread. Each message carries a
 * PlaybackCallback in obj, and what selects the call: 1 marks it inactive, 2 stops it, and 3 stops
 * then starts it. A null callback or any other code does nothing, and returning false lets the
 * Handler's own handleMessage run as well.
 */
package com.zenlavex.homemate.service;

import android.os.Handler;
import android.os.Message;

class MusicHandlerCallback implements Handler.Callback {

    final MusicService musicService;

    MusicHandlerCallback(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            //发送不在线回调
            MusicService.PlaybackCallback callback = (MusicService.PlaybackCallback) msg.obj;
            if (callback != null) {
                callback.onActiveChanged(false);
            }
        } else if (msg.what == 2) {
            //发送结束回调
            MusicService.PlaybackCallback callback = (MusicService.PlaybackCallback) msg.obj;
            if (callback != null) {
                callback.onStop();
            }
        } else if (msg.what == 3) {
            //先结束再重新开始
            MusicService.PlaybackCallback callback = (MusicService.PlaybackCallback) msg.obj;
            if (callback != null) {
                callback.onStop();
                callback.onStart();
            }
        }
        return false;
    }

}
