// Stand-in for WCDB's Cursor (WCDB is served, but only as native code that can't run on a JVM): the same
// cursor as Android's, as WCDB's is.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
