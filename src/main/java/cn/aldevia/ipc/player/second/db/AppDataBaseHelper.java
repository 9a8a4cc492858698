/*
 * Builds one Room database lazily and shares it through a process-wide singleton, so every caller
 * reaches the daos through getInstance().getAppDataBase().
 */
package cn.aldevia.ipc.player.second.db;

import androidx.room.Room;

import cn.aldevia.ipc.player.second.IPCPlayConfig;

/**
 * 持有唯一的 AppDataBase，第一次使用时在模块的 Application 上创建。
 */
public class AppDataBaseHelper {
    private static volatile AppDataBaseHelper sInstance;

    private final AppDataBase mAppDataBase;

    private AppDataBaseHelper() {
        mAppDataBase = Room.databaseBuilder(IPCPlayConfig.getInstance(), AppDataBase.class, AppDataBase.DATABASE_NAME).build();
    }

    public static AppDataBaseHelper getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two racing threads from building two databases.
        if (sInstance == null) {
            synchronized (AppDataBaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppDataBaseHelper();
                }
            }
        }
        return sInstance;
    }

    public AppDataBase getAppDataBase() {
        return mAppDataBase;
    }
}
