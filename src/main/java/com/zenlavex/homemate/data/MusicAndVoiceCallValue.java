/*
 * Integer codes for a hub card and its music play/pause, previous track, next track and voice-call
 * controls; all five values are distinct.
 */
package com.zenlavex.homemate.data;

public class MusicAndVoiceCallValue {
    /**
     * mixpadHub 上的卡片
     */
    public static final int MIXPAD_CARD_VALUE1 = 1;

    /**
     * 音乐播放或者暂停按钮
     */
    public static final int MUSIC_PLAY_OR_PAUSE_VALUE1 = 12;

    /**
     * 上一首音乐
     */
    public static final int PLAY_PRE_MUSIC_VALUE1 = 6;
    /**
     * 下一首音乐
     */
    public static final int PLAY_NEXT_MUSIC_VALUE1 = 7;

    /**
     * 语音通话
     */
    public static final int VOICE_CALL_VALUE1 = 2;

}
