/*
 * Base for work that TaskQueue runs one task at a time. Subclasses implement execute; the queue
 * picks the task with the highest priority. A task leaves the queue when removeFromQueue is called
 * or when its timeout in seconds expires.
 */
package com.zenlavex.homemate.core.task;

/**
 * 优先级任务
 */
public abstract class PrioritizedTask {
    private static final int DEFAULT_TIMEOUT = 10;
    private int timeout = DEFAULT_TIMEOUT;
    private int priority = TaskPriority.PRIORITY_NORMAL;
    private TaskQueue queue;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Zero or negative values fall back to the default of 10 seconds.
     */
    public void setTimeout(int timeout) {
        if (timeout <= 0) {
            timeout = DEFAULT_TIMEOUT;
        }
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void removeFromQueue() {
        if (queue != null) {
            queue.remove(this);
        }
    }

    public void setQueue(TaskQueue queue) {
        this.queue = queue;
    }

    public int getPriority() {
        return priority;
    }

    public abstract void execute();

    /**
     * 当前任务被清除时回调
     */
    public void onCleared(){

    }
}
