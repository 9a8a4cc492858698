/*
 * Names the three binding operations a RemoteBindEvent can report.
 */
package com.zenlavex.homemate.event.bindaction.remote;

/**
 * 遥控器绑定操作类型
 */
public enum RemoteBindEventAction {
    ADD,
    MODIFY,
    DELETE
}
