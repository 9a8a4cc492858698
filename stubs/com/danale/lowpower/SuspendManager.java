// Stand-in for the Danale camera SDK (not served by any registry): keep-awake timer of a low-power camera: each request restarts it.
package com.danale.lowpower;

import java.util.HashMap;
import java.util.Map;

/**
 * 低功耗设备的唤醒计时：每次请求重新计时
 */
public class SuspendManager {
    private static final Map<String, SuspendManager> MANAGERS = new HashMap<>();

    private final String deviceId;
    private long startTime;

    private SuspendManager(String deviceId) {
        this.deviceId = deviceId;
    }

    public static synchronized SuspendManager getInstance(String deviceId) {
        SuspendManager manager = MANAGERS.get(deviceId);
        if (manager == null) {
            manager = new SuspendManager(deviceId);
            MANAGERS.put(deviceId, manager);
        }
        return manager;
    }

    public synchronized void startTime() {
        startTime = System.currentTimeMillis();
    }

    public interface TimeCount {
        void startTime(String deviceId);
    }
}
