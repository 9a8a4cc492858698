/*
 * Plays short sound effects through one shared SoundPool of at most five simultaneous streams, at
 * a volume matching the music-stream level. Each play method looks up a sample ID in one of three
 * maps, pauses active streams, plays, and records the stream ID for stopAll. Playback is gated by
 * the static soundEnabled flag or, for touch feedback, by app settings that also decide on
 * vibration. release tears everything down and clears the singleton.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.AppSettingCache;
import com.zenlavex.homemate.util.SoundUtil;
import com.zenlavex.homemate.util.VibratorUtil;

import java.util.HashMap;

/**
 * 播放声音的类。
 */
public class SoundPlayer {
    //总的可播放的音效数量
    private final static int MAX_STREAMS = 5;//SoundPool构造函数的maxStreams参数的值制定了在任意时刻最大可同时播放的音频数量
    public final static int SOUND_TYPE_CLICK = 1;
    public final static int SOUND_TYPE_ALERT = 2;
    public final static int SOUND_TYPE_ERROR = 3;
    /** 点击触摸屏 */
    public final static int SOUND_TYPE_TOUCH = 4;
    private SoundPool soundPool;
    /**
     * Sound type to (sound ID to SoundPool sample ID); a missing key at either level yields null,
     * which fails on unboxing inside the caller's try block.
     */
    private HashMap<Integer, HashMap<Integer, Integer>> nestedSoundIds = new HashMap<>();
    private HashMap<Integer, Integer> loopSoundIds = new HashMap<>();
    private HashMap<Integer, Integer> touchSoundIds = new HashMap<>();
    private Context context;
    public AudioManager audioManager;
    private static SoundPlayer instance;
    /**
     * Stream ID of the latest successful play; each play overwrites it, so stopAll stops only that
     * one stream.
     */
    private int lastStreamId;
    /**
     * Checked by playSound and playSoundInGroup; playTouchFeedback ignores it and checks
     * AppSettingCache.isVoiceOn instead.
     */
    public static boolean soundEnabled = true;

    private SoundPlayer(Context context) {
        this.context = context;
        // API 21 and later build the pool with media usage and music content attributes; older
        // releases use the legacy constructor on STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
        } else {
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        HashMap<Integer, Integer> errorSoundIds = new HashMap<Integer, Integer>();
        nestedSoundIds.put(SOUND_TYPE_ALERT, errorSoundIds);

        soundPool.setOnLoadCompleteListener(new SoundPoolLoadListener(this));
    }


    /**
     * Lazily creates the player with the application context, locking on the class so concurrent
     * first calls build one instance.
     */
    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer(ViHomeApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 释放播放器资源。
     */
    public void release() {
        // With soundPool null afterwards the play methods do nothing on this object, while the
        // next getInstance builds a fresh player.
        if (nestedSoundIds != null) {
            nestedSoundIds.clear();
            nestedSoundIds = null;
        }

        if (loopSoundIds != null) {
            loopSoundIds.clear();
            loopSoundIds = null;
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        instance=null;
    }


    /**
     * 停止所有声音和振动。
     */
    public void stopAll() {
        if (soundPool != null) {
            // autoPause pauses every active stream, then stop ends the last started one; vibration
            // is stopped even when the pool is already released.
            soundPool.autoPause();
            soundPool.stop(lastStreamId);
        }
        SoundUtil.stopVabrate();
    }

    /**
     * 播放分组中的音效，不循环。
     */
    public void playSoundInGroup(int soundType, int soundId) {
        if (soundPool != null && soundEnabled) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量
            float volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
            // Example: current volume 6 of maximum 15 gives 0.4, used for both left and right
            // channels.
            float volumeRation = volumeCurrent / audioMaxVolume;// 当前音量与最大音量的比率
            soundPool.autoPause();
            try {
                // Any failure, including a missing map entry, is swallowed silently and leaves
                // lastStreamId unchanged.
                lastStreamId = soundPool.play(nestedSoundIds.get(soundType).get(soundId), volumeRation, volumeRation, 1, // 优先级
                        0, // 是否循环，0-不循环，-1-永久循环
                        1f);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 播放声音。<br>
     *
     * 默认音频数据来源于{@link #loopSoundIds}，先播放一次，若loop为true则再循环播放。
     *
     * @param type
     *            音频类型
     * @param loop
     *            是否循环播放
     */
    public void playSound(int type, boolean... loop) {
        if (soundPool != null && soundEnabled) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量
            float volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
            float volumeRation = volumeCurrent / audioMaxVolume;// 当前音量与最大音量的比率
            soundPool.autoPause();
            try {
                lastStreamId = soundPool.play(loopSoundIds.get(type), // loadedSoundId
                        volumeRation, volumeRation, // volume
                        1, // 优先级
                        0, // 是否循环，0-不循环，-1-永久循环
                        1f);// 播放速率，0.5~2之间，1为正常
                // With loop true the sample plays twice: the single pass above and a second stream
                // looping forever; lastStreamId ends on the looping stream, so stopAll stops it.
                // No argument means no loop.
                if (loop.length > 0 && loop[0]) {
                    lastStreamId = soundPool.play(loopSoundIds.get(type), // loadedSoundId
                            volumeRation, volumeRation, // volume
                            1, // 优先级
                            -1, // 循环
                            1f);// 播放速率，0.5~2之间，1为正常
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }


    public void playTouchFeedback(int type){
        if(AppSettingCache.isVoiceOn()) {
            if (soundPool != null) {
                // Without an AudioManager both values fall back to 1.0, giving full volume.
                float audioMaxVolume = audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 1.0f;// 最大音量
                float volumeCurrent = audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 1.0f;// 当前音量
                float volumeRation = volumeCurrent / audioMaxVolume;// 当前音量与最大音量的比率
                soundPool.autoPause();
                try {
                    lastStreamId = soundPool.play(touchSoundIds.get(type), // loadedSoundId
                            volumeRation, volumeRation, // volume
                            1, // 优先级
                            0, // 是否循环，0-不循环，-1-永久循环
                            1f);// 播放速率，0.5~2之间，1为正常

                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }else{
            MyLogger.hlog().i("关闭了触摸提示音");
        }
        // Vibration needs both the touch type and the vibrate setting; for any other type the else
        // branch also logs that vibration is off.
        if(type==SOUND_TYPE_TOUCH&&AppSettingCache.isVibrateOn()){
            VibratorUtil.setVirbrator(ViHomeApplication.getContext());
        }else {
            MyLogger.hlog().i("关闭了触摸震动");
        }
    }
}
