/*
 * Holds the current socket session id and ready flag as a shared singleton; the volatile fields
 * let other threads see updates.
 */
package com.zenlavex.homemate.socket;

/**
 * 维护当前 socket 会话 ID 和 READY 状态。
 */
public class SessionState {
    private volatile long sessionId = -1L;
    private volatile boolean ready = false;
    private static SessionState INSTANCE = new SessionState();

    public static SessionState getInstance() {
        return INSTANCE;
    }

    public void setSessionId(long id) {
        sessionId = id;
    }

    public boolean matchesSession(long id) {
        // The id starts at -1, so nothing matches, not even -1, until a non-negative id is set.
        return sessionId >= 0 && sessionId == id;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

}
