/*
 * Adds a uid, a progress value and an error reason to BaseEvent's cmd, serial and result; all
 * three are set once in the constructor, with no setters.
 */
package com.zenlavex.homemate.event;

/**
 * 路由固件升级返回事件
 */
public class WifiUpdateEvent extends BaseEvent {
    private String uid;
    private int progress;
    private String errorReason;

    public WifiUpdateEvent(int cmd, long serial, int result, String uid, int progress,
                           String errorReason) {
        super(cmd, serial, result);
        this.uid = uid;
        this.progress = progress;
        this.errorReason = errorReason;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Overridden to return this class's uid because the super call gets none.
     */
    @Override
    public String getUid() {
        return uid;
    }
}
