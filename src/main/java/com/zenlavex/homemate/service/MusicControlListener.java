/*
 * Device-control callback for MusicService whose result handler is empty, so every control
 * outcome, error codes included, goes unhandled.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.model.control.ControlDevice;

class MusicControlListener extends ControlDevice {

    final MusicService musicService;

    MusicControlListener(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public void onControlDeviceResult(String deviceId, String command, int errorCode) {
        //这里不需要回调

    }
}
