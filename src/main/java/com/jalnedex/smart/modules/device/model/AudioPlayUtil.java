/*
 * Keeps one process-wide MediaActionSound with the shutter and start-recording sounds preloaded,
 * and plays either one on request. The instance is created lazily the first time getInstance is
 * called.
 */
package com.jalnedex.smart.modules.device.model;

import android.content.Context;
import android.media.MediaActionSound;

/**
 * 抓图、录像时播放系统提示音
 */
public class AudioPlayUtil {

    /**
     * 抓图声音
     */
    public static final int CAPTURE_SOUND = MediaActionSound.SHUTTER_CLICK;
    /**
     * 录像开始/结束声音
     */
    public static final int RECORD_SOUND = MediaActionSound.START_VIDEO_RECORDING;

    private static AudioPlayUtil instance;

    private final MediaActionSound mSound = new MediaActionSound();

    private AudioPlayUtil(Context context) {
        // Both sounds are loaded when the instance is built, so playAudioFile does not have to
        // load them on first use.
        mSound.load(MediaActionSound.SHUTTER_CLICK);
        mSound.load(MediaActionSound.START_VIDEO_RECORDING);
    }

    public static AudioPlayUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayUtil.class) {
                if (instance == null) {
                    instance = new AudioPlayUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void playAudioFile(int soundType) {
        // soundType is a MediaActionSound id, such as CAPTURE_SOUND or RECORD_SOUND.
        mSound.play(soundType);
    }
}
