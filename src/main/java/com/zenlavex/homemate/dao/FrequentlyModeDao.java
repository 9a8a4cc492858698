/*
 * Keeps per-device frequently used modes in the "frequentlyMode" table on top of the base DAO
 * helpers. Rows are found by device and modeId, by their own frequentlyModeId, or listed per
 * device and capped at four. getContentValues and getSingleData map each mode's name, command,
 * four integer values and picture to columns and back, and inserts hand the base insertData a
 * match on frequentlyModeId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FrequentlyMode;

import java.util.List;

public class FrequentlyModeDao extends AbstractBaseDao<FrequentlyMode> {

    /**
     * The constructor is public, so each caller may create its own instance; tableName is set here
     * before any helper builds SQL.
     */
    public FrequentlyModeDao() {
        tableName = "frequentlyMode";
    }

    /**
     * 删除常用模式
     */
    public void deleteFrequentlyMode(String deviceId) {
        // Removes every row for the device, whatever its modeId or delFlag.
        String whereClause = String.format("%s=?", "deviceId");
        String[] whereArgs = new String[]{deviceId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 获取常用模式
     *
     * @param deviceId 设备Id
     * @return 常用模式
     */
    public FrequentlyMode getFrequentlyMode(String deviceId, int modeId) {
        String whereClause = String.format("%s=? and %s=? and %s=?", "deviceId", "modeId", "delFlag");
        // modeId is turned into a string for binding, and only undeleted rows (delFlag "0") match.
        String[] whereArgs = new String[]{deviceId, modeId + "", "0"};
        return super.getData(whereClause, whereArgs);
    }

    /**
     * 获取常用模式，最多4个
     *
     * @param deviceId 设备Id
     * @return 常用模式
     */
    public List<FrequentlyMode> getFrequentlyModes(String deviceId) {
        // The ORDER BY is appended to the where clause so rows come back sorted by modeId; the
        // match is on deviceId alone.
        String whereClause = String.format("%s=? ORDER BY %s", "deviceId", "modeId");
        List<FrequentlyMode> listData = super.getListData(whereClause, new String[]{deviceId});
        // More than four rows are cut to the first four; for example modes 1 to 6 give 1, 2, 3 and
        // 4. subList returns a view backed by listData rather than a separate list.
        if (listData != null && listData.size() > 4) {
            return listData.subList(0, 4);
        }
        return listData;

    }

    /**
     * 获取常用模式
     *
     * @param frequentlyModeId 本地常用模式Id
     * @return 常用模式
     */
    public FrequentlyMode getFrequentlyMode(String frequentlyModeId) {
        String whereClause = String.format("%s=? and %s=?", "frequentlyModeId", "delFlag");
        // Looks up by the local frequentlyModeId instead of device and modeId, again matching only
        // undeleted rows.
        String[] whereArgs = new String[]{frequentlyModeId, "0"};
        return super.getData(whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(FrequentlyMode frequentlyMode) {
        // value1 to value4 and pic are stored as integers, and getSingleData reads them back with
        // getInt.
        ContentValues contentValues = getBaseContentValues(frequentlyMode);
        contentValues.put("frequentlyModeId", frequentlyMode.getFrequentlyModeId());
        contentValues.put("modeId", frequentlyMode.getModeId());
        contentValues.put("name", frequentlyMode.getName());
        contentValues.put("deviceId", frequentlyMode.getDeviceId());
        contentValues.put("command", frequentlyMode.getCommand());
        contentValues.put("value1", frequentlyMode.getValue1());
        contentValues.put("value2", frequentlyMode.getValue2());
        contentValues.put("value3", frequentlyMode.getValue3());
        contentValues.put("value4", frequentlyMode.getValue4());
        contentValues.put("pic", frequentlyMode.getPic());
        return contentValues;
    }

    @Override
    public FrequentlyMode getSingleData(Cursor cursor) {
        FrequentlyMode frequentlyMode = new FrequentlyMode();
        setCommonEnd(cursor, frequentlyMode);
        frequentlyMode.setFrequentlyModeId(cursor.getString(cursor.getColumnIndex("frequentlyModeId")));
        frequentlyMode.setModeId(cursor.getInt(cursor.getColumnIndex("modeId")));
        frequentlyMode.setName(cursor.getString(cursor.getColumnIndex("name")));
        frequentlyMode.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        frequentlyMode.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        frequentlyMode.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        frequentlyMode.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        frequentlyMode.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        frequentlyMode.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        frequentlyMode.setPic(cursor.getInt(cursor.getColumnIndex("pic")));
        return frequentlyMode;
    }

    @Override
    public void insertData(FrequentlyMode frequentlyMode) {
        // The where clause and its frequentlyModeId argument are passed to the base insertData so
        // the row is identified by that ID.
        super.insertData(frequentlyMode, String.format("%s=? ", "frequentlyModeId"), new String[]{frequentlyMode.getFrequentlyModeId()});
    }
}
