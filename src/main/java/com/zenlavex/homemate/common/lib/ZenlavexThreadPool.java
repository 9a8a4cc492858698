/*
 * Groups fixed-size executors by job kind behind a lazily created singleton: two socket threads,
 * one JSON-parsing thread, four common, three download, one log and one debug thread. Each submit
 * method returns null for a null task. Socket and common submissions also record their Future in a
 * list that is pruned to unfinished tasks on each submit and then logged, under a separate lock
 * per list.
 */
package com.zenlavex.homemate.common.lib;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 封装了一些常用的线程池
 */
public class ZenlavexThreadPool {

    /**
     * 锁
     */
    private static final Object COMMON_FUTURE_LOCK = new Object();
    private static final Object SOCKET_FUTURE_LOCK = new Object();

    private final ExecutorService mSocketExecutor;

    private final ExecutorService mParseJsonExecutor;

    private final ExecutorService mCommonExecutor;

    private final ExecutorService mDownloadExecutor;

    private final ExecutorService mLogExecutor;

    /**
     * 调试用
     */
    private final ExecutorService mDebugExecutor;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built pool.
     */
    private static volatile ZenlavexThreadPool sZenlavexThreadPool;

    /**
     * All pools are fixed-size, so tasks beyond the thread count wait in a queue; for example, a
     * fifth common task waits until one of the four threads is free.
     */
    public ZenlavexThreadPool() {
        mSocketExecutor = Executors.newFixedThreadPool(2);
        mParseJsonExecutor = Executors.newFixedThreadPool(1);
        mCommonExecutor = Executors.newFixedThreadPool(4);
        mDownloadExecutor = Executors.newFixedThreadPool(3);

        mLogExecutor = Executors.newFixedThreadPool(1);
        mDebugExecutor = Executors.newFixedThreadPool(1);
    }

    public static ZenlavexThreadPool getInstance() {
        if (sZenlavexThreadPool == null) {
            synchronized (ZenlavexThreadPool.class) {
                if (sZenlavexThreadPool == null) {
                    sZenlavexThreadPool = new ZenlavexThreadPool();
                }
            }
        }
        return sZenlavexThreadPool;
    }

    //存放在正在运行的线程
    private List<Future> mCommonFutures = new ArrayList<>();
    /**
     * removeDoneFuture replaces these lists rather than editing them in place, so each one is read
     * and reassigned only while its matching lock is held.
     */
    private List<Future> mSocketFutures = new ArrayList<>();

    public Future<?> submitSocketTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        // Submission happens outside the lock, and only the bookkeeping below is synchronized, so
        // the task is queued before any list work or logging.
        Future future = mSocketExecutor.submit(task);
        try {
            synchronized (SOCKET_FUTURE_LOCK) {
                mSocketFutures.add(future);
                // Pruning right after adding keeps the new future unless it has already finished,
                // so the logged count is the number of socket tasks still queued or running.
                mSocketFutures = removeDoneFuture(mSocketFutures);
                int size = mSocketFutures.size();
                MyLogger.kLog().d("Socket线程数：" + size + "," + mSocketFutures);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return future;
    }

    public Future<?> submitJsonTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        // With a single thread, JSON tasks run one at a time in submission order.
        return mParseJsonExecutor.submit(task);
    }

    public Future<?> submitTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        Future future = mCommonExecutor.submit(task);
        try {
            synchronized (COMMON_FUTURE_LOCK) {
                mCommonFutures.add(future);
                mCommonFutures = removeDoneFuture(mCommonFutures);
                int size = mCommonFutures.size();
                MyLogger.kLog().d("当前运行的线程数：" + size + "," + mCommonFutures);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return future;
    }

    /**
     * Builds a new list of the entries that are non-null, not cancelled and not done; for example,
     * [running, done, cancelled] becomes [running].
     */
    private List<Future> removeDoneFuture(List<Future> futures) {
        List<Future> currentFutures = new ArrayList<>();
        try {
            for (Future future : futures) {
                if (future != null && !future.isCancelled() && !future.isDone()) {
                    currentFutures.add(future);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentFutures;
    }

    public Future<?> submitDownloadTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        return mDownloadExecutor.submit(task);
    }

    /**
     * Unlike the earlier submit methods, a null task returns null here without logging.
     */
    public Future<?> submitLogTask(Runnable task) {
        if (task == null) {
            return null;
        }
        return mLogExecutor.submit(task);
    }

    public Future<?> submitDebugTask(Runnable task) {
        if (task == null) {
            return null;
        }
        return mDebugExecutor.submit(task);
    }

}
