/*
 * Maps standardIr rows, keyed by standardIrId, to StandardIr objects through one shared instance.
 * The row's command column maps to the object's order property in both directions. The ir column
 * holds raw bytes as a BLOB.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.StandardIr;

/**
 * 标准红外码
 */
public class StandardIrDao extends AbstractBaseDao<StandardIr> {

    private static StandardIrDao ourInstance = new StandardIrDao();

    public static StandardIrDao getInstance() {
        return ourInstance;
    }

    private StandardIrDao() {
        tableName = "standardIr";
    }

    @Override
    public StandardIr getSingleData(Cursor cursor) {
        StandardIr standardIr = new StandardIr();
        setCommonEnd(cursor, standardIr);
        standardIr.setStandardIrId(getString(cursor, "standardIrId"));
        standardIr.setIrDeviceId(getString(cursor, "irDeviceId"));
        standardIr.setOrder(getString(cursor, "command"));
        // Read with getBlob because the column is declared BLOB. getColumnIndex gives -1 when the
        // column is absent, which makes getBlob fail.
        standardIr.setIr(cursor.getBlob(cursor.getColumnIndex("ir")));
        return standardIr;
    }

    @Override
    public void insertData(StandardIr standardIr) {
        String selection = String.format("%s=? ", "standardIrId");
        super.insertData(standardIr, selection, new String[]{standardIr.getStandardIrId()});
    }

    @Override
    public ContentValues getContentValues(StandardIr standardIr) {
        ContentValues values = getBaseContentValues(standardIr);
        values.put("standardIrId", standardIr.getStandardIrId());
        values.put("irDeviceId", standardIr.getIrDeviceId());
        // The command column here must stay paired with setOrder in getSingleData, or a stored
        // order would not read back.
        values.put("command", standardIr.getOrder());
        values.put("ir", standardIr.getIr());
        return values;
    }
}
