/*
 * Integer request-type codes for MixPad requests, kept as named constants. The values are not
 * contiguous, so each code is read through its constant name.
 */
package com.zenlavex.homemate.model.device.mixpad;

public class MixPadRequestType {
    public static final int GET_MIXPAD_BLE_SPEAKER_MAC = 1;

    public static final int MUSIC_CONTROL_TYPE = 0x02;
    public static final int MUSIC_ACTION_TYPE = 4;
    public static final int REMOVE_PLAYING_TYPE = 5;
    public static final int DELETE_MIXPAD_MUSIC = 6;
    public static final int GET_MIXPAD_LOCAL_MUSIC = 7;
    public static final int GET_MIXPAD_CAPACITY = 12;
    public static final int QUERY_MUSIC_PROPERTY_STATUS = 13;
    public static final int SET_MIXPAD_VOICE_CALL = 14;
    public static final int QUERY_MIXPAD_VOICE_CALL_SET = 15;
    public static final int GET_MIXPAD_VOICE_STATUS = 14;

    public static final int TYPE_CONTROL_DEVICE = 18;

    public static final int NOTIFY_WIFI_TRANSFER_SONGS = 10;
}
