/*
 * Maps rows of the sensorDataMonth table to AvgConcentrationMonth objects and back. getSingleData
 * reads one cursor row by column name into the constructor. getContentValues starts from the base
 * values and adds the monthly averages, the minima and maxima, and the month label. insertData
 * keys the write on sensorDataMonthId, which is the table's primary key.
 */
package com.zenlavex.homemate.dao.Concentration;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Concentration.AvgConcentrationMonth;
import com.zenlavex.homemate.dao.AbstractBaseDao;

/**
 * 传感器月平均数据（sensorDataMonth表）
 */
public class AvgConcentrationMonthDao extends AbstractBaseDao<AvgConcentrationMonth> {

    /**
     * No shared instance is kept, so callers construct their own. The constructor only names the
     * table and holds no other state.
     */
    public AvgConcentrationMonthDao() {
        tableName = "sensorDataMonth";
    }

    @Override
    public AvgConcentrationMonth getSingleData(Cursor cursor) {
        // The argument order must match the AvgConcentrationMonth constructor exactly. The four
        // averages are REAL columns, so they are read with cursor.getFloat, while the minima and
        // maxima are INTEGER columns read through getInt. getColumnIndex returns -1 for an absent
        // column, so renaming a column here makes the float reads fail.
        return new AvgConcentrationMonth(getString(cursor, "uid"), getString(cursor, "userId"),
                getString(cursor, "familyId"), getString(cursor, "deviceId"),
                cursor.getFloat(cursor.getColumnIndex("avgCO")), cursor.getFloat(cursor.getColumnIndex("avgHCHO")),
                cursor.getFloat(cursor.getColumnIndex("avgTemp")), cursor.getFloat(cursor.getColumnIndex("avgHumidity")),
                getInt(cursor, "minCO"), getInt(cursor, "maxCO"), getInt(cursor, "minHCHO"), getInt(cursor, "maxHCHO"),
                getInt(cursor, "minTemp"), getInt(cursor, "maxTemp"), getInt(cursor, "minHumidity"), getInt(cursor, "maxHumidity"),
                getString(cursor, "sensorDataMonthId"), getString(cursor, "month"),
                getInt(cursor, "delFlag"), getLong(cursor, "updateTime"), getLong(cursor, "createTime"));
    }

    @Override
    public void insertData(AvgConcentrationMonth data) {
        // The base insert gets a selection on sensorDataMonthId, the primary key declared for
        // sensorDataMonth, with the record's own id as the only argument.
        String selection = String.format("%s=? ", "sensorDataMonthId");
        super.insertData(data, selection, new String[]{data.getAvgConcentrationMonthId()});
    }

    @Override
    public ContentValues getContentValues(AvgConcentrationMonth data) {
        ContentValues values = getBaseContentValues(data);
        // The id is written under the column name sensorDataMonthId, which getSingleData also
        // reads back. month is the period label that getSingleData passes to the constructor.
        values.put("sensorDataMonthId", data.getAvgConcentrationMonthId());
        values.put("userId", data.getUserId());
        values.put("familyId", data.getFamilyId());
        values.put("deviceId", data.getDeviceId());
        values.put("avgCO", data.getAvgCO());
        values.put("avgHCHO", data.getAvgHCHO());
        values.put("avgTemp", data.getAvgTemp());
        values.put("avgHumidity", data.getAvgHumidity());
        values.put("minCO", data.getMinCO());
        values.put("maxCO", data.getMaxCO());
        values.put("minHCHO", data.getMinHCHO());
        values.put("maxHCHO", data.getMaxHCHO());
        values.put("minTemp", data.getMinTemp());
        values.put("maxTemp", data.getMaxTemp());
        values.put("minHumidity", data.getMinHumidity());
        values.put("maxHumidity", data.getMaxHumidity());
        values.put("month", data.getMonth());
        return values;
    }
}
