/*
 * Holds the string constants used as keys for audio state, covering volume and mute plus several
 * music playback properties such as mode, status, song and source.
 */
package app.audio;

/**
 * 媒体键
 */
public class AudioKeys {
    //状态类
    public static final String VOLUME = "volume";
    public static final String MUTE = "mute";
    public static final String MUSIC_PLAY_MODE = "music_play_mode";
    public static final String MUSIC_PLAY_STATUS = "music_play_status";
    public static final String MUSIC_CURRENT_SONG = "music_current_song";
    public static final String MUSIC_AUDIO_SOURCE = "music_audio_source";
    public static final String MUSIC_AUDIO_EFFECT = "music_audio_effect";

}
