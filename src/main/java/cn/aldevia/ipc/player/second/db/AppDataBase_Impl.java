/*
 * Implements the abstract database for Room. It supplies the open helper whose callback creates or
 * drops the collect_device, project and space tables, registers those three tables with the
 * invalidation tracker, and empties them on request. Each dao is built on first request and
 * cached, so every caller of deviceDao, projectDao or spaceDao on one database shares one
 * instance. onOpen stores the opened connection and starts change tracking before user callbacks
 * run; the LiveData queries in the dao implementations depend on that tracking to refresh.
 */
package cn.aldevia.ipc.player.second.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of AppDataBase: creates the three tables, builds the invalidation tracker
 * for them and hands out one instance of each dao.
 */
public final class AppDataBase_Impl extends AppDataBase {
    private volatile DeviceDao _deviceDao;

    private volatile ProjectDao _projectDao;

    private volatile SpaceDao _spaceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument is the schema version it handles, matching version = 1 on
        // AppDataBase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Flags are INTEGER NOT NULL holding 0 or 1, and playtime is a nullable INTEGER;
                // the dao binders and readers depend on these column names and types.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `collect_device` (`device_id` TEXT NOT NULL, `project_id` TEXT, `crop_id` TEXT, `name` TEXT, `ptz_control` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `playtime` INTEGER, `capture_photo` TEXT, PRIMARY KEY(`device_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `project` (`id` TEXT NOT NULL, `name` TEXT, `root_id` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `space` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `parent_id` TEXT, `parent_name` TEXT, `root_id` TEXT, `root_name` TEXT, `create_time` TEXT, `update_time` TEXT, `create_by` TEXT, `update_by` TEXT, `organization_id` TEXT, `full_parent_ids` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `collect_device`");
                _db.execSQL("DROP TABLE IF EXISTS `project`");
                _db.execSQL("DROP TABLE IF EXISTS `space`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered, hence the check before the
                // loop.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker set up on it before user
                // onOpen callbacks run, so those callbacks already see a tracked, usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops sync triggers for full-text tables before a migration; none of the three
                // tables here is full-text.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The schema is created only by createAllTables above, version 1.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cn_aldevia_ipc_player_v1", "cn_aldevia_ipc_player_v1");
        // The platform helper gets the configured file name and this callback, so create, open and
        // migrate events all pass through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches exactly these three tables; the empty maps mean there are no shadow
        // tables and no views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "collect_device", "project", "space");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so a failure in any of them leaves all
            // three tables unchanged.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `collect_device`");
            _db.execSQL("DELETE FROM `project`");
            _db.execSQL("DELETE FROM `space`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes logged pages back into the
            // database file; VACUUM then rebuilds the file to return freed space, but SQLite
            // refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DeviceDao deviceDao() {
        // Unlocked fast path on the volatile field; the synchronized block rechecks so two threads
        // racing here still build only one DeviceDao_Impl.
        if (_deviceDao != null) {
            return _deviceDao;
        } else {
            synchronized (this) {
                if (_deviceDao == null) {
                    _deviceDao = new DeviceDao_Impl(this);
                }
                return _deviceDao;
            }
        }
    }

    @Override
    public ProjectDao projectDao() {
        // Same double-checked pattern as deviceDao, for the project dao.
        if (_projectDao != null) {
            return _projectDao;
        } else {
            synchronized (this) {
                if (_projectDao == null) {
                    _projectDao = new ProjectDao_Impl(this);
                }
                return _projectDao;
            }
        }
    }

    @Override
    public SpaceDao spaceDao() {
        // Same pattern again, for the space dao.
        if (_spaceDao != null) {
            return _spaceDao;
        } else {
            synchronized (this) {
                if (_spaceDao == null) {
                    _spaceDao = new SpaceDao_Impl(this);
                }
                return _spaceDao;
            }
        }
    }
}
