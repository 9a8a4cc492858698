/*
 * Holds the unlock data, the door user data and a string code next to the command, message id, uid
 * and result. The constructor forwards cmd, msgId, uid and result to the four-argument super
 * constructor. The event's own three fields have getters only and cannot change afterwards.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * @ClassName:AuthUnlockEvent
 * @Description:仅锁用户远程开关门事件Event
 */
public class AuthUnlockEvent extends BaseEvent {

    private AuthUnlockData authUnlockData;
    private DoorUserData doorUserData;
    private String code;

    public AuthUnlockEvent(AuthUnlockData authUnlockData, DoorUserData doorUserData, int cmd, long msgId, String uid, int result, String code) {
        super(cmd, msgId, uid, result);
        this.authUnlockData = authUnlockData;
        this.doorUserData = doorUserData;
        this.code = code;
    }

    public AuthUnlockData getAuthUnlockData() {
        return authUnlockData;
    }

    public String getCode() {
        return code;
    }

    public DoorUserData getDoorUserData() {
        return doorUserData;
    }
}
