/*
 * Music device constants grouped into nested static classes: play state, sound effect, audio
 * source, play mode, mute, command codes, song source, favorites, music service status, touch
 * volume and mini-program jump type. A set of value1/value2 numbers and source ids follows at the
 * end. The same number means different things in different groups. For example, 1 is STATE_PLAY in
 * State, PLAY in ControlType, MODEL_RANDOM in PlayMode and LOCAL in AudioSource. Always read a
 * value through its enclosing class, and never compare values across classes.
 */
package com.zenlavex.homemate.constant;

/**
 * Every nested class is static and holds only compile-time int constants, so callers read them
 * directly, as in MusicConstant.PlayMode.MODEL_CYCLE.
 */
public class MusicConstant {
    /**
     * 播放状态
     */
    public static class State {
        /**
         * 暂停
         */
        public static final int STATE_PAUSE = 0;
        /**
         * 播放
         */
        public static final int STATE_PLAY = 1;
        /**
         * 空闲
         */
        public static final int STATE_IDLE = 2;
    }

    /**
     * 音效
     */
    public static class AudioEffect {
        /**
         * 古典
         */
        public static final int CLASSICAL = 0;
        /**
         * 现代
         */
        public static final int MODERN = 1;
        /**
         * 摇滚
         */
        public static final int ROCK = 2;
        /**
         * 流行
         */
        public static final int POPULAR = 3;
        /**
         * 舞曲
         */
        public static final int DANCE = 4;
        /**
         * 原声
         */
        public static final int NATIVE = 5;
        /**
         * 爵士
         */
        public static final int JAZZINESS = 6;
        /**
         * hip-hop
         */
        public static final int HIP_HOP = 7;
        /**
         * 金属
         */
        public static final int METAL = 8;
        /**
         * 民谣
         */
        public static final int BALLAD = 9;
        /**
         * 波浪
         */
        public static final int WAVES = 10;
        /**
         * 强化
         */
        public static final int INTENSIFIER = 11;
        /**
         * 自定义
         */
        public static final int CUSTOM = 12;
    }

    /**
     * 音源
     */
    public static class AudioSource {
        /**
         * 当地音源
         */
        public static final int LOCAL = 1;
        /**
         * 外部音源
         */
        public static final int EXTERNAL = 2;
        /**
         * 蓝牙音源
         */
        public static final int BLE = 3;
        /**
         * 在线音源
         */
        public static final int ONLINE = 4;
    }

    /**
     * 播放模式
     */
    public static class PlayMode {
        /**
         * 随机
         */
        public static final int MODEL_RANDOM = 1;
        /**
         * 循环
         */
        public static final int MODEL_CYCLE = 2;
        /**
         * 单曲
         */
        public static final int MODEL_SINGLE = 3;
        /**
         * 顺序
         */
        public static final int MODEL_ORDER = 4;
    }

    /**
     * 音量
     */
    public static class Volume {
        /**
         * 0:静音
         */
        public static final int MUTE = 0;
        /**
         * 1:非静音
         */
        public static final int UN_MUTE = 1;
    }

    /**
     * Command codes for a music device. Several commands carry a value1 and a value2 argument,
     * whose meanings the comments on each code describe. The argument values reuse other groups;
     * for example, the play mode argument takes PlayMode's 1 to 4, and the audio source argument
     * takes AudioSource's 1 to 4.
     */
    public static class ControlType {
        /**
         * 1:播放暂停(value2:0-暂停，1-播放)
         */
        public static final int PAUSE = 0;
        /**
         * The codes run from PAUSE at 0 up to CURRENT_POSITION at 12 without gaps.
         */
        public static final int PLAY = 1;
        /**
         * 2:设置播放模式(value2:1-列表随机、2-列表循环、3-单曲循环、4-列表顺序播放)
         */
        public static final int PLAY_MODE = 2;
        /**
         * 3:发送静音命令(value1:0-静音、1-取消静音)
         */
        public static final int MUTE = 3;
        /**
         * 4:发送取消静音命令
         */
        public static final int NOT_MUTE = 4;
        /**
         * 5:音量调节(value1:0-正常音量，1-静音，value2:音量值：0-100,静音为0)
         */
        public static final int VOLUME = 5;
        /**
         * 6:上一曲(value2:0)
         */
        public static final int PLAY_PRE_SONG = 6;
        /**
         * 7:下一曲（value2:0）
         */
        public static final int PLAY_NEXT_SONG = 7;
        /**
         * 8:发送停止命令(value1:0,停止，值为8的量用于corvus设备获取命令结果)
         */
        public static final int STOP = 8;
        /**
         * 9:设置音源（value2:1-本地mp3音源(播放sd卡歌曲),2-外部音源，3-蓝牙音源, 4-wifi在线音源(即派尔讯音源))
         */
        public static final int AUDIO_SOURCE = 9;
        /**
         * 10:设置音效（value2:0-现场，1-现代，2-摇滚，3-流行，4-舞曲，如将数字与音效一一对应列出
         * ）
         */
        public static final int AUDIO_EFFECT = 10;
        /**
         * 11:定时(value2:定时的时长，单位分钟，value值为零时，代表关闭定时)
         */
        public static final int SCHEDULE = 11;
        /**
         * 12：设置歌曲当前播放位置
         */
        public static final int CURRENT_POSITION = 12;
    }

    /**
     * 音源类型
     */
    public static class SongSource {
        /**
         * 1. 收藏
         */
        public static final int COLLECTION = 1;
        /**
         * 2.当前歌单
         */
        public static final int CURRENT_SONG_LIST = 2;
        /**
         * 0.默认sd卡
         */
        public static final int SDCARD = 0;
    }

    /**
     * 是否收藏
     */
    public static class Collect {
        /**
         * 1.收藏
         */
        public static final int COLLECTED = 1;
        /**
         * 0.未收藏
         */
        public static final int NOT_COLLECTED = 0;
    }

    /** 后台音乐服务 */
    public static class MusicService {
        /** 0 - 音乐未开通*/
        public static final int MUSIC_SERVICE_NOT_OPENED = 0x00;
        /** 1 - 音乐已开通*/
        public static final int MUSIC_SERVICE_OPENED = 0x01;
        /** 2 - 音乐已到期*/
        public static final int MUSIC_SERVICE_EXPIRE = 0x02;
    }

    /** 开启、关闭轻触音量*/
    public static class MusicVolume {
        /**
         * 80 is a volume level, not an on/off flag like the two constants below. It falls within
         * the 0 to 100 volume range given for ControlType.VOLUME.
         */
        public static final int DEFAULT_VOLUME = 80;
        /** 关闭 */
        public static final int MUSIC_VOLUME_OFF = 0x00;
        /** 开启 */
        public static final int MUSIC_VOLUME_ON = 0x01;
    }

    /** 微信小程序跳转类型*/
    public static class MusicWeChatType {
        /** 微信支付跳转*/
        public static final int MUSIC_PAY_TYPE = 0;
        /** 扫码跳转*/
        public static final int MUSIC_PAY_QRCODE_TYPE = 1;
    }


    /**
     * These are argument numbers for the value1 and value2 fields of a command, named by their
     * purpose. They stand apart from the nested groups, so the same number can appear in several
     * of them: 1 is both PLAY_LIST_VALUE2 and START_PLAY_VALUE1.
     */
    public static final int PLAY_TAG_VALUE2 = 3;
    public static final int PLAY_LIST_VALUE2 = 1;
    public static final int START_PLAY_VALUE2 = 2;
    public static final int START_PLAY_VALUE1 = 1;
    /**
     * ORDER_PLAY_VALUE2 is 0, not PlayMode.MODEL_ORDER's 4, so the two are not interchangeable.
     */
    public static final int ORDER_PLAY_VALUE2 = 0;
    /**
     * Value 0 for value1, matching ControlType.PAUSE's own value of 0.
     */
    public static final int PAUSE_VALUE1 = 0;

    /**
     * As a static final String, KEY is inlined into every class that reads it, so changing it
     * means recompiling those classes.
     */
    public static final String KEY = "YOUR_MUSIC_KEY";
    /**
     * UID_TYPE is 3, which belongs to no nested group here.
     */
    public static final int UID_TYPE = 3;
    public static final int MIGU_SOURCE = 1;
    /**
     * The name is used as spelled. 10000 is a different code from AudioSource.LOCAL (1) and from
     * MIGU_SOURCE (1), so keep the three apart.
     */
    public static final int LOACAL_SOURCE = 10000;
}
