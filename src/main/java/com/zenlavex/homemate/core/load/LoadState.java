/*
 * Two load states for a table: idle, or reading done.
 */
package com.zenlavex.homemate.core.load;

/**
 * 表的读取状态：空闲、读取完成
 */
public enum LoadState {
    IDLE,
    DONE
}
