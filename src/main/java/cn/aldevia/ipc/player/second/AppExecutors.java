/*
 * Process-wide holder of two executors: a single background thread for disk and database work, and
 * one that posts tasks to the main thread's looper.
 */
package cn.aldevia.ipc.player.second;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 模块共用的线程池：磁盘/数据库操作在单线程上执行，回调切回主线程。
 */
public class AppExecutors {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppExecutors sInstance;

    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors() {
        // One thread, so disk tasks run one at a time in the order submitted.
        diskIO = Executors.newSingleThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
