/*
 * Runs on the thread pool to make the highest-priority queued task the current one, start its
 * timeout and then execute it; an empty list does nothing.
 */
package com.zenlavex.homemate.core.task;

import com.zenlavex.homemate.util.CollectionUtils;

class StartNextTask implements Runnable {

    final TaskQueue queue;

    StartNextTask(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        if (CollectionUtils.isNotEmpty(queue.tasks)) {
            queue.currentTask = queue.findHighestPriorityTask();
            queue.scheduleTimeout(queue.currentTask);
            queue.currentTask.execute();
        }
    }
}
