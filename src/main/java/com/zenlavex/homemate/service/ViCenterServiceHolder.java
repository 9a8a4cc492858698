/*
 * Process-wide singleton that remembers the current ViCenterService, so older instances can tell
 * they are stale. setService records a service, clearService forgets it, and isCurrentService
 * accepts any service while none is stored.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class ViCenterServiceHolder {
    private static ViCenterServiceHolder instance = new ViCenterServiceHolder();

    private ViCenterService service;

    public static ViCenterServiceHolder getInstance() {
        return instance;
    }

    public boolean isCurrentService(ViCenterService s) {
        boolean result = true;
        // Comparison is by identity, so any other instance counts as stale.
        if (service != null && service != s) {
            result = false;
        }
        if (!result) {
            MyLogger.kLog().w("cache service is " + service + ",new service is " + s);
        }
        return result;
    }

    public void setService(ViCenterService service) {
        this.service = service;
    }

    public void clearService() {
        this.service = null;
    }
}
