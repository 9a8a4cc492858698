/*
 * Queued task that starts uploading all lock door users when executed. It stays queued until the
 * callback reports completion, then removes itself so the next task runs.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.core.task.PrioritizedTask;

class LockDoorUserUploadTask extends PrioritizedTask {

    private final ViCenterService service;

    LockDoorUserUploadTask(ViCenterService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        new LockDoorUserUploadCallback(this, service.getAppContext()).uploadAllLockDoorUser();
    }

    /**
     * 上传结束后移出队列，队列接着执行下一个任务
     */
    void onUploadComplete() {
        removeFromQueue();
    }

}
