/*
 * Base class for DAOs: it defines how to reach the database and wraps transaction, cursor and
 * column-read helpers around that. Subclasses supply getDB. Each transaction helper calls getDB
 * again and passes the handle to DBHelper, so begin, success and end act on whatever handle getDB
 * returns at that moment. The column readers return defaults when a column is missing from the
 * result.
 */
package com.zenlavex.homemate.dao;

import android.database.Cursor;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 数据库操作公共基类。
 */
public abstract class CommonBaseDao {

    public abstract SQLiteDatabase getDB();

    protected void beginTransaction() {
        SQLiteDatabase db = getDB();
        DBHelper.beginTransaction(db);
    }

    protected void setTransactionSuccessful() {
        SQLiteDatabase db = getDB();
        DBHelper.setTransactionSuccessful(db);
    }

    protected void endTransaction() {
        SQLiteDatabase db = getDB();
        DBHelper.endTransaction(db, false);
    }

    protected void closeCursor(Cursor cursor) {
        DBHelper.closeCursor(cursor);
    }

    protected int getCount(Cursor cursor) {
        // Reads column 0 of the current row, so the cursor must already sit on a row of a count or
        // other single-value query.
        return cursor.getInt(0);
    }

    protected int getInt(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        // getColumnIndex returns -1 for a column that is not in the result; in that case a warning
        // is logged and 0 is returned.
        if (columnIndex != -1) {
            return cursor.getInt(columnIndex);
        }
        MyLogger.kLog().w("Not fount int value by " + name);
        return 0;
    }

    protected long getLong(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex != -1) {
            return cursor.getLong(columnIndex);
        }
        // Unlike getInt, a missing column returns 0 without a log.
        return 0;
    }

    protected String getString(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex != -1) {
            return cursor.getString(columnIndex);
        }
        // A missing column gives an empty string, but a present column holding SQL NULL still
        // returns null from cursor.getString.
        return "";
    }
}
