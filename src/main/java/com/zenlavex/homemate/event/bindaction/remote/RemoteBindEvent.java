/*
 * One event type serves add, modify and delete of remote control bindings; the action field tells
 * listeners which operation the result belongs to, so handlers branch on getAction to tell them
 * apart.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 遥控器绑定添加/修改/删除返回事件，action区分是哪一种操作
 */
public class RemoteBindEvent extends BaseEvent {
    private RemoteBindEventAction action;

    public RemoteBindEvent(RemoteBindEventAction action, String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
        this.action = action;
    }

    public RemoteBindEventAction getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "RemoteBindEvent{" +
                "action=" + action +
                "}" + super.toString();
    }
}
