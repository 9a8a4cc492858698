package com.zenlavex.homemate.service;

import com.zenlavex.homemate.core.task.PrioritizedTask;

class LockDoorUserUploadTask extends PrioritizedTask {

    private final ViCenterService service;

    LockDoorUserUploadTask(ViCenterService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        // Each run creates a fresh callback that reports completion back to this task.
        new LockDoorUserUploadCallback(this, service.getAppContext()).uploadAllLockDoorUser();
    }

}
