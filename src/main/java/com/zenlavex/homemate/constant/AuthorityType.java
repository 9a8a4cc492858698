/*
 * Integer codes for the kind of object a user binding points at: room, device, scene, voice call
 * or group, skipping 4 and 5.
 */
package com.zenlavex.homemate.constant;

/**
 * 备注：
 *    用户绑定关系类型
 *
 */
public class AuthorityType {
    public static final int ROOM_TYPE = 0;          //房间
    public static final int DEVICE_TYPE = 1;        //设备
    public static final int SCENE_TYPE = 2;         //场景
    public static final int MIXPAD_VOICE_CALL_TYPE = 3;         //语音对讲
    public static final int GROUP_TYPE = 6;         //分组
}
