/*
 * Gives each table-specific DAO a shared set of query, count, upsert and delete helpers over the
 * database it inherits; subclasses supply only row mapping (getSingleData), column mapping
 * (getContentValues) and a single-row insert. Most readers join a SQL head for the inherited
 * tableName with the caller's selection, filtered through getDelFlagSelect, then run it with
 * rawQuery, map rows through getSingleData and close the cursor in finally. Except for the
 * four-argument query, each statement runs while holding the shared DBHelper.LOCK monitor, so
 * calls from different DAOs are serialized. Failures there are logged and swallowed, and callers
 * get defaults (null, 0, -1 or an empty list) instead of exceptions.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Dao 功能函数
 *
 * @param <T>
 */
public abstract class AbstractBaseDao<T extends BaseBo> extends BaseDao {

    /**
     * Application-wide context, available to subclasses; it is set once in the constructor and
     * never reassigned here.
     */
    protected Context context;

    public AbstractBaseDao() {
        // Taken from the application rather than a constructor argument, so any subclass can be
        // created with no arguments.
        context = ViHomeApplication.getContext();
    }

    /**
     * Maps the row the cursor currently points at into a bo; getData, getListData and the other
     * list readers call it once per row, without moving the cursor themselves.
     */
    public abstract T getSingleData(Cursor cursor);

    /**
     * Single-object write used by updateListData for each list element inside one transaction, so
     * it must not open its own transaction or take a conflicting lock.
     */
    public abstract void insertData(T bo);

    /**
     * Column mapping used when a whole bo is written, by insertData with a selection and by
     * replaceData.
     */
    public abstract ContentValues getContentValues(T type);

    /**
     * 从数据库中取出指定满足selection条件的主键值或者有条件唯一键值列表，比如获取设备id列表
     * <p>
     * 例如 select deviceId from Device where delFlag = 0 and cmd = ?
     * <p>
     * <b>！！！注意</b> columnNames不能为*
     *
     * @param columnNames   属性
     * @param selection     查询字符串
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public List<String> getArrayListData(String columnNames, String selection, String[] selectionArgs, boolean... delFlags) {
        // Rows are collected in cursor order; if the gate fails or the query throws, the list
        // comes back empty or partly filled, never null.
        List<String> ids = new ArrayList<>();
        // Every gated method here returns its default untouched when isSlectionArgNotNull rejects
        // the arguments, so no SQL runs at all.
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectArrayHead(tableName, columnNames) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);

                    while (cursor.moveToNext()) {
                        // The value is looked up by name in the result columns, so columnNames
                        // must be one real column name that appears as such in the result; this is
                        // why the Javadoc forbids *.
                        ids.add(cursor.getString(cursor.getColumnIndex(columnNames)));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return ids;
    }

    /**
     * 从数据库取出满足条件的单个属性值
     *
     * @param selection     查询字符串
     * @param columnName    属性
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public String getArraySingleData(String columnName, String selection, String[] selectionArgs, boolean... delFlags) {
        Cursor cursor = null;
        String returnVal = null;
        try {
            //前一个delFlag表记录删除标记，后一个delFlag是字符串，表示数组参数
            cursor = getArraySingleDataCursor(tableName, columnName, getDelFlagSelect(selection, delFlags), selectionArgs);
            // A null cursor means the gate rejected the arguments or the query threw; either way
            // the null default is kept.
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; with several matches the rest are ignored, so the
                // selection should pin down one record.
                returnVal = getString(cursor, columnName);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }
        return returnVal;
    }

    /**
     * 从数据库取出满足条件的单个属性值
     *
     * @param selection     查询字符串
     * @param columnName    属性
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public int getArraySingleIntData(String columnName, String selection, String[] selectionArgs, boolean... delFlags) {
        Cursor cursor = null;
        // -1 is the "not found" result, so callers can tell a missing row from a stored 0; an
        // error also yields -1.
        int returnVal = -1;
        try {
            //前一个delFlag表记录删除标记，后一个delFlag是字符串，表示数组参数
            cursor = getArraySingleDataCursor(tableName, columnName, getDelFlagSelect(selection, delFlags), selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                returnVal = getInt(cursor, columnName);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }
        return returnVal;
    }

    /**
     * Same lookup as getArraySingleIntData but reads a long, and the default for no row or failure
     * is 0, not -1, so a stored 0 and a missing row look alike.
     */
    public long getArraySingleLongData(String columnName, String selection, String[] selectionArgs, boolean... delFlags) {
        Cursor cursor = null;
        long returnVal = 0;
        try {
            //前一个delFlag表记录删除标记，后一个delFlag是字符串，表示数组参数
            cursor = getArraySingleDataCursor(tableName, columnName, getDelFlagSelect(selection, delFlags), selectionArgs);
            if (cursorMoveToFirst(cursor)) {
                returnVal = getLong(cursor, columnName);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }
        return returnVal;
    }

    /**
     * Returns an open cursor that the caller must close; null means the gate failed or rawQuery
     * threw. The lock is held only while the query is issued, not while the caller reads.
     */
    public Cursor getCursor(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
        return cursor;
    }

    /**
     * 从数据库中取出指定满足selection条件的第一行记录
     * <p>
     * ！！！注意</b> columnNames不能为*
     *
     * @param columnNames   属性
     * @param selection     查询字符串
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    private Cursor getArraySingleDataCursor(String tableName, String columnNames, String selection, String[] selectionArgs, boolean... delFlags) {
        Cursor cursor = null;
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    String sql = getSelectArrayHead(tableName, columnNames) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
        return cursor;
    }

    /**
     * 从数据库中取出指定满足selection条件的第一行记录
     *
     * @param selection     查询字符串
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public T getData(String selection, String[] selectionArgs, boolean... delFlags) {
        T bo = null;
        if (isSlectionArgNotNull(selectionArgs)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    String sql = getSelectHead(tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    // moveToFirst is false on an empty result, so bo stays null when nothing
                    // matches.
                    if (cursor.moveToFirst()) {
                        bo = getSingleData(cursor);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return bo;
    }

    /**
     * 从数据库中取出指定满足selection条件的第一行记录(根据原生sql)
     * <p>
     *
     * @param originalSql   原生sql语句
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @return
     */
    public T getDataByOriginalSql(String originalSql, String[] selectionArgs) {
        // Left unassigned because the only value ever returned comes from inside the loop.
        T bo;
        if (isSlectionArgNotNull(selectionArgs)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(originalSql, selectionArgs);
                    // The loop body returns on its first pass, so at most the first row is mapped;
                    // the finally block still closes the cursor before the value reaches the
                    // caller.
                    while (cursor.moveToNext()) {
                        bo = getSingleData(cursor);
                        return bo;
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        // Reached when the gate fails, the result is empty or the query throws.
        return null;
    }

    /**
     * 从数据库中查询满足selection条件的一列记录点个数
     *
     * @param selection
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public int getDataCount(String selection, String[] selectionArgs, boolean... delFlags) {
        int dataCount = 0;
        if (isSlectionArgNotNull(selectionArgs)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    String sql = getSelectCountHead(tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        // The count is read by position rather than by name, since the head builds
                        // an aggregate whose column name is not fixed.
                        dataCount = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataCount;
    }

    /**
     * 从数据库中查询满足sql语句的一列记录点个数
     *
     * @param sql           sql语句
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @return
     */
    public int getDataCountBySql(String sql, String[] selectionArgs) {
        int dataCount = 0;
        if (isSlectionArgNotNull(selectionArgs)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        // Only column 0 of the first row is read, so the caller's SQL must put the
                        // count first, e.g. select count(*) from Device where uid = ?.
                        dataCount = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataCount;
    }

    /**
     * 从数据库中取出指定满足selection(自带SQL语句)条件的第一行记录
     *
     * @param selection     需要自带where等SQL语句
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public T getDataWithSql(String selection, String[] selectionArgs, boolean... delFlags) {
        T bo = null;
        if (isSlectionArgNotNull(selectionArgs)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    // No head is prepended, so selection must already be a complete SELECT
                    // statement; the delFlag filter is still added through getDelFlagSelect.
                    String sql = getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        bo = getSingleData(cursor);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return bo;
    }

    /**
     * 从数据库中获取满足selection条件的 SELECTCOUNT(DISTINCT columnName) 记录数
     * 例如获取非抽象的本地规则中每一条规则类型的总记录数
     * <p>
     * 一般用于查询满足某一条件的所有组（相同值为一组）的个数
     * <p>
     * "SELECT COUNT( DISTINCT " + columnNames + ") " + "FROM " + tableName +
     * ' where ' + selection;
     *
     * <p>
     * ！！！注意</b> columnNames不能为*
     *
     * @param columnNames   需要查看相同值的列
     * @param selection     查询字符串
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return
     */
    public int getDistinctDataCount(String columnNames, String selection, String[] selectionArgs, boolean... delFlags) {
        int dataCount = 0;
        if (isSlectionArgNotNull(selectionArgs)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    String sql = getSelectDistinctCountHead(columnNames, tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        // For example, three rows of one type and two of another give
                        // COUNT(DISTINCT type) = 2, which is what is returned here.
                        dataCount = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataCount;
    }

    /**
     * 查询field字段 最大的一条记录
     *
     * @param field         字段
     * @param selection     查询条件
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return 最大值
     */
    public int getMaxFieldValue(String field, String selection, String[] selectionArgs, boolean... delFlags) {
        // 0 is returned when the gate fails, no row comes back or the query throws, so it cannot
        // be told apart from a real maximum of 0.
        int max = 0;
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectMaxHead(field, tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        // Read as int, so the field should hold integer values within int range.
                        max = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return max;
    }

    /**
     * 查询field字段 最小的一条记录
     *
     * @param field         字段
     * @param selection     查询条件
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @param delFlags      true表示该记录未被逻辑删除，false表示该记录已被逻辑删除记录。
     * @return 最小值
     */
    public int getMinFieldValue(String field, String selection, String[] selectionArgs, boolean... delFlags) {
        // Same flow as getMaxFieldValue with the MIN head; the default is again 0.
        int max = 0;
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectMinHead(field, tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        max = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return max;
    }

    /**
     * 获取表中记录数
     *
     * @param tableName
     * @return
     */
    public int getTableDataCount(String tableName) {
        int dataCount = 0;
        // This method is gated on the table name, not on selection arguments, since it binds no
        // parameters.
        if (!TextUtils.isEmpty(tableName)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The name is formatted straight into the statement, e.g. Device gives "select
                    // count(*) from Device "; it cannot be bound as a ? parameter.
                    String sql = String.format("select count(*) from %s ", tableName);
                    cursor = getDB().rawQuery(sql, null);
                    if (cursor.moveToFirst()) {
                        dataCount = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataCount;
    }


    /**
     * 插入数据
     *
     * @param bo
     * @param selection
     * @param selectionArgs
     */
    public void insertData(T bo, String selection, String[] selectionArgs) {
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // Upsert: the same selection and arguments drive the lookup, the delete and
                    // the update, so all three act on the same rows; no delFlag filter is added,
                    // so logically deleted rows count as found too.
                    cursor = getDB().rawQuery(getSelectHead(tableName) + selection, selectionArgs);
                    if (cursor.moveToFirst()) {// 表中找到了对应的记录
                        // A found row with delFlag 1 on the incoming bo is removed with the delete
                        // head statement instead of being overwritten.
                        if (bo.getDelFlag() == 1) {// 逻辑删除该记录。
                            getDB().execSQL(getDeleteHead(tableName) + selection, selectionArgs);
                        } else {
                            // update applies to every matching row, not only the first one found.
                            getDB().update(tableName, getContentValues(bo), selection, selectionArgs);
                        }
                    } else {// 表中不存在该记录。 直接插入
                        // Runs whenever nothing matched, even when the bo has delFlag 1, so a
                        // deleted bo with no existing row is still written to the table.
                        getDB().insert(tableName, null, getContentValues(bo));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
    }

    /**
     * 判断指定selection条件下是否存在数据
     *
     * @param selection
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @return
     */
    public boolean isDataExist(String selection, String[] selectionArgs) {
        boolean isNameUsed = false;
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // Unlike getData, the selection is not passed through getDelFlagSelect, so the
                    // check covers rows regardless of delFlag.
                    String sql = getSelectHead(tableName) + selection;
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    // true as soon as one row exists; the count is never computed.
                    isNameUsed = cursor.moveToFirst();
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return isNameUsed;
    }

    /**
     * 执行select语句，并返回Cursor结果
     *
     * @param sql
     * @param selectionArgs
     * @return
     */
    public Cursor query(String sql, String[] selectionArgs) {
        // Same contract as getCursor: the caller owns and must close the returned cursor, and null
        // signals a rejected gate or a failed query.
        Cursor cursor = null;
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
        return cursor;
    }

    /**
     * 新增或替换数据
     *
     * @param bo
     */
    public void replaceData(T bo) {
        synchronized (DBHelper.LOCK) {
            try {
                // replace inserts the row or, when it clashes with a unique or primary key, swaps
                // out the existing row, so no prior lookup is needed.
                getDB().replace(tableName, null, getContentValues(bo));
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(null);
            }
        }
    }

    /**
     * 所有满足selection条件所获取的数据，都会被更新为values指定的数据
     */
    public void updateColumn(ContentValues values, String selection, String[] selectionArgs) {
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // Updates every matching row with only the columns present in values; others
                    // are left as they are.
                    getDB().update(tableName, values, selection, selectionArgs);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * 更新数据
     *
     * @param values
     * @param selection     查询字符串
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     */
    public void updateData(T type, ContentValues values, String selection, String[] selectionArgs) {
        // Same upsert as insertData with a selection, but the caller's values are written for both
        // the update and the insert, and type is read only for its delFlag.
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectHead(tableName) + selection;
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {// 表中找到了对应的记录。
                        if (type.getDelFlag() == 1) {// 逻辑删除该记录。
                            getDB().execSQL(getDeleteHead(tableName) + selection, selectionArgs);
                        } else {
                            getDB().update(tableName, values, selection, selectionArgs);
                        }
                    } else {// 表中不存在该记录。 直接插入
                        // On insert, values must carry every column the table needs, since nothing
                        // from type is added.
                        getDB().insert(tableName, null, values);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
    }

    public void deleteDataByColumn(String column, String msg) {
        // An empty column or value does nothing, which keeps a selection like " = ?" from ever
        // being run.
        if (!StringUtil.isEmpty(column) && !StringUtil.isEmpty(msg)) {
            // e.g. column deviceId and msg d1 become "deviceId = ? " with args {d1}, a physical
            // delete of every row with that id.
            String selection = String.format("%s = ? ", column);
            deleteData(selection, new String[]{msg});
        }
    }

    /**
     * @param selection
     * @param selectionArgs
     */
    protected void delelte(String selection, String[] selectionArgs) {
        // Physical delete through getDB(); failures go to the hlog logger instead of commLog.
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().delete(tableName, selection, selectionArgs);
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }
            }
        }
    }


    /**
     * 从表里面删除多行满足条件的记录
     *
     * @param selection     表的列名
     * @param selectionArgs 条件对应的值
     */
    public void deleteData(String selection, String[] selectionArgs) {
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    //物理删除
                    sDB.delete(tableName, selection, selectionArgs);
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    /**
     * For statements that bind parameters; not gated on a returned value, so nothing tells the
     * caller whether it ran or failed.
     */
    public void executeSql(String sql, String[] selectionArgs) {
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().execSQL(sql, selectionArgs);
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }
            }
        }
    }

    /**
     * 执行更新操作
     *
     * @param updateSql
     */
    public void executeSql(String updateSql) {
        // Not gated on selection arguments, so the statement must be complete with its values
        // already inlined.
        synchronized (DBHelper.LOCK) {
            try {
                getDB().execSQL(updateSql);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 批量更新
     *
     * @return 最后更新数据的时间
     */
    public long updateListData(List<T> typeList, String... uids) {
        long updateTime = 0;
        // A null or empty list skips the transaction entirely and returns 0.
        if (typeList != null && typeList.size() > 0) {
            String uid = null;
            if (uids != null && uids.length > 0) {
                // Only the first extra uid is used; any further ones are ignored.
                uid = uids[0];
            }
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    T bo;
                    for (int i = 0, n = typeList.size(); i < n; i++) {
                        bo = typeList.get(i);
                        // A bo that already has a uid keeps it; only blank uids are filled, and a
                        // warning is logged so callers can see data arrived without one.
                        if (bo != null && TextUtils.isEmpty(bo.getUid()) && !TextUtils.isEmpty(uid)) {
                            MyLogger.kLog().w("Need to set uid to " + bo);
                            bo.setUid(uid);
                        }
                        // Tracks the latest update time over the batch, e.g. times 5, 9 and 7
                        // return 9.
                        updateTime = Math.max(updateTime, bo.getUpdateTime());
                        insertData(bo);
                    }
                    // If any insert throws, this call is skipped, so endTransaction closes the
                    // batch without marking it successful. The returned time is then 0.
                    setTransactionSuccessful();
                } catch (Exception e) {
                    updateTime = 0;
                    MyLogger.commLog().e(e);
                } finally {
                    // Always runs, so the transaction is closed whether the loop completed or
                    // threw.
                    this.endTransaction();
                }
            }
        }
        return updateTime;
    }

    /**
     * 获取非抽象表所有数据列表
     *
     * @return 查询到的数据列表
     */
    public List<T> getListData(String selection, String[] selectionArgs, boolean... delFlags) {
        List<T> dataList = new ArrayList<>();
        if (isSlectionArgNotNull(selectionArgs)) {
            // The SQL is built before taking the lock so the lock is held only for the query and
            // the row mapping.
            String sql = getSelectHead(tableName) + getDelFlagSelect(selection, delFlags);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    // Each row becomes one object through getSingleData; an error partway leaves
                    // the rows mapped so far in the list.
                    while (cursor.moveToNext()) {
                        dataList.add(getSingleData(cursor));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }

    public List<T> getListDataByMultiTable(String anotherTable, String mainTableR, String anotherTableR, String selection, String[] selectionArgs) {
        List<T> dataList = new ArrayList<>();
        if (isSlectionArgNotNull(selectionArgs)) {
            // e.g. Device, Room, roomId, roomId and selection "Device.uid = ?" give SELECT
            // Device.* FROM Device INNER JOIN Room ON Device.roomId = Room.roomId WHERE
            // Device.delFlag = 0 AND Room.delFlag = 0 AND Device.uid = ?. Only this table's
            // columns are selected, so getSingleData sees rows shaped like its own table.
            String sql = String.format("SELECT %s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %s AND %s.%s = %s AND %s", tableName + ".*", tableName, anotherTable, tableName, mainTableR, anotherTable, anotherTableR
                    , tableName, "delFlag", "0", anotherTable, "delFlag", "0", selection);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        dataList.add(getSingleData(cursor));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }

    /**
     * @param originalSql   原始sql
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @return
     */
    public List<T> getListDataByOriginalSql(String originalSql, String[] selectionArgs) {
        List<T> dataList = new ArrayList<>();
        if (isSlectionArgNotNull(selectionArgs)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The statement runs as given, with no head and no delFlag filter, so the
                    // caller controls both.
                    cursor = getDB().rawQuery(originalSql, selectionArgs);
                    while (cursor.moveToNext()) {
                        dataList.add(getSingleData(cursor));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }

    public List<String> getListSingleDataByMultiTable(String mainTableC, String anotherTable, String mainTableR, String anotherTableR, String selection, String[] selectionArgs) {
        List<String> dataList = new ArrayList<>();
        if (isSlectionArgNotNull(selectionArgs)) {
            // Same join and delFlag filters as getListDataByMultiTable, but only the column
            // mainTableC of this DAO's table is selected.
            String sql = String.format("SELECT %s.%s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %s AND %s.%s = %s AND %s", tableName, mainTableC, tableName, anotherTable, tableName, mainTableR, anotherTable, anotherTableR
                    , tableName, "delFlag", "0", anotherTable, "delFlag", "0", selection);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        // The value is looked up by the bare name mainTableC, without the table
                        // prefix used in the SELECT.
                        dataList.add(getString(cursor, mainTableC));
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }

    /**
     * 查询指定表指定字段的数据
     *
     * @param column
     * @param tableName
     * @param selection     查询字符串
     * @param selectionArgs 若有参数，则按顺序用"?"表示，selectionArgs按顺序给出参数值
     * @return
     */
    protected Cursor query(String tableName, String column, String selection, String[] selectionArgs) {
        // With no column to select, null is returned at once and nothing runs.
        if (TextUtils.isEmpty(column)) {
            return null;
        }
        String sql = "select %s from %s where %s.%s = %s and %s";
        if (TextUtils.isEmpty(tableName)) {
            // An empty tableName falls back to this DAO's table, which is also the table whose
            // delFlag is tested in the where clause.
            tableName = this.tableName;
        }
        // e.g. column name, empty tableName, table Device and selection "uid = ?" give "select
        // name from Device where Device.delFlag = 0 and uid = ?".
        sql = String.format(sql, column, tableName, this.tableName, "delFlag", 0, selection);
        // Unlike the public readers, this runs without DBHelper.LOCK and without a catch, so
        // exceptions reach the caller, who also owns the returned cursor.
        return getDB().rawQuery(sql, selectionArgs);
    }
}
