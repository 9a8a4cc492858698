/*
 * Pairs a key and a session id with BaseEvent's cmd, serial and result; only the session id can be
 * changed after construction.
 */
package com.zenlavex.homemate.event;

/**
 * Function:局域网获取设备密钥返回事件
 */
public class RequestKeyEvent extends BaseEvent {
    private String key;
    private String sessionId;

    public RequestKeyEvent(int cmd, long serial, int result, String key, String sessionId) {
        super(cmd, serial, result);
        this.key = key;
        this.sessionId = sessionId;
    }

    public String getKey() {
        return key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Writes *** in place of the key, so the key value never appears in this string.
        return "RequestKeyEvent [key=***" + ", sessionId=" + sessionId
                + ", cmd=" + cmd + ", serial=" + serial + ", result=" + result
                + "]";
    }
}
