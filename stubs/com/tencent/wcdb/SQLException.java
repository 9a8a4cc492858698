// Stand-in for WCDB's SQLException (WCDB is served, but only as native code that can't run on a JVM): what
// {@link com.tencent.wcdb.database.SQLiteDatabase} throws when a statement fails.
package com.tencent.wcdb;

public class SQLException extends android.database.SQLException {

    public SQLException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
