/*
 * Singleton scheduler for thumbnail download tasks. put turns a ThumbTaskProxy into a versioned
 * task on one put thread and inserts it into a priority queue bounded at 10, then signals a
 * condition. Once init has been called, one scheduled thread waits on that condition while the
 * queue is empty and then submits the highest-priority task to a worker pool of up to 10 threads.
 * One ReentrantLock guards queue access from both sides. runningTaskIdList records submitted ids
 * until removeFinishedTaskId clears them, and release shuts down all three pools.
 */
package com.zenlavex.homemate.camera.danale.thumb;

import com.danale.thumbnail.BitmapLoader;
import com.danale.thumbnail.ThumbTask;
import com.danale.thumbnail.alarm.ThumbTaskProxy;
import com.danale.thumbnail.queue.MinMaxPriorityQueue0;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.camera.danale.alarm.GetAlarmThumbTaskVer1;
import com.zenlavex.homemate.camera.danale.alarm.GetAlarmThumbTaskVer2;
import com.zenlavex.homemate.camera.danale.alarm.GetAlarmThumbTaskVer3;
import com.zenlavex.homemate.camera.danale.alarm.GetAlarmThumbTaskVer4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 处理缩略图下载的管理类
 */

public class ThumbTaskManager {

    private static final String TAG = ThumbTaskManager.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = 0;
    private static final int MAX_POOL_SIZE = 10;
    private static final long KEEP_ALIVE_SECONDS = 10;

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    private static volatile ThumbTaskManager thumbTaskManager;
    private MinMaxPriorityQueue0<ThumbTask> queue;//优先级队列

    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    /**
     * Shared by the worker and put pools, so their threads draw names from one counter:
     * ThumbTaskThread#0, #1 and so on.
     */
    private ThreadFactory THREAD_FACTORY; //线程工厂
    private ThreadPoolExecutor workThreadPool; //线程池
    private ScheduledThreadPoolExecutor takeThreadPool; //消费者线程池，单线程。
    private ExecutorService putThreadPool; //添加任务线程池(单个)

    //    存放运行中的任务
    private List<String> runningTaskIdList = Collections.synchronizedList(new ArrayList<String>());

    private ThumbTaskManager() {
        // Orders by ascending getPriority: priorities 5 and 3 compare as 1, so the task with 5
        // sorts toward the end that pollLast reads.
        queue = MinMaxPriorityQueue0.orderedBy(new Comparator<ThumbTask>() {
            @Override
            public int compare(ThumbTask lhs, ThumbTask rhs) {
                if (lhs.getPriority() > rhs.getPriority()) {
                    return 1;
                } else if (lhs.getPriority() < rhs.getPriority()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        })
                .maximumSize(MAX_POOL_SIZE)
                .create();

        THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThumbTaskThread#" + mCount.getAndIncrement());
            }
        };

//        SynchronousQueue：它将任务直接提交给线程而不保持它们。如果不存在可用于立即运行任务的线程，则试图把任务加入队列将失败，因此会构造一个新的线程。
        workThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), THREAD_FACTORY);
        takeThreadPool = new ScheduledThreadPoolExecutor(1);
        putThreadPool = Executors.newSingleThreadExecutor(THREAD_FACTORY);
    }

    private void enqueue(ThumbTask task) {
        ThumbTask discardedTask = queue.evictSmallestIfFull(task);
    }

    public static ThumbTaskManager getInstance() {
        if (thumbTaskManager == null) {
            synchronized (ThumbTaskManager.class) {
                if (thumbTaskManager == null) {
                    thumbTaskManager = new ThumbTaskManager();
                }
            }
        }
        return thumbTaskManager;
    }

    /**
     * Maps each of the four versions to its task class with the application context; any other
     * version gives null, which put skips.
     */
    private ThumbTask getThumbTaskFromPushMsg(ThumbTaskProxy thumbTaskProxy) {
        if (thumbTaskProxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver1) {
            return new GetAlarmThumbTaskVer1(ViHomeApplication.getAppContext(), thumbTaskProxy.getTaskId(), thumbTaskProxy.getTaskPriority(), thumbTaskProxy.getVer1Param());
        } else if (thumbTaskProxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver2) {
            return new GetAlarmThumbTaskVer2(ViHomeApplication.getAppContext(), thumbTaskProxy.getTaskId(), thumbTaskProxy.getTaskPriority(), thumbTaskProxy.getVer2Param());
        } else if (thumbTaskProxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver3) {
            return new GetAlarmThumbTaskVer3(ViHomeApplication.getAppContext(), thumbTaskProxy.getTaskId(), thumbTaskProxy.getTaskPriority(), thumbTaskProxy.getVer3Param());
        } else if (thumbTaskProxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver4) {
            return new GetAlarmThumbTaskVer4(ViHomeApplication.getAppContext(), thumbTaskProxy.getTaskId(), thumbTaskProxy.getTaskPriority(), thumbTaskProxy.getVer4Param());
        } else {
            return null;
        }
    }

    private void submit() {
        // Removes the task from the queue before the running-id check, so a task whose id is still
        // running is dropped rather than kept.
        ThumbTask thumbTask = queue.pollLast();
        if (thumbTask != null) {
            if (runningTaskIdList.contains(thumbTask.getId())) {
                return;
            }
            boolean executeSuccessful = true;
            try {
                // A RejectedExecutionException here means all 10 workers are busy; the task goes
                // back into the queue for a later tick.
                workThreadPool.execute(thumbTask);
            } catch (RejectedExecutionException e) {
                executeSuccessful = false;
//                线程池受理失败，归还；
                enqueue(thumbTask);
            }
            if (executeSuccessful) {
                // The id is recorded only after the pool accepted the task, so a rejected task is
                // not blocked by its own id.
                runningTaskIdList.add(thumbTask.getId());
            }
        }
    }

    private void take() {
        // With a fixed delay, each run starts 1 second after the previous run ends, time blocked
        // in await included, and each run submits at most one task.
        takeThreadPool.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    // The loop re-checks the size after each wakeup. An interrupt ends this run.
                    while (queue.size() <= 0) {
                        try {
                            notEmpty.await();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag, as set by shutdownNow in release, and
                            // returns while still releasing the lock in finally.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    submit();
                } finally {
                    lock.unlock();
                }
            }
        }, 2, 1, TimeUnit.SECONDS); //初始延迟为2秒，按匀速1秒，每个任务
    }

    public void init() {
        // Until this is called nothing is taken from the queue, so put only fills it.
        take();
    }

    public void put(final ThumbTaskProxy thumbTaskProxy) {
        putThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    ThumbTask thumbTaskFromPushMsg = getThumbTaskFromPushMsg(thumbTaskProxy);
                    // A task already in the queue, as judged by ThumbTask equality, is not added
                    // again.
                    if (thumbTaskFromPushMsg != null && !queue.contains(thumbTaskFromPushMsg)) {
                        enqueue(thumbTaskFromPushMsg);
                    }
                    int size = queue.size();
                    if (size > 0) {
                        // signal wakes a single waiter, which is enough because only the one take
                        // thread waits on notEmpty.
                        notEmpty.signal();
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    public void release() {
        if (workThreadPool != null) {
            // shutdownNow interrupts running tasks; for example, a task blocked on its latch fails
            // through its interrupt handler.
            workThreadPool.shutdownNow();
            workThreadPool = null;
        }

        if (putThreadPool != null) {
            putThreadPool.shutdownNow();
            putThreadPool = null;
        }

        if (takeThreadPool != null) {
            takeThreadPool.shutdownNow();
            takeThreadPool = null;
        }

        BitmapLoader.getInstance(ViHomeApplication.getAppContext()).close();
    }

    public void removeFinishedTaskId(String id) {
        // Must be called when a task finishes; otherwise later tasks with the same id are dropped
        // by submit.
        runningTaskIdList.remove(id);
    }
}
