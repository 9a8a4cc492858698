/*
 * Three-step progress of an action: idle, in progress, finished.
 */
package com.zenlavex.homemate.constant;

/**
 * 操作状态：空闲、进行中、已完成
 */
public enum HomeMateActionState {
    IDLE,
    DOING,
    DONE
}
