/*
 * Parameter ids and values for voice settings on a device. Each string id names a setting, and the
 * int constants next to it are the values allowed for that id. The default wake words are joined
 * into single display strings.
 */
package com.zenlavex.homemate.constant;

public class DeviceSettingParam {
    public static final String WAKEUP_NEARBY_PARAM_ID = "wakeup_nearby";//免唤醒
    public static final int WAKEUP_NEARBY_OPEN = 1;//免唤醒:开启
    public static final int WAKEUP_NEARBY_CLOSE = 0;//免唤醒:关闭

    public static final String CONTINUOUS_DIALOGUE_PARAM_ID = "continuous_dialogue";//连续对话
    public static final int CONTINUOUS_DIALOGUE_OPEN = 1;//连续对话:开启
    public static final int CONTINUOUS_DIALOGUE_CLOSE = 0;//连续对话:关闭

    /**
     * Here 0 selects all devices and 1 narrows control to home devices. This differs from the
     * other settings, where 1 turns a feature on.
     */
    public static final int VOICE_CONTROL_SCOPE_VALUE_ALL = 0;//语音控制范围: 所有设备
    public static final int VOICE_CONTROL_SCOPE_VALUE_PART = 1;//语音控制范围: 仅家庭设备
    public static final String VOICE_CONTROL_SCOPE_PARAM_ID = "voice_control_scope";//语音控制范围

    public static final String WAKE_UP_PARAM_ID = "wakeup";//唤醒词
    public static final String WAKE_UP_DEFAULT_ZH_ONE = "小欧管家";//默认语音唤醒词，前者为显示用的，后者为给设备发命令用的
    public static final String WAKE_UP_DEFAULT_ZH_TWO = "你好小欧";
    public static final String WAKE_UP_DEFAULT_ZH_TW_ONE = "小歐管家";
    public static final String WAKE_UP_DEFAULT_ZH_TW_TWO = "你好小歐";
    /**
     * Joins the two wake words with " / ", giving "小欧管家 / 你好小欧". Both parts are constants, so the
     * result is one compile-time constant.
     */
    public static final String WAKE_UP_DEFAULT_ZH = WAKE_UP_DEFAULT_ZH_ONE + " / " + WAKE_UP_DEFAULT_ZH_TWO;
    public static final String WAKE_UP_DEFAULT_ZH_TW = WAKE_UP_DEFAULT_ZH_TW_ONE + " / " + WAKE_UP_DEFAULT_ZH_TW_TWO;

}
