/*
 * Runs queued PrioritizedTasks one at a time. start, or removing the current task, calls
 * scheduleNext. scheduleNext submits a StartNextTask that picks the highest-priority task, starts
 * a timeout for it and executes it. A task finishes by removing itself; if it does not, the
 * timeout message on the main looper removes it. Either way the queue advances, with at most one
 * timeout pending.
 */
package com.zenlavex.homemate.core.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务队列
 */
public class TaskQueue implements Handler.Callback {
    private static final int MSG_TIMEOUT = 1;

    List<PrioritizedTask> tasks = new ArrayList<>(3);
    /**
     * Set by StartNextTask; only removing this task moves the queue on.
     */
    PrioritizedTask currentTask;
    private Handler handler;

    public TaskQueue() {
        // Timeout messages are handled on the main thread, while tasks are picked and started on
        // the pool.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 获取优先级最高的任务
     *
     * @return 优先级最高的任务，没有任务时为null
     */
    final PrioritizedTask findHighestPriorityTask() {
        PrioritizedTask prioritizedTask = null;
        int priority = -1;
        synchronized (tasks) {
            for (PrioritizedTask item : tasks) {
                int thePriority = item.getPriority();
                // Strict greater-than keeps the earliest-added task among equal priorities; for
                // example, priorities [2, 3, 3] select the first 3.
                if (thePriority > priority) {
                    priority = thePriority;
                    prioritizedTask = item;
                }
            }
        }
        return prioritizedTask;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_TIMEOUT) {
            PrioritizedTask task = (PrioritizedTask) message.obj;
            MyLogger.kLog().w("Task is timeout." + task);
            // Removing the timed-out task advances the queue when it is the current one.
            remove(task);
        }
        return false;
    }

    private TaskQueue scheduleNext() {
        // Cancels the previous task's timeout before the next task is picked.
        handler.removeMessages(MSG_TIMEOUT);
        if (CollectionUtils.isEmpty(tasks)) {
            MyLogger.kLog().i("All task finish.");
        } else {
            ZenlavexThreadPool.getInstance().submitTask(new StartNextTask(this));
        }
        return this;
    }

    public TaskQueue add(PrioritizedTask task) {
        task.setQueue(this);
        synchronized (tasks) {
            // Duplicates are ignored, so a task appears in the list at most once.
            if (task != null && !tasks.contains(task)) {
                tasks.add(task);
            }
        }
        return this;
    }

    public TaskQueue remove(PrioritizedTask hmTask) {
        if (hmTask == null) {
            MyLogger.kLog().w("hmTask is null,could not remove empty task.");
            return this;
        }
        boolean removed;
        synchronized (tasks) {
            removed = tasks.remove(hmTask);
        }
        MyLogger.kLog().d("Remove task " + hmTask + ",remove result is " + removed);
        // Removing a task that is not running only shrinks the list; the pending timeout and the
        // next start are unaffected.
        if (hmTask != currentTask) {
            return this;
        }
        handler.removeMessages(MSG_TIMEOUT);

        // If the running task was not in the list, the first task is dropped instead, so the queue
        // still advances.
        if (!removed) {
            MyLogger.kLog().w("Fail to remove homemate task,try remove first task");
            if (CollectionUtils.isNotEmpty(tasks)) {
                synchronized (tasks) {
                    tasks.remove(0);
                }
                scheduleNext();
            }
        } else {
            scheduleNext();
        }
        return this;
    }

    final void scheduleTimeout(PrioritizedTask task) {
        handler.removeMessages(MSG_TIMEOUT);
        Message message = handler.obtainMessage(MSG_TIMEOUT, task);
        // The timeout is in seconds, so the default 10 becomes 10000 ms.
        handler.sendMessageDelayed(message, task.getTimeout() * 1000);
    }

    /**
     * Only the first task is started here; each later one starts when the current task is removed.
     */
    public TaskQueue start() {
        scheduleNext();
        return this;
    }

    public void clear() {
        // Drops the pending timeout together with the tasks; currentTask stays set and is notified
        // through onCleared.
        handler.removeCallbacksAndMessages(null);
        synchronized (tasks) {
            tasks.clear();
        }
        if (currentTask != null) {
            currentTask.onCleared();
        }
    }
}
