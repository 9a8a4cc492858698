/*
 * Clears every row from the named tables in the shared database handle and joins integers into a
 * comma-separated string for an SQL IN clause. deleteTableData takes the connection from
 * BaseDao.sDB and holds DBHelper.LOCK for the whole loop, so it cannot interleave with other code
 * that locks the same object.
 */
package com.zenlavex.homemate.data.db;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.DBHelper;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * Util method for database.
 *
 */
public class DBTool {

    /**
     * Clear the table data.
     *
     * @param tables Tables will be cleared.
     */
    public static void deleteTableData(String... tables) {
        // A null or empty argument returns before the lock is taken or the database is touched.
        if (tables == null || tables.length <= 0) {
            return;
        }
        // The handle is read once, before locking; if it is null, nothing is deleted and nothing
        // is logged.
        SQLiteDatabase wcdb = BaseDao.sDB;
        synchronized (DBHelper.LOCK) {
            if (wcdb != null) {
                try {
                    for (String table : tables) {
                        MyLogger.kLog().d("Delete table " + table);
                        // A null where clause removes all rows but keeps the table itself. If one
                        // table throws, the loop ends, later tables are left untouched, and the
                        // error is only logged.
                        wcdb.delete(table, null, null);
                    }
                } catch (SQLException e) {
                    MyLogger.kLog().e(e);
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                }
            }
        }
    }

    private static String getDelTableSql(String tableName) {
        return "delete from " + tableName + ";";
    }

    /**
     * Builds the list with no spaces and no parentheses, e.g. [3, 7, 9] gives "3,7,9". A null or
     * empty list returns null rather than an empty string.
     */
    public static String getINSql(List<Integer> list) {
        String in = null;
        if (list != null && !list.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    buffer.append(list.get(i));
                } else {
                    buffer.append(String.valueOf(list.get(i)) + ",");
                }
            }
            in = buffer.toString();
        }
        return in;
    }
}
