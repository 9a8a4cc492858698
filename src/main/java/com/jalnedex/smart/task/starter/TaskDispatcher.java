/*
 * Runs startup tasks with a shared context supplied by init. addTask stamps each task with that
 * context and queues it. start dispatches the queue in insertion order: main-thread tasks run
 * inline or are posted to the main looper, and the others go to a cached pool. The queue is then
 * emptied. A task's exception is logged and not rethrown.
 */
package com.jalnedex.smart.task.starter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 启动任务调度：按加入顺序执行，主线程任务在主线程依次执行，其余任务交给线程池
 */
public class TaskDispatcher {

    private static final String TAG = "TaskDispatcher";

    private static Context sContext;
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final List<Task> mTasks = new ArrayList<>();

    private TaskDispatcher() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        if (task != null) {
            // The context is read when the task is added, so init must come first; tasks added
            // before init keep a null context.
            task.setContext(sContext);
            mTasks.add(task);
        }
        return this;
    }

    public void start() {
        for (Task task : mTasks) {
            if (task.runOnMainThread()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runTask(task);
                } else {
                    sMainHandler.post(() -> runTask(task));
                }
            } else {
                // Pool tasks may run concurrently and in any order relative to each other and to
                // main-thread tasks; insertion order governs only dispatch.
                sExecutor.execute(() -> runTask(task));
            }
        }
        mTasks.clear();
    }

    private static void runTask(Task task) {
        try {
            task.run();
        } catch (Exception e) {
            Log.e(TAG, task.getClass().getSimpleName() + " failed", e);
        }
    }
}
