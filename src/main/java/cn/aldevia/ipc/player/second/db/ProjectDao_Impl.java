/*
 * Runs ProjectDao's SQL on the `project` table through the given RoomDatabase. A shared insertion
 * adapter and a shared DELETE statement are compiled once in the constructor and reused, and each
 * write runs in its own transaction. The two reads return LiveData that queries on the database's
 * query executor and recomputes after any write to the table. Rows map one to one onto Project's
 * three string fields, with NULL staying null.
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

import cn.aldevia.ipc.player.second.model.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed implementation of ProjectDao over the `project` table. deleteAll and insertAll are
 * run together by ProjectRepository inside one transaction.
 */
public final class ProjectDao_Impl implements ProjectDao {
    private final RoomDatabase __db;

    /**
     * Used only by insertAll; its statement replaces rows on id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfProject;

    /**
     * Holds the compiled DELETE; each acquire must be paired with a release so later calls can
     * reuse the cached statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ProjectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
            @Override
            public String createQuery() {
                // A project whose id already exists is replaced whole, so a null name or root_id
                // on the new object clears the stored value.
                return "INSERT OR REPLACE INTO `project`(`id`,`name`,`root_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                // A null id reaches the NOT NULL id column and the insert aborts, which rolls back
                // the whole insertAll call.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getRootId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRootId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM project";
            }
        };
    }

    @Override
    public void insertAll(List<Project> projects) {
        __db.beginTransaction();
        try {
            // The list is written atomically: a failing element undoes the rows before it, and for
            // two projects sharing an id, the later one in the list is what remains.
            __insertionAdapterOfProject.insert(projects);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction and released in the finally after endTransaction, so it
        // returns to the shared statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The returned row count is not used; deleting from an empty table succeeds and
            // changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Project>> getProjectList() {
        final String _sql = "SELECT * FROM project";
        // No arguments are bound; the query object is kept for recomputes and freed in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Project>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Project> compute() {
                // The observer is registered on the first compute only; any change to the table
                // computes the result again.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("project") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered weakly, with the _observer field keeping it reachable; any insert
                    // or delete on project reruns compute.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // There is no ORDER BY, so the list comes in whatever order SQLite returns, not
                // necessarily insertion order.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("root_id");
                    // An empty table yields an empty list rather than null.
                    final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Project _item;
                        _item = new Project();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpRootId;
                        _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
                        _item.setRootId(_tmpRootId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Project> getProjectById(String id) {
        // id is the primary key, so at most one row can match.
        final String _sql = "SELECT * FROM project WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binding NULL gives `id = NULL`, which matches nothing, so the LiveData then emits null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return new ComputableLiveData<Project>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Project compute() {
                // The observer is registered on the first compute only; any change to the table
                // computes the result again.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("project") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // A write to any project row, even one with another id, recomputes and posts
                    // again, so observers may see an equal value twice.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("root_id");
                    final Project _result;
                    // No matching row gives null, for example after deleteAll, so observers must
                    // handle a null Project.
                    if (_cursor.moveToFirst()) {
                        final Project _item;
                        _item = new Project();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpRootId;
                        _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
                        _item.setRootId(_tmpRootId);
                        _result = _item;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only on finalization, because compute can reuse the bound statement
                // after every invalidation.
                _statement.release();
            }
        }.getLiveData();
    }
}
