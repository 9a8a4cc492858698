/*
 * Builds a trigger that runs before each family row is deleted and removes the familyMember rows
 * matching that row's userId and familyId.
 */
package com.zenlavex.homemate.data.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Trigger.
 */
public class DbTrigger {
    private static void deleteFamilyTrigger(SQLiteDatabase db){
        String createSql = "CREATE TRIGGER delete_family" +
                " BEFORE DELETE ON " + "family" +
                " FOR EACH ROW BEGIN " +
                String.format("DELETE FROM %s WHERE %s = old.%s and %s = old.%s;", "familyMember", "userId", "userId", "familyId", "familyId") +
                " END;";
        // SQLite rejects this statement if a trigger named delete_family already exists.
        db.execSQL(createSql);
    }

    public static void createTrigger(SQLiteDatabase db){
    }
}
