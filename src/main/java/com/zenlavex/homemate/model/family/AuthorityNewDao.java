/*
 * Singleton DAO for the authorityNew table. The instance is created when the class loads and is
 * reached through getInstance.
 */
package com.zenlavex.homemate.model.family;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.dao.AbstractBaseDao;

/**
 * Dao of authorityNew
 */

public class AuthorityNewDao extends AbstractBaseDao<AuthorityNew> {

    private static AuthorityNewDao ourInstance = new AuthorityNewDao();

    private AuthorityNewDao() {
        // Sets the inherited tableName field that names the table this DAO works on.
        tableName = "authorityNew";
    }

    public static AuthorityNewDao getInstance() {
        return ourInstance;
    }


    @Override
    public void insertData(AuthorityNew authorityNew) {

    }

    @Override
    public AuthorityNew getSingleData(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(AuthorityNew authorityNew) {
        return null;
    }
}
