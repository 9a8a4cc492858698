/*
 * Maps rows of the `space` table to `Space` objects and back through Room's SQLite wrappers, with
 * the `RoomDatabase` given to the constructor as the only shared state. Writes go through
 * `insertAll`, which stores a whole batch in one transaction and replaces any row whose unique key
 * conflicts. `deleteByRootId` clears every row with a given root id through one reusable
 * statement. Three read methods return `LiveData` lists filtered by root id, by parent id, or by a
 * missing parent. Each binds its argument once and re-runs that same query on the database's query
 * executor whenever the invalidation tracker reports a change to `space`. All thirteen columns are
 * mapped by name; `full_parent_ids` is stored as one string and converted through
 * `StringConverters` in both directions.
 */
package cn.aldevia.ipc.player.second.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.aldevia.ipc.player.second.db.converter.StringConverters;
import cn.aldevia.ipc.player.second.model.Space;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SpaceDao_Impl implements SpaceDao {
    /**
     * Every statement, transaction and query runs on this database, and its invalidation tracker
     * is what makes the returned `LiveData` lists refresh.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every batch; it owns the INSERT statement and
     * calls `bind` once per `Space`.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSpace;

    /**
     * One reusable DELETE statement; each `acquire` must be paired with a `release` so the
     * statement can be handed out again on the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByRootId;

    public SpaceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSpace = new EntityInsertionAdapter<Space>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes bind indexes 1 to 13 in `bind` below, so adding a column
                // means changing this list, the placeholder count and every index together. OR
                // REPLACE makes a conflicting row delete the existing one instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `space`(`id`,`type`,`name`,`parent_id`,`parent_name`,`root_id`,`root_name`,`create_time`,`update_time`,`create_by`,`update_by`,`organization_id`,`full_parent_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Space value) {
                // Each nullable field goes through `bindNull`, because the Android SQLite
                // `bindString` rejects a null value with `IllegalArgumentException`.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getParentId());
                }
                if (value.getParentName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getParentName());
                }
                if (value.getRootId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRootId());
                }
                if (value.getRootName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRootName());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreateTime());
                }
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUpdateTime());
                }
                if (value.getCreateBy() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCreateBy());
                }
                if (value.getUpdateBy() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUpdateBy());
                }
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOrganizationId());
                }
                // This is the one field that is not a plain string. The list is flattened to a
                // single string by `StringConverters.reconvertToString`, and a null result is
                // stored as SQL NULL.
                final String _tmp;
                _tmp = StringConverters.reconvertToString(value.getFullParentIds());
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteByRootId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison uses `=`, so a bound NULL matches no row in SQL.
                // `deleteByRootId(null)` therefore deletes nothing.
                return "DELETE FROM space WHERE root_id = ?";
            }
        };
    }

    @Override
    public void insertAll(List<Space> spaces) {
        // Running the whole batch in one transaction commits once and makes the batch all or
        // nothing. For example, 50 spaces give 50 executions and one commit, and a failure on the
        // 30th rolls back the first 29.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSpace.insert(spaces);
            // The transaction is marked successful only after every row was inserted. If `insert`
            // throws, `endTransaction` in the finally block rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByRootId(String orgId) {
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends, so it returns for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRootId.acquire();
        __db.beginTransaction();
        try {
            // Whatever is passed in is compared against the `root_id` column. Null is bound as SQL
            // NULL, which matches nothing.
            if (orgId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, orgId);
            }
            // The affected-row count this returns is discarded, so callers cannot tell how many
            // rows were removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByRootId.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Space>> getSpacesByRootId(String orgId) {
        // The argument is bound once, here, and every recompute reuses that binding. The
        // `LiveData` therefore tracks one root id for its whole life; a different id needs a new
        // call.
        final String _sql = "SELECT * FROM space WHERE root_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id yields an empty list rather than the rows whose `root_id` is NULL, because `=`
        // never matches NULL.
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        // `compute` runs on the query executor, off the main thread, when the `LiveData` first
        // becomes active and again after each `invalidate`.
        return new ComputableLiveData<List<Space>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Space> compute() {
                // The observer is registered only on the first compute. The field keeps a strong
                // reference to it because `addWeakObserver` keeps only a weak one; without the
                // field the observer could be collected and updates would stop.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("space") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to `space` triggers a full re-query, even one that touches
                            // none of the rows this query returns.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up by name once per query, not per row.
                    // `getColumnIndexOrThrow` throws `IllegalArgumentException` if the table lacks
                    // a column, for example after a schema change that dropped one.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
                    final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parent_name");
                    final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("root_id");
                    final int _cursorIndexOfRootName = _cursor.getColumnIndexOrThrow("root_name");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
                    final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("create_by");
                    final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("update_by");
                    final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organization_id");
                    final int _cursorIndexOfFullParentIds = _cursor.getColumnIndexOrThrow("full_parent_ids");
                    // The list is sized from the row count. An empty result yields an empty list,
                    // never null, so observers always receive a list.
                    final List<Space> _result = new ArrayList<Space>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Space _item;
                        final String _tmp;
                        _item = new Space();
                        final String _tmpId;
                        // `getString` returns null for a NULL column, so fields stored through
                        // `bindNull` come back as null.
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpParentId;
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final String _tmpRootId;
                        _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
                        _item.setRootId(_tmpRootId);
                        final String _tmpRootName;
                        _tmpRootName = _cursor.getString(_cursorIndexOfRootName);
                        _item.setRootName(_tmpRootName);
                        final String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpCreateBy;
                        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
                        _item.setCreateBy(_tmpCreateBy);
                        final String _tmpUpdateBy;
                        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
                        _item.setUpdateBy(_tmpUpdateBy);
                        final String _tmpOrganizationId;
                        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                        _item.setOrganizationId(_tmpOrganizationId);
                        final List<String> _tmpFullParentIds;
                        // The stored string goes back through `StringConverters.convertToList`,
                        // the reverse of the `reconvertToString` call in `bind`.
                        _tmp = _cursor.getString(_cursorIndexOfFullParentIds);
                        _tmpFullParentIds = StringConverters.convertToList(_tmp);
                        _item.setFullParentIds(_tmpFullParentIds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in the finally block even if mapping a row throws, so a
                    // failed compute does not leak it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query stays bound for every recompute. It goes back to
                // `RoomSQLiteQuery`'s pool only when this computing object is garbage collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Space>> getSpacesByParentId(String parentId) {
        // This is the same pipeline as `getSpacesByRootId`, but it filters on `parent_id`. A null
        // argument gives an empty list, and rows without a parent come only from
        // `getNullParentId`.
        final String _sql = "SELECT * FROM space WHERE parent_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (parentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, parentId);
        }
        return new ComputableLiveData<List<Space>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Space> compute() {
                // As above, the observer is created once and held in the field so the weak
                // registration stays alive.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("space") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query runs on the executor thread with the parent id bound when the method
                // was called.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // The column names must match the INSERT column list in the constructor; a
                    // missing one makes this throw.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
                    final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parent_name");
                    final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("root_id");
                    final int _cursorIndexOfRootName = _cursor.getColumnIndexOrThrow("root_name");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
                    final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("create_by");
                    final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("update_by");
                    final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organization_id");
                    final int _cursorIndexOfFullParentIds = _cursor.getColumnIndexOrThrow("full_parent_ids");
                    // The list is sized from the row count, and zero rows give an empty list that
                    // is still delivered to observers.
                    final List<Space> _result = new ArrayList<Space>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Space _item;
                        final String _tmp;
                        _item = new Space();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpParentId;
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final String _tmpRootId;
                        _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
                        _item.setRootId(_tmpRootId);
                        final String _tmpRootName;
                        _tmpRootName = _cursor.getString(_cursorIndexOfRootName);
                        _item.setRootName(_tmpRootName);
                        final String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpCreateBy;
                        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
                        _item.setCreateBy(_tmpCreateBy);
                        final String _tmpUpdateBy;
                        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
                        _item.setUpdateBy(_tmpUpdateBy);
                        final String _tmpOrganizationId;
                        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                        _item.setOrganizationId(_tmpOrganizationId);
                        final List<String> _tmpFullParentIds;
                        // `full_parent_ids` is read as text and converted back to a list, just as
                        // in the root-id query.
                        _tmp = _cursor.getString(_cursorIndexOfFullParentIds);
                        _tmpFullParentIds = StringConverters.convertToList(_tmp);
                        _item.setFullParentIds(_tmpFullParentIds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including a conversion failure.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is returned to the pool only once this object is collected, since
                // recomputes need it bound until then.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Space>> getNullParentId() {
        // `IS NULL` is used instead of `= ?`, which makes this the only read here that returns
        // rows with no parent. The query takes 0 arguments because nothing is bound.
        final String _sql = "SELECT * FROM space WHERE parent_id IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Space>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Space> compute() {
                // The observer is set up on the first compute only, so later recomputes do not
                // register duplicate observers.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("space") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query has no parameters, so each recompute simply re-runs it against the
                // current table contents.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are looked up by name and would throw if the table and this mapping
                    // drift apart.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
                    final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parent_name");
                    final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("root_id");
                    final int _cursorIndexOfRootName = _cursor.getColumnIndexOrThrow("root_name");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
                    final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("create_by");
                    final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("update_by");
                    final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organization_id");
                    final int _cursorIndexOfFullParentIds = _cursor.getColumnIndexOrThrow("full_parent_ids");
                    // An empty table, or one where every row has a parent, yields an empty list.
                    final List<Space> _result = new ArrayList<Space>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Space _item;
                        final String _tmp;
                        _item = new Space();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpParentId;
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final String _tmpRootId;
                        _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
                        _item.setRootId(_tmpRootId);
                        final String _tmpRootName;
                        _tmpRootName = _cursor.getString(_cursorIndexOfRootName);
                        _item.setRootName(_tmpRootName);
                        final String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpCreateBy;
                        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
                        _item.setCreateBy(_tmpCreateBy);
                        final String _tmpUpdateBy;
                        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
                        _item.setUpdateBy(_tmpUpdateBy);
                        final String _tmpOrganizationId;
                        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                        _item.setOrganizationId(_tmpOrganizationId);
                        final List<String> _tmpFullParentIds;
                        // The converter is applied to whatever string was stored, including NULL,
                        // and its result is set on the item as is.
                        _tmp = _cursor.getString(_cursorIndexOfFullParentIds);
                        _tmpFullParentIds = StringConverters.convertToList(_tmp);
                        _item.setFullParentIds(_tmpFullParentIds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping fails.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The zero-argument query is returned to the pool when this object is finalized.
                _statement.release();
            }
        }.getLiveData();
    }
}
