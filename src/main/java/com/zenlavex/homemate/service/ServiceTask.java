/*
 * Runnable that holds a key and an item list and, when run, hands them to the service's
 * reloadFamilyDataIfNeeded.
 */
package com.zenlavex.homemate.service;

import java.util.List;

class ServiceTask implements Runnable {

    private final ViCenterService service;
    private final String key;
    private final List items;

    ServiceTask(ViCenterService service, String key, List items) {
        this.service = service;
        this.key = key;
        this.items = items;
    }

    @Override
    public void run() {
        service.reloadFamilyDataIfNeeded(key, items);
    }

}
