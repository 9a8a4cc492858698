/*
 * Process-wide scheduler that runs periodic tasks on one background thread and can cancel them all
 * at once. addTask schedules each task at a fixed rate and records its future. clearScheduleTasks
 * cancels every recorded future, without interrupting a run already in progress, and then forgets
 * them.
 */
package com.jalnedex.smart.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 轮询任务：按秒周期执行，clearScheduleTasks 取消所有任务
 */
public class PollingScheduler {

    private static PollingScheduler instance;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final List<ScheduledFuture<?>> mTasks = new ArrayList<>();

    private PollingScheduler() {
    }

    public static PollingScheduler getInstance() {
        if (instance == null) {
            synchronized (PollingScheduler.class) {
                if (instance == null) {
                    instance = new PollingScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 添加任务，每 periodSeconds 秒执行一次，首次在一个周期后
     */
    public synchronized void addTask(Runnable task, int periodSeconds) {
        // With a period of 5, the task runs at 5s, 10s, 15s and so on. All tasks share one thread,
        // so a slow task delays the others. A period of 0 or less throws IllegalArgumentException.
        mTasks.add(mExecutor.scheduleAtFixedRate(task, periodSeconds, periodSeconds, TimeUnit.SECONDS));
    }

    /**
     * 取消所有任务
     */
    public synchronized void clearScheduleTasks() {
        for (ScheduledFuture<?> future : mTasks) {
            future.cancel(false);
        }
        mTasks.clear();
    }
}
