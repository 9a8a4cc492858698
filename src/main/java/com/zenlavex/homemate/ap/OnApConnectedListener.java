/*
 * Callbacks for a completed AP connection or a user-cancelled one.
 */
package com.zenlavex.homemate.ap;

public interface OnApConnectedListener {
    /**
     * 连接上AP时调用
     */
    void apConnected();

    /**
     * 用户取消连接
     */
    void apUserCancle();
}
