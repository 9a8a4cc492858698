/*
 * Declares the Room schema of three entity tables at version 1 and one accessor per dao; Room
 * supplies the concrete subclass that builds them.
 */
package cn.aldevia.ipc.player.second.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.Project;
import cn.aldevia.ipc.player.second.model.Space;

/**
 * 模块的本地数据库：收藏/浏览记录、项目、空间节点。
 */
@Database(entities = {CollectDevice.class, Project.class, Space.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    // File name under which AppDataBaseHelper asks Room to store the database.
    public static final String DATABASE_NAME = "cn_aldevia_ipc_player.db";

    public abstract DeviceDao deviceDao();

    public abstract ProjectDao projectDao();

    public abstract SpaceDao spaceDao();
}
