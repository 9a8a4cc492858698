/*
 * Used only as a signal: the constructor takes an InfoPushMsg but keeps nothing from it.
 */
package com.zenlavex.homemate.model.push;

/**
 * 关闭正在显示的同样推送消息的事件，见 InfoPushMsg.closeSameMessageView。
 */
public class CloseMsgViewEvent {
    public CloseMsgViewEvent(InfoPushMsg infoPushMsg) {
    }
}
