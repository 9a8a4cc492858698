// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the app-wide settings the SDK keeps; here whether
// the live sound is on.
package com.videogo.util;

/**
 * SDK 的本地设置：预览声音是否打开。
 */
public class LocalInfo {

    private static final LocalInfo INSTANCE = new LocalInfo();

    private boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSoundOpen() {
        return soundOpen;
    }

    public synchronized void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }
}
