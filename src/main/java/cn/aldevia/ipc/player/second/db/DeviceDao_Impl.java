/*
 * Turns each DeviceDao method into SQL on collect_device through the RoomDatabase it is given.
 * Writes go through one insertion adapter that binds a CollectDevice's eight fields in column
 * order, always inside a transaction; the two plain reads query on the caller's thread and map
 * rows back by column name. getDevicesByCropId and getFavorites instead return LiveData whose
 * query runs on the database's query executor and reruns whenever the invalidation tracker reports
 * a write to collect_device. In every read, NULL strings stay null, both flags read nonzero as
 * true, and a NULL playtime stays null.
 */
package cn.aldevia.ipc.player.second.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.aldevia.ipc.player.second.model.CollectDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed implementation of DeviceDao over the `collect_device` table. Inserts replace a
 * row with the same device_id; the two LiveData queries re-query whenever the table changes.
 */
public final class DeviceDao_Impl implements DeviceDao {
    /**
     * Database used for transactions, queries and the invalidation tracker; both inserts and all
     * four reads go through it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by both insert and insertAll.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCollectDevice;

    public DeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCollectDevice = new EntityInsertionAdapter<CollectDevice>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row whose device_id already exists and writes all eight
                // values anew, so fields left null on the passed object overwrite stored values
                // with NULL instead of keeping them.
                return "INSERT OR REPLACE INTO `collect_device`(`device_id`,`project_id`,`crop_id`,`name`,`ptz_control`,`favorite`,`playtime`,`capture_photo`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectDevice value) {
                // Placeholders are 1-based and follow the column list above. A null device id is
                // bound as NULL; since device_id is NOT NULL with no default, SQLite aborts the
                // insert instead of replacing.
                if (value.getDeviceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeviceId());
                }
                if (value.getProjectId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProjectId());
                }
                if (value.getCropId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCropId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                final int _tmp5;
                // Flags are stored as 1 or 0, which is what the favorite = 1 filters in the
                // queries compare against.
                _tmp5 = value.isPtzControl() ? 1 : 0;
                stmt.bindLong(5, _tmp5);
                final int _tmp6;
                _tmp6 = value.isFavorite() ? 1 : 0;
                stmt.bindLong(6, _tmp6);
                // A null Long becomes SQL NULL, which keeps the row out of getDevicesByCropId.
                if (value.getPlaytime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getPlaytime());
                }
                if (value.getCapturePhoto() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCapturePhoto());
                }
            }
        };
    }

    @Override
    public void insert(CollectDevice device) {
        // The transaction makes the insert atomic: if the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCollectDevice.insert(device);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<CollectDevice> devices) {
        __db.beginTransaction();
        try {
            // The whole list goes in under one transaction, so one failing element rolls back the
            // rows before it. An empty list commits with no change. Two entries with the same
            // device id leave only the later one, e.g. names x then y for one id store y.
            __insertionAdapterOfCollectDevice.insert(devices);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CollectDevice getFavorite(String deviceId) {
        // Looks up by primary key only, so it returns the stored row whether or not its favorite
        // flag is set.
        final String _sql = "SELECT * FROM collect_device WHERE device_id = ?";
        // Takes a pooled query object sized for one argument; the finally below releases it back
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and `device_id = NULL` is never true in SQL, so the method then
        // returns null.
        if (deviceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deviceId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once before reading; getColumnIndexOrThrow
            // throws if the table lacks a column.
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPtzControl = _cursor.getColumnIndexOrThrow("ptz_control");
            final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
            final int _cursorIndexOfPlaytime = _cursor.getColumnIndexOrThrow("playtime");
            final int _cursorIndexOfCapturePhoto = _cursor.getColumnIndexOrThrow("capture_photo");
            final CollectDevice _result;
            // The primary key allows at most one matching row; no row gives null.
            if (_cursor.moveToFirst()) {
                final CollectDevice _item;
                _item = new CollectDevice();
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                _item.setProjectId(_tmpProjectId);
                final String _tmpCropId;
                _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
                _item.setCropId(_tmpCropId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final boolean _tmpPtzControl;
                // Any nonzero stored integer reads as true.
                _tmpPtzControl = _cursor.getInt(_cursorIndexOfPtzControl) != 0;
                _item.setPtzControl(_tmpPtzControl);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final Long _tmpPlaytime;
                // The isNull check keeps a stored NULL as a null Long instead of reading it as a
                // number.
                if (_cursor.isNull(_cursorIndexOfPlaytime)) {
                    _tmpPlaytime = null;
                } else {
                    _tmpPlaytime = _cursor.getLong(_cursorIndexOfPlaytime);
                }
                _item.setPlaytime(_tmpPlaytime);
                final String _tmpCapturePhoto;
                _tmpCapturePhoto = _cursor.getString(_cursorIndexOfCapturePhoto);
                _item.setCapturePhoto(_tmpCapturePhoto);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CollectDevice> checkDevicesFavoriteByCropId(String cropId) {
        // Same filter as getFavorites, but run once on the calling thread and returned as a plain
        // list; a null cropId matches no row and gives an empty list.
        final String _sql = "SELECT * FROM collect_device WHERE crop_id = ? AND favorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (cropId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cropId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPtzControl = _cursor.getColumnIndexOrThrow("ptz_control");
            final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
            final int _cursorIndexOfPlaytime = _cursor.getColumnIndexOrThrow("playtime");
            final int _cursorIndexOfCapturePhoto = _cursor.getColumnIndexOrThrow("capture_photo");
            // Capacity is the row count, so the list never grows while filling; no matching rows
            // yields an empty list, never null.
            final List<CollectDevice> _result = new ArrayList<CollectDevice>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectDevice _item;
                _item = new CollectDevice();
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpProjectId;
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                _item.setProjectId(_tmpProjectId);
                final String _tmpCropId;
                _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
                _item.setCropId(_tmpCropId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final boolean _tmpPtzControl;
                _tmpPtzControl = _cursor.getInt(_cursorIndexOfPtzControl) != 0;
                _item.setPtzControl(_tmpPtzControl);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final Long _tmpPlaytime;
                if (_cursor.isNull(_cursorIndexOfPlaytime)) {
                    _tmpPlaytime = null;
                } else {
                    _tmpPlaytime = _cursor.getLong(_cursorIndexOfPlaytime);
                }
                _item.setPlaytime(_tmpPlaytime);
                final String _tmpCapturePhoto;
                _tmpCapturePhoto = _cursor.getString(_cursorIndexOfCapturePhoto);
                _item.setCapturePhoto(_tmpCapturePhoto);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<CollectDevice>> getDevicesByCropId(String cropId) {
        // Example: rows in the crop with playtime 300, NULL and 100 give two devices, the one with
        // 300 first and then 100.
        final String _sql = "SELECT * FROM collect_device WHERE crop_id = ? AND playtime IS NOT NULL ORDER BY playtime DESC";
        // Unlike the plain reads, this query object is not released after one use: compute runs it
        // again on each invalidation, so it is kept until finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (cropId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cropId);
        }
        // The query runs on the database's query executor rather than the caller's thread, and the
        // LiveData receives a value once it becomes active.
        return new ComputableLiveData<List<CollectDevice>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<CollectDevice> compute() {
                // The observer is registered on the first compute only; any change to the table
                // computes the result again.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("collect_device") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly; the _observer field is the strong
                    // reference that keeps it alive as long as this object. A write to any row of
                    // collect_device, even in another crop, triggers a recompute.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each compute opens a fresh cursor and closes it in the finally, while the bound
                // statement stays open for the next run.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
                    final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
                    final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPtzControl = _cursor.getColumnIndexOrThrow("ptz_control");
                    final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
                    final int _cursorIndexOfPlaytime = _cursor.getColumnIndexOrThrow("playtime");
                    final int _cursorIndexOfCapturePhoto = _cursor.getColumnIndexOrThrow("capture_photo");
                    final List<CollectDevice> _result = new ArrayList<CollectDevice>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectDevice _item;
                        _item = new CollectDevice();
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        _item.setDeviceId(_tmpDeviceId);
                        final String _tmpProjectId;
                        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                        _item.setProjectId(_tmpProjectId);
                        final String _tmpCropId;
                        _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
                        _item.setCropId(_tmpCropId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final boolean _tmpPtzControl;
                        _tmpPtzControl = _cursor.getInt(_cursorIndexOfPtzControl) != 0;
                        _item.setPtzControl(_tmpPtzControl);
                        final boolean _tmpFavorite;
                        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        _item.setFavorite(_tmpFavorite);
                        final Long _tmpPlaytime;
                        if (_cursor.isNull(_cursorIndexOfPlaytime)) {
                            _tmpPlaytime = null;
                        } else {
                            _tmpPlaytime = _cursor.getLong(_cursorIndexOfPlaytime);
                        }
                        _item.setPlaytime(_tmpPlaytime);
                        final String _tmpCapturePhoto;
                        _tmpCapturePhoto = _cursor.getString(_cursorIndexOfCapturePhoto);
                        _item.setCapturePhoto(_tmpCapturePhoto);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object is released only when this object is garbage collected, because
                // compute may run again at any time before that.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<CollectDevice>> getFavorites(String cropId) {
        // Same SQL as checkDevicesFavoriteByCropId, delivered as LiveData, so setting or clearing
        // any device's favorite flag recomputes the list.
        final String _sql = "SELECT * FROM collect_device WHERE crop_id = ? AND favorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (cropId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cropId);
        }
        return new ComputableLiveData<List<CollectDevice>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<CollectDevice> compute() {
                // The observer is registered on the first compute only; any change to the table
                // computes the result again.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("collect_device") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // As in getDevicesByCropId, the _observer field keeps this weakly held
                    // observer reachable.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
                    final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
                    final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPtzControl = _cursor.getColumnIndexOrThrow("ptz_control");
                    final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
                    final int _cursorIndexOfPlaytime = _cursor.getColumnIndexOrThrow("playtime");
                    final int _cursorIndexOfCapturePhoto = _cursor.getColumnIndexOrThrow("capture_photo");
                    // An empty crop or a null cropId yields an empty list, not null.
                    final List<CollectDevice> _result = new ArrayList<CollectDevice>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectDevice _item;
                        _item = new CollectDevice();
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        _item.setDeviceId(_tmpDeviceId);
                        final String _tmpProjectId;
                        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                        _item.setProjectId(_tmpProjectId);
                        final String _tmpCropId;
                        _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
                        _item.setCropId(_tmpCropId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final boolean _tmpPtzControl;
                        _tmpPtzControl = _cursor.getInt(_cursorIndexOfPtzControl) != 0;
                        _item.setPtzControl(_tmpPtzControl);
                        final boolean _tmpFavorite;
                        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        _item.setFavorite(_tmpFavorite);
                        final Long _tmpPlaytime;
                        if (_cursor.isNull(_cursorIndexOfPlaytime)) {
                            _tmpPlaytime = null;
                        } else {
                            _tmpPlaytime = _cursor.getLong(_cursorIndexOfPlaytime);
                        }
                        _item.setPlaytime(_tmpPlaytime);
                        final String _tmpCapturePhoto;
                        _tmpCapturePhoto = _cursor.getString(_cursorIndexOfCapturePhoto);
                        _item.setCapturePhoto(_tmpCapturePhoto);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // As in getDevicesByCropId, the bound statement must outlive every compute, so it
                // is freed only here.
                _statement.release();
            }
        }.getLiveData();
    }
}
