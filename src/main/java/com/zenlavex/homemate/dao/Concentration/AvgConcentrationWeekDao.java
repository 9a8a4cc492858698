/*
 * Maps rows of the sensorDataWeek table to AvgConcentrationWeek objects and back. getSingleData
 * feeds one cursor row, column by column, into the constructor. getContentValues adds the weekly
 * averages, minima, maxima and week label on top of the base values. insertData keys the write on
 * sensorDataWeekId, the table's primary key.
 */
package com.zenlavex.homemate.dao.Concentration;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Concentration.AvgConcentrationWeek;
import com.zenlavex.homemate.dao.AbstractBaseDao;

/**
 * 传感器周平均数据（sensorDataWeek表）
 */
public class AvgConcentrationWeekDao extends AbstractBaseDao<AvgConcentrationWeek> {

    /**
     * Callers create their own instances, because no shared one exists. The constructor only sets
     * the table name.
     */
    public AvgConcentrationWeekDao() {
        tableName = "sensorDataWeek";
    }

    @Override
    public AvgConcentrationWeek getSingleData(Cursor cursor) {
        // Arguments must stay in the AvgConcentrationWeek constructor's order. The avg columns are
        // REAL and read as floats straight from the cursor; the min and max columns are INTEGER
        // and go through getInt. If a name below does not exist, getColumnIndex gives -1 and the
        // direct getFloat call fails.
        return new AvgConcentrationWeek(getString(cursor, "uid"), getString(cursor, "userId"),
                getString(cursor, "familyId"), getString(cursor, "deviceId"),
                cursor.getFloat(cursor.getColumnIndex("avgCO")), cursor.getFloat(cursor.getColumnIndex("avgHCHO")),
                cursor.getFloat(cursor.getColumnIndex("avgTemp")), cursor.getFloat(cursor.getColumnIndex("avgHumidity")),
                getInt(cursor, "minCO"), getInt(cursor, "maxCO"), getInt(cursor, "minHCHO"), getInt(cursor, "maxHCHO"),
                getInt(cursor, "minTemp"), getInt(cursor, "maxTemp"), getInt(cursor, "minHumidity"), getInt(cursor, "maxHumidity"),
                getString(cursor, "sensorDataWeekId"), getString(cursor, "week"),
                getInt(cursor, "delFlag"), getLong(cursor, "updateTime"), getLong(cursor, "createTime"));
    }

    @Override
    public void insertData(AvgConcentrationWeek data) {
        // The base insert is given a selection on sensorDataWeekId, the declared primary key of
        // sensorDataWeek, bound to this record's id.
        String selection = String.format("%s=? ", "sensorDataWeekId");
        super.insertData(data, selection, new String[]{data.getAvgConcentrationWeekId()});
    }

    @Override
    public ContentValues getContentValues(AvgConcentrationWeek data) {
        ContentValues values = getBaseContentValues(data);
        // The id goes into sensorDataWeekId, the same column getSingleData reads. week is written
        // last as the period label.
        values.put("sensorDataWeekId", data.getAvgConcentrationWeekId());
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
        values.put("week", data.getWeek());
        return values;
    }
}
